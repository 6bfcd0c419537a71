/*
 * Runs a paged key-assignment wizard: page 0 asks for the keypad type, and pages 1 to 12 each show
 * one phone key and record the device key code pressed for it. The inherited pageIndex indexes
 * four parallel 13-entry arrays, and paintBody draws the entry for the current index. Choosing
 * 9-Key clears stored assignments, while choosing the extended keypad removes both choice commands
 * and advances to page 1. keyPressed then records a mapping and advances after each press, and
 * after the last page the table is saved to preferences. Every command that ends the dialog
 * afterwards moves focus to returnItem when one was given.
 */
package cyreza;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;

/**
 * Wizard that first asks for the keypad type and then prompts
 * for a key press for each of the twelve phone keys.
 *
 * The following commands are available:
 *      9-Key, QWERTY or BlackBerry, Stop Asking, and Cancel.
 */
public class KeyAssignmentWizard extends WizardScreen
{
    /**
     * Maps the pressed device key code, as a decimal string, to the standard key code of the
     * current prompt, also as a string. Preferences parses the value back with Integer.parseInt,
     * and pressing the same device key twice overwrites the earlier entry.
     */
    protected Hashtable keyAssignments;

    // The first element is empty; the first page asks for the keypad
    // type and has no key prompt.
    static protected String[] PROMPT_SEQUENCE =
    {
        "",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "0",
        "#",
        "*"
    };

    /**
     * Parallel to PROMPT_SEQUENCE; the -1 at index 0 is never stored because keyPressed records
     * nothing on page 0.
     */
    static protected int[] KEYCODE_SEQUENCE =
    {
        -1,
        Canvas.KEY_NUM1,
        Canvas.KEY_NUM2,
        Canvas.KEY_NUM3,
        Canvas.KEY_NUM4,
        Canvas.KEY_NUM5,
        Canvas.KEY_NUM6,
        Canvas.KEY_NUM7,
        Canvas.KEY_NUM8,
        Canvas.KEY_NUM9,
        Canvas.KEY_NUM0,
        Canvas.KEY_POUND,
        Canvas.KEY_STAR
    };

    /**
     * HEADER_TEXT and PAGE_TEXT must keep the same length as PROMPT_SEQUENCE, because pageIndex
     * indexes all of them while goContinue is bounded by the page-text length.
     */
    static protected String[] HEADER_TEXT =
    {
        "Choose Keypad",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment",
        "Key Assignment"
    };

    static protected String[] PAGE_TEXT =
    {
        "Does this device have a traditional 9-key phone keypad, " +
        "or an extended QWERTY or BlackBerry keypad?",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the number displayed below.",

        "Please press the key on the device " +
        "that matches the symbol displayed below.",

        "Please press the key on the device " +
        "that matches the symbol displayed below.",
    };

    protected Command cmd9Key = new Command("9-Key", Command.OK, 1);
    protected Command cmdExtended = new Command("QWERTY or BlackBerry", Command.OK, 1);
    protected Command cmdStopAsking = new Command("Stop Asking", Command.OK, 3);

    /**
     * Item from which this screen was invoked.
     */
    protected Item returnItem;

    public KeyAssignmentWizard(
        Item _returnItem,
        boolean suppressStopAsking
        )
    {
        // The constructor removes the inherited Continue command, so page 0 can only be left
        // through 9-Key, the extended-keypad choice, Stop Asking or Cancel.
        super(HEADER_TEXT, PAGE_TEXT);
        this.returnItem = _returnItem;
        removeCommand(cmdContinue);
        addCommand(cmd9Key);
        addCommand(cmdExtended);
        // Callers pass true to hide Stop Asking for this showing.
        if( ! suppressStopAsking ){
            addCommand(cmdStopAsking);
        }
        keyAssignments = new Hashtable();
    }

    public void paintBody(Graphics g, int y)
    {
        int screenWidth = getWidth();
        int x = Style.CANVAS_HORZ_MARGIN;

        // Header
        g.setColor(Style.TEXT_COLOR);
        g.setFont(Style.TITLE_FONT);
        g.drawString(headerText[pageIndex], screenWidth-x, y, Graphics.TOP|Graphics.RIGHT);
        y += g.getFont().getHeight();

        y += Style.BLANK_LINE_LEADING;

        // Page
        g.setColor(Style.TEXT_COLOR);
        g.setFont(Style.BODY_FONT);
        Util.DrawStringWrap(
            g,
            pageText[pageIndex],
            x,
            y,
            screenWidth-2*Style.CANVAS_HORZ_MARGIN,
            Style.BLANK_LINE_LEADING
        );
        // Advances a fixed three body-font lines, whatever number of lines the wrapped page text
        // actually used.
        y += g.getFont().getHeight()*3;

        // Key Prompt
        g.setColor(Style.KEY_ASSIGN_PROMPT_COLOR);
        g.setFont(Style.KEY_ASSIGN_PROMPT_FONT);
        // On page 0 this draws the empty first entry, so no prompt appears.
        g.drawString(
            PROMPT_SEQUENCE[pageIndex],
            screenWidth/2,
            y,
            Graphics.TOP | Graphics.HCENTER
        );
    }

    /**
     * Ignores cursor keys and Enter; any other key is assigned to the
     * current prompt.
     */
    protected void keyPressed(int keyCode)
    {
        // Matching is case-insensitive and by substring, so any key whose name contains UP, DOWN,
        // LEFT, RIGHT or ENTER is skipped and cannot be assigned.
        String keyName = getKeyName(keyCode).toUpperCase();
        if(keyName.indexOf("UP")>-1) return;
        if(keyName.indexOf("DOWN")>-1) return;
        if(keyName.indexOf("LEFT")>-1) return;
        if(keyName.indexOf("RIGHT")>-1) return;
        if(keyName.indexOf("ENTER")>-1) return;

        if(pageIndex>0)
        {
            // Example: on page 1, a device key reporting code 113 stores "113" mapped to the
            // string of Canvas.KEY_NUM1, which is "49".
            keyAssignments.put(
                keyCode + "",
                KEYCODE_SEQUENCE[pageIndex] + ""
                );
            goContinue();
        }
    }

    public void commandAction(Command c, Displayable d)
    {
        if(c==cmd9Key){
            // revert to default key assignments
            clearKeyAssignments();
            modal.EndDialog(Command.OK);
            returnToItem();
        }
        else if(c==cmdExtended){
            // begin prompting for key assignments
            removeCommand(cmd9Key);
            removeCommand(cmdExtended);
            goContinue();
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

    protected void goContinue()
    {
        // With 13 pages, indexes 0 to 11 advance. The press on page 12 (the "*" prompt) saves the
        // table and ends the dialog, which takes twelve key presses after the keypad choice.
        if(pageIndex<pageText.length-1)
        {
            pageIndex++;
            repaint();
        }
        else
        {
            saveKeyAssignments();
            // Completion ends the dialog with Command.CANCEL as its result code, while the command
            // paths above use Command.OK.
            modal.EndDialog(Command.CANCEL);
            // EndDialog pops this modal and reshows the one below it, so focus is moved to
            // returnItem only after that screen is current.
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

    protected void clearKeyAssignments()
    {
        Cyreza.getInstance().preferences.ClearKeyAssignments();
    }

    protected void saveKeyAssignments()
    {
        // The wizard's own Hashtable is handed over and kept by Preferences, which then writes all
        // preferences to the record store.
        Cyreza.getInstance().preferences.SetKeyAssignments(keyAssignments);
    }
}
