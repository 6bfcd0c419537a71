package cyreza;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * Provides the <b>Keypad Setup</b> form which enables a user
 * to choose a legacy 9-key keypad or a modern QWERTY or BlackBerry keypad,
 * launch the Key Assignment Interface, and set the <i>Don't Ask
 * Again</i> flag.
 */
public class KeyAssignmentForm extends CyrezaForm{
    TitleBar titleBar = new TitleBar("");
    StringItem itemMessage = new StringItem(
        "",
        "Does this device have a traditional 9-key phone keypad, " +
        "or an extended QWERTY or BlackBerry keypad?"
        );
    KeyAssignmentItem itemKeyPrompt;
    Command cmd9Key;
    Command cmdQWERTY;
    Command cmdStopAsking;
    Command cmdCancel;

    Item returnItem;

    /**
     * Constructor sets up the form contents.
     *
     * @param _returnItem Item from which this form was invoked, to return to
     * upon completion.
     */
    public KeyAssignmentForm(Item _returnItem){
        super("Keypad Setup");
        this.returnItem = _returnItem;
        titleBar.setTitle("Choose Keypad");
        itemMessage.setFont(Style.BODY_FONT);
        append(titleBar);
        append(itemMessage);
        itemKeyPrompt = new KeyAssignmentItem(this);
    }

    protected void addCommands(){
        cmd9Key = new Command("9-Key", Command.OK, 1);
        cmdQWERTY = new Command("QWERTY or BlackBerry", Command.OK, 2);
        cmdStopAsking = new Command("Stop Asking", Command.OK, 3);
        cmdCancel = new Command("Cancel", Command.CANCEL, 4);
        addCommand(cmd9Key);
        addCommand(cmdQWERTY);
        addCommand(cmdStopAsking);
        addCommand(cmdCancel);
        setCommandListener(this);
    }

    /**
     * Handles the various commands that can exit this form.
     */
    public void commandAction(Command c, Displayable d){
        if(c==cmd9Key){
            // revert to default key assignments
            itemKeyPrompt.clearKeyAssignments();
            modal.EndDialog(Command.OK);
            returnToItem();
        }
        else if(c==cmdQWERTY){
            // begin prompting for key assignments
            removeCommand(cmd9Key);
            removeCommand(cmdQWERTY);
            titleBar.setTitle("Key Assignment");
            itemMessage.setText(
                "Please press the key on the device " +
                "that matches the number or symbol displayed below."
                );
            append(itemKeyPrompt);
            Cyreza.SetCurrentItem(itemKeyPrompt);
        }
        else if(c==cmdStopAsking){
            // set the Don't Ask Again flag
            Cyreza.getInstance().preferences.SetStopAsking(true);
            modal.EndDialog(Command.OK);
            returnToItem();
        }
        else if(c==cmdCancel){
            modal.EndDialog(Command.OK);
            returnToItem();
        }
    }

    /**
     * Returns to the specified <code>Item</code>.
     */
    protected void returnToItem(){
        if(returnItem!=null){
            Cyreza.SetCurrentItem(returnItem);
        }
    }
}
