package cyreza;

import java.util.Vector;

/**
 * CLDC has no java.util.ArrayList; this small list over a Vector holds the parts that
 * Util.splitOnChar returns.
 */
public class ArrayList {
    private Vector items = new Vector();

    public void add(Object o) {
        items.addElement(o);
    }

    public Object get(int index) {
        return items.elementAt(index);
    }

    public int size() {
        return items.size();
    }
}
