package app.game;

// A trail mark left where a creature walked.
public class Effect {
   public int x;
   public int y;
   public int age;
   public int direction;

   /**
    * age and direction start at 0.
    */
   public Effect(int x, int y) {
      this.x = x;
      this.y = y;
   }
}
