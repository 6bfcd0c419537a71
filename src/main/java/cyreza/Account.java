package cyreza;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Account keeps its transactions as serialized strings, newest first, and persists everything as
 * one newline-separated record keyed "account_" plus the name.
 */
public class Account {
    protected static long BALANCE_ABS_LIMIT = 999999999999L;
    protected static int MAX_TRANSACTIONS = 512;
    protected static String INITIAL_BALANCE_DESC = "Initial Balance";
    protected static String CLEARED_BALANCE_DESC = "Cleared Balance";

    public static String[] CURRENCY_SYMBOLS = new String[] {"$", "\u20AC", "\u00A3", "C$", "\u00A5", "Rp",
                                                            "kr", "py6", "W", "L", "R", "YTL", "Bs",
                                                            "[none]"};

    protected String name;
    protected long balance;
    protected int currency = 0; // default is first element in currency array
    protected boolean promptEveryTransaction = false;
    /**
     * Holds serialized Transaction strings, not objects; every read goes through
     * Transaction.Parse. MAX_TRANSACTIONS here is only the initial capacity.
     */
    protected Vector transactions = new Vector(MAX_TRANSACTIONS);

    protected RMSRecordStore recordStore;

    public Account(String _name, long _balance) {
        name = _name;
        balance = _balance;

        recordStore = Cyreza.getInstance().recordStore;
    }

    public String getName() {
        return name;
    }

    public String setName(String value) {
        name = value;
        return value;
    }

    public long getBalance() {
        return balance;
    }

    public long setBalance(long value) {
        balance = value;
        return value;
    }

    public int getTransactionCount() {
        return transactions.size();
    }

    public boolean getPromptEveryTransaction() {
        return promptEveryTransaction;
    }

    public boolean setPromptEveryTransaction(boolean value) {
        promptEveryTransaction = value;
        return value;
    }

    /**
     * @param xact
     * @return the updated account balance for convenience
     */
    public long Transact(Transaction xact) {
        // The balance is clamped to plus or minus BALANCE_ABS_LIMIT, e.g. 999999999990 plus 50
        // stores 999999999999. The transaction itself is stored with its full amount.
        long newbal = balance + xact.amount;

        if(Math.abs(newbal) > BALANCE_ABS_LIMIT) {
            // cap it
            newbal = newbal > 0 ? BALANCE_ABS_LIMIT : 0 - BALANCE_ABS_LIMIT;
        }

        balance = newbal;

        InsertTransactionInCorrectDateOrder(xact);

        return balance;
    }

    public void UpdateTransaction(Transaction tNew, int index) {
        Transaction tOld = GetTransaction(index);
        // Only the difference is applied, so a change from -30 to -50 moves the balance by -20.
        // This adjustment is not clamped.
        if(tNew.Amount() != tOld.Amount()) {
            balance += (tNew.Amount() - tOld.Amount());
        }

        // The new transaction overwrites the old one in place before any reordering.
        transactions.setElementAt(tNew.Serialize(),index);

        // possibly move it in the list if the time changed
        if(tNew.Timestamp() != tOld.Timestamp()) {
            transactions.removeElementAt(index);
            InsertTransactionInCorrectDateOrder(tNew);
        }
    }

    /**
     * The new entry goes before the first entry with an equal or earlier timestamp, so the list
     * stays newest first. Among equal timestamps, the latest insert comes first. If no entry
     * qualifies, it is appended.
     */
    protected void InsertTransactionInCorrectDateOrder(Transaction xact) {
        boolean beenInserted = false;
        int lim = transactions.size();

        for(int i = 0; i < lim; i++) {
            Transaction tn = GetTransaction(i);
            // A null parse result is treated as a slot to insert before.
            if(tn == null || xact.Timestamp() >= tn.Timestamp()) {
                // bigger than tn, insert here
                transactions.insertElementAt(xact.Serialize(), i);
                beenInserted = true;
                break;
            }
        }

        if(!beenInserted) {
            transactions.addElement(xact.Serialize());
        }
    }

    /**
     * Adds the initial balance transaction and returns the account balance.
     * This uses the default initial balance description.
     *
     * @param initialBalance
     * @return The current account balance
     */
    public long SetInitialBalance(long initialBalance) {
        return SetInitialBalance(initialBalance, INITIAL_BALANCE_DESC);
    }

    /**
     * Adds an initial balance transaction with the given description and returns the account balance.
     *
     * @param initialBalance
     * @param desc
     * @return The current account balance
     */
    public long SetInitialBalance(long initialBalance, String desc) {
        // This only adds the entry to the list; the balance is not changed. The caller's balance
        // must already include this amount, and the returned value is the unchanged balance.
        Transaction xact = new Transaction(initialBalance, true);
        xact.setDescription(desc);
        xact.setCleared(true);

        // Initial balance transactions are backdated by one hour
        xact.setTimestamp(xact.Timestamp() - 3600 * 1000);

        InsertTransactionInCorrectDateOrder(xact);
        return balance;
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
        // Example: a balance of 1000 with uncleared amounts of -200 and 50 gives 1000 - (-150) =
        // 1150.
        long uncleared = 0;
        int lim = transactions.size();

        for(int i = 0; i < lim; i++) {
            Transaction xact = GetTransaction(i);
            if(!xact.getCleared()) {
                uncleared += xact.Amount();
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
        String serialized = (String)transactions.elementAt(index);
        return Transaction.Parse(serialized);
    }

    /**
     * Sets the nth transaction for the account
     * DO NOT CALL THIS METHOD EXTERNALLY UNLESS YOU KNOW WHAT YOU ARE DOING!!
     *
     * @param t
     * @param index
     */
    public void SetTransaction(Transaction t, int index) {
        transactions.setElementAt(t.Serialize(), index);
    }

    public void DeleteTransaction(int index) {
        Transaction xact = GetTransaction(index);
        // Removes the entry, reverses its amount from the balance, then saves at once. A save
        // failure goes to the handler instead of propagating.
        transactions.removeElementAt(index);
        balance -= xact.Amount();

        try {
            SaveExternal();
        } catch(Exception e) {
            ExceptionHandlers.HandleSaveAccountException();  // shouldn't happen
        }
    }

    /**
     * Always returns howMany slots; slots past the end or for empty entries stay null. With 5
     * entries, howMany 3 and offset 4, the result is [t4, null, null].
     */
    public Transaction[] GetTransactions(int howMany, int offset) {
        Transaction[] ret = new Transaction[howMany];
        int i = 0;
        int tidx = offset;

        int lim = transactions.size();

        try {
            while(i < howMany && tidx < lim) {
                String s = (String)transactions.elementAt(tidx);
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

        return ret;
    }

    /**
     * Record layout: balance, currency index, prompt flag as 1 or 0, then one serialized
     * transaction per line. LoadExternal reads the same layout.
     */
    public void SaveExternal() {
        StringBuffer sb = new StringBuffer();
        sb.append(balance).append("\n");
        sb.append(currency + "").append("\n");
        sb.append((promptEveryTransaction ? 1 : 0)).append("\n");

        // At most MAX_TRANSACTIONS entries are written, and with newest-first order these are the
        // newest ones. Empty entries are skipped.
        for(int i = 0; i < Account.MAX_TRANSACTIONS && i < transactions.size(); i++) {
            String s = (String)transactions.elementAt(i);
            if(s != null && !s.equals(""))
                sb.append(s).append("\n"); // terminate with a nl to indicate end of tx
        }

        // now write to the RMS
        recordStore.storeRecord("account_" + name,sb.toString());
    }

    /**
     * The record is copied under the new key before the old one is deleted. In-memory changes that
     * were never saved are not written here.
     */
    public void Rename(String newName) {
        String oldRecord = recordStore.getRecord("account_" + name);
        // write it with the new name
        recordStore.storeRecord("account_" + newName,oldRecord);
        // delete the old one
        recordStore.deleteRecord("account_" + name);

        // and reset the account name to match
        name = newName;
    }

    public void Delete() {
        recordStore.deleteRecord("account_" + name);
    }

    public static void DeleteAccount(String name) {
        RMSRecordStore rs = Cyreza.getInstance().recordStore;
        rs.deleteRecord("account_" + name);
    }

    public static Account LoadExternal(String accountName) throws AccountNotFoundException {
        RMSRecordStore rms = Cyreza.getInstance().recordStore;

        // try to get the account
        String record = rms.getRecord("account_" + accountName);

        // An empty record means no stored account, so a fresh zero-balance account is returned.
        if(record.length() == 0) {
            // doesn't exist, just return an empty account
            return new Account(accountName, 0);
        }

        ArrayList lines = Util.splitOnChar(record, '\n');

        long balance = Long.parseLong((String)lines.get(0));
        int currency = Integer.parseInt((String)lines.get(1));
        boolean promptEveryTransaction = ((String)lines.get(2)).equals("1");

        Account ret = new Account(accountName,balance);
        ret.promptEveryTransaction = promptEveryTransaction;
        ret.currency = currency;

        int lim = lines.size();

        // top 3 lines are the balance, currency code, and prompt status
        for(int i = 2; i < lim; i++) {
            String ts = (String)lines.get(i);
            if(ts.length() > 1)
                ret.transactions.addElement(ts);
        }

        return ret;
    }

    /**
     * Account names are record names with the "account_" prefix stripped, returned in ascending
     * String.compareTo order, which is case-sensitive.
     */
    public static String[] GetAccountNames() {
        RMSRecordStore rms = Cyreza.getInstance().recordStore;
        String[] recordNames = rms.getAllRecordNames();

        Vector accountNames = new Vector();

        for(int i = 0; i < recordNames.length; i++) {
            if(recordNames[i].indexOf("account_") == 0) {
                // this is an account
                // insert it into the array in alpha order
                Account.insertInAlphaOrder(accountNames, recordNames[i].substring("account_".length()));
            }
        }

        String[] ret = new String[accountNames.size()];
        accountNames.copyInto(ret);

        return ret;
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

    /**
     * Keeps only uncleared transactions and adds one cleared entry for the rest. The balance is
     * unchanged: 500 with uncleared -120 adds a 620 entry, and 620 + (-120) = 500. Nothing is
     * saved here.
     */
    public void clearClearedTransactions()
    {
        long unclearedAmount = 0;
        Vector newTransactions = new Vector(MAX_TRANSACTIONS);

        Enumeration it = transactions.elements();
        while(it.hasMoreElements())
        {
            String item = (String)it.nextElement();
            Transaction xact = Transaction.Parse(item);
            if(!xact.getCleared())
            {
                newTransactions.addElement(xact.Serialize());
                unclearedAmount += xact.Amount();
            }
        }

        // A fresh Vector is built so the enumeration above never sees the list shift under it.
        transactions = newTransactions;

        SetInitialBalance(balance - unclearedAmount, CLEARED_BALANCE_DESC);
    }

    /**
     * All history is replaced by one cleared entry equal to the current balance, which itself
     * stays the same.
     */
    public void clearAllTransactions()
    {
        transactions.removeAllElements();

        SetInitialBalance(balance, CLEARED_BALANCE_DESC);
    }

    public static class AccountNotFoundException extends Exception {
        public AccountNotFoundException(String message) {
            super(message);
        }
    }
}
