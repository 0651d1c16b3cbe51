package app.game;

public class Images {
   public static Badge badge = new Badge();
}
