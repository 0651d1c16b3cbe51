/*
 * Each update handles death and respawn in state 4, assistance when this is the player, or the
 * overridable behave and facing otherwise; effects, components and the base update follow every
 * time.
 */
package app.game;

// Roams near home within its leash and turns to the player.
public class Fighter extends Creature {
   public Fighter(short typeId, int x, int y, EntityDef template) {
      super(typeId, x, y);
      template.applyTo(this);
   }

   public void update() {
      if (this.state == 4) {
         this.updateDeath();
         this.checkRespawn();
      } else if (this == World.player) {
         this.assistPlayer();
      } else {
         this.behave();
         this.faceTarget();
      }
      this.updateEffects();
      this.updateComponents();
      super.update();
   }

   void behave() {
      this.roam();
   }
}
