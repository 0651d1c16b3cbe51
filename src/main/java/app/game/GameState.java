package app.game;

public class GameState {
   /**
    * A single instance shared by Game and Dialog.
    */
   public static GameState current = new GameState();
   // The index of the button chosen in the open dialog.
   public int selection;
}
