package app.game;

import app.game.com.dorverio.onepiece.Painter;

import com.dorverio.onepiece.GameImage;

// The map: a field of tiles the size of the screen; tile 1 is the wall around it, -1 is outside.
// effects is the strip of the skills' effect frames.
public class Stage {
   /**
    * Loaded when Stage is first used, so /effects.png must exist by then.
    */
   public static Sprite effects = new Sprite(GameImage.loadImage("/effects.png").image);
   public static int offsetY;
   private int columns;
   private int rows;

   public Stage(int width, int height) {
      // Columns drop a partial tile, while rows round up. At tile 16, a width of 250 gives 15
      // columns and a height of 250 gives 16 rows.
      this.columns = width / Config.tile;
      this.rows = (height + Config.tile - 1) / Config.tile;
   }

   public int tileAt(int x, int y) {
      int column = x / Config.tile;
      int row = y / Config.tile;
      // x and y are tested rather than column and row, because -5 / 16 truncates to column 0.
      if (x < 0 || y < 0 || column >= this.columns || row >= this.rows) {
         return -1;
      }
      // The outermost ring of the field is wall, and everything inside it is floor.
      return column == 0 || row == 0 || column == this.columns - 1 || row == this.rows - 1 ? 1 : 0;
   }

   public void draw(Painter g) {
      for (int row = 0; row < this.rows; row++) {
         for (int column = 0; column < this.columns; column++) {
            g.setColor(this.tileAt(column * Config.tile, row * Config.tile) == 1 ? 0x506030 : 0x80A050);
            g.fillRect(column * Config.tile, row * Config.tile, Config.tile, Config.tile);
         }
      }
   }
}
