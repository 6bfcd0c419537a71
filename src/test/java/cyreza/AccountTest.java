/*
 * Checks that an Account clamps its balance at plus or minus 999999999999 while the transaction
 * keeps its full amount, and how Transaction.Parse reads a tab-separated line.
 */
package cyreza;

import static org.junit.Assert.*;

import org.junit.Test;

public class AccountTest {
    @Test
    public void balanceIsClampedButTheTransactionKeepsItsAmount() throws Exception {
        Phone.start();
        // The balance starts 9 below the upper limit, so adding 50 would overshoot by 41; the
        // returned balance stops at the limit.
        Account a = new Account("Checking", 999999999990L);
        assertEquals(999999999999L, a.Transact(new Transaction(50, false)));
        assertEquals(50, a.GetTransaction(0).Amount());
        a.setBalance(-999999999990L);
        assertEquals(-999999999999L, a.Transact(new Transaction(-50, false)));
    }

    @Test
    public void parseReadsFourFieldsAsNotClearedAndABrokenLineAsNull() {
        // With only four fields, the parsed transaction reads as not cleared and not an
        // adjustment.
        Transaction t = Transaction.Parse("86400000\tRent\t-500\t0");
        assertEquals(86400000L, t.Timestamp());
        assertEquals("Rent", t.Description());
        assertEquals(-500, t.Amount());
        assertFalse(t.getCleared());
        assertFalse(t.IsAdjust());
        assertTrue(Transaction.Parse("86400000\tRent\t-500\t1\t1").getCleared());
        assertNull(Transaction.Parse("86400000\tRent"));
        // A line whose first field is not a number also gives null.
        assertNull(Transaction.Parse("Rent\t86400000\t-500\t0"));
    }
}
