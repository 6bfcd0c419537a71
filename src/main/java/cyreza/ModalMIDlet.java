package cyreza;

import java.util.Stack;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ModalMIDlet extends MIDlet
{
    /**
     * Modals shown with ShowDialog, most recent on top.
     */
    protected Stack stack = new Stack();

    protected Display display;

    public ModalMIDlet()
    {
        super();
        display = Display.getDisplay(this);
    }

    public Display getDisplay()
    {
        return display;
    }

    /**
     * Pushes the modal on the stack and shows its Displayable.
     */
    public void ShowDialog(Modal modal)
    {
        stack.push(modal);
        display.setCurrent(modal.Displayable());
    }

    /**
     * Shows the modal's Displayable without pushing it on the stack.
     */
    public void ShowModelessDialog(Modal modal)
    {
        display.setCurrent(modal.Displayable());
    }

    /**
     * Notifies the modal's result listener, then shows the modal at the
     * top of the stack, if any, and focuses its initial item.
     */
    public void onStaticDialogEnd(Modal modal)
    {
        Modal parent = null;
        if(!stack.empty())
        {
            parent = (Modal)(stack.peek());
        }
        modal.onDialogResult();
        if(parent!=null)
        {
            display.setCurrent(parent.Displayable());
            if(parent.initialItem!=null)
            {
                Cyreza.SetCurrentItem(parent.initialItem);
            }
        }
    }


    /**
     * Pops the top modal from the stack and calls onStaticDialogEnd().
     */
    public void onDialogEnd(Modal modal)
    {
        stack.pop();
        onStaticDialogEnd(modal);
    }


    public void startApp()
    {
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }


    protected void exit(){
        destroyApp(true);
        notifyDestroyed();
    }

}
