package app.game.com.dorverio.onepiece;

import app.game.Game;
import app.game.TextPrompt;

import com.dorverio.onepiece.InputForm;

// A one-line text field on the canvas; pressing it opens the native form for it.
public class InputField {
   public int height;
   private int x;
   private int y;
   private int width;
   private String title = "";
   private String text = "";
   private boolean enabled;
   private boolean caret;

   public InputField(int x, int y, int width) {
      this.x = x;
      this.y = y;
      this.width = width;
      // 2 px of padding above and below the text, matching the y + 2 used in draw. A font 16 high
      // gives 20.
      this.height = lineHeight();
   }

   public static int lineHeight() {
      return Fonts.regular.font.getHeight() + 4;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public String getText() {
      return this.text;
   }

   public void setText(String text) {
      this.text = text;
   }

   // Opens the native form; the chat prompt's own field makes the prompt wait for it.
   public void open() {
      // A disabled field never opens.
      if (this.enabled) {
         // Compared by identity, so only the prompt's own field sets waiting.
         if (this == TextPrompt.getInstance().entry) {
            TextPrompt.waiting = true;
         }
         InputForm.open(this, this.title);
      }
   }

   public void update() {
      // The caret shows for 8 ticks, then hides for 8.
      this.caret = Game.tick / 8 % 2 == 0;
   }

   // A tap on the field opens it.
   public void onClick() {
      if (Game.pointerPressed && Game.pointerIn(this.x, this.y, this.width, this.height)) {
         // The press is consumed, so nothing else handles it too.
         Game.pointerPressed = false;
         this.open();
      }
   }

   public void draw(Painter g) {
      g.setColor(this.enabled ? 0x304060 : 0x404040);
      g.fillRect(this.x, this.y, this.width, this.height);
      // An empty field shows its title, and the caret is added to that as well.
      String shown = this.text.length() > 0 ? this.text : this.title;
      Fonts.regular.drawString(g, this.caret && this.enabled ? shown + "|" : shown, this.x + 2, this.y + 2, 0);
   }
}
