/*
 * The chosen button index lives in GameState.current.selection rather than in the dialog, so
 * opening a dialog resets it there. Each update moves the choice, marks the buttons, lets taps
 * press them and then handles the fire key.
 */
package app.game;

import app.game.com.dorverio.onepiece.Fonts;
import app.game.com.dorverio.onepiece.InputField;
import app.game.com.dorverio.onepiece.Painter;

import game.com.silvershield.onepiece.ObjList;
import game.com.silvershield.onepiece.Screen;

// A box over the current widget: a caption, a text, an input field or its buttons; 4 and 6
// choose, 5 presses the button or opens the field, whose OK applies the dialog.
public class Dialog {
   public InputField input;
   public Object target;
   public ObjList buttons = new ObjList();
   private String caption;
   private String text;

   public Dialog(String caption, String text) {
      this.caption = caption;
      this.text = text;
   }

   // Presses the button at that index.
   public void apply(int index) {
      ((Button) this.buttons.get(index)).press();
   }

   public void confirm() {
      this.apply(0);
   }

   public void update() {
      int selected = GameState.current.selection;
      // Each key is released as it is used, so holding it moves the choice one step per press, and
      // the bounds keep the index between 0 and buttons.size() - 1.
      if (Game.keys[4] && selected > 0) {
         Game.releaseKey(4);
         selected--;
      } else if (Game.keys[6] && selected < this.buttons.size() - 1) {
         Game.releaseKey(6);
         selected++;
      }
      GameState.current.selection = selected;
      for (int i = 0; i < this.buttons.size(); i++) {
         Button button = (Button) this.buttons.get(i);
         button.selected = i == selected;
         button.refresh();
      }
      if (this.input != null) {
         this.input.update();
         this.input.onClick();
      }
      if (Game.keys[5]) {
         Game.releaseKey(5);
         if (this.input != null) {
            this.input.open();
         } else {
            this.apply(selected);
         }
      }
   }

   public void draw(Painter g) {
      int top = Screen.centerY - 3 * Game.lineHeight;
      g.setColor(0x203050);
      g.fillRect(10, top, Screen.width - 20, 6 * Game.lineHeight);
      Fonts.regular.drawString(g, this.caption, Screen.centerX, top + 2, 2);
      Fonts.regular.drawString(g, this.text, Screen.centerX, top + Game.lineHeight + 2, 2);
      if (this.input != null) {
         this.input.draw(g);
      }
      for (int i = 0; i < this.buttons.size(); i++) {
         Button button = (Button) this.buttons.get(i);
         // Spreads the buttons evenly around the centre: with two buttons and width 60, i = 0 sits
         // at centerX - 34 and i = 1 at centerX + 34.
         button.place(Screen.centerX + (2 * i + 1 - this.buttons.size()) * (Button.width / 2 + 4), top + 5 * Game.lineHeight, null, button.label);
         button.draw(g, button.x, button.y);
      }
   }
}
