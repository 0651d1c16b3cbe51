package app.game;

// The health an attack takes from each of its targets.
public class DamageEvent {
   public int damage;

   public DamageEvent(int damage) {
      // Taken in full from each target; 0 is allowed, as in Entity's default event.
      this.damage = damage;
   }
}
