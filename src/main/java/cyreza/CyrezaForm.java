package cyreza;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;

/**
 * Wraps the form in a Modal. OK ends it with Command.OK and Cancel with Command.CANCEL, which
 * listeners compare against.
 */
public abstract class CyrezaForm extends Form implements CommandListener {
    public Modal modal;

    public CyrezaForm(String title) {
        super(title);
        modal = new Modal(this);

        // This runs before subclass field initializers, so addCommands overrides must not rely on
        // subclass fields.
        addCommands();
    }

    protected void addCommands() {
        addCommand(new Command("OK", Command.OK, 1));
        addCommand(new Command("Cancel", Command.CANCEL, 2));
        this.setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        // the dialog result is the command type
        switch(c.getCommandType()) {
            // Other command types end no dialog.
            case Command.CANCEL:
                modal.EndDialog(Command.CANCEL);
                break;
            case Command.OK:
                modal.EndDialog(Command.OK);
                break;
        }
    }

    public void setInitialItem(Item item) {
        modal.SetInitialItem(item);
    }
}
