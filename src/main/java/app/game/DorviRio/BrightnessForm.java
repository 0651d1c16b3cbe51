/*
 * Presents two linked gauges for the backlight level and sends each change to the device lights. A
 * change on either gauge updates the shared static level, copies it onto the other gauge and calls
 * the platform light control. The static initializer sets the starting level before any form reads
 * it.
 */
package app.game.DorviRio;

import app.game.Static;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import lib.Form;

public class BrightnessForm extends Form implements ItemStateListener {
   public static int iLight;

   public static void cinitclone() {
      iLight = 50;
   }

   // Keeps the fine (0-100) and coarse (0-10) gauges in sync and applies the backlight level.
   public void itemStateChanged(Item item) {
      // Any failure here, including a ClassCastException from an item that is not a gauge, is
      // swallowed so the form stays usable.
      try {
         Gauge gauge = (Gauge)item;
         // Only the fine gauge has a maximum above 10, so the maximum tells which gauge changed;
         // e.g. fine at 57 sets coarse to 5, and coarse at 3 sets fine to 30.
         if (gauge.getMaxValue() > 10) {
            iLight = gauge.getValue();
            ((Gauge)get(1)).setValue(iLight / 10);
         } else {
            iLight = gauge.getValue() * 10;
            ((Gauge)get(0)).setValue(iLight);
         }

    	  DeviceControl.setLights(0, iLight);  
      } catch (Exception e) {
      }

   }


   public BrightnessForm(String s) {
      super(s);
      Gauge gauge = new Gauge("Chỉnh Độ Sáng", true, 100, iLight);
      gauge.setLayout(Item.LAYOUT_CENTER);
      this.append(gauge);
      Gauge gauge1 = new Gauge("Chỉnh Độ Sáng", true, 10, iLight / 10);
      gauge1.setLayout(Item.LAYOUT_CENTER);
      this.append(gauge1);
      this.setItemStateListener(this);
   }

   static {
      Static.regClass(83);
      cinitclone();
   }
}
