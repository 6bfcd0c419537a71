/*
 * Drives an AmountField in the Transaction form and in the transfer form reached from Tools,
 * checking its key handling and when an unknown key offers keypad setup.
 */
package cyreza;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AmountFieldTest {
    @Test
    public void digitsAppendPoundFlipsAndStarBackspaceClearDrop() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        // The amount starts as a withdrawal, so 250 with a 3 appended reads as -2503.
        AmountField amount = (AmountField) Phone.describe(hs, "250").get(1);
        Phone.type(amount, "3");
        assertEquals(-2503, amount.Amount());
        amount.keyPressed('#');
        assertEquals(2503, amount.Amount());
        // '*' and then -8 each drop the last digit: 2503 becomes 250, then 25.
        amount.keyPressed('*');
        amount.keyPressed(-8);
        assertEquals(25, amount.Amount());
        amount.keyPressed(0); // the key the host names DELETE, as a Clear key
        assertEquals(2, amount.Amount());
        // A direction key leaves the amount as it is.
        amount.keyPressed(hs.getKeyCode(Canvas.DOWN));
        assertEquals(2, amount.Amount());
    }

    @Test
    public void unknownKeyOffersKeypadSetupUnlessStopAsking() throws Exception {
        HomeScreen hs = Phone.home(new String[] {"Checking"});
        Phone.press(hs, "Tools");
        ToolsForm tools = (ToolsForm) Phone.on(ToolsForm.class);
        // Key code 4 on the Tools form opens the transfer form.
        tools.onKeyCode(4);
        TransferForm transfer = (TransferForm) Phone.on(TransferForm.class);
        transfer.amountField.keyPressed('q');
        Phone.press(KeyAssignmentForm.class, "Stop Asking");
        assertSame(transfer, Phone.on(TransferForm.class));
        // Once Stop Asking is chosen, another unknown key pushes no dialog, so the stack depth
        // stays the same.
        int depth = Cyreza.getInstance().stack.size();
        transfer.amountField.keyPressed('q');
        assertEquals(depth, Cyreza.getInstance().stack.size());
    }
}
