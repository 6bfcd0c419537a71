/*
 * Edits a transaction's amount, description and date in a form and, on OK, writes them into the
 * transaction, records it in the account and saves the account. A negative index marks a new
 * transaction to be added with Transact; otherwise the entry at that index is replaced. Both OK
 * and cancel then pass to the base form's command handling.
 */
package cyreza;

import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public class TransactionDetailForm extends CyrezaForm {
    protected Transaction transaction;
    protected Account account;
    protected int transactionIndex;
    private AmountField amountField;
    private TextField descField;
    private DateField dateField;
    
    public TransactionDetailForm(Transaction _transaction, Account _account, int _transactionIndex){
        super("Cyreza");
        transaction = _transaction;
        account = _account;
        transactionIndex = _transactionIndex;
        
        // Set up title bar
        TitleBar titleBar = new TitleBar("Transaction");
        append(titleBar);
        
        // Amount field
        amountField = new AmountField("Amount", transaction.Amount());
        append(amountField);

        // Description field
        descField = new TextField("Description", transaction.Description(), 32, TextField.INITIAL_CAPS_SENTENCE);
        append(descField);
 
        dateField = new DateField ("Date", DateField.DATE);
        dateField.setDate(new Date(transaction.Timestamp()));
        append(dateField);
        
        Cyreza.getInstance().display.setCurrentItem(descField);
    }
    
    public void commandAction(Command c, Displayable d){
        if (c.getCommandType() == Command.OK){
            long amount = amountField.Amount();
            // The transaction object is changed in place before the account is updated, so the
            // caller's instance carries the edits even if saving fails.
            transaction.setAmount(amount);
            transaction.setDescription(descField.getString());
            long timestamp = Util.RoundTimeDownToDay(dateField.getDate().getTime());
            transaction.setTimestamp(timestamp);
            if (transactionIndex < 0){ // New transaction
                account.Transact(transaction);
            }
            else account.UpdateTransaction(transaction, transactionIndex); // Updating existing transaction
            
            try{
                account.SaveExternal();
            }
            catch (Exception e){ ExceptionHandlers.HandleSaveAccountException(); }
        }
        // else Cancel
        super.commandAction(c, d);
    }
}
