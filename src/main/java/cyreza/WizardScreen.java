package cyreza;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Presents textual data in a "wizard" setup where the title
 * is large and across the top and a paragraph below it. It
 * can page through paragraphs. 
 */
public abstract class WizardScreen extends LogoCanvas implements CommandListener {

    /**
     * headerText and pageText share pageIndex, so headerText needs at least as many entries as
     * pageText.
     */
    protected String[] headerText;
    protected String[] pageText;
    
    protected int pageIndex;
    
    protected Command cmdContinue;
    protected Command cmdCancel;    
    
    public WizardScreen(String[] _headerText, String[] _pageText) {
        cmdContinue = new Command("Continue", Command.OK, 1);
        cmdCancel = new Command("Cancel", Command.CANCEL, 2);
        
        pageIndex = 0;
        headerText = _headerText;
        pageText = _pageText;
        
        addCommand(cmdContinue);
        addCommand(cmdCancel);
        setCommandListener(this);        
    }
    
    protected void init() {
        pageIndex = 0;
    }    
    
    public void paintBody(Graphics g, int y) {
        int screenWidth = getWidth();
        int x = Style.CANVAS_HORZ_MARGIN;
        
        // first paint the header
        // todo we really should paint the background since that could change! 
        g.setColor(Style.TEXT_COLOR);
        g.setFont(Style.TITLE_FONT);
        // The title is right-aligned against the right margin.
        g.drawString(headerText[this.pageIndex], screenWidth - x, y, 
                Graphics.TOP | Graphics.RIGHT);
        
        // now make space for the rest
        y += g.getFont().getHeight();
        y += Style.BLANK_LINE_LEADING;
   
        // now paint the body
        // todo we really should paint the background since that could change! 
        g.setColor(Style.TEXT_COLOR);
        g.setFont(Style.BODY_FONT);
        // The wrap width leaves the horizontal margin on both sides.
        Util.DrawStringWrap(g, this.pageText[this.pageIndex], x, y, 
                screenWidth - (2*Style.CANVAS_HORZ_MARGIN),
                Style.BLANK_LINE_LEADING);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == this.cmdContinue) {
            this.goContinue();
        } else if (c == this.cmdCancel) {
            modal.EndDialog(Command.CANCEL);
        }
    }
    
    /**
     * Continuing past the last page closes the dialog with the same CANCEL result as the Cancel
     * command.
     */
    protected void goContinue() {
        if (this.pageIndex < this.pageText.length-1) {
            this.pageIndex++;
            repaint(); 
        } else {
            // we've reached the end of the wizard
            // so we need to close this wizard.
            modal.EndDialog(Command.CANCEL);
        }
    }
    
    protected void goBack() {
        if (this.pageIndex > 0) {
            this.pageIndex--;
            repaint(); 
        }
    }
    
    /**
     * FIRE, DOWN and RIGHT move forward. UP and LEFT move back and stop at the first page.
     */
    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == Canvas.FIRE) {
            this.goContinue();
        } else if (action == Canvas.UP || action == Canvas.LEFT) {
            this.goBack();
        } else if (action == Canvas.DOWN || action == Canvas.RIGHT) {
            this.goContinue();
        }
    }
}
