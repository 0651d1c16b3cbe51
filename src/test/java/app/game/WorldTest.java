/*
 * Tests creature behaviour: creation from templates, an attack that kills with knockback, fade and
 * respawn, an attack order that times out, and the leash and facing rules. The helpers spawn a
 * creature beside the player and advance Game.tick while updating one entity. Respawn timing is
 * steered by raising Game.timeMillis and setting Game.tick directly.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import game.com.silvershield.onepiece.ObjList;
import lib.Host;
import org.junit.BeforeClass;
import org.junit.Test;

// The game loop waits while a test holds Game.screens, so each test runs its own ticks.
public class WorldTest {
   @BeforeClass
   public static void start() {
      Host.start("com.dorverio.onepiece.GameMidlet");
   }

   private static Creature near(int dx) {
      // Places the creature dx to the player's right at the same y and adds it to World.entities.
      Creature creature = Creature.create((short) 50, World.player.x + dx, World.player.y, (short) 2);
      World.entities.add(creature);
      return creature;
   }

   private static void ticks(Creature creature, int count) {
      for (int i = 0; i < count; i++) {
         Game.tick++;
         creature.update();
      }
   }

   private static ObjList targets(Creature creature) {
      ObjList targets = new ObjList();
      targets.add(creature);
      return targets;
   }

   @Test
   public void templatesMakeFightersAndArchers() {
      assertTrue(Creature.create((short) 20, 50, 50, (short) 1) instanceof Fighter);
      assertTrue(Creature.create((short) 21, 50, 50, (short) 3) instanceof Archer);
      // An unknown type gives null instead of a creature.
      assertNull(Creature.create((short) 22, 50, 50, (short) 99));
   }

   @Test
   public void attackKillsThenKnockbackFadeAndRespawn() {
      synchronized (Game.screens) {
         Creature target = near(10);
         // A 20-damage event against 15 health takes two player ticks to bring health to 0, put
         // the target in state 4 and set knockX to 20.
         target.health = 15;
         World.player.queueAttack(new DamageEvent(20), targets(target));
         ticks(World.player, 2);
         assertEquals(4, target.state);
         assertEquals(0, target.health);
         assertEquals(2, World.player.state);
         assertEquals(20, target.knockX);
         int effects = World.effects.size();
         // Knockback is gone after 5 ticks. The corpse vanishes on the 10th tick and adds one
         // world effect.
         ticks(target, 5);
         assertEquals(0, target.knockX);
         ticks(target, 4);
         assertFalse(target.vanished);
         ticks(target, 1);
         assertTrue(target.vanished);
         assertEquals(effects + 1, World.effects.size());

         // Five seconds later, at tick 9, the creature is still in state 4. One more second, at
         // tick 19, brings it back in state 0 with full health.
         Game.timeMillis += 5000;
         Game.tick = 9;
         ticks(target, 1);
         assertEquals(4, target.state);
         Game.timeMillis += 1000;
         Game.tick = 19;
         ticks(target, 1);
         assertEquals(0, target.state);
         assertEquals(target.maxHealth, target.health);
      }
   }

   @Test
   public void orderPastItsTimeoutResolvesWithTheDefaultEvent() {
      synchronized (Game.screens) {
         Creature target = near(80);
         World.player.queueAttack(new DamageEvent(20), targets(target));
         ticks(World.player, 1);
         // Pushing time just past waitTimeout clears the order on the next tick, and the target 80
         // away is left unhurt.
         Game.timeMillis += World.player.waitTimeout + 1;
         ticks(World.player, 1);
         assertNull(World.player.attackOrder);
         assertEquals(target.maxHealth, target.health);
      }
   }

   @Test
   public void leashBringsACreatureHomeAndCreaturesFaceThePlayer() {
      synchronized (Game.screens) {
         Creature creature = near(0);
         // With home 160 behind it, the creature moves back at -moveRange. From x = 4, the next
         // roam puts it exactly at home.
         creature.homeX = creature.x - 160;
         creature.roam();
         assertEquals(1, creature.state);
         assertEquals(-creature.moveRange, creature.dx);

         creature.homeX = creature.x;
         creature.x = 4;
         creature.roam();
         assertEquals(creature.homeX, creature.x);

         creature.x = World.player.x - 20;
         creature.state = 0;
         creature.faceTarget();
         assertEquals(2, creature.facing);
      }
   }
}
