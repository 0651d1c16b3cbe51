package app.game.com.dorverio.onepiece;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// A font in one colour; align 0 puts the text right of x, 1 left of x, 2 centred on x.
public class GameFont {
   /**
    * Indexed by align, so only 0 to 2 are valid. TOP makes y the top of the text.
    */
   private static final int[] ANCHORS = {Graphics.LEFT | Graphics.TOP, Graphics.RIGHT | Graphics.TOP, Graphics.HCENTER | Graphics.TOP};
   public Font font;
   public int color;

   public GameFont(int color, int size) {
      this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
      this.color = color;
   }

   public void drawString(Painter g, String text, int x, int y, int align) {
      // The font goes straight onto the Graphics because Painter has no setFont.
      g.g.setFont(this.font);
      g.setColor(this.color);
      g.g.drawString(text, x, y, ANCHORS[align]);
   }

   // Breaks the text at its new lines and between words so that no row is wider than width.
   public String[] wrap(String text, int width) {
      Vector rows = new Vector();
      int start = 0;
      // <= adds a final empty row for text ending in '\n', and "" gives one empty row.
      while (start <= text.length()) {
         int end = text.indexOf('\n', start);
         if (end < 0) {
            end = text.length();
         }
         String line = text.substring(start, end);
         while (this.font.stringWidth(line) > width) {
            int cut = line.length() - 1;
            // cut becomes the longest prefix that fits, but never less than 1 character.
            while (cut > 1 && this.font.stringWidth(line.substring(0, cut)) > width) {
               cut--;
            }
            // Breaks at the last space at or before cut and drops that space. If "hello wo" fits,
            // "hello world" becomes "hello", then "world".
            int space = line.lastIndexOf(' ', cut);
            if (space > 0) {
               cut = space;
            }
            rows.addElement(line.substring(0, cut));
            line = line.substring(space > 0 ? cut + 1 : cut);
         }
         rows.addElement(line);
         start = end + 1;
      }
      String[] result = new String[rows.size()];
      rows.copyInto(result);
      return result;
   }
}
