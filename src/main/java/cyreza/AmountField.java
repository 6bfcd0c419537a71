/*
 * A numeric entry item that keeps the amount's size in an InputAmount and its sign in a separate
 * flag. Key presses from the form flow through keyPressed, which remaps the key code through the
 * user's key assignments and then adds a digit, flips the sign or deletes a digit before
 * repainting. paint and Amount both combine the stored size with the sign flag, so the sign is
 * applied only when read. traverse switches the focused flag, which paint uses to choose its
 * colours.
 */
package cyreza;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;

public class AmountField extends CustomItem {
    protected InputAmount inputAmount;
    protected boolean negative = false;

    /**
     * A negative start amount is split into sign and size, so InputAmount only ever receives zero
     * or more; for -1234 it gets 1234 and negative becomes true.
     */
    public AmountField(String label, long amount)
    {
        super(label);

        if(amount < 0) {
            negative = true;
            amount = (-1L * amount);
        }

        inputAmount = new InputAmount(amount);
    }

    public long Amount()
    {
        // Reapplies the sign on the way out: a stored 1234 with negative set returns -1234.
        return (inputAmount.Amount() * (negative ? -1 : 1));
    }

    protected void keyPressed(int keyCode) {
        HomeScreen hs = Cyreza.getInstance().homeScreen;
        // Key names come from the home screen canvas, so navigation keys are recognised by their
        // name, not by their device-specific code.
        String keyName = hs.getKeyName(keyCode).toUpperCase();

        if(keyName.indexOf("UP") > -1 ||
           keyName.indexOf("DOWN") > -1 ||
           keyName.indexOf("LEFT") > -1 ||
           keyName.indexOf("RIGHT") > -1 ||
           keyName.indexOf("ENTER") > -1) {
            // user is navigating, we want to ignore these!
            return;
        }

        // The remapping happens after the navigation check, so a user assignment cannot stop arrow
        // or Enter keys from being ignored.
        keyCode = Cyreza.getInstance().preferences.GetAssignedKeyCode(keyCode);

        int digit = -1;
        switch(keyCode) {
            case Canvas.KEY_NUM0:
                digit = 0;
                break;
            case Canvas.KEY_NUM1:
                digit = 1;
                break;
            case Canvas.KEY_NUM2:
                digit = 2;
                break;
            case Canvas.KEY_NUM3:
                digit = 3;
                break;
            case Canvas.KEY_NUM4:
                digit = 4;
                break;
            case Canvas.KEY_NUM5:
                digit = 5;
                break;
            case Canvas.KEY_NUM6:
                digit = 6;
                break;
            case Canvas.KEY_NUM7:
                digit = 7;
                break;
            case Canvas.KEY_NUM8:
                digit = 8;
                break;
            case Canvas.KEY_NUM9:
                digit = 9;
                break;
        }

        if(digit > -1) {
            inputAmount.AddDigit(digit);
        } else if(keyCode == Canvas.KEY_POUND) {
            // The sign toggles without touching the digits, so pressing # twice restores the
            // original amount.
            negative = !negative;
        } else if(keyCode == Canvas.KEY_STAR ||
                  keyCode == 8 ||
                  keyCode == -8 ||
                  keyName.equals("BACKSPACE") ||
                  keyName.equals("CLEAR") ||
                  keyName.equals("DELETE")) {
            // backspace key codes vary between devices
            inputAmount.Backspace();
        } else {
            // An unrecognised key opens the key assignment dialog for this field unless the user
            // has chosen to stop being asked.
            if(!Cyreza.getInstance().preferences.GetStopAsking())
                Cyreza.StaticShowDialog(new KeyAssignmentForm(this).modal);
        }

        repaint();
    }
    
    protected void paint(Graphics g, int w, int h) {
        g.setColor(focused ? Style.ACTIVE_TEXT_FIELD_BG_COLOR : Style.TEXT_FIELD_BG_COLOR);
        // The background is filled first and the border drawn over it, both inset by one pixel to
        // stay inside the item's bounds.
        g.fillRect(0, 0, w - 1, h - 1);

        g.setColor(focused ? Style.ACTIVE_TEXT_FIELD_BORDER_COLOR : Style.TEXT_FIELD_BORDER_COLOR);
        g.drawRect(0, 0, w - 1, h - 1);

        g.setColor(Style.TEXT_FIELD_COLOR);
        g.setFont(Style.TEXT_FIELD_FONT);
        long paintAmount = inputAmount.Amount();

        if(negative)
            paintAmount *= -1;

        g.drawString(Util.LongToCurrencyString(paintAmount), 3, 3, Graphics.TOP | Graphics.LEFT);
    }

    protected boolean focused = false;
    protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) {
        // The first traversal into the item takes focus and returns true to keep it here; the next
        // one drops focus and returns false so the form moves on.
        if(!focused) {
            // we will toggle focus on
            focused = true;
            repaint();
            return true;
        } else {
            // focus on by default, no changes here
            focused = false;
            repaint();
            return false;
        }
    }

    protected int getMinContentHeight() {
        return 0;
    }

    protected int getMinContentWidth() {
        return 20;
    }

    protected int getPrefContentHeight(int width) {
        // The four extra pixels give two pixels of padding above and below the text.
        return Style.TEXT_FIELD_FONT.getHeight()+4; //+4 == 2px padding on edges
    }

    protected int getPrefContentWidth(int height) {
        return 1000; // largest possible size
    }
}
