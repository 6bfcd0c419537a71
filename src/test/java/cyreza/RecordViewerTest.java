/*
 * Runs the RMSDisplayMidlet viewer over the store that Cyreza writes: it lists the keys, shows one
 * value whole, stays put on OK over an empty store, shows HELP from the host's menu and closes the
 * store on EXIT. Phone.launch ends Cyreza before the viewer starts, so screens are looked up
 * against the viewer MIDlet.
 */
package cyreza;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Test;
import org.microemu.device.impl.ui.CommandManager;

public class RecordViewerTest {
    @Test
    public void listsTheAppsKeysAndShowsAWholeAccount() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        // Twelve withdrawals of 11 to 112 make the account record longer than 255 characters, so
        // the comparison below shows the viewer does not cut it.
        for (int i = 1; i <= 12; i++) {
            Phone.type(hs, "1" + i);
            Phone.press(hs, "Withdraw");
        }
        String record = Phone.stored("account_Checking");
        assertTrue(record.length() > 255);

        RMSDisplayMidlet viewer = (RMSDisplayMidlet) Phone.launch("cyreza.RMSDisplayMidlet");
        Form list = (Form) Phone.on(Form.class, viewer);
        ChoiceGroup keys = viewer.get_choiceGroup1();
        int index = -1;
        for (int i = 0; i < keys.size(); i++) {
            if (keys.getString(i).equals("account_Checking")) index = i;
        }
        assertTrue(index >= 0);
        assertEquals(5, keys.size()); // the account and four preferences
        keys.setSelectedIndex(index, true);
        Phone.press(list, "OK");
        TextBox box = (TextBox) Phone.on(TextBox.class, viewer);
        // The text box holds the key, ' ==> ' and the whole stored value.
        assertEquals("account_Checking ==> " + record, box.getString());
        Phone.press(box, "CLOSE");
        // CLOSE returns to the same list form.
        assertSame(list, Phone.on(Form.class, viewer));
        Phone.press(list, "EXIT");
        assertNotSame(viewer, org.microemu.MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void okOnAnEmptyStoreStaysOnTheList() throws Exception {
        // Deleting the store file gives the viewer an empty store, so the list has no entries and
        // OK stays on it.
        new java.io.File(Phone.stores, "cyreza2.rs").delete();
        RMSDisplayMidlet viewer = (RMSDisplayMidlet) Phone.launch("cyreza.RMSDisplayMidlet");
        Form list = (Form) Phone.on(Form.class, viewer);
        assertEquals(0, viewer.get_choiceGroup1().size());
        Phone.press(list, "OK");
        assertSame(list, Phone.on(Form.class, viewer));
    }

    @Test
    public void helpShowsWhatTheViewerDoesOverTheList() throws Exception {
        RMSDisplayMidlet viewer = (RMSDisplayMidlet) Phone.launch("cyreza.RMSDisplayMidlet");
        Form list = (Form) Phone.on(Form.class, viewer);
        // Three commands and two soft keys: HELP is chosen, as on the phone, from the host's Menu.
        CommandManager.getInstance().commandAction(CommandManager.CMD_MENU);
        List menu = (List) Phone.on(List.class, viewer);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getString(i).equals("HELP")) menu.setSelectedIndex(i, true);
        }
        assertEquals("HELP", menu.getString(menu.getSelectedIndex()));
        // Select on the host's menu list runs HELP; the alert says what OK does, and its OK
        // returns to the list.
        Phone.press(menu, "Select");
        Alert help = (Alert) Phone.on(Alert.class, viewer);
        assertEquals("HELP", help.getTitle());
        assertTrue(help.getString().indexOf("OK shows key ==> value") >= 0);
        Phone.press(help, "OK");
        assertSame(list, Phone.on(Form.class, viewer));
    }

    @Test
    public void exitClosesTheRecordStore() throws Exception {
        RMSDisplayMidlet viewer = (RMSDisplayMidlet) Phone.launch("cyreza.RMSDisplayMidlet");
        // Reflection reaches the viewer's RMSRecordStore and then its RecordStore; getNumRecords
        // works while the store is open and must throw RecordStoreNotOpenException once EXIT has
        // run.
        Field field = RMSDisplayMidlet.class.getDeclaredField("myRecordStore");
        field.setAccessible(true);
        Object viewerStore = field.get(viewer);
        field = RMSRecordStore.class.getDeclaredField("store");
        field.setAccessible(true);
        RecordStore store = (RecordStore) field.get(viewerStore);
        store.getNumRecords();
        Phone.press(Phone.on(Form.class, viewer), "EXIT");
        assertNotSame(viewer, org.microemu.MIDletBridge.getCurrentMIDlet());
        try {
            store.getNumRecords();
            fail("the viewer's store is still open");
        } catch (RecordStoreNotOpenException e) {
        }
    }
}
