/*
 * Runs one world creature through idling, attacking, dying and respawning. update moves it each
 * tick and puts it in state 4 once it is flagged vanished, or after more than 20 updates with
 * health at or below zero. roam and updateIdle switch it between standing (state 0, zero velocity)
 * and walking (state 1, velocity set by pickDirection or startWalk). queueAttack adds orders to
 * pendingOrders, and acquireTarget moves the head of that queue into attackOrder. pursueTarget
 * then closes in until deliverAttack dispatches the order, while updateDeath and checkRespawn
 * handle the knockback slide, the vanish effect and the reset.
 */
package app.game;

import app.game.com.dorverio.onepiece.Painter;
import game.com.silvershield.onepiece.ObjList;

public class Creature extends Entity {
    public byte tier;
    public int spawnX;
    public int idleTicks;
    public int ageTicks;
    public int fadeDelay;
    public int wanderChance;
    public int sightRange;
    public int attackRange;
    /**
     * Countdown used by updateDeath's knockback slide; each refill takes its value from pushPower.
     */
    public int pushTimer;
    /**
     * Slide strength that shrinks by 2 on each pushTimer refill; reset and onKilled both zero it.
     */
    private int pushPower;
    /**
     * Game.timeMillis when state 4 was entered; checkRespawn measures respawnDelay in whole
     * seconds from here.
     */
    private long deathTime;
    /**
     * Ticks spent in the current standing or walking phase; every switch between state 0 and state
     * 1 sets it back to zero.
     */
    private long stateTicks;
    /**
     * While positive, each roam call near home forces standing and uses up one count.
     */
    private long stunCount;
    /**
     * EntityDef entries that findTemplate scans in order; the static initializer creates it empty.
     */
    public static ObjList templateList;
    /**
     * Set by queueAttack; while true, acquireTarget takes the order without firing it at once, so
     * pursueTarget decides when to attack.
     */
    public boolean queued;
    public boolean invulnerable;
    public int waitTimeout;
    /**
     * When acquireTarget last took an order; pursueTarget fires the default event once waitTimeout
     * milliseconds have passed since then.
     */
    private long targetSetTime;
    public ObjList effects;
    private ObjList components;
    /**
     * Counts updates with health at or below zero; after more than 20 of them, update forces state
     * 4.
     */
    private int idleCounter;

    static {
        Static.regClass(23);
        // Runs when the class loads, so templateList exists before any findTemplate or create
        // call.
        initTemplates();
    }

    public static void initTemplates() {
        // Assigning a new list drops every template added before.
        Creature.templateList = new ObjList();
    }

    public Creature() {
        this.queued = false;
        this.invulnerable = false;
        // roam treats this as a 1-in-wanderChance chance per tick to start or stop walking while
        // the player is far.
        this.wanderChance = 24;
        this.effects = new ObjList();
        this.components = new ObjList();
        this.idleCounter = 0;
    }

    public Creature(final short typeId, final int x, final int y) {
        this.queued = false;
        this.invulnerable = false;
        this.wanderChance = 24;
        this.effects = new ObjList();
        this.components = new ObjList();
        this.idleCounter = 0;
        // Target and origin start at the spawn point, so the creature begins with nothing to
        // travel toward.
        this.typeId = typeId;
        this.targetX = x;
        this.targetY = y;
        this.originX = x;
        this.originY = y;
        this.depth = 1;
    }

    /**
     * Returns null when templateId matches no template. Template kind 1 gives a Fighter; every
     * other kind gives an Archer.
     */
    public static Creature create(final short typeId, final int x, final int y, final short templateId) {
        final EntityDef template;
        if ((template = findTemplate(templateId)) == null) {
            return null;
        }
        if (template.kind == 1) {
            return new Fighter(typeId, x, y, template);
        }
        return new Archer(typeId, x, y, template);
    }

    public final void drawAt(final Painter canvas, final int offsetY) {
        // Only role types 1 and 2 have frames on the sheet; any other role draws nothing.
        if (this.roleType == 1 || this.roleType == 2) {
            int shift = 0;
            if (this.sideType == 1) {
                shift = 2;
                if (this.facing == 2) {
                    shift = -2;
                }
            }
            // Each role has three frames that advance every 3 game ticks. For example, role 2 at
            // tick 7 draws frame 3 + (7/3)%3 = 5. Side-1 creatures shift 2 px, and the shift is
            // mirrored when facing 2.
            Gfx.sheet.draw((this.roleType - 1) * 3 + Game.tick / 3 % 3, this.x + shift, this.y + offsetY, 0, 3, canvas);
        }
    }

    /**
     * Runs in a fixed order each tick: spawn countdown, death checks, order intake, velocity,
     * periodic sync, then moveStep, collide and animate. Death is decided before movement, so a
     * creature that has just died still moves this tick.
     */
    public void update() {
        if (this.spawnDelay >= 0) {
            --this.spawnDelay;
        }
        if (this.vanished && this.state != 4) {
            this.state = 4;
            this.deathTime = Game.timeMillis;
        }
        // Takes a new order only when none is active, so queued orders are handled one at a time.
        if (this.attackOrder == null) {
            this.acquireTarget();
        }
        if (this.health <= 0) {
            if (this.state != 4) {
                ++this.idleCounter;
            }
            if (this.idleCounter > 20) {
                this.state = 4;
                this.deathTime = Game.timeMillis;
                this.idleCounter = 0;
            }
        }
        this.x += this.dx;
        this.y += this.dy;
        // Syncs on every 20th tick, and only for local creatures at least 6 s past the last sync.
        // Integer division makes 5999 ms give 5, which is not above 5.
        if (!this.remote && Game.tick % 20 == 0 && (Game.timeMillis - this.lastSyncTime) / 1000L > 5L) {
            this.lastSyncTime = Game.timeMillis;
            Net.get().sendSync(this.typeId);
        }
        moveStep();
        this.collide();
        this.animate(this.animation);
    }

    /**
     * Acts only while standing or walking. Within three tiles the creature turns toward the player
     * (2 when the player is to the right, else 0). Within 24 px while standing, it sets targetX 24
     * px away from the player's side.
     */
    public final void faceTarget() {
        if (this.state == 1 || this.state == 0) {
            final int distance;
            if ((distance = Entity.distance(this.x, this.y, World.player.x, World.player.y)) < Config.tile * 3) {
                if (this.x < World.player.x) {
                    this.facing = 2;
                }
                else {
                    this.facing = 0;
                }
            }
            if (distance < 24 && this.state == 0) {
                if (this.x < World.player.x) {
                    this.targetX = this.x - 24;
                    return;
                }
                this.targetX = this.x + 24;
            }
        }
    }

    public final void updateEffects() {
        for (int i = 0; i < this.effects.size(); ++i) {
            final Effect effect = (Effect) this.effects.get(i);
            // Each call ages every effect by one; an effect is removed on the call that brings its
            // age to 6, since 6/2 = 3 is the first value above 2.
            effect.age++;
            if (effect.age / 2 > 2) {
                this.effects.remove(effect);
                // Steps back so the element that moved into the removed slot is not skipped.
                --i;
            }
        }
        // In effect mode 4, a walking creature leaves a new effect at its next position on every
        // third frame.
        if (Config.effectMode == 4 && this.state == 1 && this.frameCounter % 3 == 0) {
            final Effect effect = new Effect(this.x + this.dx, this.y + this.dy);
            effect.direction = ((this.direction == 2) ? 2 : 0);
            this.effects.add(effect);
        }
    }

    public final void acquireTarget() {
        // Orders are taken first-in, first-out. When queued is false the order is fired at once
        // with the default event.
        if (this.pendingOrders.size() > 0) {
            this.attackOrder = (AttackOrder) this.pendingOrders.get(0);
            this.lastTarget = this.attackOrder.target;
            this.resetAim();
            this.pendingOrders.remove(0);
            this.targetSetTime = Game.timeMillis;
            if (!this.queued) {
                this.attackOrder.event = this.defaultEvent;
                this.onAttacked(this.attackOrder.event, this.attackOrder.targets);
            }
        }
    }

    /**
     * Linear search that returns the first template with the given id, or null if none matches.
     */
    public static EntityDef findTemplate(final int id) {
        for (int i = 0; i < Creature.templateList.size(); ++i) {
            final EntityDef entityDef;
            if ((entityDef = (EntityDef) Creature.templateList.get(i)).id == id) {
                return entityDef;
            }
        }
        return null;
    }

    public final void roam() {
        // Beyond one and a half times sightRange from home, for example beyond 60 when sightRange
        // is 40, the creature only heads home. It jumps straight there when it is stuck and the
        // home box is open.
        if (Entity.distance(this.x, this.y, this.homeX, this.homeY) > this.sightRange + this.sightRange / 2) {
            if (!Entity.isFree(this) && !Entity.isBlocked(this.homeX, this.homeY, this.width, this.height)) {
                this.x = this.homeX;
                this.y = this.homeY;
                this.targetX = this.homeX;
                this.targetY = this.homeY;
                return;
            }
            this.targetX = this.homeX;
            this.targetY = this.homeY;
            this.moveToGoal();
        }
        else {
            if (!Entity.isFree(this) && !Entity.isBlocked(this.homeX, this.homeY, this.width, this.height)) {
                this.x = this.homeX;
                this.y = this.homeY;
                this.targetX = this.homeX;
                this.targetY = this.homeY;
                return;
            }
            // Near home the phase machine runs. While the player's distance from the next position
            // is under 50 it stops walking more often (idleTicks/3 and a 1-in-20 chance) and turns
            // toward the player, even after starting a new walk. Otherwise it uses idleTicks/2 and
            // wanderChance both ways. Walking also stops once the next position reaches sightRange
            // minus moveRange from home.
            ++this.stateTicks;
            if (this.state != 4) {
                if (this.stunCount > 0L) {
                    this.stateTicks = 0L;
                    this.state = 0;
                    this.dy = (this.dx = 0);
                    --this.stunCount;
                }
                else if (Entity.distance(this.x + this.dx, this.y + this.dy, World.player.x, World.player.y) < 50) {
                    if (this.state == 1) {
                        if ((this.stateTicks > this.idleTicks / 3 && this.rng.nextInt(20) == 0) || Entity.distance(this.x + this.dx, this.y + this.dy, this.homeX, this.homeY) >= this.sightRange - this.moveRange) {
                            this.stateTicks = 0L;
                            this.state = 0;
                            this.dy = (this.dx = 0);
                            if (this.x > World.player.x) {
                                this.direction = 0;
                            }
                            else {
                                this.direction = 2;
                            }
                        }
                    }
                    else if (this.state == 0 || this.rng.nextInt(30) == 0) {
                        this.dy = (this.dx = 0);
                        if (this.stateTicks > this.idleTicks) {
                            this.stateTicks = 0L;
                            this.state = 1;
                            this.direction = this.rng.nextInt(4);
                            this.pickDirection(this.moveRange - 2);
                        }
                        if (this.x > World.player.x) {
                            this.direction = 0;
                        }
                        else {
                            this.direction = 2;
                        }
                    }
                }
                else if (this.state == 1) {
                    if ((this.stateTicks > this.idleTicks / 2 && this.rng.nextInt(this.wanderChance) == 0) || Entity.distance(this.x + this.dx, this.y + this.dy, this.homeX, this.homeY) >= this.sightRange - this.moveRange) {
                        this.stateTicks = 0L;
                        this.state = 0;
                        this.dy = (this.dx = 0);
                    }
                }
                else if (this.state == 0) {
                    this.dy = (this.dx = 0);
                    if (this.stateTicks > this.idleTicks / 2 || this.rng.nextInt(this.wanderChance) == 0) {
                        this.stateTicks = 0L;
                        this.state = 1;
                        this.direction = this.rng.nextInt(4);
                        this.pickDirection(this.moveRange);
                    }
                }
                // Past sightRange, the creature is steered back along whichever axis from home is
                // larger; pickDirection then reduces any vertical choice to 0 or 2.
                if (Entity.distance(this.x, this.y, this.homeX, this.homeY) > this.sightRange) {
                    if (this.rng.abs(this.x - this.homeX) > this.rng.abs(this.y - this.homeY)) {
                        if (this.x > this.homeX) {
                            this.direction = 0;
                        }
                        else {
                            this.direction = 2;
                        }
                    }
                    else if (this.y > this.homeY) {
                        this.direction = 1;
                    }
                    else {
                        this.direction = 3;
                    }
                    this.pickDirection(this.moveRange);
                }
            }
        }
    }

    /**
     * Directions 0 to 3 move toward -x, -y, +x and +y, with a random sideways offset. A sideways
     * offset of magnitude above 1 lowers forward speed by one. A vertical move with no x part has
     * a 1-in-3 chance to become standing. The facing ends as 2 only when dx is positive, otherwise
     * 0.
     */
    private void pickDirection(int speed) {
        final int nextOffset;
        if (this.rng.abs(nextOffset = this.rng.nextOffset(3)) > 1) {
            --speed;
        }
        switch (this.direction) {
            case 0: {
                this.dx = -speed;
                this.dy = nextOffset;
                break;
            }
            case 1: {
                this.dx = nextOffset;
                this.dy = -speed;
                break;
            }
            case 2: {
                this.dx = speed;
                this.dy = nextOffset;
                break;
            }
            case 3: {
                this.dx = nextOffset;
                this.dy = speed;
                break;
            }
        }
        if (this.dx == 0 && this.rng.nextInt(3) == 0) {
            this.stateTicks = 0L;
            this.state = 0;
            this.dy = (this.dx = 0);
        }
        if (this.dx > 0) {
            this.direction = 2;
        }
        else {
            this.direction = 0;
        }
    }

    /**
     * The creature stands until idleTicks/2 ticks pass or a 1-in-12 chance hits, then walks in a
     * random direction through startWalk. When a walk ends it turns toward lastTarget, if there is
     * one.
     */
    public final void updateIdle() {
        ++this.stateTicks;
        if (this.state != 4) {
            if (this.state == 1) {
                // Walks end after idleTicks or a 1 in 16 chance per tick.
                if (this.stateTicks > this.idleTicks || this.rng.nextInt(16) == 0) {
                    this.stateTicks = 0L;
                    this.state = 0;
                    this.dy = (this.dx = 0);
                    if (this.lastTarget != null) {
                        if (this.x > this.lastTarget.x) {
                            this.direction = 0;
                        }
                        else {
                            this.direction = 2;
                        }
                    }
                }
            }
            else if (this.state == 0) {
                this.dy = (this.dx = 0);
                if (this.stateTicks > this.idleTicks / 2 || this.rng.nextInt(12) == 0) {
                    this.stateTicks = 0L;
                    this.state = 1;
                    this.direction = this.rng.nextInt(4);
                    this.startWalk(this.moveRange);
                }
            }
        }
    }

    public final void pursueTarget() {
        if (this.attackOrder != null) {
            // The timeout is checked before anything else, so an order past waitTimeout fires the
            // default event even when its target is gone or out of range.
            if (Game.timeMillis - this.targetSetTime > this.waitTimeout) {
                this.attackOrder.event = this.defaultEvent;
                this.onAttacked(this.attackOrder.event, this.attackOrder.targets);
                return;
            }
            // An order whose target is null is dropped without firing.
            if (this.attackOrder.target == null) {
                this.attackOrder = null;
                return;
            }
            this.targetX = this.attackOrder.target.x;
            this.targetY = this.attackOrder.target.y;
            // Range is measured from the position after this tick's velocity. Outside range, steer
            // runs only when the creature is at least 4 px off the target on some axis.
            if (Entity.distance(this.x + this.dx, this.y + this.dy, this.attackOrder.target.x, this.attackOrder.target.y) <= this.attackRange) {
                this.onAttacked(this.attackOrder.event, this.attackOrder.targets);
            }
            else if (this.rng.abs(this.x - this.targetX) >= 4 || this.rng.abs(this.y - this.targetY) >= 4) {
                this.steer();
            }
        }
    }

    public final void refreshGoal() {
        // Advances along the path while path.next gives an index. When the path ends, the creature
        // keeps its state only if an order is active or can be taken; otherwise, and whenever
        // there is no path, it goes idle.
        if (this.path != null) {
            final int step;
            if ((step = this.path.next()) != -1) {
                this.pathIndex = step;
                return;
            }
            this.path = null;
            if (this.attackOrder == null) {
                this.acquireTarget();
            }
            if (this.attackOrder != null) {
                return;
            }
        }
        this.state = 0;
        this.enterIdle();
    }

    /**
     * Returns a dead creature to a fresh standing state at a new spawn point with full health.
     * Only side-0 creatures drop their path.
     */
    public final void reset() {
        this.pickSpawnPoint();
        this.queued = false;
        this.lastTarget = null;
        if (this.sideType == 0) {
            this.clearPath();
        }
        this.ageTicks = 0;
        this.spawnDelay = -1;
        this.hitCount = 0;
        this.fadeDelay = 10;
        this.idleCounter = 0;
        this.frameCounter = 0;
        this.state = 0;
        this.stateTicks = 0L;
        this.vanished = false;
        this.knockX = 0;
        this.knockY = 0;
        this.health = this.maxHealth;
        this.pushPower = 0;
        this.pushTimer = 0;
    }

    /**
     * Makes 16 tries at a point up to the offset range from home, rejecting tiles 1 and -1. The
     * 16th try is always replaced by the home point, so at most 15 random points are ever kept.
     */
    public void pickSpawnPoint() {
        boolean free = false;
        int tries = 0;
        do {
            this.x = this.homeX + this.rng.nextOffset(48);
            this.y = this.homeY + this.rng.nextOffset(48);
            final int tile;
            free = (tile = Game.map.tileAt(this.x, this.y)) != 1 && tile != -1;
            if (++tries > 15) {
                free = true;
                this.x = this.homeX;
                this.y = this.homeY;
            }
        } while (!free);
    }

    /**
     * While dead and not yet vanished, the creature slides by knockX and knockY. Without a push
     * timer the slide halves each tick, for example 12, 6, 3, 1, 0. With one, each refill lowers
     * pushPower by 2 and moves each knock component one unit toward zero. At fadeDelay ticks (10
     * after a kill) a type-92 object is spawned once.
     */
    public final void updateDeath() {
        if (this.state == 4) {
            ++this.ageTicks;
            if (!this.vanished) {
                this.x += this.knockX;
                this.y += this.knockY;
                if (this.pushTimer > 0) {
                    this.pushTimer -= 3;
                    if (this.pushTimer <= 0 && this.pushPower > 2) {
                        this.pushPower -= 2;
                        this.pushTimer = this.pushPower;
                        if (this.rng.abs(this.knockX) > 1) {
                            this.knockX -= this.knockX / this.rng.abs(this.knockX);
                        }
                        if (this.rng.abs(this.knockY) > 1) {
                            this.knockY -= this.knockY / this.rng.abs(this.knockY);
                        }
                    }
                }
                else {
                    this.knockX >>= 1;
                    this.knockY >>= 1;
                }
                if (this.ageTicks >= this.fadeDelay) {
                    World.spawn((short)92, 0, this.x, this.y - this.height / 2, (byte)this.direction, this);
                    this.vanished = true;
                }
            }
        }
    }

    public final void checkRespawn() {
        if (this.state == 4) {
            // Respawn is checked only every 10th tick. It needs a positive respawnDelay, the
            // vanish effect already shown, and more than respawnDelay whole seconds since death.
            // Without a positive delay the creature is marked for removal.
            if (Game.tick % 10 == 0) {
                if (this.respawnDelay > 0) {
                    if (this.vanished && (Game.timeMillis - this.deathTime) / 1000L > this.respawnDelay) {
                        this.reset();
                    }
                }
                else {
                    this.readyToRemove = true;
                }
            }
            if (this.attacker != null) {
                this.attacker = null;
            }
        }
    }

    public void deliverAttack() {
        // Fires only when the order has an event and targets. Otherwise the order stays active and
        // the state is unchanged.
        if (this.attackOrder != null && this.attackOrder.event != null && this.attackOrder.targets != null) {
            World.dispatch(this.attackOrder.event, this, this.attackOrder.targets);
            this.state = 2;
            this.frameCounter = 0;
            this.attackOrder = null;
        }
    }

    /**
     * The default event goes to the targets of the current order and of every queued order, which
     * empties the queue.
     */
    public final void onKilled(final Entity entity) {
        this.fadeDelay = 10;
        this.health = 0;
        this.state = 4;
        this.deathTime = Game.timeMillis;
        this.clearPath();
        if (this.attackOrder != null && this.attackOrder.targets != null && this.defaultEvent != null) {
            World.dispatch(this.defaultEvent, this, this.attackOrder.targets);
        }
        while (0 < this.pendingOrders.size()) {
            this.attackOrder = (AttackOrder) this.pendingOrders.get(0);
            if (this.attackOrder != null && this.attackOrder.targets != null && this.defaultEvent != null) {
                World.dispatch(this.defaultEvent, this, this.attackOrder.targets);
            }
            this.pendingOrders.remove(this.attackOrder);
        }
        this.attackOrder = null;
        if (entity != null) {
            // Side-0 creatures get a knockback slide. Other sides hand the kill to the superclass
            // and skip the slide.
            if (this.sideType != 0) {
                super.onKilled(entity);
                return;
            }
            final Entity source = Entity.find(entity.typeId, (byte)0);
            if (source != null) {
                // knock back away from the source, scaled down until short enough
                int i = (this.x - source.x << 1);
                int j = (this.y - source.y << 1);
                while (Entity.magnitude(i, j) > 20) {
                    i = (i << 1) / 3;
                    j = (j << 1) / 3;
                }
                this.deathTime = Game.timeMillis;
                this.state = 4;
                this.dx = 0;
                this.dy = 0;
                this.knockX = i;
                this.knockY = j;
                this.pushTimer = 0;
                this.pushPower = 0;
                this.fadeDelay = 10;
                this.vanished = false;
            }
        }
    }

    /**
     * Public and not final, so a subclass can change what reaching the target does; here it only
     * delivers the order.
     */
    public void onAttacked(final DamageEvent damageEvent, final ObjList list) {
        this.deliverAttack();
    }

    public final void queueAttack(final DamageEvent damageEvent, final ObjList list) {
        // The active order is cancelled but stays in attackOrder; the new order waits in the queue
        // behind any others.
        if (this.attackOrder != null) {
            this.attackOrder.cancel();
        }
        this.pendingOrders.add(new AttackOrder(this, list, damageEvent));
        this.queued = true;
    }

    /**
     * Acts on World.player rather than on this creature, and does nothing while World.focus is in
     * state 4.
     */
    public final void assistPlayer() {
        if (World.focus.state == 4) {
            return;
        }
        World.player.pursueTarget();
    }

    public final void playerAction(final int speed) {
        if (World.focus.state == 4) {
            return;
        }
        World.player.pickDirection(speed);
    }

    public final int getTier() {
        return this.tier;
    }

    /**
     * Every component ticks once per call, in list order.
     */
    public final void updateComponents() {
        for (int i = 0; i < this.components.size(); ++i) {
            ((Sprite) this.components.get(i)).tick();
        }
    }

    /**
     * Components are drawn at the creature's current position, in list order.
     */
    public final void drawComponents(final Painter canvas) {
        for (int i = 0; i < this.components.size(); ++i) {
            ((Sprite) this.components.get(i)).draw(canvas, this.x, this.y);
        }
    }
}
