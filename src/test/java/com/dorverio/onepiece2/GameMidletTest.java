/*
 * Starts the onepiece2 GameMidlet and checks that it shows the game, sets initialized, and keeps
 * settings in its own stores: level 3 saved here is absent for the onepiece midlet.
 */
package com.dorverio.onepiece2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.game.Game;
import app.game.RecordNames;
import app.game.Settings;
import lib.Host;
import org.junit.Test;

public class GameMidletTest {
   @Test
   public void secondCloneStartsTheGameOnItsOwnStores() throws Exception {
      Host.start("com.dorverio.onepiece2.GameMidlet");
      assertSame(Game.screen, Host.waitFor(Game.screen));
      assertTrue(GameMidlet.initialized);
      GameMidlet.saveRecord(RecordNames.SETTINGS, new byte[] {1, 3});
      assertEquals(3, Settings.load().level);
      assertNull(com.dorverio.onepiece.GameMidlet.loadRecord(RecordNames.SETTINGS));
   }
}
