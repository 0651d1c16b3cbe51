package app.game;

// Applies the settings and builds the game: the game view under every widget.
public class Startup {
   public static void init(Settings settings) {
      Hero.mode = settings.mode;
      Config.effectMode = settings.level;
      Game.screens.removeAllElements();
      Game.primaryScreen = new Widget();
      Game.screens.push(Game.primaryScreen);
      Net.get().connect();
      if (app.game.NDAK.MIDlet.m instanceof com.dorverio.onepiece2.GameMidlet) {
         com.dorverio.onepiece2.GameMidlet.initialized = true;
      } else {
         com.dorverio.onepiece.GameMidlet.loaded = true;
      }
   }
}
