/*
 * Callback that receives a single integer key code.
 */
package cyreza;

public interface IKeyCodeListener {
    public void onKeyCode(int keyCode);
}
