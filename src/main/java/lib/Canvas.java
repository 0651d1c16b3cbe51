package lib;

import javax.microedition.lcdui.Graphics;

// Hands paint and keyPressed on to PAINT and leyPressed, the hooks that subclasses write.
public class Canvas extends javax.microedition.lcdui.Canvas {
   public Canvas() {
   }

   protected void paint(Graphics g) {
      this.PAINT(g);
   }

   protected void keyPressed(int keyCode) {
      this.leyPressed(keyCode);
   }

   public void PAINT(Graphics g) {
   }

   public void leyPressed(int keyCode) {
   }
}
