/*
 * Abstract MIDlet base with a no-argument constructor for app midlets to extend.
 */
package lib;

public abstract class MIDlet extends javax.microedition.midlet.MIDlet {
   public MIDlet() {
   }
}
