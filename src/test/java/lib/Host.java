package lib;

import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import server.GameServer;

// Starts a MIDlet in MicroEmulator's headless device, on the system class loader so tests see its statics.
public class Host {
   public static MIDlet start(String midletClass) {
      MIDlet current = MIDletBridge.getCurrentMIDlet();
      // Starts again only when another MIDlet class is current, so tests of one class share a run.
      if (current == null || !current.getClass().getName().equals(midletClass)) {
         Headless.main(new String[] {"--appclassloader", "system", midletClass});
      }
      return MIDletBridge.getCurrentMIDlet();
   }

   // Starts the server stand-in on a free port, then the MIDlet with a suite pointing at it.
   public static MIDlet startOnline(String midletClass) throws IOException {
      // Binding port 0 finds a free port; it is closed again so the server can take it.
      ServerSocket free = new ServerSocket(0);
      int port = free.getLocalPort();
      free.close();
      GameServer.main(new String[] {String.valueOf(port)});
      // One descriptor per port; the MIDlet reads Game-Server from it.
      String jad = "target/test-" + port + ".jad";
      FileWriter writer = new FileWriter(jad);
      writer.write("Game-Server: socket://127.0.0.1:" + port + "\n");
      writer.close();
      Headless.main(new String[] {"--appclassloader", "system", midletClass, "--propertiesjad", jad});
      return MIDletBridge.getCurrentMIDlet();
   }

   // Waits until the server stand-in has logged the line.
   public static boolean logged(String line) throws InterruptedException {
      // Gives up after about 2 s (100 waits of 20 ms) and returns false.
      for (int i = 0; i < 100 && !GameServer.log.contains(line); i++) {
         java.lang.Thread.sleep(20);
      }
      return GameServer.log.contains(line);
   }

   public static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

   // Waits for the host's event thread to show the given screen, or one of the given class.
   public static Displayable waitFor(Object expected) throws InterruptedException {
      for (int i = 0; i < 100 && !shows(expected); i++) {
         java.lang.Thread.sleep(20);
      }
      // Returns whatever is shown even on timeout, so callers must check it.
      return display().getCurrent();
   }

   private static boolean shows(Object expected) {
      Displayable current = display().getCurrent();
      // A Class matches any screen of that type; anything else must be the very same object.
      return current == expected || expected instanceof Class && ((Class) expected).isInstance(current);
   }
}
