/*
 * Draws a filled title strip across the top of a form and, when built with a listener, turns digit
 * key presses into numbers for that listener. Key codes first pass through the app's assigned-key
 * preferences, so a remapped key can count as a digit; keys that map to no digit are dropped. The
 * bar refuses focus and asks for a height of one font line plus two pixels.
 */
package cyreza;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;

/**
 * TitleBar represents a much more visually prominent title bar for
 * display at the top of a form.  TitleBar optionally forwards digit
 * key presses to a key code listener.
 */
public class TitleBar extends CustomItem {
    protected String title;
    protected IKeyCodeListener listener;
    /**
     * Only the two-argument constructor sets this, so keyPressed does nothing for bars built with
     * a title alone.
     */
    protected boolean hasListener = false;
    
    public TitleBar(String _title){
        super(null);
        title = _title;
    }
    
    public TitleBar(String _title, IKeyCodeListener _listener){
        super(null);
        title = _title;
        listener = _listener;
        hasListener = true;
    }

    public void setTitle(String _title){
        title = _title;
        // Changing the text alone does not redraw the item; repaint asks the form to call paint
        // again with the new title.
        repaint();
    }
    
    protected void paint(Graphics g, int w, int h) {
        g.setColor(Style.TITLE_BAR_BG_COLOR);
        g.fillRect(0, 0, w, h);
        g.setFont(Style.TITLE_BAR_FONT);
        g.setColor(Style.TITLE_BAR_COLOR);
        // Drawn one pixel down from the top, inside the two extra pixels that getPrefContentHeight
        // adds to the font height.
        g.drawString(title, 2, 1, Graphics.LEFT|Graphics.TOP);
    }
    
    protected void keyPressed(int keyCode){
        if (hasListener){
            keyCode = Cyreza.getInstance().preferences.GetAssignedKeyCode(keyCode);
            int digit = -1;
            switch(keyCode){
            case Canvas.KEY_NUM0: digit = 0; break;
            case Canvas.KEY_NUM1: digit = 1; break;
            case Canvas.KEY_NUM2: digit = 2; break;
            case Canvas.KEY_NUM3: digit = 3; break;
            case Canvas.KEY_NUM4: digit = 4; break;
            case Canvas.KEY_NUM5: digit = 5; break;
            case Canvas.KEY_NUM6: digit = 6; break;
            case Canvas.KEY_NUM7: digit = 7; break;
            case Canvas.KEY_NUM8: digit = 8; break;
            case Canvas.KEY_NUM9: digit = 9; break;
            default: break;
            }
            if (digit != -1) listener.onKeyCode(digit);
        }
    }
    
    // Not focusable
    protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) {
        return false;
    }
    
    // Fits any size
    protected int getMinContentHeight(){
        return 0;
    }
    
    protected int getMinContentWidth(){
        return 16;
    }
    
    // Prefers its title font height
    protected int getPrefContentHeight(int width){
        return Style.TITLE_BAR_FONT.getHeight() + 2;
    }
    
    // But prefers to go edge to edge
    protected int getPrefContentWidth(int height){
        // A width well above typical screen widths, so the bar asks for the full row.
        return 1000;
    }
}
