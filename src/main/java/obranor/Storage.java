package obranor;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class Storage {

    /** Keeps the value as the one record of the record store of that name. */
    static void save(String name, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // Encoded with the platform default encoding, which load decodes with too.
            byte[] data = value.getBytes();
            // A new store's first record gets ID 1, so later saves replace that one record.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            System.out.println("Exception save--Storage " + ex);
        }
    }

    /** The one record of the record store of that name, or otherwise when there is none. */
    static String load(String name, String otherwise) {
        try {
            // false: a store never saved throws, and that gives otherwise.
            RecordStore store = RecordStore.openRecordStore(name, false);
            String value = new String(store.getRecord(1));
            store.closeRecordStore();
            return value;
        } catch (RecordStoreException ex) {
            return otherwise;
        }
    }
}
