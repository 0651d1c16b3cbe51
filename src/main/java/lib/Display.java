package lib;

import javax.microedition.lcdui.Displayable;

// Wraps the javax Display of a MIDlet; the javax class cannot be subclassed.
public class Display {
   private javax.microedition.lcdui.Display display;

   private Display(javax.microedition.lcdui.Display display) {
      this.display = display;
   }

   public static Display getDisplay(javax.microedition.midlet.MIDlet midlet) {
      // Each call makes a new wrapper around the MIDlet's one javax Display, so compare the
      // displayables, not the wrappers.
      return new Display(javax.microedition.lcdui.Display.getDisplay(midlet));
   }

   public Displayable getCurrent() {
      return this.display.getCurrent();
   }

   public void setCurrent(Displayable displayable) {
      this.display.setCurrent(displayable);
   }
}
