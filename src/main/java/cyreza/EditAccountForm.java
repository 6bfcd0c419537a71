/*
 * Builds the form for creating or editing an account: a null account produces a blank new one with
 * an "Initial Balance" prompt, and otherwise the given account is edited in place. On OK,
 * commandAction checks the name, renames the account only if the name changed, and posts any
 * balance change as a transaction rather than setting the balance. It then stores the currency and
 * the per-transaction prompt choice and calls SaveExternal. OK and Cancel both end in the
 * superclass handler, and show opens the inherited modal through the Cyreza singleton.
 */
package cyreza;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

public class EditAccountForm extends CyrezaForm {

	protected Account account;
	
	protected TextField accountNameField;
	protected AmountField balanceField;
	protected ChoiceGroup currencyChoiceGroup;
	protected ChoiceGroup describeEveryTransactionChoiceGroup;

	boolean newAccount;
	
	public EditAccountForm(Account account) {
		super("Cyreza");
		
		String title, prompt;
		
		if (account == null) {
			this.account = new Account("", 0);
			newAccount = true;
			title = "New Account";
			prompt = "Initial Balance";
		}
		else {
			this.account = account;
			newAccount = false;
			title = "Edit Account";
			prompt = "Adjust Balance (was " + account.BalanceToString() + ")";
		}
		
		append(new TitleBar(title));
		
		accountNameField = new TextField("Account Name", this.account.getName(), 32, TextField.ANY);
		accountNameField.setConstraints(TextField.INITIAL_CAPS_WORD);
		append(accountNameField);
		
		balanceField = new AmountField(prompt, this.account.getBalance());
		append(balanceField);

		currencyChoiceGroup = new ChoiceGroup("Currency", ChoiceGroup.POPUP, Account.CURRENCY_SYMBOLS, null);
		// The account's currency value is used directly as the choice index, so it has to be a
		// valid position in Account.CURRENCY_SYMBOLS.
		currencyChoiceGroup.setSelectedIndex(this.account.currency, true);
		append(currencyChoiceGroup);
		
		String[] describeEveryTransactionChoices = new String[2];
		describeEveryTransactionChoices[0] = "Yes";
		describeEveryTransactionChoices[1] = "No";
		describeEveryTransactionChoiceGroup = new ChoiceGroup("Describe Every Transaction", ChoiceGroup.EXCLUSIVE, describeEveryTransactionChoices, null);
		// Index 0 is "Yes" and index 1 is "No". commandAction reads the setting back by comparing
		// the selected label to "Yes", so the labels and this mapping must change together.
		describeEveryTransactionChoiceGroup.setSelectedIndex(this.account.getPromptEveryTransaction() ? 0 : 1, true);
		append(describeEveryTransactionChoiceGroup);
		
		setInitialItem(accountNameField);
	}

	public Account Account() {
		return account;
	}
	
	public void show(IResultListener listener, Item parent) {
		Cyreza.getInstance().showModal(modal, listener, parent);
	}

	protected void addCommands() {
		addCommand(new Command("OK", Command.OK, 1));
		addCommand(new Command("Cancel", Command.CANCEL, 2));
		setCommandListener(this);
	}
	
	public void commandAction(Command c, Displayable d) {
		
		if (c.getCommandType() == Command.OK) {
			
			String an = accountNameField.getString();
			if (an.length() == 0) {
				Cyreza.alert("Please enter a name for this account.");
				// Returning here also skips the superclass handler and every save step below.
				return;
			}

			if (!account.getName().equals(an)) {
				account.Rename(an);
			}
		
			long l = balanceField.Amount();
			// For example, a balance of 500 with 750 entered posts an adjustment of 250. A new
			// account starts at 0, so it always gets an "Initial Balance" transaction equal to the
			// entered amount, even when that amount is 0, and only that transaction is marked
			// cleared.
			if (newAccount || l != account.getBalance()) {
				long adjustAmount = l - account.getBalance();
				Transaction it = new Transaction(adjustAmount, true);
				it.setDescription(newAccount ? "Initial Balance" : "Adjustment");
				if (newAccount) it.setCleared(true);
				account.Transact(it);
			}
	
			account.SetCurrencySymbol(currencyChoiceGroup.getString(currencyChoiceGroup.getSelectedIndex()));

			account.setPromptEveryTransaction(
				describeEveryTransactionChoiceGroup.getString(describeEveryTransactionChoiceGroup.getSelectedIndex()).equals("Yes"));

			// Runs after every field has been applied, so one save covers all the edits.
			account.SaveExternal();
		}
		
		super.commandAction(c, d);
	}
}
