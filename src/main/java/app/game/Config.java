/*
 * Shared static settings: a tile size defaulting to 16 and an effect mode.
 */
package app.game;

public class Config {
   public static int tile = 16;
   public static int effectMode;
}
