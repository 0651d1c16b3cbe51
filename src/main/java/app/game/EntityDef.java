package app.game;

// A creature template from the data file.
public class EntityDef {
   public int id;
   public int kind;
   private int[] values;

   // The values in the order of the data file: id kind width height health moveRange sightRange
   // attackRange idleTicks respawnDelay waitTimeout attack.
   public EntityDef(int[] values) {
      // The array is kept, not copied, and must hold at least twelve values.
      this.values = values;
      this.id = values[0];
      this.kind = values[1];
   }

   public void applyTo(Creature creature) {
      creature.width = this.values[2];
      creature.height = this.values[3];
      creature.maxHealth = this.values[4];
      creature.health = this.values[4];
      creature.moveRange = this.values[5];
      creature.sightRange = this.values[6];
      creature.attackRange = this.values[7];
      creature.idleTicks = this.values[8];
      creature.respawnDelay = this.values[9];
      creature.waitTimeout = this.values[10];
      creature.attack = this.values[11];
      creature.roleType = this.kind;
      // The originX and originY must be set before this call; home and position both start there.
      creature.homeX = creature.x = creature.originX;
      creature.homeY = creature.y = creature.originY;
      creature.fadeDelay = 10;
   }
}
