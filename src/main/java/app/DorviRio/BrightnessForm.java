/*
 * Lets the user set the backlight level with two gauges and applies each change to the device
 * through DeviceControl.setLights. The static iLight holds the level on a 0 to 100 scale across
 * form instances. The item listener tells the two gauges apart by their maximum value, and it
 * relies on the fine gauge being item 0 and the coarse gauge being item 1.
 */
package app.DorviRio;

import app.game.Static;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import lib.Form;

public class BrightnessForm extends Form
  implements ItemStateListener
{
  public static int iLight;

  static
  {
    Static.regClass(83);
    cinitclone();
  }

  public static void cinitclone()
  {
    iLight = 50;
  }

  @Override
  public void itemStateChanged(Item item)
  {
    try
    {
      Gauge gauge = (Gauge)item;
      // The fine gauge (0..100) and the coarse gauge (0..10) are kept in sync
      if (gauge.getMaxValue() > 10)
      {
        iLight = gauge.getValue();
        ((Gauge)get(1)).setValue(iLight / 10);
      }
      else
      {
        // A coarse value of 7 becomes level 70 for both gauges.
        iLight = 10 * gauge.getValue();
        ((Gauge)get(0)).setValue(iLight);
      }
      DeviceControl.setLights(0, iLight);
    }
    catch (Exception e)
    {
    }
  }

  public BrightnessForm(String title)
  {
    super(title);
    // Both gauges start from the static iLight, so reopening shows the last level.
    Gauge gauge = new Gauge("Chỉnh Độ Sáng", true, 100, iLight);
    gauge.setLayout(Item.LAYOUT_CENTER);
    append(gauge);
    gauge = new Gauge("Chỉnh Độ Sáng", true, 10, iLight / 10);
    gauge.setLayout(Item.LAYOUT_CENTER);
    append(gauge);
    setItemStateListener(this);
  }
}
