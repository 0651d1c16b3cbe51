/*
 * Shared GameFonts: medium white for regular text, small light grey, and small white for chat.
 */
package app.game.com.dorverio.onepiece;

import javax.microedition.lcdui.Font;

public class Fonts {
   public static GameFont regular = new GameFont(0xFFFFFF, Font.SIZE_MEDIUM);
   public static GameFont small = new GameFont(0xC0C0C0, Font.SIZE_SMALL);
   public static GameFont chat = new GameFont(0xFFFFFF, Font.SIZE_SMALL);
}
