package cyreza;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that paints the background and the Cyreza logo at the top,
 * unless the screen height is below <code>Style.LOGO_DISPLAY_MIN_HEIGHT</code>,
 * and leaves the rest of the screen to <code>paintBody</code>.
 */
public abstract class LogoCanvas extends Canvas
{
    // Screen stuff
    Image bannerImage;

    protected boolean showingLogo = false;

    // Modal stuff
    public Modal modal = new Modal(this);

    /**
     * Constructor loads the Cyreza logo if the screen is tall enough.
     */
    public LogoCanvas()
    {
        setFullScreenMode(false);
        if(getHeight()>=Style.LOGO_DISPLAY_MIN_HEIGHT)
        {
            showingLogo = true;
            try
            {
                bannerImage = Image.createImage("/cyreza/bankaramabanner_150x32.png");
            }
            catch (IOException ex)
            {
            }
        }

    }

    /**
     * Paints the screen.
     */
    public void paint(Graphics g)
    {
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        int y = Style.CANVAS_VERT_MARGIN;
        int x = Style.CANVAS_HORZ_MARGIN;

        // Background
        g.setColor(Style.BACKGROUND_COLOR);
        g.fillRect(0, 0, screenWidth, screenHeight);

        // Banner
        if(showingLogo)
        {
            g.drawImage(bannerImage, Style.LOGO_HORZ_MARGIN, y, 0);
            y+=bannerImage.getHeight();
            y+=Style.LOGO_VERT_MARGIN+1;
        }
        else
        {
            y+=Style.NO_LOGO_VERT_MARGIN;
        }

        paintBody(g,y);
    }

    /**
     * Implemented by derived classes to paint their content.
     * If the logo is present, <code>y</code> is already advanced to below it.
     * @param g Graphics object to use.
     * @param y Y-position to begin writing content.
     */
    protected abstract void paintBody(Graphics g, int y);


    public boolean ShowingLogo(){return showingLogo;}


}
