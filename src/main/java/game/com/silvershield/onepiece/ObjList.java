package game.com.silvershield.onepiece;

import java.util.Vector;

// A list of objects; get past the end gives null and remove past the end does nothing.
public class ObjList {
   private Vector items = new Vector();

   /**
    * Duplicates and null are accepted.
    */
   public void add(Object item) {
      this.items.addElement(item);
   }

   public void clear() {
      this.items.removeAllElements();
   }

   public Object get(int index) {
      return index >= 0 && index < this.items.size() ? this.items.elementAt(index) : null;
   }

   public void remove(int index) {
      if (index >= 0 && index < this.items.size()) {
         this.items.removeElementAt(index);
      }
   }

   public void remove(Object item) {
      // Removes only the first equal element.
      this.items.removeElement(item);
   }

   public int size() {
      return this.items.size();
   }
}
