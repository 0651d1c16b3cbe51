package app.game;


import com.dorverio.onepiece.GameImage;

import javax.microedition.lcdui.Image;

public class Images {
   /**
    * One badge for the whole game; Net raises its count.
    */
   public static Badge badge = new Badge();
   public static Image menuIcon = GameImage.loadImage("/menu.png").image;
}
