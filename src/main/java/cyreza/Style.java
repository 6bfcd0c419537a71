package cyreza;

import javax.microedition.lcdui.Font;

/**
 * Style is just a container for some constants that control
 * styling in the application.
 */
public class Style {

    /**
     * COLORS: Colors in the mobile platform are encoded as 24 bit
     * densely packed integers using the function:
     * ((r & 0xFF)<<16)|((g & 0xFF)<<8)|(b & 0xFF)
     */
    public static int BACKGROUND_COLOR = 0x00FFFFFF;
    /**
     * Graphics.setColor ignores the top byte. For example, r=0x66, g=0xFF, b=0x66 packs to
     * 0x66FF66, the highlight color below.
     */
    public static int TEXT_COLOR = 0x00000000;
    public static int POS_COLOR = 0x00008000;
    public static int NEG_COLOR = 0x00F00000;
    public static int INPUT_AMOUNT_COLOR = 0x00000000;
    public static int PROMPT_COLOR = 0x00666666;
    public static int WITHDEP_COLOR = 0x00000000;
    public static int TITLE_BG_COLOR = 0x00008000;
    public static int TITLE_COLOR = 0x00FFFFFF;
    public static int TITLE_BAR_BG_COLOR = 0x00008000;
    public static int TITLE_BAR_COLOR = 0x00FFFFFF;
    public static int GRID_BG_ONE_COLOR = 0x00DFDFDF;
    public static int GRID_BG_TWO_COLOR = 0x00FFFFFF;
    public static int GRID_BG_HIGHLIGHT_COLOR = 0x0066FF66;
    /**
     * 0 is black, the same as 0x00000000.
     */
    public static int ACTIVE_TEXT_FIELD_BORDER_COLOR = 0;
    public static int ACTIVE_TEXT_FIELD_BG_COLOR = 0x0066FF66;
    public static int TEXT_FIELD_BORDER_COLOR = 0x00999999;
    public static int TEXT_FIELD_BG_COLOR = 0x00FFFFFF;
    public static int TEXT_FIELD_COLOR = 0;
    /**
     * Without the leading zeros this is the same value as 0x00898989.
     */
    public static int TOOL_ITEM_BORDER_COLOR = 0x898989;
    public static int LIST_BG_SHADED = 0x00dcdcdc;
    public static int LIST_BG_UNSHADED = 0x00ffffff;
    public static int LIST_BG_SELECTED = 0x0090EE90;
    
    /**
     * Override these for color rendering
     */
    public static int TRANSACTION_POS_COLOR = 0;
    /**
     * 0 renders black until a caller assigns another packed color. These fields are not final, so
     * assignments take effect at run time.
     */
    public static int TRANSACTION_NEG_COLOR = 0;
    public static int TRANSACTION_CLEARED_POS_COLOR = 0;
    public static int TRANSACTION_CLEARED_NEG_COLOR = 0;
    public static int KEY_ASSIGN_PROMPT_COLOR = 0;

    /**
     * FONTS: There are several fonts used in the application
     * for the various labels and other data elements.
     */
    public static Font KEY_ASSIGN_PROMPT_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
    /**
     * getFont returns the device's closest match, so heights differ per device. Layout code should
     * ask the font for its height instead of assuming one.
     */
    public static Font TITLE_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font TITLE_BAR_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static Font BODY_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font BALANCE_FONT = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static Font INPUT_AMOUNT_FONT = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    public static Font PROMPT_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font WITHDEP_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font TRANSACTION_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static Font TEXT_FIELD_FONT = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
     
    /**
     * This is the pixel offset used when drawing prompt text.
     */
    public static int PROMPT_TOP_OFFSET = 4;
    
    /**
     * Various margins used for rendering the main canvas
     */
    public static int CANVAS_HORZ_MARGIN = 8;
    /**
     * Values are in pixels. WITHDEP_Y_OFFSET below is negative, so any arithmetic using it must
     * stay signed.
     */
    public static int CANVAS_VERT_MARGIN = 2;
    public static int LOGO_DISPLAY_MIN_HEIGHT = 165;
    public static int LOGO_HORZ_MARGIN = 3;
    public static int LOGO_VERT_MARGIN = 1;
    public static int NO_LOGO_VERT_MARGIN = 8;
    public static int BLANK_LINE_LEADING = 8;
    public static int BALANCE_LEADING = 1;
    public static int WITHDEP_Y_OFFSET = -1;
    public static int WITHDEP_MIN_LEADING = 9;
    public static int TITLE_Y_PADDING = 1;
    public static int GRID_HORZ_MARGIN = 4;
    public static int GRIDLINE_Y_PADDING = 1;
}
