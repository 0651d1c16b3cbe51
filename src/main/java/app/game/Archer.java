package app.game;

// Keeps its ground: idles and takes short walks, and turns to the player.
public class Archer extends Fighter {
   public Archer(short typeId, int x, int y, EntityDef template) {
      super(typeId, x, y, template);
   }

   /**
    * Replaces Fighter's roam with updateIdle.
    */
   void behave() {
      this.updateIdle();
   }
}
