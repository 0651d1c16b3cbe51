package game.com.silvershield.onepiece;

// Screen metrics, set by the game canvas from its size.
public class Screen {
   /**
    * All 0 until the canvas sets them, so anything sized from them earlier gets 0.
    */
   public static int width;
   public static int height;
   public static int centerX;
   public static int centerY;
}
