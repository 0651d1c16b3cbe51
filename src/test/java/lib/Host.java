package lib;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts a MIDlet in MicroEmulator's headless device, on the system class loader so tests see its statics.
public class Host {
   public static MIDlet start(String midletClass) {
      MIDlet current = MIDletBridge.getCurrentMIDlet();
      if (current == null || !current.getClass().getName().equals(midletClass)) {
         Headless.main(new String[] {"--appclassloader", "system", midletClass});
      }
      return MIDletBridge.getCurrentMIDlet();
   }

   public static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

   // Waits for the host's event thread to show the given screen, or one of the given class.
   public static Displayable waitFor(Object expected) throws InterruptedException {
      for (int i = 0; i < 100 && !shows(expected); i++) {
         java.lang.Thread.sleep(20);
      }
      return display().getCurrent();
   }

   private static boolean shows(Object expected) {
      Displayable current = display().getCurrent();
      return current == expected || expected instanceof Class && ((Class) expected).isInstance(current);
   }
}
