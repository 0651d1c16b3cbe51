package com.dorverio.onepiece;

// Image folder factor: /x1 for small screens, /x2 from 480 px wide; set by the game canvas.
public final class Resolution {
   /**
    * 1, the small-screen folder, until the canvas sets it.
    */
   public static int factor = 1;
}
