/*
 * Lists the saved account names in an exclusive choice group and acts on the selected one. Edit
 * loads that account and opens the home screen's edit form, and New opens the same form with no
 * account. Both end this dialog with result code 8 before that form is opened. Delete first asks
 * for confirmation, then removes the record and refreshes the home menu and this list. It then
 * loads the newly selected account, or, if none remain, clears preferences and exits.
 */
package cyreza;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Spacer;

/**
 * Shows all saved accounts with choices to edit, delete, or add a new one.
 */
public class ManageAccountsForm extends CyrezaForm
{
    protected ChoiceGroup accountsChoiceGroup;
    protected Command cmdCancel;
    protected Command cmdEdit;
    protected Command cmdDelete;
    protected Command cmdNew;

    public ManageAccountsForm()
    {
        super("Cyreza");

        // Title bar
        TitleBar titleBar = new TitleBar("Manage Accounts");
        append(titleBar);

        // Spacing
        Spacer spacer = new Spacer(10, 12);
        append(spacer);

        // Account names list
        String[] accountNames = Account.GetAccountNames();
        // The label switches to "(no accounts)" for an empty list; refreshAccountChoices repeats
        // the same rule.
        String choiceLabel = (accountNames.length>0) ? "Choose an account:" : "(no accounts)";
        accountsChoiceGroup = new ChoiceGroup(choiceLabel, ChoiceGroup.EXCLUSIVE, accountNames, null);
        append(accountsChoiceGroup);
        setInitialItem(accountsChoiceGroup);
    }

    /**
     * Adds the Back, Edit Account, Delete Account and New Account commands.
     */
    protected void addCommands()
    {
        cmdCancel = new Command("Back", Command.CANCEL, 1);
        cmdEdit = new Command("Edit Account", Command.SCREEN, 2);
        cmdDelete = new Command("Delete Account", Command.SCREEN, 3);
        cmdNew = new Command("New Account", Command.SCREEN, 4);
        addCommand(cmdCancel);
        addCommand(cmdEdit);
        addCommand(cmdDelete);
        addCommand(cmdNew);
        setCommandListener(this);
    }

    public void commandAction(Command cmd, Displayable disp)
    {
        if(cmd.equals(cmdEdit))
        {
            final String accountName = getAccountName();
            // With nothing selected, or if the account cannot be loaded, the command does nothing
            // and this dialog stays open.
            if(accountName==null) return;
            Account account;
            try
            {
                account = Account.LoadExternal(accountName);
            }
            catch (Account.AccountNotFoundException ex)
            {
                ex.printStackTrace();
                return;
            }
            // Ending this dialog first pops it from the modal stack, so the edit form is shown
            // from the screen beneath it.
            modal.EndDialog(8);
            Cyreza.getInstance().homeScreen.showEditAccountForm(account);
        }
        else if(cmd.equals(cmdDelete))
        {
            final String accountName = getAccountName();
            if(accountName==null) return;

            (new ConfirmForm()).show(
                "Delete account " + accountName + "?",
                new IResultListener(){
                    public void onDialogResult(int result)
                    {
                        // Only a CANCEL result aborts; any other result code goes ahead with the
                        // deletion.
                        if(result==Command.CANCEL) return;

                        // Delete account from RMS
                        Cyreza.getInstance().recordStore.deleteRecord("account_" + accountName);
                        Cyreza.getInstance().homeScreen.refreshMenu();

                        // Refresh the account choices.
                        refreshAccountChoices();
                        // After the refresh, an exclusive choice group that still has entries has
                        // one selected, so this yields a remaining account; an empty group yields
                        // null.
                        String newAccountName = getAccountName();
                        if(newAccountName==null){
                            // No accounts remain: reset preferences and exit.
                            Cyreza.getInstance().preferences.ClearAllPreferences();
                            Cyreza.getInstance().exit();
                        }
                        else{
                            Cyreza.getInstance().homeScreen.LoadAccount(newAccountName);
                        }
                    }
                }
            );
        }
        else if(cmd.equals(cmdNew))
        {
            modal.EndDialog(8);
            Cyreza.getInstance().homeScreen.showEditAccountForm(null);
        }
        else // same effect as cancel
        {
            // This branch covers Back and any other command not matched above.
            modal.EndDialog(Command.CANCEL);
        }
    }

    /**
     * Returns the name of the selected account, or null if none was selected.
     */
    protected String getAccountName(){
        try{
            // On an empty group getSelectedIndex returns -1, and getString(-1) throws
            // IndexOutOfBoundsException, which leads to the null return.
            return accountsChoiceGroup.getString(accountsChoiceGroup.getSelectedIndex());
        }
        catch (IndexOutOfBoundsException e){
        }
        return null;
    }

    /**
     * Re-queries and refreshes accounts in the list.
     */
    protected void refreshAccountChoices(){
        // The list is rebuilt from the record store rather than edited in place, so its order
        // follows Account.GetAccountNames.
        accountsChoiceGroup.deleteAll();
        String[] accountNames = Account.GetAccountNames();
        for(int i=0; i<accountNames.length; i++){
            accountsChoiceGroup.append(accountNames[i], null);
        }
        String choiceLabel = (accountNames.length>0) ? "Choose an account:" : "(no accounts)";
        accountsChoiceGroup.setLabel(choiceLabel);
    }
}
