/*
 * Holds global scale, speed, sound and vibration settings as statics, reset to their defaults by
 * cinitclone, which the static initializer runs at class load.
 */
package com.dorverio.onepiece;

import app.game.Static;

public final class GameConfig
{
   public static float scale;
   public static float speed;
   public static boolean soundOn;
   public static boolean vibrateOn;

   public static void cinitclone()
   {
      scale = 0.5F;
      speed = 1.2F;
      soundOn = true;
      vibrateOn = true;
   }

   static 
   {
      Static.regClass(39);
      cinitclone();
   }
}
