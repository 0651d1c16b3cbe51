package app.game;

import app.game.com.dorverio.onepiece.Painter;

// A screen of the game on Game.screens; panel is the Dialog open on it.
public class Widget {
   public Widget parent;
   public Dialog panel;

   /**
    * No-op defaults. Screens override only what they use.
    */
   public void drawMenu(Painter g) {
   }

   // The Button callback: action is the number given to the button.
   public void handleAction(int action, int arg) {
   }

   /**
    * Replaces the top screen. Passing null only pops it, which returns to the screen below.
    */
   public void switchTo(Widget widget) {
      Game.screens.pop();
      if (widget != null) {
         Game.screens.push(widget);
      }
   }

   public void update() {
   }
}
