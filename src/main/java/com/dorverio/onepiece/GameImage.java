/*
 * Wraps a platform Image with factory methods and helpers that divide image dimensions by the
 * resolution factor. The two path loaders return null on failure, so callers must check for it.
 */
package com.dorverio.onepiece;

import javax.microedition.lcdui.Image;

public final class GameImage
{
   public Image image;

   // Loads from the image folder that matches the current resolution factor.
   public static GameImage loadImage(String s)
   {
      GameImage gameimage = new GameImage();
      try
      {
         // With factor 2 and "/bg.png" the path becomes "/x2/bg.png", so s needs a leading slash.
         gameimage.image = Image.createImage("/x" + Resolution.factor + s);
      }
      catch(Exception e) { }
      // Any loading exception leaves image null, so null is the one failure signal.
      if(gameimage.image == null)
      {
         return null;
      } else
      {
         return gameimage;
      }
   }

   public static GameImage loadImageFromPath(String s)
   {
      GameImage gameimage = new GameImage();
      try
      {
         gameimage.image = Image.createImage(s);
      }
      catch(Exception e) { }
      if(gameimage.image == null)
      {
         return null;
      } else
      {
         return gameimage;
      }
   }

   public static GameImage fromBytes(byte data[])
   {
      GameImage gameimage = new GameImage();
      // Unlike the loaders above, invalid or null data throws here instead of returning null.
      gameimage.image = Image.createImage(data, 0, data.length);
      return gameimage;
   }

   public static int getTileWidth(Image image)
   {
      // With factor 2 a 64-pixel-wide image gives 32; integer division drops the remainder, so 65
      // also gives 32.
      return image.getWidth() / Resolution.factor;
   }

   public static int getTileHeight(Image image)
   {
      return image.getHeight() / Resolution.factor;
   }
}
