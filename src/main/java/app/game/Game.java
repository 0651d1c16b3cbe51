/*
 * Runs the game loop on its own thread, sleeping 50 ms between ticks: each tick updates the top
 * widget of the screens stack under a lock on that stack, then asks for a repaint that draws the
 * map, every stacked widget, the menu and the dialog under the same lock. Key and pointer
 * callbacks only set static flags that the next update reads, and a widget that consumes a key
 * clears it with releaseKey. Input goes to the dialog first, else the menu, else a chat panel on
 * top, but primaryScreen and the top widget are updated either way.
 */
package app.game;

import a.javak.microedition.midlet.MiDlet;

import app.game.NDAK.MIDlet;
import app.game.com.dorverio.onepiece.CommandList;
import app.game.com.dorverio.onepiece.Fonts;
import app.game.com.dorverio.onepiece.InputField;
import app.game.com.dorverio.onepiece.Painter;

import com.dorverio.onepiece.Resolution;

import game.com.silvershield.onepiece.Screen;

import java.util.Stack;

import javax.microedition.lcdui.Graphics;

// The game canvas and its loop; the widgets on screens update and draw over the map.
public class Game extends lib.Canvas implements Runnable {
   private static final int[] DIRECTION_KEYS = {4, 2, 6, 8};
   public static Game screen;
   public static int tick;
   public static long timeMillis;
   public static boolean[] keys = new boolean[11];
   public static int lineHeight;
   public static boolean touchMode;
   public static Stack screens = new Stack();
   public static Widget currentScreen;
   public static Widget primaryScreen;
   public static Widget secondaryScreen;
   public static Dialog dialog;
   public static Stage map;
   public static boolean pointerPressed;
   public static int pointerX;
   public static int pointerY;
   private static boolean tapped;
   private static CommandList menu;
   private static String menuTitle;
   private static int menuIndex;
   public int width;
   private Painter painter = new Painter(null);

   /**
    * Screen sizes are read once here; the resolution factor is 2 at a width of 480 or more, else
    * 1, and the map covers the full screen.
    */
   public Game() {
      this.setFullScreenMode(true);
      screen = this;
      this.width = this.getWidth();
      Screen.width = this.width;
      Screen.height = this.getHeight();
      Screen.centerX = Screen.width / 2;
      Screen.centerY = Screen.height / 2;
      Resolution.factor = this.width >= 480 ? 2 : 1;
      lineHeight = Fonts.regular.font.getHeight();
      map = new Stage(Screen.width, Screen.height);
   }

   public void run() {
      while (true) {
         synchronized (screens) {
            tick++;
            timeMillis = System.currentTimeMillis();
            if (!screens.empty()) {
               this.update();
            }
            // Tap and pointer flags last one tick: they are cleared after the update even when the
            // stack is empty, so wasTapped and pointerPressed report only input since the last
            // tick.
            tapped = false;
            pointerPressed = false;
         }
         this.repaint();
         try {
            lib.Thread.sleep(50L);
         } catch (Exception e) {
         }
      }
   }

   private void update() {
      currentScreen = (Widget) screens.peek();
      // secondaryScreen is null when the top widget is the primary one, so that widget is not
      // updated twice; primaryScreen must be set before a widget is pushed, since it is updated in
      // every case.
      secondaryScreen = currentScreen != primaryScreen ? currentScreen : null;
      if (dialog != null) {
         dialog.update();
      } else if (menu != null) {
         this.updateMenu();
      } else if (secondaryScreen instanceof ChatPanel) {
         ((ChatPanel) secondaryScreen).moveSelection();
         ((ChatPanel) secondaryScreen).onClick();
      }
      primaryScreen.update();
      if (secondaryScreen != null) {
         secondaryScreen.update();
      }
   }

   private void updateMenu() {
      // Up and down move the highlighted row within the list, fire presses it and key 0 closes the
      // menu; one key is handled per tick.
      if (keys[2] && menuIndex > 0) {
         releaseKey(2);
         menuIndex--;
      } else if (keys[8] && menuIndex < menu.buttons.size() - 1) {
         releaseKey(8);
         menuIndex++;
      } else if (keys[5]) {
         releaseKey(5);
         ((Button) menu.buttons.elementAt(menuIndex)).press();
      } else if (keys[0]) {
         releaseKey(0);
         closeMenu();
      }
   }

   protected void paint(Graphics g) {
      synchronized (screens) {
         this.painter.g = g;
         g.setClip(0, 0, Screen.width, Screen.height);
         map.draw(this.painter);
         // Drawn bottom first; the clip and translation are reset after each widget so one
         // widget's scroll offset does not shift the next.
         for (int i = 0; i < screens.size(); i++) {
            ((Widget) screens.elementAt(i)).drawMenu(this.painter);
            g.setClip(0, 0, Screen.width, Screen.height);
            g.translate(-g.getTranslateX(), -g.getTranslateY());
         }
         if (menu != null) {
            // Centres the box on the rows plus a title line, lineHeight each: three buttons at
            // lineHeight 12 put top 24 pixels above the centre.
            int top = Screen.centerY - (menu.buttons.size() + 1) * lineHeight / 2;
            // drawBackground leaves the backdrop colour set, so the following fillRect draws the
            // box in it.
            drawBackground(this.painter);
            g.fillRect(20, top - 2, Screen.width - 40, (menu.buttons.size() + 1) * lineHeight + 4);
            Fonts.regular.drawString(this.painter, menuTitle, Screen.centerX, top, 2);
            for (int i = 0; i < menu.buttons.size(); i++) {
               Fonts.regular.drawString(this.painter, (i == menuIndex ? "> " : "") + ((Button) menu.buttons.elementAt(i)).label, Screen.centerX, top + (i + 1) * lineHeight, 2);
            }
         }
         if (dialog != null) {
            dialog.draw(this.painter);
         }
      }
   }

   protected void keyPressed(int keyCode) {
      int key = this.keyNumber(keyCode);
      if (key >= 0) {
         keys[key] = true;
         tapped = true;
      }
      // The pound key, which keyNumber maps to -1, shows the settings form through the MiDlet
      // subclass.
      if (keyCode == KEY_POUND) {
         ((MiDlet) MIDlet.m).showForm();
      }
   }

   protected void keyReleased(int keyCode) {
      int key = this.keyNumber(keyCode);
      if (key >= 0) {
         keys[key] = false;
      }
   }

   // Digits give their number and * 10; the arrows and fire give 2, 4, 6, 8 and 5.
   private int keyNumber(int keyCode) {
      if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
         return keyCode - KEY_NUM0;
      }
      if (keyCode == KEY_STAR) {
         return 10;
      }
      // Game actions are looked up only for negative key codes; a positive code that is neither a
      // digit nor star gives -1, so keys ignores it.
      switch (keyCode < 0 ? this.getGameAction(keyCode) : 0) {
         case UP:
            return 2;
         case LEFT:
            return 4;
         case RIGHT:
            return 6;
         case DOWN:
            return 8;
         case FIRE:
            return 5;
         default:
            return -1;
      }
   }

   protected void pointerPressed(int x, int y) {
      pointerPressed = true;
      pointerX = x;
      pointerY = y;
   }

   public static void releaseKey(int key) {
      keys[key] = false;
   }

   // Directions as Creature numbers them: 0 left, 1 up, 2 right, 3 down.
   public static boolean isKeyDown(int direction) {
      return keys[DIRECTION_KEYS[direction]];
   }

   public static void clearKey(int direction) {
      releaseKey(DIRECTION_KEYS[direction]);
   }

   // True in the tick of a key press.
   public static boolean wasTapped() {
      return tapped;
   }

   public static boolean pointerIn(int x, int y, int width, int height) {
      return pointerX >= x && pointerX < x + width && pointerY >= y && pointerY < y + height;
   }

   public static void showMenu(String title, CommandList list, boolean reset) {
      menu = list;
      menuTitle = title;
      if (reset) {
         menuIndex = 0;
      }
   }

   public static boolean menuOpen() {
      return menu != null;
   }

   public static void closeMenu() {
      menu = null;
   }

   // Opens a dialog on the current widget, with the given button.
   public static Dialog openDialog(String text, Button button, boolean input, String caption) {
      // Replaces any open dialog and sets the new one as the current widget's panel; with input
      // on, the field becomes the target and takes the text as its title.
      dialog = new Dialog(caption, text);
      dialog.buttons.add(button);
      if (input) {
         dialog.input = new InputField(20, Screen.centerY - lineHeight, Screen.width - 40);
         dialog.input.setTitle(text);
         dialog.input.setEnabled(true);
         dialog.target = dialog.input;
      }
      GameState.current.selection = 0;
      if (currentScreen != null) {
         currentScreen.panel = dialog;
      }
      return dialog;
   }

   public static void closeDialogs() {
      dialog = null;
      if (currentScreen != null) {
         currentScreen.panel = null;
      }
   }

   public static void showMessage(String text) {
      showMessage(text, false);
   }

   // A waiting message has no button; it stays until the dialogs close.
   public static void showMessage(String text, boolean wait) {
      // Unlike openDialog, this leaves the current widget's panel unset and replaces any open
      // dialog.
      dialog = new Dialog("", text);
      GameState.current.selection = 0;
      if (!wait) {
         dialog.buttons.add(new Button(Text.OK, 0, null));
      }
   }

   // Clears the clip and sets the dark backdrop colour for what is drawn next.
   public static void drawBackground(Painter g) {
      g.setClip(0, 0, Screen.width, Screen.height);
      g.setColor(0x102030);
   }
}
