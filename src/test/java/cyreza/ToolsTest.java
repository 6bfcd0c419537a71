/*
 * Drives the Tools menu of the phone app end to end through the Phone test harness, then checks
 * the results on screen, in alerts and in stored data. Each test starts a fresh home screen with
 * named accounts, opens a tool by its position in the menu and answers any confirmation. Many
 * tests then restart and reload accounts from storage, so only changes that were saved count. The
 * asserts show each account starting at 10000 cents, and tools 1 to 8 being cleared balance, hide
 * cleared, hide all, transfer, set password, remove password, keypad setup and erase all data.
 */
package cyreza;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ToolsTest {
    /**
     * The helpers read this instead of taking a screen, so every test must assign it through
     * Phone.home before calling tool or withdrawTwoClearingTheLast.
     */
    static HomeScreen hs;

    /** Opens Tools and selects the tool of that number, focused as the host would focus it. */
    static void tool(int number) throws Exception {
        Phone.press(hs, "Tools");
        ToolsForm tools = (ToolsForm) Phone.on(ToolsForm.class);
        // The number is 1-based, so tool 1 is index 0 and tool(0) would throw; traversing Down
        // with a 100 by 100 viewport gives the item focus so that Select acts on it.
        tools.toolItemOrder[number - 1].traverse(Canvas.DOWN, 100, 100, new int[4]);
        Phone.press(tools, "Select");
    }

    /** Withdraws 20.00, then 5.00, which is marked cleared. */
    static void withdrawTwoClearingTheLast() {
        Phone.type(hs, "2000");
        hs.keyPressed(10);
        Phone.type(hs, "500");
        hs.keyPressed(10);
        // The star press marks whichever transaction the Down key moved the selection to, which
        // the comment above says is the 5.00 withdrawal.
        hs.keyPressed(hs.getKeyCode(Canvas.DOWN));
        hs.keyPressed('*');
    }

    @Test
    public void hideClearedKeepsUnclearedAndStaysHidden() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        withdrawTwoClearingTheLast();
        tool(2);
        Phone.press(ConfirmForm.class, "OK");
        // Restarting and reloading from storage checks that the hidden state was saved, not just
        // shown.
        Phone.restart();
        Account a = Account.LoadExternal("Checking");
        // 10000 minus 2000 and 500 leaves 7500; the cleared 500 folds into a Cleared Balance entry
        // of 10000 - 500 = 9500, and the uncleared -2000 stays as entry 0, so 9500 - 2000 keeps
        // the balance at 7500.
        assertEquals(10000 - 2500, a.getBalance());
        assertEquals(2, a.getTransactionCount());
        assertEquals(-2000, a.GetTransaction(0).Amount());
        assertEquals("Cleared Balance", a.GetTransaction(1).Description());
        assertEquals(9500, a.GetTransaction(1).Amount());
    }

    @Test
    public void hideAllLeavesOneClearedBalanceAndStaysHidden() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        Phone.type(hs, "2000");
        hs.keyPressed(10);
        tool(3);
        Phone.press(ConfirmForm.class, "OK");
        Phone.restart();
        Account a = Account.LoadExternal("Checking");
        assertEquals(1, a.getTransactionCount());
        // With every transaction hidden, 10000 - 2000 = 8000 becomes the single entry and equals
        // the balance.
        assertEquals(8000, a.GetTransaction(0).Amount());
        assertEquals(8000, a.getBalance());
    }

    @Test
    public void digitPicksTheToolOfThatNumber() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "Tools");
        ToolsForm tools = (ToolsForm) Phone.on(ToolsForm.class);
        ToolItem first = tools.toolItemOrder[0];
        first.traverse(Canvas.DOWN, 100, 100, new int[4]);
        // The digit key on the focused first item opens tool 4, so a digit picks a tool by its
        // number rather than acting on the focused item.
        first.keyPressed(Canvas.KEY_NUM4);
        assertNotNull(Phone.on(TransferForm.class));
    }

    @Test
    public void clearedBalanceLeavesOutUnclearedAmounts() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        withdrawTwoClearingTheLast();
        tool(1);
        // Only the cleared 5.00 counts: 10000 - 500 = 9500 cents shows as $95.00, leaving out the
        // uncleared 20.00.
        assertEquals("$95.00", Phone.alert());
        assertSame(hs, Phone.on(HomeScreen.class));
    }

    @Test
    public void transferPostsInBothAccounts() throws Exception {
        hs = Phone.home(new String[] {"Cash", "Checking"});
        tool(4);
        TransferForm form = (TransferForm) Phone.on(TransferForm.class);
        Phone.type(form.amountField, "1500");
        Phone.press(form, "OK");
        // Both account choices start on the same account, so the first OK is refused.
        assertEquals("Please select two *different* accounts for this transfer.", Phone.alert());
        form.toAccount.setSelectedIndex(1, true);
        // Four star presses leave no amount, as the next alert shows.
        Phone.type(form.amountField, "****");
        Phone.press(form, "OK");
        assertEquals("Please enter an amount to transfer.", Phone.alert());
        Phone.type(form.amountField, "1500");
        Phone.press(form, "OK");
        Phone.on(HomeScreen.class);
        Account cash = Account.LoadExternal("Cash");
        Account checking = Account.LoadExternal("Checking");
        // Moving 1500 from Cash to Checking gives balances of 8500 and 11500, with each side
        // described by the other account's name.
        assertEquals("Transfer to Checking", cash.GetTransaction(0).Description());
        assertEquals(10000 - 1500, cash.getBalance());
        assertEquals("Transfer from Cash", checking.GetTransaction(0).Description());
        assertEquals(10000 + 1500, checking.getBalance());
    }

    @Test
    public void setPasswordNeedsTwoMatchingEntries() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        tool(5);
        PasswordForm form = (PasswordForm) Phone.on(PasswordForm.class);
        // Item 0 is skipped; items 1 and 2 are the new password and its confirmation.
        TextField entry = (TextField) form.get(1);
        TextField confirm = (TextField) form.get(2);
        entry.setString("12");
        confirm.setString("13");
        Phone.press(form, "OK");
        assertEquals("The passwords do not match.", Phone.alert());
        // With both entries empty they match, yet a separate message asks for a password.
        entry.setString("");
        confirm.setString("");
        Phone.press(form, "OK");
        assertEquals("Please enter a new password, or choose Cancel.", Phone.alert());
        entry.setString("12");
        confirm.setString("12");
        Phone.press(form, "OK");
        Phone.on(HomeScreen.class);
        assertEquals("12", Phone.stored("pref_password"));
    }

    @Test
    public void removePasswordClearsIt() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        // The password is set directly so that tool 6 has one to remove.
        Cyreza.getInstance().preferences.setPassword("12");
        tool(6);
        assertEquals("Remove the password?", Phone.confirmText());
        Phone.press(ConfirmForm.class, "OK");
        assertEquals("", Phone.stored("pref_password"));
    }

    @Test
    public void qwertyKeypadSetupMapsTheTwelveKeys() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        tool(7);
        KeyAssignmentForm form = (KeyAssignmentForm) Phone.on(KeyAssignmentForm.class);
        Phone.press(form, "QWERTY or BlackBerry");
        form.itemKeyPrompt.traverse(Canvas.DOWN, 100, 100, new int[4]);
        // The twelve letters are pressed in the order the keypad keys are prompted; below, 'q',
        // 'w' and 'p' give 1, 2 and 0, making 120, and 's', the last letter, gets key code 42.
        String keys = "qwertyuiopas";
        for (int i = 0; i < keys.length(); i++) form.itemKeyPrompt.keyPressed(keys.charAt(i));
        Phone.on(HomeScreen.class);
        Phone.type(hs, "qwp");
        assertEquals(120, hs.inputAmount.Amount());
        AmountField amount = (AmountField) Phone.describe(hs, "").get(1);
        // The other amount field on the screen follows the same mapping, ending at 1203.
        Phone.type(amount, "ea");
        assertEquals(1203, amount.Amount());
        assertEquals(42, Cyreza.getInstance().preferences.GetAssignedKeyCode('s'));
    }

    @Test
    public void keypadSetupNineKeyStopAskingAndCancel() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        Preferences prefs = Cyreza.getInstance().preferences;
        java.util.Hashtable keys = new java.util.Hashtable();
        // One stored assignment, which the preference keeps as the text "113:49", so the test can
        // see that Cancel leaves it alone.
        keys.put("113", "49");
        prefs.SetKeyAssignments(keys);
        tool(7);
        Phone.press(KeyAssignmentForm.class, "Cancel");
        Phone.on(HomeScreen.class);
        assertEquals("113:49", Phone.stored("pref_keyAssignment"));
        tool(7);
        // 9-Key empties the assignments, and Stop Asking stores "true" under its own preference.
        Phone.press(KeyAssignmentForm.class, "9-Key");
        Phone.on(HomeScreen.class);
        assertEquals("", Phone.stored("pref_keyAssignment"));
        tool(7);
        Phone.press(KeyAssignmentForm.class, "Stop Asking");
        Phone.on(HomeScreen.class);
        assertEquals("true", Phone.stored("pref_stopAsking"));
    }

    @Test
    public void eraseAllDataExitsToAFirstRun() throws Exception {
        hs = Phone.home(new String[] {"Cash", "Checking"});
        tool(8);
        assertEquals("Erase all data?", Phone.confirmText());
        Phone.press(ConfirmForm.class, "OK");
        // Erasing exits the app and removes every record, so a restart lands on the first-run
        // screen.
        assertTrue(Phone.exited());
        assertEquals(0, Cyreza.getInstance().recordStore.getAllRecordNames().length);
        Phone.restart();
        Phone.on(FirstExperienceScreen.class);
    }

    @Test
    public void backReturnsHome() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "Tools");
        Phone.press(ToolsForm.class, "Back");
        // Back returns to the very same HomeScreen instance, not a new one.
        assertSame(hs, Phone.on(HomeScreen.class));
    }
}
