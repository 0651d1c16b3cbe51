package app.game;

import app.game.com.dorverio.onepiece.Painter;

import javax.microedition.lcdui.Image;

// An image; as a strip its frames are squares side by side. A spawned effect moves from where it
// starts to its target and is finished after its life.
public class Sprite {
   public Image image;
   public int width;
   public int height;
   public int layer;
   public boolean finished;
   private int frames;
   private int x;
   private int y;
   private int startX;
   private int startY;
   private int targetX;
   private int targetY;
   private int transform;
   private int age;
   private int life = 12;

   public Sprite(Image image) {
      this.image = image;
      this.width = image.getWidth();
      this.height = image.getHeight();
      // The frame side is the height. A strip 96 wide and 32 high has 3 frames, and an image
      // narrower than it is high still counts as 1.
      this.frames = Math.max(1, this.width / this.height);
   }

   public void moveFrom(int x, int y, int targetX, int targetY, int transform) {
      this.x = this.startX = x;
      this.y = this.startY = y;
      this.targetX = targetX;
      this.targetY = targetY;
      this.transform = transform;
   }

   public void tick() {
      this.age++;
      // Moves linearly over life ticks, multiplying before dividing. With start 0 and target 24,
      // tick 3 of 12 puts x at 6.
      this.x = this.startX + (this.targetX - this.startX) * this.age / this.life;
      this.y = this.startY + (this.targetY - this.startY) * this.age / this.life;
      this.finished = this.age >= this.life;
   }

   public void draw(Painter g) {
      // The age is the frame, so the frame advances once per tick. Anchor 3 is Graphics.HCENTER |
      // VCENTER, so x, y is the frame's centre.
      this.draw(this.age, this.x, this.y, this.transform, 3, g);
   }

   // Drawn relative to x, y.
   public void draw(Painter g, int x, int y) {
      this.draw(this.age, x + this.x, y + this.y, this.transform, 3, g);
   }

   public void draw(int frame, int x, int y, int transform, int anchor, Painter g) {
      // The frame wraps by the frame count: frame 5 of 3 draws the square at index 2.
      g.drawRegion(this.image, frame % this.frames * this.height, 0, this.height, this.height, transform, x, y, anchor);
   }
}
