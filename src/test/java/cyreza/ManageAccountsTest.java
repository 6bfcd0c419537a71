/*
 * Uses the Manage Accounts form to delete an account and to reach Edit Account and New Account. It
 * checks that a deletion updates the list, the startup preference and the home screen's commands,
 * and that deleting the last account ends the MIDlet with its records gone.
 */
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
        // The first entry, Cash, is the one the confirmation names.
        Phone.press(form, "Delete Account");
        assertEquals("Delete account Cash?", Phone.confirmText());
        Phone.press(ConfirmForm.class, "OK");
        Phone.on(ManageAccountsForm.class);
        assertEquals(1, form.accountsChoiceGroup.size());
        assertEquals("Checking", form.accountsChoiceGroup.getString(0));
        Phone.press(form, "Back");
        Phone.on(HomeScreen.class);
        // Cash was the startup account, so after its deletion Checking takes its place, and
        // neither the home screen's names nor its commands hold Cash.
        assertEquals("Checking", Cyreza.getInstance().preferences.GetStartupAccount());
        assertEquals("[Checking]", Arrays.asList(hs.accountNames).toString());
        assertNull(Phone.command(hs, "Cash"));
    }

    @Test
    public void editNewBackAndDeletingTheLastAccountExits() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "Manage Accounts");
        Phone.press(ManageAccountsForm.class, "Edit Account");
        EditAccountForm edit = (EditAccountForm) Phone.on(EditAccountForm.class);
        // Edit Account fills in the current name, New Account opens the same form empty, and
        // Cancel on either returns home.
        assertEquals("Checking", edit.accountNameField.getString());
        Phone.press(edit, "Cancel");
        Phone.press(hs, "Manage Accounts");
        Phone.press(ManageAccountsForm.class, "New Account");
        assertEquals("", ((EditAccountForm) Phone.on(EditAccountForm.class)).accountNameField.getString());
        Phone.press(EditAccountForm.class, "Cancel");
        Phone.press(hs, "Manage Accounts");
        Phone.press(ManageAccountsForm.class, "Back");
        assertSame(hs, Phone.on(HomeScreen.class));

        Phone.press(hs, "Manage Accounts");
        Phone.press(ManageAccountsForm.class, "Delete Account");
        // Deleting the only account exits the MIDlet; the catch lets the test go on to find the
        // startup preference and the account record both empty.
        try {
            Phone.press(ConfirmForm.class, "OK");
        } catch (NullPointerException afterExit) {
            // the host's Display.getDisplay throws once the MIDlet has exited, back to the host that called
        }
        assertTrue(Phone.exited());
        assertEquals("", Phone.stored("pref_startupAccount"));
        assertEquals("", Phone.stored("account_Checking"));
    }
}
