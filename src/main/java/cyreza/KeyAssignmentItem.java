package cyreza;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;

/**
 * Prompts for each of the twelve phone keys in turn and records which
 * device key code the user pressed for it. When all keys have been
 * assigned, the assignments are saved to the preferences and the parent
 * form's dialog ends.
 */
public class KeyAssignmentItem extends CustomItem
{
    KeyAssignmentForm parent;
    Hashtable keyAssignments;

    int pageIndex = 0;

    /**
     * Key labels shown to the user, in prompting order.
     */
    static protected String[] PROMPT_SEQUENCE =
    {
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
     * Standard key codes matching each entry of PROMPT_SEQUENCE.
     */
    static protected int[] KEYCODE_SEQUENCE =
    {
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
     * Constructor stores the parent form and creates an empty assignment table.
     */
    public KeyAssignmentItem(KeyAssignmentForm _parent)
    {
        super("");
        this.parent = _parent;
        keyAssignments = new Hashtable();
    }

    /**
     * Maps the pressed key code to the key code of the current prompt
     * and moves on to the next prompt.
     */
    protected void keyPressed(int keyCode)
    {
        keyAssignments.put(
            keyCode + "",
            KEYCODE_SEQUENCE[pageIndex] + ""
            );
        goContinue();
    }

    protected void goContinue()
    {
        if(pageIndex<PROMPT_SEQUENCE.length-1)
        {
            pageIndex++;
            repaint();
        }
        else
        {
            saveKeyAssignments();
            parent.modal.EndDialog(Command.CANCEL);
            parent.returnToItem();
        }
    }

    protected void clearKeyAssignments()
    {
        Cyreza.getInstance().preferences.ClearKeyAssignments();
    }

    protected void saveKeyAssignments()
    {
        Cyreza.getInstance().preferences.SetKeyAssignments(keyAssignments);
    }


    /**
     * Refreshes the visual.
     */
    protected void paint(Graphics g, int w, int h)
    {
        g.setColor(Style.TEXT_FIELD_BG_COLOR);
        g.fillRect(0, 0, w-1, h-1);

        g.setColor(focused ? Style.ACTIVE_TEXT_FIELD_BORDER_COLOR : Style.TEXT_FIELD_BORDER_COLOR);
        g.drawRect(0, 0, w-1, h-1);

        g.setColor(Style.KEY_ASSIGN_PROMPT_COLOR);
        g.setFont(Style.KEY_ASSIGN_PROMPT_FONT);
        g.drawString(PROMPT_SEQUENCE[pageIndex], w/2, 3, Graphics.TOP | Graphics.HCENTER);
    }


    protected boolean focused = false;

    /**
     * Takes focus on the first traversal and gives it up on the next.
     */
    protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect)
    {
        if(!focused)
        {
            focused = true;
            repaint();
            return true;
        }
        else
        {
            focused = false;
            repaint();
            return false;
        }
    }

    protected int getMinContentHeight(){return 0;}

    protected int getMinContentWidth(){return 20;}

    protected int getPrefContentHeight(int width){return Style.KEY_ASSIGN_PROMPT_FONT.getHeight()+4;}

    protected int getPrefContentWidth(int height){return 255;}


}
