/*
 * Covers the game midlet's start-up, its record helpers, settings loading, image loading at a
 * scale factor, and cropString. Each test starts or reuses the midlet through Host. The record
 * test reads the raw 'a' store to check how saveRecord encodes bytes, and that the onepiece2
 * GameMidlet cannot read them.
 */
package com.dorverio.onepiece;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.game.Config;
import app.game.Game;
import app.game.Hero;
import app.game.RecordNames;
import app.game.Settings;
import app.game.Startup;
import java.io.DataInputStream;
import javax.microedition.rms.RecordStore;
import lib.Host;
import org.junit.Before;
import org.junit.Test;

public class GameMidletTest {
   private GameMidlet midlet;

   @Before
   public void start() {
      midlet = (GameMidlet) Host.start("com.dorverio.onepiece.GameMidlet");
   }

   @Test
   public void startShowsTheTickingGameOnce() throws Exception {
      assertSame(Game.screen, Host.waitFor(Game.screen));
      assertTrue(GameMidlet.loaded);
      int tick = Game.tick;
      Thread.sleep(300);
      assertTrue(Game.tick > tick);
      Game canvas = GameMidlet.mainCanvas;
      // A second startApp must keep the same canvas rather than build a new one.
      midlet.startApp();
      assertSame(canvas, GameMidlet.mainCanvas);
      assertSame(canvas, Game.screen);
   }

   @Test
   public void recordsAreStoredInvertedInTheClonesOwnStores() throws Exception {
      GameMidlet.saveRecord("op.save", new byte[] {0x0F, 1});
      RecordStore raw = lib.RecordStore.apenRecordStore("op.save", false);
      // Each byte is stored as its complement: 0x0F becomes 0xF0 and 1 becomes 0xFE.
      assertArrayEquals(new byte[] {(byte) 0xF0, (byte) 0xFE}, raw.getRecord(1));
      raw.closeRecordStore();
      assertArrayEquals(new byte[] {0x0F, 1}, GameMidlet.loadRecord("op.save"));
      GameMidlet.saveRecord("op.save", new byte[] {2});
      assertArrayEquals(new byte[] {2}, GameMidlet.loadRecord("op.save"));
      assertNull(com.dorverio.onepiece2.GameMidlet.loadRecord("op.save"));

      GameMidlet.saveRecord("keep", new byte[] {3});
      // Afterwards op.save is gone and keep remains.
      GameMidlet.deleteMatchingRecords();
      assertNull(GameMidlet.loadRecord("op.save"));
      assertNotNull(GameMidlet.loadRecord("keep"));
      GameMidlet.deleteRecord("keep");
      assertNull(GameMidlet.loadRecord("keep"));
   }

   @Test
   public void settingsComeFromTheRecordOrTheDefaults() throws Exception {
      GameMidlet.deleteRecord(RecordNames.SETTINGS);
      Settings settings = Settings.load();
      assertEquals(GameMidlet.mode, settings.mode);
      assertEquals(GameMidlet.level, settings.level);
      // After Startup.init, byte 0 of the settings record becomes Hero.mode and byte 1 becomes
      // Config.effectMode.
      GameMidlet.saveRecord(RecordNames.SETTINGS, new byte[] {2, 1});
      Startup.init(Settings.load());
      assertEquals(2, Hero.mode);
      assertEquals(1, Config.effectMode);
   }

   @Test
   public void imagesByFactorByPathAndFromBytes() throws Exception {
      // At factor 2, loadImage gives a 32-wide chat.png with 16 by 12 tiles, while the /x1/ path
      // gives a 16-wide image. The static factor is reset to 1 at the end.
      Resolution.factor = 2;
      GameImage image = GameImage.loadImage("/chat.png");
      assertEquals(32, image.image.getWidth());
      assertEquals(16, GameImage.getTileWidth(image.image));
      assertEquals(12, GameImage.getTileHeight(image.image));
      assertNull(GameImage.loadImage("/none.png"));
      assertEquals(16, GameImage.loadImageFromPath("/x1/chat.png").image.getWidth());
      assertNull(GameImage.loadImageFromPath("/none.png"));

      DataInputStream in = GameMidlet.openResource("/x1/chat.png");
      // available() is taken as the whole length of the resource.
      byte[] bytes = new byte[in.available()];
      in.readFully(bytes);
      assertEquals(16, GameImage.fromBytes(bytes).image.getWidth());
      try {
         // Three arbitrary bytes must raise IllegalArgumentException rather than decode.
         GameImage.fromBytes(new byte[] {1, 2, 3});
         fail("bad image data decoded");
      } catch (IllegalArgumentException expected) {
      }
      Resolution.factor = 1;
   }

   @Test
   public void cropStringTakesTheGivenRange() {
      // Indices 2 to 4 select characters 2 and 3, so the end index is exclusive, as in substring.
      assertEquals("cd", GameMidlet.cropString("abcdef", 2, 4));
      assertEquals("cd", com.dorverio.onepiece2.GameMidlet.substr("abcdef", 2, 4));
   }
}
