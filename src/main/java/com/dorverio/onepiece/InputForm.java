/*
 * Keeps one lazily built Form with a 100-character text field, which open reuses for any
 * InputField: it attaches the field, copies in the field's text and the title, and shows the form
 * on the MIDlet's display. The listener comes from whichever clone is running, and setText writes
 * a text into the field currently attached.
 */
package com.dorverio.onepiece;

import app.game.NDAK.MIDlet;
import app.game.com.dorverio.onepiece.InputField;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

// The native form that edits an InputField, with OK and Cancel handled by the clone's CommandHandler.
public final class InputForm {
   public static boolean visible;
   private static InputForm current;
   /**
    * setString throws IllegalArgumentException for text longer than the 100-character limit.
    */
   public TextField textField = new TextField("", "", 100, TextField.ANY);
   private Form form = new Form("");
   private InputField field;

   private InputForm() {
      this.form.append(this.textField);
      this.form.addCommand(new Command("OK", Command.OK, 1));
      this.form.addCommand(new Command("Cancel", Command.CANCEL, 2));
      // The listener class is taken from the same clone as MIDlet.m.
      if (MIDlet.m instanceof com.dorverio.onepiece2.GameMidlet) {
         this.form.setCommandListener(new com.dorverio.onepiece2.CommandHandler(this));
      } else {
         this.form.setCommandListener(new CommandHandler(this));
      }
   }

   public static void open(InputField field, String title) {
      // The form is built on the first open and reused after that, so its commands and listener
      // are added only once.
      if (current == null) {
         current = new InputForm();
      }
      // Attaching the field before showing the form means a later setText reaches this field,
      // replacing any earlier one.
      current.field = field;
      current.form.setTitle(title);
      current.textField.setString(field.getText());
      visible = true;
      setActive(current, true);
   }

   // Shows the form; on closing, the handler returns to the canvas.
   public static void setActive(InputForm form, boolean active) {
      // With active false nothing changes here.
      if (active) {
         MIDlet.d.setCurrent(form.form);
      }
   }

   public void setText(String text) {
      this.field.setText(text);
   }
}
