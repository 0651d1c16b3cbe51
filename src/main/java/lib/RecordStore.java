/*
 * Maps store names onto the device record store API under a one-character prefix, so the 'a'
 * methods and the 'b' methods never see each other's stores. Opening and deleting add the prefix.
 * Listing filters the device stores by their first character and strips it.
 */
package lib;

import java.util.Vector;

// Each clone has its own record stores: the clone letter is put before the store name.
public class RecordStore {
   private static javax.microedition.rms.RecordStore open(String name, boolean create) {
      try {
         return javax.microedition.rms.RecordStore.openRecordStore(name, create);
      } catch (Exception e) {
         // Callers need no try blocks, but only the message text survives, not the cause's type or
         // stack. Opening a missing store with create false fails here.
         throw new RuntimeException(e.toString());
      }
   }

   private static void delete(String name) {
      try {
         javax.microedition.rms.RecordStore.deleteRecordStore(name);
      } catch (Exception e) {
         throw new RuntimeException(e.toString());
      }
   }

   // The clone's own stores, without the letter; null when it has none.
   private static String[] list(char clone) {
      String[] names = javax.microedition.rms.RecordStore.listRecordStores();
      Vector own = new Vector();
      for (int i = 0; names != null && i < names.length; i++) {
         // The length check skips an empty name, which has no first character to compare.
         if (names[i].length() > 0 && names[i].charAt(0) == clone) {
            own.addElement(names[i].substring(1));
         }
      }
      // Returns null rather than an empty array, so callers must check for null before looping.
      if (own.size() == 0) {
         return null;
      }
      String[] result = new String[own.size()];
      own.copyInto(result);
      return result;
   }

   public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean create) {
      return open("a" + name, create);
   }

   public static String[] aistRecordStores() {
      return list('a');
   }

   public static void aeleteRecordStore(String name) {
      delete("a" + name);
   }

   public static javax.microedition.rms.RecordStore bpenRecordStore(String name, boolean create) {
      return open("b" + name, create);
   }

   public static String[] bistRecordStores() {
      return list('b');
   }

   public static void beleteRecordStore(String name) {
      delete("b" + name);
   }
}
