/*
 * The MIDlet entry point, which keeps itself in a static instance so other classes reach the
 * record store, preferences and home screen through it. Its constructor opens the record store and
 * loads preferences from it. startApp asks for the password first when one is set, and only an OK
 * result goes on to build the home screen. The static helpers send dialogs and item focus through
 * that single instance.
 */
package cyreza;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;

public class Cyreza extends ModalMIDlet {
    public static int OK = 0;
    public static int CANCEL = 1;
    public static int EXIT = 2;

    public static boolean TRIAL_VERSION = true;
    public static int TRIAL_LIMIT = 20;

    private static Cyreza instance;

    public HomeScreen homeScreen;
    public Preferences preferences;

    public RMSRecordStore recordStore;
    
    private boolean isValidPassword = false;

    public Cyreza() {
        // Set before anything else so that code run during construction can already reach this
        // object.
        instance = this;
        try {
            recordStore = new RMSRecordStore("cyreza2");
            preferences = new Preferences(recordStore);
        } catch (Exception e) {
            // do nothing for now
        }
    }

    public static Cyreza getInstance() {
        return instance;
    }

    public void startApp() {
	    String password = preferences.getPassword();
        // An empty stored password skips the password prompt.
        if(!password.equals("")) {
            handlePassword();
        }
        else{
            onStartup();
        }
    }

    private void handlePassword() {
        new PasswordForm().showGetPassword(new IResultListener() {
            public void onDialogResult(int result) {
                if(result == Command.OK) {
                    onStartup();
                }
                else{
                	// Any other result, such as Cancel, exits the application.
                	Cyreza.instance.exit();
                }
            }
        });
    }

    private void onStartup()
    {
        homeScreen = new HomeScreen();
        // A first run shows the introductory screen; every later run opens the home screen's modal
        // directly.
        if(preferences.IsFirstExperience()) {
            homeScreen.showFirstExperienceScreen();
        } else {
            ShowDialog(homeScreen.modal);
        }
    }

    public static void StaticShowDialog(Modal modal) {
        instance.ShowDialog(modal);
    }

    public static void alert(String message) {
        instance.ShowDialog(new AlertForm(message, "Alert").modal);
    }

    public static void showModal(Modal modal, IResultListener listener, Item item) {
        // The listener is attached before the modal is shown, so its result is delivered to this
        // caller.
        modal.setResultListener(listener);
        instance.ShowDialog(modal);
        // Focus moves to the given item only after the modal is showing; a null item leaves the
        // default focus.
        if(item != null) {
            instance.display.setCurrentItem(item);
        }
    }

    public static void SetCurrentItem(Item item) {
        Display.getDisplay(instance).setCurrentItem(item);
    }

    public static Displayable GetCurrent() {
        return Display.getDisplay(instance).getCurrent();
    }
}
