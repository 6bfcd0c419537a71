package cyreza;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.TextField;

/**
 * Popup dialog to prompt the user for the password, or to
 * set a new password.
 */
public class PasswordForm extends CyrezaForm
{
    private static int CONSTRAINTS =
                    TextField.NUMERIC | TextField.SENSITIVE;

    private static int MAX_DIGITS = 10;

    private static int PREFERRED_WIDTH = 12;

    private TextField txtNewPassword;

    private TextField txtConfirmPassword;

    private boolean isGetter = false; // true when asking for the existing password

    /**
     * Constructs a PasswordForm instance and calls super Form constructor with
     * the title.
     */
    public PasswordForm(){
        super("Cyreza");
    }

    /**
     * Whether a non-empty password is stored in the preferences.
     */
    boolean hasPassword()
    {
        return !Cyreza.getInstance().preferences.getPassword().equals("");
    }

    /**
     * Rebuilds the form to enter and confirm a new password, and shows it.
     */
    void showSetPassword(IResultListener listener)
    {
        isGetter = false;
        deleteAll();
        append(new TitleBar("Set Password"));
        txtNewPassword = new TextField("New Password", "", MAX_DIGITS, CONSTRAINTS);
        txtConfirmPassword = new TextField("Confirm Password", "", MAX_DIGITS, CONSTRAINTS);
        txtNewPassword.setLayout(Item.LAYOUT_CENTER);
        txtNewPassword.setPreferredSize(PREFERRED_WIDTH, -1);
        txtConfirmPassword.setLayout(Item.LAYOUT_CENTER);
        txtConfirmPassword.setPreferredSize(PREFERRED_WIDTH, -1);
        append(txtNewPassword);
        append(txtConfirmPassword);
        Cyreza.getInstance().getDisplay().setCurrentItem(txtNewPassword);
        modal.setResultListener(listener);
        Cyreza.StaticShowDialog(modal);
    }

    /**
     * Rebuilds the form to enter the existing password, and shows it.
     */
    void showGetPassword(IResultListener listener)
    {
        isGetter = true;
        deleteAll();
        if(getHeight() >= Style.LOGO_DISPLAY_MIN_HEIGHT){
            Image logo = null;
            try {
                logo = Image.createImage("/cyreza/bankaramabanner_150x32.png");
                append(new ImageItem("", logo, Item.LAYOUT_LEFT, ""));
                append(new Spacer(5000, 12));
            }
            catch (IOException e)
            {
            }
        }
        txtNewPassword = new TextField(
            "Enter Password",
            "",
            MAX_DIGITS,
            CONSTRAINTS
            );
        txtNewPassword.setLayout(Item.LAYOUT_CENTER);
        txtNewPassword.setPreferredSize(PREFERRED_WIDTH, -1);
        append(txtNewPassword);
        Cyreza.getInstance().getDisplay().setCurrentItem(txtNewPassword);
        modal.setResultListener(listener);
        Cyreza.getInstance().ShowDialog(modal);
    }

    /**
     * Cancels or returns the appropriate result.
     *
     * @param cmd command instance of the cancel or ok commands added
     * @param disp the displayable the command came from
     */
    public void commandAction(Command cmd, Displayable disp)
    {
        switch (cmd.getCommandType())
        {
            case Command.CANCEL:
                modal.EndDialog(Command.CANCEL);
                break;
            case Command.OK:
                if(isInputValid()) modal.EndDialog(Command.OK);
                break;
        }
    }

    /**
     * True, if...
     * (a) in the getter dialog, and txtNewPassword text matches the stored password, or
     * (b) in the set dialog, and both fields match and are not empty.
     */
    private boolean isInputValid()
    {
        String oldPassword = Cyreza.getInstance().preferences.getPassword();
        if(isGetter){
            if(oldPassword.equals(txtNewPassword.getString()))
            {
                return true;
            }
            else
            {
                Cyreza.alert("Incorrect password.");
                return false;
            }
        }
        else // is Setter
        {
            // New Password and Confirm Password must match.
            if( !txtNewPassword.getString().equals(txtConfirmPassword.getString())){
                Cyreza.alert("The passwords do not match.");
                return false;
            }
            // New Password must be nonempty.
            if( getPassword().equals("")){
                Cyreza.alert("Please enter a new password, or choose Cancel.");
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the text entered in the password field.
     */
    public String getPassword()
    {
        return txtNewPassword.getString();
    }
}
