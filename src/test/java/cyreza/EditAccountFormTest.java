package cyreza;

import static org.junit.Assert.*;

import org.junit.Test;

public class EditAccountFormTest {
    @Test
    public void newAccountBecomesCurrent() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "New Account");
        EditAccountForm form = (EditAccountForm) Phone.on(EditAccountForm.class);
        form.accountNameField.setString("Savings");
        Phone.type(form.balanceField, "2500");
        form.currencyChoiceGroup.setSelectedIndex(1, true);
        form.describeEveryTransactionChoiceGroup.setSelectedIndex(0, true);
        Phone.press(form, "OK");
        Phone.on(HomeScreen.class);
        assertEquals("Savings", Cyreza.getInstance().preferences.GetStartupAccount());
        assertNotNull(Phone.command(hs, "Savings"));
        Account a = Account.LoadExternal("Savings");
        assertEquals(2500, a.getBalance());
        assertEquals("\u20AC", a.CurrencySymbol());
        assertTrue(a.getPromptEveryTransaction());
        assertTrue(a.GetTransaction(0).getCleared());
    }

    @Test
    public void editRenamesAndPostsTheAdjustment() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "Edit Account");
        EditAccountForm form = (EditAccountForm) Phone.on(EditAccountForm.class);
        assertEquals("Adjust Balance (was 100.00)", form.balanceField.getLabel());
        form.accountNameField.setString("Main");
        Phone.type(form.balanceField, "**50");
        form.currencyChoiceGroup.setSelectedIndex(2, true);
        form.describeEveryTransactionChoiceGroup.setSelectedIndex(0, true);
        Phone.press(form, "OK");
        Phone.on(HomeScreen.class);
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
