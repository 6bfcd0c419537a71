package cyreza;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Account2 keeps each account in its own RMS record store named "account_" plus the name. The
 * transaction count is that store's record count.
 */
public class Account2 {
    protected static long BALANCE_ABS_LIMIT = 999999999999L;
    protected static String INITIAL_BALANCE_DESC = "Initial Balance";

    public static String[] CURRENCY_SYMBOLS = new String[] {"$", "\u20AC", "\u00A3", "C$", "\u00A5", "Rp",
                                                            "kr", "py6", "W", "L", "R", "YTL", "Bs",
                                                            "[none]"};

    protected String name;
    protected long balance;
    protected int currency = 0; // default is first element in currency array
    protected boolean promptEveryTransaction = false;

    private RecordStore table;

    public Account2(String _name, long _balance, RMSRecordStore _recordStore) {
        name = _name;
        balance = _balance;

        promptEveryTransaction = false;

        try { 
            // Passing true creates the store when it is absent. On failure, the trace is printed
            // and table stays null.
            table = RecordStore.openRecordStore("account_" + name, true);
        } catch( RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public String setName(String s) {
        name = s;
        return s;
    }

    public long getBalance() {
        return balance;
    }

    public long setBalance(long _balance) {
        balance = _balance;
        return _balance;
    }

    /**
     * Returns -1 when the store is not open, so loops bounded by this count run zero times.
     */
    public int getTransactionCount() {
        try {
            return table.getNumRecords();
        }
        catch(RecordStoreNotOpenException ex) {
            return -1;
        }
    }

    public boolean getPromptEveryTransaction() {
        return promptEveryTransaction;
    }

    public boolean setPromptEveryTransaction(boolean b) {
        promptEveryTransaction = b;
        return b;
    }

    /**
     * @param t
     * @return the updated account balance for convenience
     */
    public long Transact(Transaction t) {
        // The balance is clamped to plus or minus BALANCE_ABS_LIMIT; the transaction keeps its
        // full amount.
        long newbal = balance + t.amount;

        if(Math.abs(newbal) > BALANCE_ABS_LIMIT) {
            // cap it
            newbal = newbal > 0 ? BALANCE_ABS_LIMIT : 0 - BALANCE_ABS_LIMIT;
        }

        balance = newbal;

        InsertTransactionInCorrectDateOrder(t);

        return balance;
    }

    public void UpdateTransaction(Transaction tNew, int index) {
        Transaction tOld = GetTransaction(index);
        if(tNew.Amount() != tOld.Amount()) {
            // Only the amount difference is applied to the balance, unclamped.
            balance += (tNew.Amount() - tOld.Amount());
        }

        // TODO Fix Database Update call here

        // possibly move it in the list if the time changed
        if(tNew.Timestamp() != tOld.Timestamp()) {
            // TODO Fix Database delete 1 row here
            InsertTransactionInCorrectDateOrder(tNew);
        }
    }

    protected void InsertTransactionInCorrectDateOrder(Transaction t) {
        boolean beenInserted = false;
        int lim = getTransactionCount();

        for(int i = 0; i < lim; i++) {
            Transaction tn = GetTransaction(i);
            if(tn == null || t.Timestamp() >= tn.Timestamp()) {
                // bigger than tn, insert here
                // TODO Fix Database Insert call here
                beenInserted = true;
                break;
            }
        }

        if(!beenInserted) {
            // TODO Fix Database insert at end of table here
        }
    }

    /**
     * Goes through Transact, so the amount is added to the balance (clamped) and the new balance
     * is returned.
     */
    public long SetInitialBalance(long initialBalance) {
        Transaction t = new Transaction(initialBalance, true);
        t.setDescription(INITIAL_BALANCE_DESC);
        t.setCleared(true);

        // TODO fixup timestamp on the initial balance transaction?

        return Transact(t);
    }

    /**
     * Returns the balance description (including current currency symbol) for convenience.
     *
     *@return Balance description
     */
    public String BalanceToString() {
        return Util.LongToCurrencyString(balance);
    }

    /**
     * Returns the current currency symbol.
     *
     * @return The current currency symbol.
     */
    public String CurrencySymbol() {
        return CURRENCY_SYMBOLS[currency];
    }

    /**
     * Returns the current currency index (Base 0).
     *
     * @param symbol
     */
    public int SetCurrencySymbol(String symbol) {
        // Matching is exact and case-sensitive. An unknown symbol leaves currency unchanged.
        for(int i = 0; i < CURRENCY_SYMBOLS.length; i++) {
            if(symbol.equals(CURRENCY_SYMBOLS[i])) {
                currency = i;
            }
        }

        return currency;
    }

    /**
     * Calculates and returns the cleared account balance.
     *
     * @return The balance without uncleared transactions
     */
    public long CalculateClearedBalance() {
        // Cleared balance is the balance minus the sum of uncleared amounts.
        long uncleared = 0;
        int lim = getTransactionCount();

        for(int i = 0; i < lim; i++) {
            Transaction t = GetTransaction(i);
            if(!t.getCleared()) {
                uncleared += t.Amount();
            }
        }

        return (balance - uncleared);
    }

    /**
     * Gets the nth transaction for this account
     *
     * @param index Base 0
     * @return Specified transaction number
     */
    public Transaction GetTransaction(int index) {
        String t = ""; // TODO FIX THIS TO LOAD FROM THE DATABASE
        return Transaction.Parse(t);
    }

    /**
     * Sets the nth transaction for the account
     * DO NOT CALL THIS METHOD EXTERNALLY UNLESS YOU KNOW WHAT YOU ARE DOING!!
     *
     * @param t
     * @param index
     */
    public void SetTransaction(Transaction t, int index) {
        // TODO Fix this function to use the database rather than the transactions vector
    }

    public void DeleteTransaction(int index) {
        Transaction t = GetTransaction(index);
        // TODO Fix this function to use the database rather than the transactions vector
        balance -= t.Amount();
    }

    /**
     * Always returns howMany slots; slots where nothing is read stay null.
     */
    public Transaction[] GetTransactions(int howMany, int offset) {
        Transaction[] ret = new Transaction[howMany];

        RecordEnumeration it = null;
        try {
            // No filter, no comparator and no live tracking, so RMS gives records in no defined
            // order and later store changes are not reflected.
            it = table.enumerateRecords(null, null, false);
        } catch(RecordStoreException ex) {
            ex.printStackTrace();
        }

        int i = 0;
        int tidx = offset;

        int lim = getTransactionCount();

        try {
            while(i < howMany && tidx < lim) {
                String s = "";
                // TODO FIX ME TO GET THE RECORD FROM THE ENUMERATION TABLE HERE
                if(!s.equals("")) {
                    Transaction t = Transaction.Parse(s);
                    ret[i] = t;
                }

                i++;
                tidx = offset + i;
            }
        } catch(Exception e) {
            // do nothing, we just won't have any results
        }

        if(it != null) {
            it.destroy();
        }

        return ret;
    }

    public void ClearTransactions() {
        // TODO implement me, use database as appropriate to remove all but last transaction balance?
    }

    public void Rename(String newName) {
        name = newName;
        // TODO WRITE CODE TO UPDATE THE DATABASE TITLE OF THIS TABLE HERE?
    }

    public void Delete() {
    }

    /**
     * Reads the single-record layout from the given store and returns an Account. A missing record
     * yields a zero-balance Account.
     */
    public static Account LoadExternal(String accountName, RMSRecordStore rs) throws AccountNotFoundException {
        // try to get the account
        String s = rs.getRecord("account_" + accountName);

        if(s.length() == 0) {
            // doesn't exist, just return an empty account
            return new Account(accountName, 0);
        }

        ArrayList lines = Util.splitOnChar(s, '\n');

        // Lines 0 to 2 are the balance, the currency index and the prompt flag, where "1" means
        // true.
        long balance = Long.parseLong((String)lines.get(0));
        int currency = Integer.parseInt((String)lines.get(1));
        boolean promptEveryTransaction = ((String)lines.get(2)).equals("1");

        Account a = new Account(accountName,balance);
        a.promptEveryTransaction = promptEveryTransaction;
        a.currency = currency;

        int lim = lines.size();

        // top 3 lines are the balance, currency code, and prompt status
        for(int i = 2; i < lim; i++) {
            String ts = (String)lines.get(i);
            if(ts.length() > 1)
                continue;
                // TODO Fixup this code for loading the account from the table? hmm
        }

        return a;
    }

    /**
     * Names come from records prefixed "account_" in the given store, sorted ascending.
     */
    public static String[] GetAccountNames(RMSRecordStore rs) {
        String[] recordNames = rs.getAllRecordNames();

        Vector accountNames = new Vector();

        for(int i = 0; i < recordNames.length; i++) {
            if(recordNames[i].indexOf("account_") == 0) {
                // this is an account
                // insert it into the array in alpha order
                insertInAlphaOrder(accountNames, recordNames[i].substring("account_".length()));
            }
        }

        String[] rv = new String[accountNames.size()];
        accountNames.copyInto(rv);

        return rv;
    }

    /**
     * The string goes before the first greater element, so equal strings keep arrival order.
     */
    public static void insertInAlphaOrder(Vector v, String s) {
        int lim = v.size();

        String current;
        for(int i = 0; i < lim; i++) {
            current = (String)v.elementAt(i);
            if(s.compareTo(current) < 0) {
                // we're less than the next item?
                v.insertElementAt(s, i);
                return;
            }
        }

        // if we reach here, we're bigger than or equal to all items
        v.addElement(s);
    }

    public static class AccountNotFoundException extends Exception {
        public AccountNotFoundException(String message) {
            super(message);
        }
    }
}
