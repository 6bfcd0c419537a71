package cyreza;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that lists the keys of a record store and shows the value stored for the selected key.
 */
public class RMSDisplayMidlet extends MIDlet implements CommandListener {
    /**
     * Keep this field above allRecords: that initializer reads from this store, and fields
     * initialize in textual order.
     */
    private RMSRecordStore myRecordStore = new RMSRecordStore("cyreza2");

    /**
     * Creates a new RMSDisplayMidlet object
     */
    public RMSDisplayMidlet() {
      // All field initializers, including allRecords, have run before this body, so the choice
      // group built here can read the loaded records.
      initialize();   
    }
    
    /**
     * All records read from the record store, keyed by name
     */
    private Hashtable allRecords = myRecordStore.getAllRecords();
    
    private void initialize() {
        getDisplay ().setCurrent (get_form1 ());
    }
        
    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay () {
        return Display.getDisplay (this);
    }
    
    /**
     * Exits MIDlet.
     */
    public void exitMIDlet () {
        getDisplay ().setCurrent (null);
        // This closes the record store before notifyDestroyed, because the runtime does not call
        // destroyApp after notifyDestroyed.
        destroyApp (true);
        notifyDestroyed ();                   
    }
    
    /**
     * Form - This is the main form that serves as the "home screen" for the MIDlet
     */
    private Form form1;
    private ChoiceGroup choiceGroup1;
    private TextBox textbox1;
    
    /**
     * Initialize and setup form the first time it is called.
     * @return Form result.
     */
    public Form get_form1 () {
        if (form1 == null) {
            form1 = new Form (null, 
            new Item[] {get_choiceGroup1()});
            // commandAction dispatches by label, so these labels must match the strings tested
            // there.
            form1.addCommand (new Command ("EXIT", Command.EXIT, 2));
            form1.addCommand (new Command ("HELP", Command.HELP, 2));
            form1.addCommand (new Command ("OK", Command.OK, 1));
            form1.setCommandListener (this);
        }
        return form1;
    }
    
    public TextBox get_textbox1 () {
        if (textbox1 == null) {
            // processForm sizes this box to "key ==> value" before writing it.
            textbox1 = new TextBox ("textfield1", "", 255, TextField.ANY);
            textbox1.addCommand (new Command ("CLOSE", Command.OK, 1));
            textbox1.setCommandListener (this);
        }
        return textbox1;
    }
    
    public ChoiceGroup get_choiceGroup1 () {
        if (choiceGroup1 == null) {
            // It starts empty and is filled from the record keys below.
            choiceGroup1 = new ChoiceGroup (
            "choiceGroup1", 
            Choice.EXCLUSIVE, 
            new String[] {
            }, 
            new Image[] {
            });
            choiceGroup1.setSelectedFlags (new boolean[] {
            });
            // Entries follow Hashtable enumeration order, which is neither sorted nor insertion
            // order.
            Enumeration e = allRecords.keys();
            while(e.hasMoreElements()) {
            choiceGroup1.append((String)e.nextElement(), null);
            }
        }
        return choiceGroup1;
    }
    
    /**
     * Called by the Java ME run time to signal the start of execution.
     */
    public void startApp () {
    }
    
    /**
     * Called by the Java ME run time to signal the pause of execution.
     */
    public void pauseApp () {
    }
    
    /**
     * Called by the Java ME run time to signal the destruction of the MIDlet.
     * @param unconditional if true when this method is called, the MIDlet must
     *        cleanup and release all resources. If false the MIDlet may throw
     *        MIDletStateChangeException  to indicate it does not want to be destroyed
     *        at this time.
     */
    public void destroyApp (boolean unconditional) {
        myRecordStore.closeStore();
    }
    
    /**
     * Called by the Java ME run time to signal a user command action.
     * @param command the command activated by the user.
     * @param displayable that Displayable.
     */
    public void commandAction (Command command, Displayable displayable) {
        String label = command.getLabel ();
        if ("EXIT".equals (label)) {
            exitMIDlet ();
        } else if ("HELP".equals (label)) {
            getDisplay ().setCurrent (new Alert ("HELP", "Lists the keys of the checkbook's record store. "
                + "Choose one and OK shows key ==> value; CLOSE returns to the list; EXIT ends.",
                null, null));
        } else if ("OK".equals (label)) {
            processForm ();
        } else if ("CLOSE".equals (label)) {
            get_textbox1 ().setString ("");
            getDisplay ().setCurrent (get_form1 ()); 
        }
    }
    
    public void processForm () {
        TextBox tb = get_textbox1();
        // With no records nothing is selected, and OK stays on the list.
        if (get_choiceGroup1().getSelectedIndex() < 0) {
            return;
        }
        String selected = get_choiceGroup1().getString
            (get_choiceGroup1().getSelectedIndex());
        // Every listed key came from allRecords, so the lookup finds a value.
        String value = (String) allRecords.get(selected);
        String text = selected + " ==> " + value;
        tb.setMaxSize(text.length());
        tb.setString(text);
        getDisplay ().setCurrent (get_textbox1 ()); 
    }
    
}
