package app.game;

import app.game.com.dorverio.onepiece.InputField;

// The chat line being typed: its field is the chat panel's input.
public class TextPrompt {
   public static boolean waiting;
   private static TextPrompt instance = new TextPrompt();
   public InputField entry;

   public static TextPrompt getInstance() {
      return instance;
   }

   /**
    * Sends the text as it stands, then clears the field for the next message.
    */
   public void submit() {
      Net.get().send(Net.CHAT, this.entry.getText(), (short) 0, (byte) 0);
      this.entry.setText("");
   }
}
