package cyreza;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ManageAccountsTest {
    @Test
    public void deleteRemovesTheAccountEverywhereAndLoadsAnother() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Cash", "Checking"});
        Phone.press(hs, "Manage Accounts");
        ManageAccountsForm form = (ManageAccountsForm) Phone.on(ManageAccountsForm.class);
        Phone.press(form, "Delete Account");
        assertEquals("Delete account Cash?", Phone.confirmText());
        Phone.press(ConfirmForm.class, "OK");
        Phone.on(ManageAccountsForm.class);
        assertEquals(1, form.accountsChoiceGroup.size());
        assertEquals("Checking", form.accountsChoiceGroup.getString(0));
        Phone.press(form, "Back");
        Phone.on(HomeScreen.class);
        assertEquals("Checking", Cyreza.getInstance().preferences.GetStartupAccount());
        assertEquals("[Checking]", Arrays.asList(hs.accountNames).toString());
        try {
            Phone.press(hs, "Cash");
            fail("the home menu still offers Cash");
        } catch (AssertionError expected) {
        }
    }
}
