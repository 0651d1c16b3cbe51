package app.game;

// The steps of a walk, taken in order; -1 marks the end.
public class Path {
   private int length;
   private int index;

   public Path(int length) {
      this.length = length;
   }

   public int next() {
      // With length 3 it gives 0, 1, 2, then -1 from then on.
      return this.index < this.length ? this.index++ : -1;
   }
}
