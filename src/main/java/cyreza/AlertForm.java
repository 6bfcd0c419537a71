package cyreza;

import javax.microedition.lcdui.Command;

/**
 * Shows a message under a TitleBar with OK as its only command.
 */
public class AlertForm extends CyrezaForm {
    public AlertForm(String message, String title) {
        super("Cyreza");

        append(new TitleBar(title));
        append("\n" + message);
    }

    /**
     * There is no Cancel; OK ends the modal with result Command.OK via CyrezaForm.
     */
    protected void addCommands() {
        addCommand(new Command("OK", Command.OK, 2));
        this.setCommandListener(this);
    }
}
