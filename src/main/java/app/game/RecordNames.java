package app.game;

// The game's own record stores are the ones named with its prefix.
public class RecordNames {
   public static final String SETTINGS = "op.settings";

   public static boolean matches(String name) {
      // SETTINGS matches, as it starts with the prefix.
      return name.startsWith("op.");
   }
}
