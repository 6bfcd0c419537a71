/*
 * Holds one ledger entry (amount, date stamp, description, and the adjustment and cleared flags)
 * and converts it to and from a single tab-separated line. Serialize writes five fields in a fixed
 * order and Parse reads them back by position, also accepting four-field lines with cleared
 * defaulting to false. Deposit and withdrawal are not stored but derived from the amount's sign
 * and the adjustment flag.
 */
package cyreza;

/**
 * Represents and manages a single deposit, withdrawal, or
 * balance adjustment
 */
public class Transaction {
    
    protected long timestamp;
    protected String description;
    /**
     * Signed: a positive amount is a deposit unless the entry is an adjustment.
     */
    protected long amount;
    protected boolean isAdjust;
    protected boolean cleared;
    
    public Transaction(long _amount, boolean _isAdjust){
        timestamp = Util.RoundTimeDownToDay(System.currentTimeMillis());
        amount = _amount;
        isAdjust = _isAdjust;
        // New adjustments start with the description Adjustment; other entries start with an empty
        // one.
        description = isAdjust ? "Adjustment" : "";
        cleared = false;
    }
    
    public Transaction(long _timestamp, String _description, long _amount, boolean _isAdjust, boolean _cleared){
        timestamp = _timestamp;
        description = _description;
        amount = _amount;
        isAdjust = _isAdjust;
        cleared = _cleared;
    }

    public long Timestamp() { return timestamp; }
    public long setTimestamp(long _timestamp) { timestamp = _timestamp; return _timestamp; }
    public String FormattedDate() { return Util.FormatDate(timestamp); }
    
    public String Description() { return description; }
    public String setDescription(String _description) { description = _description; return _description; }
    
    public long Amount() { return amount; }
    public long setAmount(long _amount) { amount = _amount; return _amount; }
    
    public boolean IsAdjust() { return isAdjust; }
    public boolean IsDeposit() { return amount > 0 && !IsAdjust(); }
    /**
     * Anything that is neither a deposit nor an adjustment counts here, including a zero amount:
     * amount 0 with isAdjust false gives IsDeposit false and IsWithdrawal true.
     */
    public boolean IsWithdrawal() { return !IsDeposit() && !IsAdjust(); }
    
    public boolean getCleared() { return cleared; }
    public boolean setCleared(boolean value) { cleared = value; return value; }
    
    /**
     * Parses a Transaction object from the given line of text
     * @param line Text in format written by Serialize()
     * @return Parsed Transaction object, or NULL if parse fails
     */
    public static Transaction Parse(String line){
        // Any failure, such as a missing field or a non-numeric number, is caught, logged to
        // System.err and turned into a null result, so callers must check for null.
        try{
            ArrayList fields = Util.splitOnChar(line, '\t');
            long _timestamp = Long.parseLong((String)fields.get(0));
            String _description = (String)fields.get(1);
            long _amount = Long.parseLong((String)fields.get(2));
            int _isAdjust = Integer.parseInt((String)fields.get(3));
            int _cleared = 0;
            if (fields.size() > 4){ // Cleared field may not be present
                _cleared = Integer.parseInt((String)fields.get(4));
            }
            // Any non-zero flag value counts as true, not just 1.
            return new Transaction(_timestamp, _description, _amount, (_isAdjust != 0), (_cleared != 0));
        }
        catch(Exception e){
            System.err.println(e.getMessage());
            return null;
        }
    }
    
    /**
     * Serializes this transaction into a TAB-separated string
     * containing the timestamp, description, amount, adjustment flag
     * and cleared flag.
     * @return Format: [timestamp][\t][description][\t][amount][\t][isAdjust][\t][cleared]
     */
    public String Serialize(){
        int intIsAdjust = (isAdjust) ? 1 : 0;
        int intCleared = (cleared) ? 1 : 0;
        StringBuffer sb = new StringBuffer();
        // Example: timestamp 1000, description Rent, amount -5000, not an adjustment, cleared
        // gives 1000\tRent\t-5000\t0\t1; Parse splits on the same tab character by position, so
        // the field order here must stay in step with it.
        sb.append(timestamp).append('\t').append(description).append('\t').append(amount).append('\t').append(intIsAdjust).append('\t').append(intCleared);
        return sb.toString();
    }

    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("Amount: ").append(Amount()).append("\n");
        sb.append("Timestamp: ").append(Timestamp()).append("\n");
        sb.append("Description: ").append(Description()).append("\n");
        sb.append("Adjustment: ").append(isAdjust).append("\n");
        sb.append("Cleared: ").append(cleared).append("\n");
        return sb.toString();
    }
}
