package cyreza;

/**
 * Receives a dialog's integer result. HomeScreen acts on results 4 and 3.
 */
public interface IResultListener {
    public void onDialogResult(int result);
}
