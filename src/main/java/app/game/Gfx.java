package app.game;

import com.dorverio.onepiece.GameImage;

// Drawing helpers and the shared images.
public class Gfx {
   public static Sprite sheet = new Sprite(GameImage.loadImage("/sheet.png").image);
}
