package app.game;

import app.game.com.dorverio.onepiece.GameFont;
import app.game.com.dorverio.onepiece.Painter;

import com.dorverio.onepiece.GameImage;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

// Drawing helpers and the shared images. Text colours are numbered: 0 white, 1 grey, 2 green,
// 3 cyan, 4 yellow, 5 orange, 6 red, 7 black.
public class Gfx {
   private static final int[] COLORS = {0xFFFFFF, 0xC0C0C0, 0x40E040, 0x40E0E0, 0xFFE040, 0xFF9020, 0xFF4040, 0x000000};
   private static final int[] BOXES = {0x304060, 0x405080, 0x605030, 0x206040};
   /**
    * One font per colour, made on first use; the colour must be below 8.
    */
   private static GameFont[] fonts = new GameFont[COLORS.length];
   /**
    * Loaded once, when Gfx is first used.
    */
   public static Sprite sheet = new Sprite(GameImage.loadImage("/sheet.png").image);
   public static Image chatIcon = GameImage.loadImage("/chat.png").image;
   public static Image pointer = GameImage.loadImage("/pointer.png").image;

   // Keeps the value within 0 and max, or takes it round to the other end.
   public static int clamp(int value, int max, boolean wrap) {
      // With max 5, -1 gives 5 when wrapping or 0 otherwise, and 6 gives 0 or 5; any distance past
      // an end counts the same.
      if (value < 0) {
         return wrap ? max : 0;
      }
      if (value > max) {
         return wrap ? 0 : max;
      }
      return value;
   }

   // A panel's frame; the colour is left set for its fill.
   public static void fillPanel(Painter g, int x, int y, int width, int height) {
      g.setColor(0xC0A060);
      g.fillRect(x - 2, y - 2, width + 4, height + 4);
      g.setColor(0x283848);
   }

   public static GameFont font(int color) {
      if (fonts[color] == null) {
         fonts[color] = new GameFont(COLORS[color], Font.SIZE_SMALL);
      }
      return fonts[color];
   }

   // Text in a colour, outlined in another.
   public static void drawText(Painter g, String text, int x, int y, int align, int color, int outline) {
      // The outline is one pixel left and right only; the main colour is drawn last so it sits on
      // top.
      font(outline).drawString(g, text, x - 1, y, align);
      font(outline).drawString(g, text, x + 1, y, align);
      font(color).drawString(g, text, x, y, align);
   }

   // A box in one of the styles, with a border of that many pixels.
   public static void drawBox(Painter g, int x, int y, int width, int height, byte style, int border) {
      g.setColor(0xE0E0E0);
      g.fillRect(x, y, width, height);
      g.setColor(BOXES[style]);
      // The fill is 2 * border smaller each way; style must be 0 to 3.
      g.fillRect(x + border, y + border, width - 2 * border, height - 2 * border);
   }
}
