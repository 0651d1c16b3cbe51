/*
 * Each frame, update lets the player act only when the world is the top screen with no dialog or
 * menu open, then updates creatures, counts down each skill's charge and cooldown, and ticks
 * effect sprites, dropping finished ones. drawMenu paints creatures as coloured boxes, the effect
 * sprites, and each charged skill's effect at the player. Attacks go through player.queueAttack,
 * and dispatch applies a DamageEvent to a target list. Startup fills the static lists that both
 * share.
 */
package app.game;

import app.game.com.dorverio.onepiece.Painter;

import game.com.silvershield.onepiece.ObjList;

// The game view: the entities and the effects on the map. 2, 4, 6 and 8 move the player; 5
// attacks the nearest creature; 0 opens the chat; * opens the merge menu with the player's skills,
// the first the one to upgrade; 1 and 3 open the menu of the first and second skill.
public class World extends Widget {
   public static Creature player;
   public static Entity focus;
   public static ObjList entities = new ObjList();
   public static ObjList effects = new ObjList();
   private SkillIcon menuSkill;

   // Takes the event's damage from each living target; one brought to zero health is killed.
   public static void dispatch(DamageEvent event, Entity source, ObjList targets) {
      // Targets in state 4 are skipped, the same state drawn grey and passed over when choosing a
      // target; health may go below zero, e.g. 5 health and 8 damage leaves -3 before onKilled.
      for (int i = 0; i < targets.size(); i++) {
         Entity target = (Entity) targets.get(i);
         if (target.state != 4) {
            target.health -= event.damage;
            // attacker is recorded even when the hit is not lethal.
            target.attacker = source;
            if (target.health <= 0) {
               target.onKilled(source);
            }
         }
      }
   }

   // An effect that moves from x1, y1 to x2, y2, for a widget to tick and draw.
   public static Sprite spawn(short id, int layer, int x1, int y1, int x2, int y2) {
      // Each effect is a new Sprite over the cached image with its own position and age, so
      // several effects of one id can run at once; the cache is cleared once it holds 8000
      // sprites.
      Sprite sprite = new Sprite(SpriteLoader.load(id, SpriteLoader.cache, (short) 8000).image);
      sprite.layer = layer;
      sprite.moveFrom(x1, y1, x2, y2, 0);
      return sprite;
   }

   // An effect in the world where the entity stands, facing its way.
   public static Sprite spawn(short id, int layer, int x, int y, byte direction, Entity owner) {
      Sprite sprite = spawn(id, layer, x, y, x, y);
      // The second moveFrom only changes the transform, 2 when direction is 2 and 0 otherwise;
      // start and target are the same point, so the effect stays put for its 12 ticks.
      sprite.moveFrom(x, y, x, y, direction == 2 ? 2 : 0);
      effects.add(sprite);
      return sprite;
   }

   public void update() {
      if (Game.currentScreen == this && Game.dialog == null && !Game.menuOpen()) {
         this.control();
      }
      for (int i = 0; i < entities.size(); i++) {
         Creature creature = (Creature) entities.get(i);
         creature.update();
         if (creature.readyToRemove) {
            // i-- keeps the index on the element that slid into the removed slot.
            entities.remove(i--);
         }
      }
      for (int i = 0; i < Startup.skills.length; i++) {
         // Both counters stop at zero; Use sets charge to 20 and cooldown to 100 updates.
         Startup.skills[i].charge = Math.max(0, Startup.skills[i].charge - 1);
         Startup.skills[i].cooldown = Math.max(0, Startup.skills[i].cooldown - 1);
      }
      for (int i = 0; i < effects.size(); i++) {
         Sprite sprite = (Sprite) effects.get(i);
         sprite.tick();
         if (sprite.finished) {
            effects.remove(i--);
         }
      }
   }

   private void control() {
      boolean walking = false;
      // Directions 0 to 3 are checked in order, and the first held one is the only move this
      // frame.
      for (int direction = 0; direction < 4 && !walking; direction++) {
         if (Game.isKeyDown(direction)) {
            player.direction = direction;
            player.playerAction(player.moveRange);
            walking = true;
         }
      }
      // With no move and no queued attack the velocity is zeroed, so the player stops once the
      // keys are up; a queued attack keeps its motion.
      if (!walking && player.attackOrder == null) {
         player.dx = 0;
         player.dy = 0;
      }
      if (Game.keys[0]) {
         Game.releaseKey(0);
         Startup.chat.reload();
         Startup.chat.actionButton = null;
         Images.badge.count = 0;
         Game.screens.push(Startup.chat);
      }
      if (Game.keys[10]) {
         Game.releaseKey(10);
         // The skills are copied into a Combatant array because that is the type open accepts.
         Combatant[] options = new Combatant[Startup.skills.length];
         System.arraycopy(Startup.skills, 0, options, 0, options.length);
         Startup.merge.open(Text.MERGE_HELP, options);
         Game.screens.push(Startup.merge);
      }
      // key is 1 then 3, and key / 2 gives index 0 then 1; the length check skips a key whose
      // skill is absent.
      for (int key = 1; key <= 3; key += 2) {
         if (Game.keys[key] && Startup.skills.length > key / 2) {
            Game.releaseKey(key);
            this.menuSkill = Startup.skills[key / 2];
            // menuSkill remembers the skill the menu is for, so handleAction knows what Use
            // applies to.
            Game.showMenu(this.menuSkill.name, this.menuSkill.createMenu((byte) 0), true);
         }
      }
      if (Game.keys[5]) {
         Game.releaseKey(5);
         Creature nearest = null;
         for (int i = 0; i < entities.size(); i++) {
            Creature creature = (Creature) entities.get(i);
            // Keeps the nearest creature that is neither the player nor in state 4; on a tie the
            // earlier one in the list stays.
            if (creature != player && creature.state != 4 && (nearest == null || Entity.distance(player.x, player.y, creature.x, creature.y) < Entity.distance(player.x, player.y, nearest.x, nearest.y))) {
               nearest = creature;
            }
         }
         // Nothing is queued when no creature qualifies.
         if (nearest != null) {
            ObjList targets = new ObjList();
            targets.add(nearest);
            player.queueAttack(new DamageEvent(player.attack), targets);
         }
      }
   }

   public void drawMenu(Painter g) {
      for (int i = 0; i < entities.size(); i++) {
         Creature creature = (Creature) entities.get(i);
         if (!creature.vanished) {
            // Blue for the player, grey for state 4, red for the rest, each box centred on the
            // creature's x, y.
            g.setColor(creature == player ? 0x2040C0 : creature.state == 4 ? 0x606060 : 0xC04020);
            g.fillRect(creature.x - creature.width / 2, creature.y - creature.height / 2, creature.width, creature.height);
            creature.drawAt(g, -creature.height);
            creature.drawComponents(g);
         }
         // Effects are marked even on a vanished creature, as 3 by 2 boxes half the creature's
         // height below the effect's y, in the last colour set.
         for (int j = 0; j < creature.effects.size(); j++) {
            Effect effect = (Effect) creature.effects.get(j);
            g.fillRect(effect.x - 1, effect.y + creature.height / 2, 3, 2);
         }
      }
      for (int i = 0; i < effects.size(); i++) {
         ((Sprite) effects.get(i)).draw(g);
      }
      for (int i = 0; i < Startup.skills.length; i++) {
         // A charged skill draws its effect at the bottom edge of the player's box, turned the way
         // the player faces.
         if (Startup.skills[i].charge > 0) {
            SkillIcon.drawEffect(g, Startup.skills[i].spriteId, Startup.skills[i].variant, player.x, player.y + player.height / 2, 0, player.facing);
         }
      }
   }

   // Use shows the skill's effect on the player for a second and starts its cooldown.
   public void handleAction(int action, int arg) {
      // The menu closes for any action; only action 1 charges the skill, so Cancel just closes it.
      Game.closeMenu();
      if (action == 1) {
         this.menuSkill.charge = 20;
         this.menuSkill.cooldown = 100;
      }
   }
}
