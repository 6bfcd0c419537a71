/*
 * Holds the amount typed on the keypad as a whole number, built one digit at a time and capped at
 * INPUT_LIMIT; a negative digit means backspace.
 */
package cyreza;

public class InputAmount {
    protected static long INPUT_LIMIT = 9999999999L;
    protected long amount;

    public InputAmount(long _amount) {
        Amount(_amount);
    }

    public long Amount() {
        return amount;
    }

    public long Amount(long value) {
        amount = value;
        return value;
    }

    public void HandleDigit(int digit) {
        if (digit >= 0) {
            AddDigit(digit);
        } else if (amount != 0) {
            Backspace();
        }
    }

    public void AddDigit(int digit) {
        // For example, 123 plus digit 4 becomes 1234; a digit that would exceed the limit is
        // ignored.
        long newAmount = 10 * amount + digit;
        if (newAmount <= INPUT_LIMIT) {
            amount = newAmount;
        }
    }

    public void Backspace() {
        if (amount < 10) {
            amount = 0;
            return;
        }

        // The last digit is dropped through the string form, so 1234 becomes 123.
        String s = amount + "";
        try {
            amount = Integer.parseInt(s.substring(0, s.length() - 1));
        } catch (IndexOutOfBoundsException ex) {
            amount = 0;
        }
    }

    public void Reset() {
        amount = 0;
    }

    public String toString() {
        return Util.LongToCurrencyString(amount);
    }
}
