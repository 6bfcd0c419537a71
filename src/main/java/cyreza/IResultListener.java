package cyreza;

/**
 * Receives a dialog's integer result. HomeScreen acts on results Command.OK and Command.CANCEL.
 */
public interface IResultListener {
    public void onDialogResult(int result);
}
