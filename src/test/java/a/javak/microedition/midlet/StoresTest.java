/*
 * Checks the prefixed record stores and two stored-value readers. Before each test, every 'a' and
 * 'b' store is deleted, so defaults show through and store listings start as null.
 */
package a.javak.microedition.midlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import javax.microedition.rms.RecordStore;
import lib.Host;
import org.junit.Before;
import org.junit.Test;

public class StoresTest {
   @Before
   public void emptyStores() {
      Host.start("com.dorverio.onepiece.GameMidlet");
      String[] names = lib.RecordStore.aistRecordStores();
      // The null check is needed because a prefix with no stores lists as null, not as an empty
      // array.
      for (int i = 0; names != null && i < names.length; i++) {
         lib.RecordStore.aeleteRecordStore(names[i]);
      }
      names = lib.RecordStore.bistRecordStores();
      for (int i = 0; names != null && i < names.length; i++) {
         lib.RecordStore.beleteRecordStore(names[i]);
      }
   }

   @Test
   public void brightnessLevelIs50UntilSet() {
      // Slot 1 reads 50 until set writes 80 to it. Slot 2 still reads 50 afterwards, so set
      // changes only slot 1.
      assertEquals(50, boyvip9x.load(1));
      boyvip9x.set(80);
      assertEquals(80, boyvip9x.load(1));
      assertEquals(50, boyvip9x.load(2));
   }

   @Test
   public void locationIsFileRootUntilSaved() {
      rms.cinitclone();
      // Before any save, the first read yields the file root. Record 2 is never written, so
      // read(2) gives null.
      assertEquals("file:///", rms.readFirst());
      rms.save("file:///E:/");
      assertEquals("file:///E:/", rms.readFirst());
      assertNull(rms.read(2));
   }

   @Test
   public void clonesKeepTheirOwnStores() throws Exception {
      assertNull(lib.RecordStore.aistRecordStores());
      RecordStore a = lib.RecordStore.apenRecordStore("save", true);
      a.addRecord(new byte[] {1}, 0, 1);
      a.closeRecordStore();
      // Creating "save" under 'a' leaves 'b' with no stores. Deleting b's copy later leaves a's
      // copy listed.
      assertArrayEquals(new String[] {"save"}, lib.RecordStore.aistRecordStores());
      assertNull(lib.RecordStore.bistRecordStores());
      RecordStore b = lib.RecordStore.bpenRecordStore("save", true);
      assertEquals(0, b.getNumRecords());
      b.closeRecordStore();
      lib.RecordStore.beleteRecordStore("save");
      assertArrayEquals(new String[] {"save"}, lib.RecordStore.aistRecordStores());
      try {
         lib.RecordStore.bpenRecordStore("save", false);
         fail("a missing store opened");
      } catch (RuntimeException expected) {
      }
   }
}
