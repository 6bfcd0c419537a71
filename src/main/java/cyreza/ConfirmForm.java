/*
 * A yes/no form that shows one message under a Confirm title bar and hands the answer to a
 * caller-supplied listener.
 */
package cyreza;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.StringItem;

public class ConfirmForm extends CyrezaForm {
    private StringItem text;

    public ConfirmForm() {
        super("Cyreza");

        // The placeholder is replaced by setText before each showing.
        text = new StringItem(null,"Text");

        append(new TitleBar("Confirm"));
        append(text);
    }

    protected void addCommands() {
        addCommand(new Command("Cancel", Command.CANCEL, 2));
        addCommand(new Command("OK", Command.OK, 1));
        this.setCommandListener(this);
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    /**
     * The listener receives Command.OK or Command.CANCEL via CyrezaForm.commandAction.
     */
    public void show(String text, IResultListener listener) {
        // The listener is attached before the dialog is shown, so the result of OK or Cancel
        // reaches this caller.
        setText(text);
        modal.setResultListener(listener);
        Cyreza.StaticShowDialog(this.modal);
    }
}
