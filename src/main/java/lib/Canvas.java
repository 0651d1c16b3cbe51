/*
 * An abstract MIDP Canvas subclass that adds only a public no-argument constructor.
 */
package lib;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
   public Canvas() {
   }
}
