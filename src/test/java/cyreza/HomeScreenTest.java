/*
 * Plays transactions through the home screen by typed keys, soft keys and the menu, then reloads
 * the account from the store to check balances, order, cleared marks and limits. It also covers
 * switching accounts, the keypad-setup prompt, the help pages and the trial limit.
 */
package cyreza;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class HomeScreenTest {
    /**
     * Loading from the store each time makes each assertion see what the last action saved.
     */
    static Account checking() throws Exception {
        return Account.LoadExternal("Checking");
    }

    @Test
    public void recordsTypedWithdrawalsAndDeposits() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.type(hs, "12345");
        // The test expects 1.23 after LEFT and -8, two digits fewer than the 123.45 typed; amounts
        // are kept in cents.
        hs.keyPressed(hs.getKeyCode(Canvas.LEFT));
        hs.keyPressed(-8);
        assertEquals("1.23", hs.inputAmount.toString());
        Phone.press(hs, "Withdraw");
        // Withdraw takes 123 cents off 10000 and resets the typed amount to 0.
        assertEquals(10000 - 123, checking().getBalance());
        assertEquals(0, hs.inputAmount.Amount());

        // '#' makes the amount a deposit; key 10 records it as +500 with an empty description.
        Phone.type(hs, "500#");
        hs.keyPressed(10);
        Transaction t = checking().GetTransaction(0);
        assertEquals(500, t.Amount());
        assertEquals("", t.Description());
        // RIGHT before recording also makes the 7 a deposit.
        Phone.type(hs, "7");
        hs.keyPressed(hs.getKeyCode(Canvas.RIGHT));
        hs.keyPressed(10);
        assertEquals(10000 - 123 + 500 + 7, checking().getBalance());

        // Withdraw with nothing typed shows the help screen and records nothing, so the count
        // stays at 3.
        Phone.press(hs, "Withdraw");
        Phone.on(HelpScreen.class);
        assertEquals(3, checking().getTransactionCount());
    }

    @Test
    public void menuItemRecordsTheOtherKind() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.type(hs, "300");
        // In withdraw mode the menu item reads Deposit and records 300 as a deposit; after RIGHT
        // it reads Withdraw and takes 100 off.
        Phone.press(hs, "Deposit"); // the menu's item in withdraw mode
        Phone.type(hs, "100");
        hs.keyPressed(hs.getKeyCode(Canvas.RIGHT));
        Phone.press(hs, "Withdraw"); // the menu's item in deposit mode
        assertEquals(10000 + 300 - 100, checking().getBalance());
    }

    @Test
    public void typedAmountStopsAtItsLimit() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        // Twelve digits are typed but only the first ten are kept, 1234567890; one drop leaves
        // 123456789.
        Phone.type(hs, "123456789012");
        assertEquals(1234567890L, hs.inputAmount.Amount());
        hs.keyPressed(-8);
        assertEquals(123456789L, hs.inputAmount.Amount());
    }

    @Test
    public void fireDescribesTheTransactionAndEnterRecordsWithoutIt() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        // FIRE opens the detail form with the typed amount already negative, as a withdrawal.
        TransactionDetailForm form = Phone.describe(hs, "250");
        assertEquals(-250, ((AmountField) form.get(1)).Amount());
        ((TextField) form.get(2)).setString("Groceries");
        Phone.press(form, "OK");
        Phone.on(HomeScreen.class);
        assertEquals("Groceries", checking().GetTransaction(0).Description());
        assertEquals(10000 - 250, checking().getBalance());

        Phone.type(hs, "50");
        // Key 10 records the 50 at once and stays on the home screen: 10000 - 250 - 50.
        hs.keyPressed(10);
        assertSame(hs, Phone.on(HomeScreen.class));
        assertEquals(10000 - 300, checking().getBalance());
    }

    @Test
    public void describeEveryTransactionOpensTheFormFromTheSoftKey() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Account a = checking();
        // With the flag saved, choosing the account's command reloads it, so Withdraw opens the
        // detail form first.
        a.setPromptEveryTransaction(true);
        a.SaveExternal();
        Phone.press(hs, "Checking");
        Phone.type(hs, "75");
        Phone.press(hs, "Withdraw");
        Phone.press(TransactionDetailForm.class, "OK");
        Phone.on(HomeScreen.class);
        assertEquals(-75, checking().GetTransaction(0).Amount());
    }

    @Test
    public void editMovesTheBalanceByTheDifferenceAndResorts() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.type(hs, "100");
        hs.keyPressed(10);
        Phone.type(hs, "200");
        hs.keyPressed(10);
        // DOWN selects the top row, the -200 just recorded; the paint must come before the press
        // so that Edit Transaction is offered.
        hs.keyPressed(hs.getKeyCode(Canvas.DOWN));
        Phone.paint(hs);
        Phone.press(hs, "Edit Transaction");
        TransactionDetailForm form = (TransactionDetailForm) Phone.on(TransactionDetailForm.class);
        AmountField amount = (AmountField) form.get(1);
        // A 5 appended to 200 makes -2005, so the balance moves by the difference of -1805, to
        // 10000 - 100 - 2005.
        Phone.type(amount, "5");
        DateField date = (DateField) form.get(3);
        // Moving the date 86400000 ms earlier sorts the edited transaction below the -100 one, to
        // index 1.
        date.setDate(new java.util.Date(date.getDate().getTime() - 86400000L));
        Phone.press(form, "OK");
        Phone.on(HomeScreen.class);
        Account a = checking();
        assertEquals(10000 - 100 - 2005, a.getBalance());
        assertEquals(-100, a.GetTransaction(0).Amount());
        assertEquals(-2005, a.GetTransaction(1).Amount());
    }

    @Test
    public void deleteConfirmsAndReverses() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        TransactionDetailForm form = Phone.describe(hs, "1250");
        ((TextField) form.get(2)).setString("Rent");
        Phone.press(form, "OK");
        hs.keyPressed(hs.getKeyCode(Canvas.DOWN));
        Phone.paint(hs);
        Phone.press(hs, "Delete Transaction");
        // The prompt names the description, the kind and 1250 cents as $12.50; Cancel keeps the
        // transaction.
        assertEquals("Delete transaction \"Rent \" and reverse debit of $12.50?", Phone.confirmText());
        Phone.press(ConfirmForm.class, "Cancel");
        assertEquals(1, checking().getTransactionCount());
        Phone.press(hs, "Delete Transaction");
        Phone.press(ConfirmForm.class, "OK");
        // OK deletes it and adds the 1250 back, leaving 10000.
        assertEquals(0, checking().getTransactionCount());
        assertEquals(10000, checking().getBalance());
    }

    @Test
    public void starTogglesClearedOnTheSelectedTransaction() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.type(hs, "100");
        hs.keyPressed(10);
        hs.keyPressed(hs.getKeyCode(Canvas.DOWN));
        // '*' on the selected row toggles its cleared mark, which GetClearedString shows as [C].
        hs.keyPressed('*');
        Transaction t = checking().GetTransaction(0);
        assertTrue(t.getCleared());
        assertEquals("[C] ", HomeScreen.GetClearedString(t));
        hs.keyPressed('*');
        assertFalse(checking().GetTransaction(0).getCleared());

        // Scrolled down, a typed digit drops the selection: '*' then marks nothing.
        for (int i = 0; i < 6; i++) {
            Phone.type(hs, "1");
            hs.keyPressed(10);
        }
        // Seven DOWN presses over seven transactions must scroll the list, as the offset above 0
        // shows.
        for (int i = 0; i < 7; i++) hs.keyPressed(hs.getKeyCode(Canvas.DOWN));
        assertTrue(hs.transactionOffset > 0);
        Phone.type(hs, "5*");
        Account a = checking();
        for (int i = 0; i < a.getTransactionCount(); i++) assertFalse(a.GetTransaction(i).getCleared());
    }

    @Test
    public void accountInTheMenuLoadsAndBecomesTheStartupAccount() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking", "Savings"});
        // Choosing Savings from the menu loads it: key 10 then takes 100 from Savings, Checking
        // keeps 10000, and Savings becomes the startup account.
        Phone.press(hs, "Savings");
        Phone.type(hs, "100");
        hs.keyPressed(10);
        assertEquals(9900, Account.LoadExternal("Savings").getBalance());
        assertEquals(10000, checking().getBalance());
        assertEquals("Savings", Cyreza.getInstance().preferences.GetStartupAccount());
    }

    @Test
    public void secondUnknownKeyOffersKeypadSetupUnlessStopAsking() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        java.util.Stack dialogs = Cyreza.getInstance().stack;
        int depth = dialogs.size();
        // The first unknown key pushes no dialog; the second opens keypad setup, and after Stop
        // Asking two more leave the depth unchanged.
        hs.keyPressed('q');
        assertEquals(depth, dialogs.size());
        hs.keyPressed('q');
        Phone.press(KeyAssignmentForm.class, "Stop Asking");
        Phone.on(HomeScreen.class);
        hs.keyPressed('q');
        hs.keyPressed('q');
        assertEquals(depth, dialogs.size());
    }

    @Test
    public void helpPagesThroughSevenPagesAndAboutThenHome() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "Help");
        HelpScreen help = (HelpScreen) Phone.on(HelpScreen.class);
        // Seven Continue presses go from the first page to the eighth, the trial's About page; one
        // more returns to the same home screen.
        for (int page = 1; page < 8; page++) {
            Phone.press(help, "Continue");
        }
        assertTrue(help.pageText[help.pageIndex].startsWith("Cyreza 2.5 Trial Version"));
        Phone.press(help, "Continue");
        assertSame(hs, Phone.on(HomeScreen.class));
    }

    @Test
    public void trialRefusesATransactionPastTwentyOne() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        // Twenty-one transactions are accepted; the twenty-second shows the trial screen and is
        // not recorded.
        for (int i = 0; i < 21; i++) {
            Phone.type(hs, "1");
            hs.keyPressed(10);
        }
        assertEquals(21, checking().getTransactionCount());
        Phone.type(hs, "1");
        Phone.press(hs, "Withdraw");
        BuyNowScreen trial = (BuyNowScreen) Phone.on(BuyNowScreen.class);
        assertEquals("Trial Version", trial.headerText[0]);
        assertEquals(21, checking().getTransactionCount());
    }
}
