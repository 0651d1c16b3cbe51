package app.game;

import com.dorverio.onepiece.GameImage;

import java.util.Hashtable;

// Loads sprite n from /s<n>.png of the resolution's folder, keeping up to limit of them.
public class SpriteLoader {
   public static Hashtable cache = new Hashtable();

   public static Sprite load(short id, Hashtable cache, short limit) {
      Integer key = new Integer(id);
      Sprite sprite = (Sprite) cache.get(key);
      if (sprite == null) {
         GameImage image = GameImage.loadImage("/s" + id + ".png");
         // A missing image is not cached, so every call looks it up again.
         if (image == null) {
            return null;
         }
         // At the limit the whole cache is dropped, not one entry. Sprites already returned keep
         // their images.
         if (cache.size() >= limit) {
            cache.clear();
         }
         sprite = new Sprite(image.image);
         cache.put(key, sprite);
      }
      return sprite;
   }
}
