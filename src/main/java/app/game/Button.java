/*
 * A labelled rectangle of one shared static size that hands a press to its owner widget as an
 * action code and argument, or closes the dialogs when it has no owner. Its stored position, set
 * by place, is what tap tests use, while draw takes the coordinates it is given.
 */
package app.game;

import app.game.com.dorverio.onepiece.Fonts;
import app.game.com.dorverio.onepiece.Painter;

import javax.microedition.lcdui.Image;

public class Button {
   public static int width = 60;
   public static int height = 20;
   public String label;
   public boolean selected;
   public int x;
   public int y;
   private int action;
   private int arg;
   private Widget owner;
   private Image icon;

   public Button(String label, int action, Widget owner) {
      this(label, action, 0, owner);
   }

   public Button(String label, int action, int arg, Widget owner) {
      this.label = label;
      this.action = action;
      this.arg = arg;
      this.owner = owner;
   }

   // Centres the button on x, y.
   public void place(int x, int y, Image icon, String label) {
      this.x = x;
      this.y = y;
      this.icon = icon;
      this.label = label;
   }

   // A button without an owner closes the dialogs.
   public void press() {
      if (this.owner == null) {
         Game.closeDialogs();
      } else {
         this.owner.handleAction(this.action, this.arg);
      }
   }

   // A tap on the button presses it.
   public void refresh() {
      // The hit box is width by height centred on x, y; clearing pointerPressed keeps one tap from
      // pressing a second button in the same tick.
      if (Game.pointerPressed && Game.pointerIn(this.x - width / 2, this.y - height / 2, width, height)) {
         Game.pointerPressed = false;
         this.press();
      }
   }

   public void draw(Painter g, int x, int y) {
      g.setColor(this.selected ? 0xE08000 : 0x404080);
      g.fillRect(x - width / 2, y - height / 2, width, height);
      if (this.icon != null) {
         g.drawImage(this.icon, x, y, 3);
      }
      Fonts.regular.drawString(g, this.label, x, y - height / 2 + 2, 2);
   }
}
