package com.nokia.mid.ui;

// Stand-in for the Nokia UI API's DeviceControl (not served on any registry): there is no backlight
// to drive, so it keeps the last level set, for a run or a test to read.
public class DeviceControl {
   public static int lights = -1;

   public static void setLights(int num, int level) {
      // The light number is ignored, unlike Nokia's, which selects the light.
      lights = level;
   }
}
