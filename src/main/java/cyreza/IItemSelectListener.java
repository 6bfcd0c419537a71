/*
 * Callback with no arguments, fired when an item is selected.
 */
package cyreza;

public interface IItemSelectListener {
    public void onItemSelect();
}
