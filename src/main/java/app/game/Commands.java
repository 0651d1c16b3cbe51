package app.game;

// The entries of a skill's menu; the world uses or cancels.
public class Commands {
   /**
    * Both stay null until assigned.
    */
   public static Button use;
   public static Button cancel;
}
