/*
 * Rows are kept in a list with a Scroller whose offset and maxOffset decide what shows.
 * refreshLayout has to run after rows or the input field change so maxOffset follows them. draw
 * leaves the graphics translated by the scroll offset for the caller to reset.
 */
package app.game;

import app.game.com.dorverio.onepiece.InputField;
import app.game.com.dorverio.onepiece.Painter;

import game.com.silvershield.onepiece.ObjList;

// A widget of rows that scroll above an input field. 5 presses the action button or opens the
// input; 0 presses the default button.
public class ScrollPanel extends Widget {
   public ObjList lines = new ObjList();
   public int selected = -1;
   public Scroller scroller = new Scroller();
   public InputField input;
   public int x;
   public int y;
   public int width;
   public int height;
   public int padding;
   public int visibleRows;
   public int autoScroll = 1;
   public Button defaultButton;
   public Button actionButton;
   private String title;

   public ScrollPanel(String title, byte style) {
      this.title = title;
   }

   /**
    * Returns null, not an empty array, for null or empty input; otherwise one TextLine of the
    * given kind per row.
    */
   public static TextLine[] toLines(String[] rows, byte kind) {
      if (rows == null || rows.length == 0) {
         return null;
      }
      TextLine[] lines = new TextLine[rows.length];
      for (int i = 0; i < rows.length; i++) {
         lines[i] = new TextLine(rows[i], kind);
      }
      return lines;
   }

   // Mode 0 goes to the end; mode 1 scrolls down by that many rows.
   public void scrollLines(int rows, byte mode) {
      if (mode == 0) {
         // Any other mode scrolls by rows times lineHeight pixels: 3 rows at lineHeight 12 move
         // 36.
         this.scroller.scrollTo(this.scroller.maxOffset);
      } else {
         this.scroller.scrollBy(rows * Game.lineHeight);
      }
   }

   public void refreshLayout() {
      // The input field's height is taken from the visible area: 10 rows at 12 in height 100 with
      // a 20-high field give maxOffset 120 - 80 = 40, and rows that fit give 0.
      int shown = this.height - (this.input != null ? this.input.height : 0);
      this.scroller.maxOffset = Math.max(0, this.lines.size() * Game.lineHeight - shown);
   }

   public void drawRowBackground(Painter g, byte kind, byte background, int padding, int height, int y, boolean selected) {
      if (selected || background > 0) {
         g.setColor(selected ? 0x806020 : background == 1 ? 0x203060 : 0x205030);
         g.fillRect(this.x + padding, y, this.width - 2 * padding, height);
      }
   }

   public void drawMenu(Painter g) {
      g.setColor(0x101820);
      g.fillRect(this.x - this.padding, this.y - this.padding, this.width + 2 * this.padding, this.height + 2 * this.padding);
      this.draw(g);
   }

   // The scroll bar, drawn over the rows.
   public void draw(Painter g) {
      g.translate(0, this.scroller.offset);
      int content = Math.max(1, this.scroller.maxOffset + this.height);
      g.setColor(0x808080);
      // With height 80 and maxOffset 40, content is 120, the bar is 80 * 80 / 120 = 53 long and at
      // offset 40 starts 26 down; content is at least 1, so the division cannot be by zero.
      g.fillRect(this.x + this.width - 2, this.y + this.height * this.scroller.offset / content, 2, this.height * this.height / content);
   }

   public void moveSelection() {
      // Fire and key 0 are released when read, even when no button or field takes them.
      if (Game.keys[5]) {
         Game.releaseKey(5);
         if (this.actionButton != null) {
            this.actionButton.press();
         } else if (this.input != null) {
            this.input.open();
         }
      } else if (Game.keys[0]) {
         Game.releaseKey(0);
         if (this.defaultButton != null) {
            this.defaultButton.press();
         }
      }
   }

   public void close() {
      this.switchTo(this.parent);
   }
}
