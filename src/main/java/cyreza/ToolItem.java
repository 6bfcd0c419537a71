package cyreza;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;

public class ToolItem extends CustomItem {
    protected String label;
    /**
     * No-op defaults let keyPressed and selectItem call the listeners without null checks. An item
     * made with the one-argument constructor ignores digits.
     */
    protected IKeyCodeListener keyCodeListener = new IKeyCodeListener() { public void onKeyCode(int digit){} };
    protected IItemSelectListener itemSelectListener = new IItemSelectListener() { public void onItemSelect(){} };
    /**
     * -1 means no number is drawn before the label.
     */
    protected int ordinal = -1;
    
    public ToolItem(String _label){
        super("");
        label = _label;
    }
    
    public ToolItem(String _label, IKeyCodeListener _keyCodeListener){
        super("");
        label = _label;
        keyCodeListener = _keyCodeListener;
    }
    
    // Accepts the given ordinal value and returns it, for convenient
    // use in populating parent form with a "API call + assignment" in one
    // line of code.
    public int setOrdinal(int _ordinal){
        ordinal = _ordinal;
        return _ordinal;
    }
    
    protected void keyPressed(int keyCode){
        HomeScreen hs = Cyreza.getInstance().homeScreen;
        // Keys are matched by the uppercased key name because key codes for select and arrows vary
        // by device.
        String keyName = hs.getKeyName(keyCode).toUpperCase(); 
        // Select/Enter is checked before the arrow names, so a name containing both words selects.
        if (keyName.indexOf("ENTER") > -1 || keyName.indexOf("SELECT") > -1){
            itemSelectListener.onItemSelect();
        }
        else if (keyName.indexOf("UP") > -1 || keyName.indexOf("DOWN") > -1 || keyName.indexOf("LEFT") > -1 || keyName.indexOf("RIGHT") > -1){
            // Disregard arrow keys, lest they be confused with digits
        }
        else{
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
            if (digit != -1) keyCodeListener.onKeyCode(digit);
        }
    }
    
    public void setItemSelectListener(IItemSelectListener _itemSelectListener){
        itemSelectListener = _itemSelectListener;
    }
    
    public void selectItem(){
        itemSelectListener.onItemSelect();
    }
    
    protected void paint(Graphics g, int w, int h) {
        
        g.setColor(focused ? Style.ACTIVE_TEXT_FIELD_BG_COLOR : Style.TEXT_FIELD_BG_COLOR);
        // fillRect covers w-1 by h-1, and drawRect(0,0,w-1,h-1) outlines exactly w by h. For w=100
        // the border spans x 0 to 99.
        g.fillRect(0, 0, w-1, h-1);
        if (focused){
            g.setColor(Style.TOOL_ITEM_BORDER_COLOR);
            g.drawRect(0, 0, w-1, h-1);
        }
        
        g.setColor(Style.TEXT_FIELD_COLOR);
        g.setFont(Style.TRANSACTION_FONT);
        // With ordinal 3 this draws "3 Hide All Transactions".
        g.drawString((ordinal > -1 ? ordinal + " " + label : label), 3, 0, Graphics.LEFT|Graphics.TOP);
    }
    
    protected boolean focused = false;
    public boolean Focused() { return(focused); }
    
    /**
     * We use focus primarily so that we can render ourselves with
     * additional emphasis.  Also, focus-tracking gives precedence
     * to the ENTER key for whichever field we are currently on.
     */
    protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) {
        // The first traverse takes focus and returns true to keep it. The next one clears focus
        // and returns false so the form moves on. ToolsForm's Select acts on the first item whose
        // flag is set.
        if (!focused){
            focused = true;
            repaint();
            return true;
        }
        
        focused = false;
        repaint();
        return false;
    }
    
    // Fits any size
    protected int getMinContentHeight(){
        return 0;
    }
    
    protected int getMinContentWidth(){
        return 20;
    }
    
    // Prefers its text field font height
    protected int getPrefContentHeight(int width){
        return Style.TEXT_FIELD_FONT.getHeight();
    }
    
    // But prefers to go edge to edge
    protected int getPrefContentWidth(int height){
        return 1000;
    }
}
