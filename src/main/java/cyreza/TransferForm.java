/*
 * Collects a transfer amount and a source and destination account, both chosen from the same list
 * of names. OK checks the input before closing the dialog: the same account on both sides or a
 * zero amount shows an alert and leaves the form open. Cancel closes it without any checks.
 */
package cyreza;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class TransferForm extends CyrezaForm {

    protected String currencySymbol;
    protected String[] accountNames;
    protected AmountField amountField;
    protected ChoiceGroup fromAccount;
    protected ChoiceGroup toAccount;
    
    public TransferForm(String _currencySymbol, String[] _accountNames){
        super("Cyreza");

        currencySymbol = _currencySymbol;
        accountNames = _accountNames;
        
        // Set up title bar
        TitleBar titleBar = new TitleBar("Transfer Funds");
        append(titleBar);
        
        amountField = new AmountField("Amount", 0);
        fromAccount = new ChoiceGroup("From Account", Choice.POPUP, accountNames, null);
        toAccount = new ChoiceGroup("To Account", Choice.POPUP, accountNames, null);
        
        append(amountField);
        append(fromAccount);
        append(toAccount);
        
        setInitialItem(amountField);
    }
    
    public String getFromAccountName() { return(fromAccount.getString(fromAccount.getSelectedIndex())); }
    public String getToAccountName() { return(toAccount.getString(toAccount.getSelectedIndex())); }
    public long Amount() { return(amountField.Amount()); }
    
    public void commandAction(Command cmd, Displayable disp){
        switch (cmd.getCommandType()){
        case Command.OK:
            // Compared by index, which works because both popups are built from the same array:
            // picking the second name in each gives 1 == 1 and is refused.
            if (fromAccount.getSelectedIndex() == toAccount.getSelectedIndex()){
                Cyreza.alert("Please select two *different* accounts for this transfer.");
                return;
            }
            // Only zero is refused here; a negative amount passes this check.
            if (amountField.Amount() == 0){
                Cyreza.alert("Please enter an amount to transfer.");
                return;
            }
            // OK ends with Command.OK and cancel with Command.CANCEL. The caller reads the choices
            // through the getters above.
            modal.EndDialog(Command.OK);
            break;
        case Command.CANCEL:
            modal.EndDialog(Command.CANCEL);
            break;
        }
    }
}
