/*
 * Covers starting Cyreza: the first-run screens that create the first account, the ways out of
 * them, the password form, and that what is saved before Exit is there on restart. Phone.start
 * wipes the store so that a first run follows; Phone.restart keeps it.
 */
package cyreza;

import static org.junit.Assert.*;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class StartTest {
    @Test
    public void firstRunCreatesTheFirstAccount() throws Exception {
        Phone.start();
        Phone.press(FirstExperienceScreen.class, "Continue");
        EditAccountForm form = (EditAccountForm) Phone.on(EditAccountForm.class);
        // OK with no name shows an alert and returns to the form without saving.
        Phone.press(form, "OK");
        assertEquals("Please enter a name for this account.", Phone.alert());
        Phone.on(EditAccountForm.class);
        form.accountNameField.setString("Checking");
        Phone.type(form.balanceField, "5000");
        Phone.press(form, "OK");
        FirstExperienceScreen welcome = (FirstExperienceScreen) Phone.on(FirstExperienceScreen.class);
        // Saving the first account moves the welcome screen to its Entering Transactions page, and
        // Continue then goes home.
        assertEquals("Entering Transactions", welcome.headerText[welcome.pageIndex]);
        Phone.press(welcome, "Continue");
        Phone.on(HomeScreen.class);
        Account a = Account.LoadExternal("Checking");
        assertEquals(5000, a.getBalance());
        // The opening 5000 is posted as an Initial Balance transaction.
        assertEquals("Initial Balance", a.GetTransaction(0).Description());
        assertEquals("Checking", Cyreza.getInstance().preferences.GetStartupAccount());
    }

    @Test
    public void firstRunCancelExits() throws Exception {
        Phone.start();
        Phone.press(FirstExperienceScreen.class, "Cancel");
        assertTrue(Phone.exited());

        // Cancel on the account form exits as well and leaves no account saved.
        Phone.start();
        Phone.press(FirstExperienceScreen.class, "Continue");
        Phone.press(EditAccountForm.class, "Cancel");
        assertTrue(Phone.exited());
        assertEquals(0, Account.GetAccountNames().length);
    }

    @Test
    public void passwordAtStart() throws Exception {
        Phone.home(new String[] {"Checking"});
        Cyreza.getInstance().preferences.setPassword("1234");
        // With a password set, a restart shows the password form, whose last item is the entry.
        Phone.restart();
        PasswordForm form = (PasswordForm) Phone.on(PasswordForm.class);
        TextField entry = (TextField) form.get(form.size() - 1);
        entry.setString("9999");
        Phone.press(form, "OK");
        // A wrong password alerts and returns to the form, the right one goes home, and Cancel
        // exits.
        assertEquals("Incorrect password.", Phone.alert());
        Phone.on(PasswordForm.class);
        entry.setString("1234");
        Phone.press(form, "OK");
        Phone.on(HomeScreen.class);

        Phone.restart();
        Phone.press(PasswordForm.class, "Cancel");
        assertTrue(Phone.exited());
    }

    @Test
    public void exitKeepsEverythingForTheNextStart() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking", "Savings"});
        Phone.press(hs, "Savings");
        Preferences prefs = Cyreza.getInstance().preferences;
        java.util.Hashtable keys = new java.util.Hashtable();
        // The key assignment, Stop Asking and the password are all set before Exit, so the restart
        // shows that each was saved.
        keys.put("113", "49");
        prefs.SetKeyAssignments(keys);
        prefs.SetStopAsking(true);
        prefs.setPassword("42");
        Phone.press(hs, "Exit");
        assertTrue(Phone.exited());

        Phone.restart();
        PasswordForm form = (PasswordForm) Phone.on(PasswordForm.class);
        ((TextField) form.get(form.size() - 1)).setString("42");
        Phone.press(form, "OK");
        hs = (HomeScreen) Phone.on(HomeScreen.class);
        prefs = Cyreza.getInstance().preferences;
        assertEquals(49, prefs.GetAssignedKeyCode(113));
        assertTrue(prefs.GetStopAsking());
        // With the saved assignment, q recorded by key 10 takes 1 off Savings, the account last
        // chosen, and leaves Checking alone.
        Phone.type(hs, "q");
        hs.keyPressed(10);
        assertEquals(10000 - 1, Account.LoadExternal("Savings").getBalance());
        assertEquals(10000, Account.LoadExternal("Checking").getBalance());
    }
}
