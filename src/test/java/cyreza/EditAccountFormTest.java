/*
 * Runs the account form for a new account and for editing the current one, then reloads the
 * account from the store to check its name, balance, currency and describe-every-transaction flag.
 */
package cyreza;

import static org.junit.Assert.*;

import org.junit.Test;

public class EditAccountFormTest {
    /** Fills the form shown, with describe set to Yes, and chooses OK. */
    static void fill(String name, String balanceKeys, int currency) throws Exception {
        EditAccountForm form = (EditAccountForm) Phone.on(EditAccountForm.class);
        form.accountNameField.setString(name);
        Phone.type(form.balanceField, balanceKeys);
        form.currencyChoiceGroup.setSelectedIndex(currency, true);
        form.describeEveryTransactionChoiceGroup.setSelectedIndex(0, true);
        Phone.press(form, "OK");
        // Waiting for the home screen makes sure the save has run before the caller reads the
        // store.
        Phone.on(HomeScreen.class);
    }

    @Test
    public void newAccountBecomesCurrent() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "New Account");
        // Currency index 1 must give the euro sign, and 2500 typed is the opening balance in
        // cents.
        fill("Savings", "2500", 1);
        assertEquals("Savings", Cyreza.getInstance().preferences.GetStartupAccount());
        // The new account is also offered as a home-screen command.
        assertNotNull(Phone.command(hs, "Savings"));
        Account a = Account.LoadExternal("Savings");
        assertEquals(2500, a.getBalance());
        assertEquals("\u20AC", a.CurrencySymbol());
        assertTrue(a.getPromptEveryTransaction());
        // The opening balance is posted as a cleared transaction at index 0.
        assertTrue(a.GetTransaction(0).getCleared());
    }

    @Test
    public void editRenamesAndPostsTheAdjustment() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "Edit Account");
        EditAccountForm form = (EditAccountForm) Phone.on(EditAccountForm.class);
        assertEquals("Adjust Balance (was 100.00)", form.balanceField.getLabel());
        // The balance field holds an adjustment, not a new balance: the test expects 50, posted as
        // Adjustment, to give 10000 + 50 = 10050.
        fill("Main", "**50", 2);
        // Renaming leaves nothing under the old key, so the lookup gives the empty string.
        assertEquals("", Phone.stored("account_Checking"));
        Account a = Account.LoadExternal("Main");
        assertEquals(10050, a.getBalance());
        assertEquals("Adjustment", a.GetTransaction(0).Description());
        assertEquals(50, a.GetTransaction(0).Amount());
        assertEquals("\u00A3", a.CurrencySymbol());
        assertTrue(a.getPromptEveryTransaction());
        assertNull(Phone.command(hs, "Checking"));
        assertNotNull(Phone.command(hs, "Main"));
    }
}
