/*
 * Reports whether the shared Net instance currently marks itself as connected.
 */
package app.game;

public class Session {
   public static boolean isOnline() {
      return Net.get().connected;
   }
}
