package app.game;

import java.util.Vector;

// Each class of a clone registers its id when it loads.
public class Static {
   public static Vector classes = new Vector();

   public static void regClass(int id) {
      // Ids are appended in load order. Duplicates are kept.
      classes.addElement(new Integer(id));
   }
}
