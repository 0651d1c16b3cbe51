/*
 * Builds a settings form with two numeric fields of at most six characters, the duration starting
 * at "0", and one listener for commands from both this form and the brightness form. The back
 * command goes to the displayable saved by showForm, so showForm has to run before the form can be
 * left that way; until then previous is null.
 */
package a.javak.microedition.midlet;

import app.game.DorviRio.BrightnessForm;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

// The mod layer: a form with the chosen key and its duration, the key selector and the brightness form.
public abstract class MiDlet extends app.game.NDAK.MIDlet implements CommandListener {
   public String hint = "Hãy nhấn phím mà bạn muốn chọn để gán cho chức năng.";
   public Form form;
   public TextField tfsetkey;
   public TextField tfsetdur;
   Command selectKey = new Command("Chọn phím", Command.SCREEN, 1);
   Command brightness = new Command("Độ sáng", Command.SCREEN, 2);
   Command back = new Command("Trở về", Command.BACK, 3);
   private Displayable previous;
   BrightnessForm light;

   public MiDlet() {
      this.tfsetkey = new TextField("Phím", "", 6, TextField.NUMERIC);
      this.tfsetdur = new TextField("Thời gian", "0", 6, TextField.NUMERIC);
      this.form = new Form("Cài đặt");
      this.form.append(this.tfsetkey);
      this.form.append(this.tfsetdur);
      this.form.addCommand(this.selectKey);
      this.form.addCommand(this.brightness);
      this.form.addCommand(this.back);
      this.form.setCommandListener(this);
   }

   // Shows the mod form; its back command returns to what was shown before.
   public void showForm() {
      this.previous = d.getCurrent();
      d.setCurrent(this.form);
   }

   public void commandAction(Command c, Displayable displayable) {
      // Checked before the command itself: any command from the brightness form, its back
      // included, passes BrightnessForm.iLight to boyvip9x.set and returns to the settings form
      // instead of to previous.
      if (displayable == this.light) {
         boyvip9x.set(BrightnessForm.iLight);
         // Cleared so the next brightness command builds a new form.
         this.light = null;
         d.setCurrent(this.form);
      } else if (c == this.selectKey) {
         d.setCurrent(new MiDletKeySelector(this));
      } else if (c == this.brightness) {
         // The static iLight is loaded before the form is built and read back when that form sends
         // a command.
         BrightnessForm.iLight = boyvip9x.load(1);
         this.light = new BrightnessForm("Độ sáng");
         this.light.addCommand(this.back);
         this.light.setCommandListener(this);
         d.setCurrent(this.light);
      } else if (c == this.back) {
         d.setCurrent(this.previous);
      }
   }
}
