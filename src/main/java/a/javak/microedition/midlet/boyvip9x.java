/*
 * Keeps one byte value in record 1 of a record store, and load falls back to 50 on any failure.
 */
package a.javak.microedition.midlet;

import javax.microedition.rms.RecordStore;

// 在记录1中保存一个字节的数值,读取失败时返回50
public class boyvip9x {
	public static int load(int index) {
		try {
			RecordStore temp = lib.RecordStore.apenRecordStore("", true);
			// An index above the record count yields 50; otherwise record 1 is read whatever the
			// index.
			if (index > temp.getNumRecords()) {
				temp.closeRecordStore();
				return 50;
			}
			byte[] tempRecord = temp.getRecord(1);
			temp.closeRecordStore();
			// The byte is signed, so set(200) loads as -56.
			return tempRecord[0];
		} catch (Exception e) {
			return 50;
		}
	}

	public static void set(int value) {
		try {
			byte[] tempRecord = {(byte) value};
			RecordStore temp = lib.RecordStore.apenRecordStore("", true);
			if (temp.getNumRecords() < 1) {
				temp.addRecord(tempRecord, 0, tempRecord.length);
			} else {
				temp.setRecord(1, tempRecord, 0, tempRecord.length);
			}
			temp.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
