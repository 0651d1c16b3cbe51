package app.game.NDAK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import org.junit.Test;

public class KeepConnectionTest {
   @Test
   public void holdsItsSocketUntilNotified() throws Exception {
      Object[] copies = {new KeepConnection(), new app.TELRONOR.KeepConnection()};
      ServerSocket listener = new ServerSocket(18075);
      listener.setSoTimeout(5000);
      try {
         for (int i = 0; i < copies.length; i++) {
            new lib.Thread((Runnable) copies[i]).start();
            Socket held = listener.accept();
            held.setSoTimeout(300);
            try {
               held.getInputStream().read();
               fail("the socket was not held");
            } catch (SocketTimeoutException expected) {
            }
            synchronized (copies[i]) {
               copies[i].notify();
            }
            held.setSoTimeout(5000);
            assertEquals(-1, held.getInputStream().read());
            held.close();
         }
      } finally {
         listener.close();
      }
   }
}
