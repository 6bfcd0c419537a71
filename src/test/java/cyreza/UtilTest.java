package cyreza;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilTest {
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
        assertEquals("", parts("", ','));
    }
}
