/*
 * Each method passes its arguments unchanged to the matching Graphics call; roundRect maps to
 * drawRoundRect.
 */
package app.game.com.dorverio.onepiece;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The one graphics context handed to every draw method; it wraps the canvas Graphics.
public class Painter {
   /**
    * Public so callers such as GameFont can set the font directly, which Painter has no method
    * for.
    */
   public Graphics g;

   public Painter(Graphics g) {
      this.g = g;
   }

   public void drawImage(Image image, int x, int y, int anchor) {
      this.g.drawImage(image, x, y, anchor);
   }

   /**
    * Sprite uses this to cut one square frame out of a strip and draw it with a transform and
    * anchor.
    */
   public void drawRegion(Image image, int x, int y, int width, int height, int transform, int dx, int dy, int anchor) {
      this.g.drawRegion(image, x, y, width, height, transform, dx, dy, anchor);
   }

   public void setClip(int x, int y, int width, int height) {
      this.g.setClip(x, y, width, height);
   }

   public void translate(int x, int y) {
      this.g.translate(x, y);
   }

   public void setColor(int color) {
      this.g.setColor(color);
   }

   public void fillRect(int x, int y, int width, int height) {
      this.g.fillRect(x, y, width, height);
   }

   /**
    * Draws only the outline of a rounded rectangle, not a filled one.
    */
   public void roundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      this.g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
   }
}
