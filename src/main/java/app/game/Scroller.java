package app.game;

// The scroll offset of a panel; it eases toward its target, and 4 and 6 move it a row.
public class Scroller {
   public int offset;
   public int maxOffset;
   private int target;

   public void scrollTo(int target) {
      // Kept within 0..maxOffset. A negative maxOffset pins the target at 0.
      this.target = Math.max(0, Math.min(this.maxOffset, target));
   }

   public void scrollBy(int distance) {
      // Adds to the target, not the offset, so presses made during an ease add up.
      this.scrollTo(this.target + distance);
   }

   public void step() {
      int distance = this.target - this.offset;
      // Halves the gap and snaps once it is under 2. From 0 toward 40 it reads 20, 30, 35, 37, 38,
      // 39, 40.
      this.offset = Math.abs(distance) < 2 ? this.target : this.offset + distance / 2;
   }

   public void handleInput() {
      if (Game.keys[4]) {
         Game.releaseKey(4);
         this.scrollBy(-Game.lineHeight);
      } else if (Game.keys[6]) {
         Game.releaseKey(6);
         this.scrollBy(Game.lineHeight);
      }
   }
}
