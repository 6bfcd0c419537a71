package cyreza;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;

/**
 * Wraps a Displayable that can be shown as a dialog, together with
 * its result code, the item to focus when returning to it, and an
 * optional result listener.
 */
public class Modal
{
    protected int dialogResult;
    protected Displayable displayable;
    protected Item initialItem;
    private  IResultListener listener;

    public Modal(Displayable _displayable)
    {
        displayable = _displayable;
    }

    /**
     * Set the item to focus when this dialog is shown again.
     */
    public void SetInitialItem(Item item)
    {
        initialItem = item;
    }

    /**
     * The Displayable which Cyreza shows on ShowDialog().
     */
    public Displayable Displayable(){return displayable;}

    /**
     * The result code passed to EndDialog or EndStaticDialog.
     */
    public int DialogResult(){return dialogResult;}

    /**
     * Saves the <code>result</code> code and calls
     * <code>Cyreza.onDialogEnd(this)</code>.
     */
    public void EndDialog(int _dialogResult)
    {
        dialogResult = _dialogResult;
        Cyreza.getInstance().onDialogEnd(this);
    }

    /**
     * Same as EndDialog but calls onStaticDialogEnd() instead of onDialogEnd().
     */
    public void EndStaticDialog(int _dialogResult)
    {
        dialogResult = _dialogResult;
        Cyreza.getInstance().onStaticDialogEnd(this);
    }

    /**
     * Sets the listener to be notified of the dialog result.
     * @return <code>this</code>
     */
    public Modal setResultListener(IResultListener listener){
        this.listener = listener;
        return this;
    }

    /**
     * Passes the result code to the listener, if one is set.
     */
    public void onDialogResult(){
        if(this.listener == null) return;
        listener.onDialogResult(this.dialogResult);
    }

    /**
     * Whether a result listener has been set.
     */
    public boolean hasResultListener(){
        return (this.listener != null);
    }
}
