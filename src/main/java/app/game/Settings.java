/*
 * Builds a Settings from the running clone's GameMidlet defaults, then overrides mode and level
 * with the first two bytes of the saved settings record when that record is present.
 */
package app.game;

import app.game.NDAK.MIDlet;

// What the game reads at start: one record of the running clone, or its GameMidlet's defaults.
public class Settings {
   public byte mode;
   public byte level;

   public static Settings load() {
      Settings settings = new Settings();
      byte[] data;
      // MIDlet.m decides which GameMidlet's loadRecord and static defaults are used.
      if (MIDlet.m instanceof com.dorverio.onepiece2.GameMidlet) {
         data = com.dorverio.onepiece2.GameMidlet.loadRecord(RecordNames.SETTINGS);
         settings.mode = com.dorverio.onepiece2.GameMidlet.mode;
         settings.level = com.dorverio.onepiece2.GameMidlet.level;
      } else {
         data = com.dorverio.onepiece.GameMidlet.loadRecord(RecordNames.SETTINGS);
         settings.mode = com.dorverio.onepiece.GameMidlet.mode;
         settings.level = com.dorverio.onepiece.GameMidlet.level;
      }
      // A missing record, or one shorter than two bytes, keeps the defaults; bytes after the
      // second are ignored.
      if (data != null && data.length >= 2) {
         settings.mode = data[0];
         settings.level = data[1];
      }
      return settings;
   }
}
