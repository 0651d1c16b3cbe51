package app.game;

import app.game.com.dorverio.onepiece.GameFont;
import app.game.com.dorverio.onepiece.Painter;

// The count of chat lines that came while the chat was closed.
public class Badge {
   public int count;

   public void draw(Painter g, GameFont font, int x, int y, int align) {
      g.setColor(0xC00000);
      // The red box reaches two pixels past the number on each side and is one font line tall.
      g.fillRect(x - 2, y, font.font.stringWidth(String.valueOf(this.count)) + 4, font.font.getHeight());
      font.drawString(g, String.valueOf(this.count), x, y, align);
   }
}
