/*
 * Two more shared fonts: small white for text, and medium yellow for icons.
 */
package game.com.silvershield.onepiece;

import app.game.com.dorverio.onepiece.GameFont;

import javax.microedition.lcdui.Font;

public class UiHelper {
   public static GameFont text = new GameFont(0xFFFFFF, Font.SIZE_SMALL);
   public static GameFont icons = new GameFont(0xFFE040, Font.SIZE_MEDIUM);
}
