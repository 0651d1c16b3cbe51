package app.game.com.dorverio.onepiece;

import app.game.Button;

import java.util.Vector;

// The Buttons of a popup menu.
public class CommandList {
   public Vector buttons = new Vector();

   /**
    * Buttons stay in the order they were added. Duplicates are kept.
    */
   public void add(Button button) {
      this.buttons.addElement(button);
   }
}
