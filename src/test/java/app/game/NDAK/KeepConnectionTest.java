/*
 * Checks that both KeepConnection classes hold a connection, logged with 18075, until notified.
 * Each runs on a lib.Thread. After 200 ms the release must still be missing, and a notify, which
 * Java allows only while holding the object's monitor, must bring it.
 */
package app.game.NDAK;

import static org.junit.Assert.assertTrue;

import lib.Host;
import org.junit.Test;
import server.GameServer;

public class KeepConnectionTest {
   @Test
   public void holdsItsSocketUntilNotified() throws Exception {
      GameServer.main(new String[] {"0"});
      Object[] copies = {new KeepConnection(), new app.TELRONOR.KeepConnection()};
      for (int i = 0; i < copies.length; i++) {
         new lib.Thread((Runnable) copies[i]).start();
         assertTrue(Host.logged("held connection " + (i + 1) + " on 18075"));
         Thread.sleep(200);
         assertTrue(!GameServer.log.contains("released connection " + (i + 1) + " on 18075"));
         synchronized (copies[i]) {
            copies[i].notify();
         }
         assertTrue(Host.logged("released connection " + (i + 1) + " on 18075"));
      }
   }
}
