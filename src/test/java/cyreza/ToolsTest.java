package cyreza;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ToolsTest {
    static HomeScreen hs;

    /** Opens Tools and selects the tool of that number, focused as the host would focus it. */
    static void tool(int number) throws Exception {
        Phone.press(hs, "Tools");
        ToolsForm tools = (ToolsForm) Phone.on(ToolsForm.class);
        tools.toolItemOrder[number - 1].traverse(Canvas.DOWN, 100, 100, new int[4]);
        Phone.press(tools, "Select");
    }

    @Test
    public void hideClearedKeepsUnclearedAndStaysHidden() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        Phone.type(hs, "2000");
        hs.keyPressed(10);
        Phone.type(hs, "500");
        hs.keyPressed(10);
        hs.keyPressed(hs.getKeyCode(Canvas.DOWN));
        hs.keyPressed(Canvas.KEY_STAR); // the 5.00 withdrawal is cleared
        tool(2);
        Phone.press(ConfirmForm.class, "OK");
        Phone.restart();
        Account a = Account.LoadExternal("Checking");
        assertEquals(10000 - 2500, a.getBalance());
        assertEquals(2, a.getTransactionCount());
        assertEquals(-2000, a.GetTransaction(0).Amount());
        assertEquals("Cleared Balance", a.GetTransaction(1).Description());
        assertEquals(9500, a.GetTransaction(1).Amount());
    }

    @Test
    public void hideAllLeavesOneClearedBalanceAndStaysHidden() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        Phone.type(hs, "2000");
        hs.keyPressed(10);
        tool(3);
        Phone.press(ConfirmForm.class, "OK");
        Phone.restart();
        Account a = Account.LoadExternal("Checking");
        assertEquals(1, a.getTransactionCount());
        assertEquals(8000, a.GetTransaction(0).Amount());
        assertEquals(8000, a.getBalance());
    }

    @Test
    public void digitPicksTheToolOfThatNumber() throws Exception {
        hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "Tools");
        ToolsForm tools = (ToolsForm) Phone.on(ToolsForm.class);
        ToolItem first = tools.toolItemOrder[0];
        first.traverse(Canvas.DOWN, 100, 100, new int[4]);
        first.keyPressed(Canvas.KEY_NUM4);
        assertNotNull(Phone.on(TransferForm.class));
    }
}
