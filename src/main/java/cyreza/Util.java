package cyreza;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Util {
	
    /**
     * Draws the text line by line from y, breaking lines to fit wrapWidth, and returns the y just
     * below the last line. A line of zero length (text starting with a newline) advances by
     * blankLineLeading instead of the font height when that is positive.
     */
    public static int DrawStringWrap(Graphics g, String data, 
    		int x, int y, int wrapWidth, int blankLineLeading) {
        Font f = g.getFont();
        int length = data.length();
        
        while (length > 0) {
            int index = GetChopIndex(data, wrapWidth, f);
            g.drawString(data.substring(0, index), x, y, 
            		Graphics.TOP | Graphics.LEFT);
            if ((index == 0) && (blankLineLeading > 0)) {
                y += blankLineLeading;
            } else {
                y += f.getHeight();
            }
            
            // if we're on a whitespace character then skip it.
            if (index < data.length()) {
                char nextChar = data.charAt(index);
                if ((nextChar == ' ') || (nextChar == '\n')) {
                    index++;
                }
            }
            data = data.substring(index);
            length = data.length();
        }
        
        return y;
    }
    
    // Finds where the text has to be broken so the first line fits the width,
    // breaking at a space or at an earlier newline.
    private static int GetChopIndex(String text, int width, Font font) {
        int index = text.length();
        int txtWidth = font.stringWidth(text);

        // Newlines count as break points while shortening, so each pass cuts back to the previous
        // space or newline. The result is between 0 and the text length.
        while ((txtWidth > width) && (index > 0)) {
            index = text.replace('\n', ' ').lastIndexOf(' ', index - 1);
            if (index < 0) {
                index = 0;
            }
            txtWidth = font.substringWidth(text, 0, index);
        }
        
        // A first word wider than the width has no break point: it is cut after the last
        // character that fits, and after one at least, so the text always shrinks.
        if ((index == 0) && (text.length() > 0)
                && (text.charAt(0) != ' ') && (text.charAt(0) != '\n')) {
            index = 1;
            while ((index < text.length()) && (font.substringWidth(text, 0, index + 1) <= width)) {
                index++;
            }
        }
        
        int newLine = text.indexOf('\n');
        // A newline before the fitted break ends the line there, even when more text would fit.
        if ((-1 < newLine) && (newLine < index)) {
            index = newLine;
        }
        
        return index;
    }
    
    /**
     * Takes a timestamp (as a long) and formats it for display in
     * a list (or anywhere else) as month and day of month.
     * 
     * @param timestamp
     * @return
     */
    public static String FormatDate(long timestamp) {
    	// TODO should be smarter about how it formats date
    	// e.g. it it happened today show just the time
    	// if it happened this week, show dayofweek
    	// if it's after that show Month 9
    	// if it's over a year old it would be Month Year
        
    	Date d = new Date(timestamp);
    	
    	// now we have d as a date format e.g.
    	// Mon Apr 16 10:47:53 CDT 2007
    	

    	ArrayList fields = splitOnChar(d.toString(), ' ');
    	// Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy", so fields 1 and 2 are month and day,
    	// e.g. "Apr 16".
    	String mon = (String) fields.get(1);
    	String dd = (String) fields.get(2);
    	return mon + " " + dd;
    }
    
    /**
     * Provided a number in cents, i.e. 123456789 formats it
     * as a string with commas and a decimal point. 
     * Example output: -1,234,567.89
     * @param num
     * @return
     */
    public static String LongToCurrencyString(long num) {
        // The sign is taken off first so the cents and the commas are worked out on the magnitude
        // only. For example, -123405 gives "-1,234.05".
        boolean isNeg = num < 0L;
        num = Math.abs(num);

        StringBuffer sb = new StringBuffer(AddCommas(num / 100));
        sb.append(".");
        
        num = num % 100;
        // Pads a single cent digit, e.g. 5 cents shows as ".05".
        if (num < 10) {
            sb.append("0");
        }
        sb.append(num);

        // add the negative back in
        if (isNeg) {
            sb.insert(0, "-");
        }
        
        return sb.toString();
    }    
    
    /**
     * Adds commas into a string of numbers.
     * @param num
     * @return
     */
    public static String AddCommas(long num) {
        if (num == 0L) {
            return "0";
        }
        
        boolean isNeg = num < 0L;
        num = Math.abs(num);

        StringBuffer sb = new StringBuffer("" + num);
        
        int index = sb.length() - 1;
        // Walks right to left and puts a comma before every third digit. For example, 1234567
        // gives "1,234,567", and numbers below 1000 are unchanged.
        for (int i = index; i > 2; i--) {
            int rindex = index - i;
            if (rindex % 3 == 0) {
                // we are going to insert a comma
                i--;
                sb.insert(i-1, ',');
            }
        }    
        
        if (isNeg) {
            sb.insert(0, "-");
        }
        
        return sb.toString();
    }
    
    /**
     * Handy little method to convert a keypress to a 
     * numeric digit.
     * @param keyCode
     * @return
     */
    public static int GetNumpadDigit(int keyCode) {
        switch (keyCode) {
        case Canvas.KEY_NUM0: return 0;
        case Canvas.KEY_NUM1: return 1;
        case Canvas.KEY_NUM2: return 2;
        case Canvas.KEY_NUM3: return 3;
        case Canvas.KEY_NUM4: return 4;
        case Canvas.KEY_NUM5: return 5;
        case Canvas.KEY_NUM6: return 6;
        case Canvas.KEY_NUM7: return 7;
        case Canvas.KEY_NUM8: return 8;
        case Canvas.KEY_NUM9: return 9;
        // Returns -1 for any key that is not a numpad digit.
        default: return -1;
        }
    }
    
    public static boolean isEven(int i) {
    	return (i % 2) == 0;
    }
    
    // splits a string into its parts around every occurrence of the delimiter
    public static ArrayList splitOnChar(String s, char delimiter) {
    	ArrayList returnList = new ArrayList();
    	int len = s.length();

    	// An empty string gives an empty list. Otherwise every delimiter adds an entry, so "a,,b"
    	// gives "a", "", "b" and a trailing delimiter gives a trailing "".
    	if( len == 0 )
    		return returnList;

    	int lastBegin = 0;
    	for (int i=0; i<len; i++) {
    		// find next index of delimiter
    		if (s.charAt(i) == delimiter) {
    			returnList.add(s.substring(lastBegin, i));
    			lastBegin = i+1;
    		}
    	}
    	
    	// add on the last element
    	returnList.add(s.substring(lastBegin));
    	
    	return returnList;
    }
    
    /**
     * Lookup and return the epoch time for the beginning of this day.
     * A datefield in date mode (never shown) is set to the time and
     * the date is read back, which has the HMS truncated off.
     * @param t
     * @return
     */
    public static long RoundTimeDownToDay(long t) {
    	DateField df = new DateField("", DateField.DATE);
    	Date d = new Date(t);
    	df.setDate(d);
    	d = df.getDate();
    	return d.getTime();
    }
    
    // writes the entries as key:value pairs separated by commas
    public static String SerializeHashtable(Hashtable hash) {
    	// The entry order is whatever the Hashtable enumerates. Keys and values must be Strings
    	// without ',' or ':' to be read back by DeserializeHashtable. An empty table gives "".
    	StringBuffer sb = new StringBuffer();
    	
    	Enumeration e = hash.keys();
    	while (e.hasMoreElements()) {
    		if (sb.length() > 0) {
    			sb.append(",");
    		}
    		String key = (String) e.nextElement();
    		String value = (String) hash.get(key);
    		sb.append(key).append(":").append(value);
    	}
    	
    	return sb.toString();
    }
    
    /**
     * Every comma-separated entry needs a ':'. Only the text between the first and second ':'
     * becomes the value.
     */
    public static Hashtable DeserializeHashtable(String s) {
    	Hashtable hash = new Hashtable();
    	ArrayList lines = splitOnChar(s, ',');
    	int lim = lines.size();
    	
    	for (int i=0; i<lim; i++) {
    		String line = (String) lines.get(i);
    		ArrayList pair = splitOnChar(line, ':');
    		hash.put(pair.get(0), pair.get(1));
    	}
    	
    	return hash;
    }
}
