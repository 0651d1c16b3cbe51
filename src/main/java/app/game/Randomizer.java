package app.game;

import java.util.Random;

// The random helper of the entities.
public class Randomizer {
   private Random random = new Random();

   public int nextInt(int bound) {
      return this.random.nextInt(bound);
   }

   // A value from -range to range.
   public int nextOffset(int range) {
      // Both ends are included: range 2 gives -2 to 2. range must not be negative.
      return this.random.nextInt(2 * range + 1) - range;
   }

   public int abs(int value) {
      return Math.abs(value);
   }
}
