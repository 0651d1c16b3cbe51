package app.game;

public class Hero {
   /**
    * Shared by the game; starts at 0.
    */
   public static int mode;
}
