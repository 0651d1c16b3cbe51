package app.game;

import game.com.silvershield.onepiece.ObjList;

// An attack waiting to be delivered: its first target is the one pursued.
public class AttackOrder {
   public Entity target;
   public ObjList targets;
   public DamageEvent event;

   public AttackOrder(Entity owner, ObjList targets, DamageEvent event) {
      this.targets = targets;
      this.event = event;
      // The order pursues the first entry of the list.
      this.target = (Entity) targets.get(0);
   }

   /**
    * Only the pursued target is dropped; targets and event stay.
    */
   public void cancel() {
      this.target = null;
   }
}
