package cyreza;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Plays the user through the MIDlets as MicroEmulator's headless mode runs them, with file record
 * stores under a folder of the test's own, so that a restart finds what the last run saved.
 */
public class Phone {
    static File stores = new File("target/home/.microemulator/suite-null");

    static {
        System.setProperty("java.awt.headless", "true");
        System.setProperty("user.home", new File("target/home").getAbsolutePath());
    }

    /** Starts Cyreza on an empty record store. */
    public static Cyreza start() throws Exception {
        new File(stores, "cyreza2.rs").delete();
        return restart();
    }

    /** Ends the running MIDlet, if any, and starts Cyreza again on the same store. */
    public static Cyreza restart() throws Exception {
        return (Cyreza) launch("cyreza.Cyreza");
    }

    public static MIDlet launch(String midlet) throws Exception {
        MIDlet running = MIDletBridge.getCurrentMIDlet();
        if (running != null && !running.getClass().getName().startsWith("org.microemu")) {
            MIDletBridge.notifyDestroyed();
        }
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "file", midlet});
        return MIDletBridge.getCurrentMIDlet();
    }

    /** Starts Cyreza on a store that holds these accounts, each with a balance of 100.00, on the first. */
    public static HomeScreen home(String[] accounts) throws Exception {
        start();
        for (int i = 0; i < accounts.length; i++) {
            new Account(accounts[i], 10000).SaveExternal();
        }
        Cyreza.getInstance().preferences.SetStartupAccount(accounts[0]);
        restart();
        return (HomeScreen) on(HomeScreen.class);
    }

    /** The screen the host shows once what it has queued has run, which must be of that class. */
    public static Displayable on(Class type) throws Exception {
        return on(type, MIDletBridge.getCurrentMIDlet());
    }

    public static Displayable on(Class type, MIDlet midlet) throws Exception {
        // The host shows screens in turn on its event thread: wait for what is queued so far.
        final Object done = new Object();
        synchronized (done) {
            Display.getDisplay(midlet).callSerially(new Runnable() {
                public void run() { synchronized (done) { done.notify(); } }
            });
            done.wait(5000);
        }
        Displayable d = Display.getDisplay(midlet).getCurrent();
        if (!type.isInstance(d)) throw new AssertionError("not shown: " + type.getName() + ", but " + d);
        return d;
    }

    private static Object call(Displayable d, String method) throws Exception {
        Method m = Displayable.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(d);
    }

    /** The command of that label that the screen offers, or null. */
    public static Command command(Displayable d, String label) throws Exception {
        Vector commands = (Vector) call(d, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) return c;
        }
        return null;
    }

    /** Chooses the command of that label on the screen, as its soft key or menu would. */
    public static void press(Displayable d, String label) throws Exception {
        Command c = command(d, label);
        if (c == null) throw new AssertionError("no command " + label + " on " + d);
        ((CommandListener) call(d, "getCommandListener")).commandAction(c, d);
    }

    /** Shows a screen of that class, then chooses one of its commands. */
    public static void press(Class type, String label) throws Exception {
        press(on(type), label);
    }

    /** The text of the alert shown, which is then closed with OK. */
    public static String alert() throws Exception {
        AlertForm f = (AlertForm) on(AlertForm.class);
        String text = ((StringItem) f.get(1)).getText().trim();
        press(f, "OK");
        return text;
    }

    public static String confirmText() throws Exception {
        Form f = (Form) on(ConfirmForm.class);
        return ((StringItem) f.get(1)).getText();
    }

    /** Paints the home screen, which syncs its Edit and Delete Transaction commands. */
    public static void paint(HomeScreen hs) {
        hs.paint(Image.createImage(hs.getWidth(), hs.getHeight()).getGraphics());
    }

    /** Types each character as its key on the phone keypad. */
    public static void type(HomeScreen hs, String keys) {
        for (int i = 0; i < keys.length(); i++) hs.keyPressed(keys.charAt(i));
    }

    /** Gives the amount field focus, as MIDP 2.0 has the host do, then types the keys. */
    public static void type(AmountField field, String keys) {
        field.traverse(javax.microedition.lcdui.Canvas.DOWN, 100, 100, new int[4]);
        for (int i = 0; i < keys.length(); i++) field.keyPressed(keys.charAt(i));
    }

    /** Types the amount, then FIRE opens the Transaction form for it. */
    public static TransactionDetailForm describe(HomeScreen hs, String keys) throws Exception {
        type(hs, keys);
        hs.keyPressed(hs.getKeyCode(javax.microedition.lcdui.Canvas.FIRE));
        return (TransactionDetailForm) on(TransactionDetailForm.class);
    }

    public static boolean exited() {
        return MIDletBridge.getCurrentMIDlet() != Cyreza.getInstance();
    }

    public static String stored(String key) {
        return Cyreza.getInstance().recordStore.getRecord(key);
    }
}
