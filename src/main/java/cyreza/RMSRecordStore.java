package cyreza;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * String values kept under string keys in one RMS record store. Each record holds its key and its
 * value; the record ids of the keys are kept in memory once the store is read at open.
 */
public class RMSRecordStore {
    private RecordStore store;
    private Hashtable recordIds = new Hashtable(); // key -> Integer record id

    /**
     * Opens the store of that name, creating it when absent. A failure leaves the store closed, and
     * every lookup then finds nothing.
     */
    public RMSRecordStore(String storeName) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            RecordEnumeration e = store.enumerateRecords(null, null, false);
            while(e.hasNextElement()) {
                int id = e.nextRecordId();
                recordIds.put(reader(id).readUTF(), new Integer(id));
            }
            e.destroy();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value stored under the key, or "" when there is none.
     */
    public String getRecord(String key) {
        Integer id = (Integer)recordIds.get(key);
        if(id == null) return "";
        try {
            DataInputStream in = reader(id.intValue());
            in.readUTF();
            byte[] valueBytes = new byte[in.readInt()];
            in.readFully(valueBytes);
            return new String(valueBytes, "UTF-8");
        } catch(Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Adds the record, or replaces the record already kept under that key.
     */
    public void storeRecord(String key, String value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(key);
            // writeUTF takes at most 65535 bytes, so the value is written as raw UTF-8.
            byte[] valueBytes = value.getBytes("UTF-8");
            out.writeInt(valueBytes.length);
            out.write(valueBytes);
            byte[] data = bytes.toByteArray();

            Integer id = (Integer)recordIds.get(key);
            if(id == null) {
                recordIds.put(key, new Integer(store.addRecord(data, 0, data.length)));
            } else {
                store.setRecord(id.intValue(), data, 0, data.length);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the record of that key; nothing happens when there is none.
     */
    public void deleteRecord(String key) {
        Integer id = (Integer)recordIds.remove(key);
        if(id == null) return;
        try {
            store.deleteRecord(id.intValue());
        } catch(RecordStoreException e) {
            e.printStackTrace();
        }
    }

    public String[] getAllRecordNames() {
        String[] names = new String[recordIds.size()];
        Enumeration e = recordIds.keys();
        for(int i = 0; e.hasMoreElements(); i++) {
            names[i] = (String)e.nextElement();
        }
        return names;
    }

    /**
     * Every key with its value.
     */
    public Hashtable getAllRecords() {
        Hashtable all = new Hashtable();
        Enumeration e = recordIds.keys();
        while(e.hasMoreElements()) {
            String key = (String)e.nextElement();
            all.put(key, getRecord(key));
        }
        return all;
    }

    /**
     * Removes every record.
     */
    public void clear() {
        String[] names = getAllRecordNames();
        for(int i = 0; i < names.length; i++) {
            deleteRecord(names[i]);
        }
    }

    public void closeStore() {
        try {
            store.closeRecordStore();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private DataInputStream reader(int id) throws RecordStoreException {
        return new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
    }
}
