/*
 * Unit tests for the Util helpers: splitting on one character, wrapping text to a pixel width, and
 * formatting amounts in cents as currency text with commas.
 */
package cyreza;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class UtilTest {
    /**
     * Wraps each part in brackets so empty parts show as [] and the count is visible, as in "a,,b"
     * giving [a][][b].
     */
    private static String parts(String s, char delimiter) {
        ArrayList list = Util.splitOnChar(s, delimiter);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) sb.append('[').append(list.get(i)).append(']');
        return sb.toString();
    }

    @Test
    public void splitOnCharKeepsEmptyParts() {
        assertEquals("[a][][b]", parts("a,,b", ','));
        assertEquals("[a][]", parts("a,", ','));
        // An empty string yields no parts at all, not one empty part.
        assertEquals("", parts("", ','));
    }

    /**
     * The timeout fails the test instead of hanging if wrapping never gets past an over-long word.
     */
    @Test(timeout = 5000)
    public void wrapCutsAWordWiderThanTheLine() throws Exception {
        Phone.start();
        Graphics g = Image.createImage(100, 100).getGraphics();
        // The line is exactly as wide as "Super", so the 20-letter word must be cut into several
        // pieces; with "ok" after it, the returned y must reach at least four line heights.
        int width = g.getFont().stringWidth("Super");
        int y = Util.DrawStringWrap(g, "Supercalifragilistic ok", 0, 0, width, 0);
        assertTrue(y >= 4 * g.getFont().getHeight());
    }

    @Test
    public void currencyStringsCarrySignCentsAndCommas() {
        // Amounts are in cents: -123405 becomes "-1,234.05" and 7 is padded to "0.07".
        assertEquals("-1,234.05", Util.LongToCurrencyString(-123405));
        assertEquals("0.07", Util.LongToCurrencyString(7));
        assertEquals("9,999,999,999.99", Util.LongToCurrencyString(999999999999L));
        assertEquals("999", Util.AddCommas(999));
        assertEquals("-1,000", Util.AddCommas(-1000));
        assertEquals("123,456", Util.AddCommas(123456));
    }
}
