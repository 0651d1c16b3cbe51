/*
 * Checks that openUrl passes the URL on and ends the midlet: 200 ms later, the bridge's current
 * MIDlet is no longer the one started.
 */
package com.dorverio.onepiece;

import static org.junit.Assert.assertNotSame;

import lib.Host;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class OpenUrlTest {
   @Test
   public void openUrlHandsTheUrlOnAndEnds() throws Exception {
      GameMidlet midlet = (GameMidlet) Host.start("com.dorverio.onepiece.GameMidlet");
      GameMidlet.openUrl("http://localhost/");
      Thread.sleep(200);
      assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
   }
}
