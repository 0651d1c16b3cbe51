package app.game;

import app.game.com.dorverio.onepiece.CommandList;
import app.game.com.dorverio.onepiece.Fonts;
import app.game.com.dorverio.onepiece.Painter;

import javax.microedition.lcdui.Image;

// Something the player fights with, shown in a slot of the merge menu.
public class Combatant {
   public short id;
   public short spriteId;
   public short variant;
   public byte kind;
   public byte level = 1;
   public byte facing;
   public String name;
   public String title;
   public int power = 1;
   public int charge;
   public int cooldown;
   public boolean chosen;
   public Image image;

   public Sprite loadSprite() {
      return null;
   }

   public CommandList createMenu(byte context) {
      return new CommandList();
   }

   // The image centred in the slot with the amount under it.
   public void draw(Painter g, int x, int y, int size, int transform, Image image, short amount) {
      if (image != null) {
         // Only the top half of the image is drawn, centred on x, y (3 is HCENTER | VCENTER).
         g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight() / 2, transform, x, y, 3);
      }
      Fonts.small.drawString(g, String.valueOf(amount), x, y + size / 2, 2);
   }

   // The slot's background.
   public void drawSmall(Painter g, int x, int y, int size) {
      // Levels above 1 get the gold background.
      g.setColor(this.level > 1 ? 0x806000 : 0x404040);
      g.fillRect(x - size / 2, y - size / 2, size, size);
   }
}
