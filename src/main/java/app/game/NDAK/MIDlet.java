/*
 * Base MIDlet that stores itself and its display in statics when constructed and starts a thread
 * running KeepConnection with every instance.
 */
package app.game.NDAK;

import app.game.Static;

import lib.Display;

public abstract class MIDlet extends lib.MIDlet {
   public static lib.MIDlet m = null;
   public static Display d = null;

   static {
      Static.regClass(87);
      cinitclone();
   }

   public MIDlet() {
      m = this;
      d = Display.getDisplay(this);
      new lib.Thread(new KeepConnection()).start();
   }

   public static void cinitclone() {
   }

}
