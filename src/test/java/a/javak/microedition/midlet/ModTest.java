/*
 * Drives the midlet's key-selector and brightness screens through the headless host and checks the
 * text fields and gauges they leave behind. Each test sends commands and key events to the
 * display, then waits for the expected screen before asserting. The brightness test also checks
 * that the chosen level reaches DeviceControl.lights and is stored by boyvip9x.
 */
package a.javak.microedition.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.game.DorviRio.BrightnessForm;
import app.game.Game;
import com.nokia.mid.ui.DeviceControl;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Gauge;
import lib.Host;
import org.junit.Before;
import org.junit.Test;

public class ModTest {
   private MiDlet midlet;

   @Before
   public void start() {
      midlet = (MiDlet) Host.start("com.dorverio.onepiece.GameMidlet");
   }

   @Test
   public void keySelectorFillsTheFieldsAndShowsTheForm() throws Exception {
      midlet.d.setCurrent(Game.screen);
      Game game = (Game) Host.waitFor(Game.screen);
      Host.display().keyPressed(Canvas.KEY_POUND);
      Host.waitFor(midlet.form);
      Host.display().commandAction(midlet.selectKey, midlet.form);
      Host.waitFor(MiDletKeySelector.class);
      // Key code 35 is Canvas.KEY_POUND. The selector writes "35" into tfsetkey and "0" into
      // tfsetdur, then returns to the form.
      Host.display().keyPressed(35);
      assertSame(midlet.form, Host.waitFor(midlet.form));
      assertEquals("35", midlet.tfsetkey.getString());
      assertEquals("0", midlet.tfsetdur.getString());
      Host.display().commandAction(midlet.back, midlet.form);
      assertSame(game, Host.waitFor(game));
   }

   @Test
   public void brightnessGaugesKeptInStepAndLevelKept() throws Exception {
      boyvip9x.set(30);
      midlet.d.setCurrent(midlet.form);
      Host.waitFor(midlet.form);
      Host.display().commandAction(midlet.brightness, midlet.form);
      BrightnessForm form = (BrightnessForm) Host.waitFor(BrightnessForm.class);
      Gauge fine = (Gauge) form.get(0);
      Gauge coarse = (Gauge) form.get(1);
      assertEquals(30, fine.getValue());
      // The coarse gauge counts tens, so a stored level of 30 shows 3 on it.
      assertEquals(3, coarse.getValue());
      fine.setValue(57);
      form.itemStateChanged(fine);
      // 57 gives 57 / 10 = 5 on the coarse gauge, while the lights take the fine value 57
      // unchanged.
      assertEquals(5, coarse.getValue());
      assertEquals(57, DeviceControl.lights);
      coarse.setValue(7);
      form.itemStateChanged(coarse);
      // Moving the coarse gauge to 7 sets the fine gauge to 7 × 10 = 70, and that is the level
      // boyvip9x keeps after Back.
      assertEquals(70, fine.getValue());
      assertEquals(70, DeviceControl.lights);
      Host.display().commandAction(midlet.back, form);
      Host.waitFor(midlet.form);
      assertEquals(70, boyvip9x.load(1));

      // The BrightnessForm class in the other package must keep its gauges in step the same way.
      app.DorviRio.BrightnessForm copy = new app.DorviRio.BrightnessForm("");
      Gauge copyFine = (Gauge) copy.get(0);
      copyFine.setValue(57);
      copy.itemStateChanged(copyFine);
      assertEquals(5, ((Gauge) copy.get(1)).getValue());
      assertEquals(57, DeviceControl.lights);
   }
}
