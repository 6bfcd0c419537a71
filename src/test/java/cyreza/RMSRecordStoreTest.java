/*
 * Checks that RMSRecordStore replaces a value stored twice under one key and ignores deleting an
 * absent key, and that another instance opened on the same store reads back the same keys and
 * values.
 */
package cyreza;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class RMSRecordStoreTest {
    @Test
    public void storesReplacesAndDeletesByKey() throws Exception {
        Phone.start();
        RMSRecordStore store = Cyreza.getInstance().recordStore;
        assertEquals("", store.getRecord("account_Savings"));
        store.storeRecord("account_Savings", "100\n0\n0\n");
        store.storeRecord("account_Savings", "250\n1\n1\n1\tRent\t-500\t0\t1\n");
        store.storeRecord("account_Cash", "x");
        store.deleteRecord("account_Cash");
        store.deleteRecord("account_Nothing");

        // A new RMSRecordStore rebuilds its key map from the records, so only account_Savings is
        // found.
        String[] names = new RMSRecordStore("cyreza2").getAllRecordNames();
        assertEquals("[account_Savings]", Arrays.asList(names).toString());
        assertEquals("250\n1\n1\n1\tRent\t-500\t0\t1\n", new RMSRecordStore("cyreza2").getRecord("account_Savings"));
        assertEquals("", store.getRecord("account_Cash"));
    }
}
