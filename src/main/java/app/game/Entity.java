package app.game;

import game.com.silvershield.onepiece.ObjList;

// Everything that lives in the world; x and y are its centre.
public class Entity {
   /**
    * One generator is shared by every entity unless rng is replaced.
    */
   private static Randomizer random = new Randomizer();
   public String name = "";
   public short typeId;
   public int x;
   public int y;
   public int dx;
   public int dy;
   public int width;
   public int height;
   public int depth;
   public int direction;
   public int facing;
   public int frameCounter;
   public int state;
   public int health;
   public int maxHealth;
   public int attack;
   public int hitCount;
   public int homeX;
   public int homeY;
   public int originX;
   public int originY;
   public int targetX;
   public int targetY;
   public int knockX;
   public int knockY;
   public int moveRange;
   public int respawnDelay;
   public int spawnDelay = -1;
   public int roleType;
   public int sideType;
   public int pathIndex;
   public long lastSyncTime;
   public boolean readyToRemove;
   public boolean remote;
   public boolean vanished;
   public Sprite animation;
   public Path path;
   public AttackOrder attackOrder;
   public Entity attacker;
   public Entity lastTarget;
   public DamageEvent defaultEvent = new DamageEvent(0);
   public ObjList pendingOrders = new ObjList();
   public Randomizer rng = random;

   public static int magnitude(int dx, int dy) {
      // Rounded down: 3, 4 gives 5. Holds while dx*dx + dy*dy stays below 2^31.
      return (int) Math.sqrt(dx * dx + dy * dy);
   }

   public static int distance(int x1, int y1, int x2, int y2) {
      return magnitude(x2 - x1, y2 - y1);
   }

   // The entity of the world with that type id on that side, or null.
   public static Entity find(short typeId, byte side) {
      // The first match in list order wins.
      for (int i = 0; i < World.entities.size(); i++) {
         Entity entity = (Entity) World.entities.get(i);
         if (entity.typeId == typeId && entity.sideType == side) {
            return entity;
         }
      }
      return null;
   }

   // True when a corner of the box stands on a wall or outside the map.
   public static boolean isBlocked(int x, int y, int width, int height) {
      for (int corner = 0; corner < 4; corner++) {
         // Corners 0 to 3 are top-left, top-right, bottom-left, bottom-right; corner 3 tests x +
         // width/2, y + height/2.
         int tile = Game.map.tileAt(x + (corner % 2 * 2 - 1) * width / 2, y + (corner / 2 * 2 - 1) * height / 2);
         // Any other tile value lets the box stand.
         if (tile == 1 || tile == -1) {
            return true;
         }
      }
      return false;
   }

   public static boolean isFree(Entity entity) {
      return !isBlocked(entity.x, entity.y, entity.width, entity.height);
   }

   // Ends an attack after its six frames.
   public void moveStep() {
      this.frameCounter++;
      // Once frameCounter passes 6 in state 2 the entity is back in state 0; the counter is not
      // reset here.
      if (this.state == 2 && this.frameCounter > 6) {
         this.state = 0;
      }
   }

   // A move into a wall is taken back.
   public void collide() {
      if (!isFree(this)) {
         // Only the last step is undone, so the spot before it must have been free.
         this.x -= this.dx;
         this.y -= this.dy;
         this.dx = 0;
         this.dy = 0;
      }
   }

   public void animate(Sprite animation) {
      if (animation != null) {
         animation.tick();
      }
   }

   // Heads for the target at up to moveRange a tick.
   public void steer() {
      // Each axis is clamped on its own, so a diagonal step can exceed moveRange: range 3 toward a
      // target 10, 10 away gives 3, 3.
      this.dx = Math.max(-this.moveRange, Math.min(this.moveRange, this.targetX - this.x));
      this.dy = Math.max(-this.moveRange, Math.min(this.moveRange, this.targetY - this.y));
      // A purely vertical move keeps the old facing; 2 faces right, 0 left.
      if (this.dx != 0) {
         this.facing = this.dx > 0 ? 2 : 0;
      }
   }

   public void moveToGoal() {
      this.state = 1;
      this.steer();
   }

   // Walks in the current direction: 0 left, 1 up, 2 right, 3 down.
   public void startWalk(int speed) {
      // Any other direction leaves the entity still.
      this.dx = this.direction == 0 ? -speed : this.direction == 2 ? speed : 0;
      this.dy = this.direction == 1 ? -speed : this.direction == 3 ? speed : 0;
   }

   public void enterIdle() {
      this.dx = 0;
      this.dy = 0;
      this.frameCounter = 0;
   }

   // Turns to the new target.
   public void resetAim() {
      this.hitCount = 0;
      if (this.lastTarget != null) {
         // A target level with the entity or left of it makes it face left.
         this.facing = this.lastTarget.x > this.x ? 2 : 0;
      }
   }

   public void clearPath() {
      this.path = null;
      this.pathIndex = 0;
   }

   public void onKilled(Entity killer) {
      this.attacker = killer;
   }
}
