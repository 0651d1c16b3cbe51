package a.javak.microedition.midlet;

import app.game.Static;

import javax.microedition.rms.RecordStore;

public class rms {
	public static RecordStore store;

	static {
		Static.regClass(82);
		cinitclone();
	}

	public static void cinitclone() {
		createDefault();
	}

	public static void save(String location) {
		try {
			// Opened without create, so this depends on createDefault having added record 1.
			store = lib.RecordStore.apenRecordStore("", false);
			store.setRecord(1, toBytes(location), 0,
					toBytes(location).length);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	// 记录为空时写入默认路径
	public static void createDefault() {
		try {
			store = lib.RecordStore.apenRecordStore("", true);
			if (store.getNumRecords() == 0) {
				store.addRecord(toBytes("file:///"), 0,
						toBytes("file:///").length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	public static byte[] toBytes(String str) {
		try {
			return str.getBytes("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static String toText(byte[] arr) {
		try {
			return new String(arr, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	public static String read(int recordId) {
		String result;
		try {
			store = lib.RecordStore.apenRecordStore("", true);
			result = toText(store.getRecord(recordId));
			store.closeRecordStore();
			return result;
		} catch (Exception e) {
			// Closes the store if the failure came after opening it; read returns null on any
			// failure.
			try {
				store.closeRecordStore();
			} catch (Exception e2) {
			}
			return null;
		}
	}

	public static String readFirst() {
		return read(1);
	}
}
