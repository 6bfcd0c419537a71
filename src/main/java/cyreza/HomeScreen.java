/*
 * The home screen shows the current account's balance, the amount being typed, and a scrolling
 * grid of transactions, and it turns keys and commands into transactions, account switches and
 * dialogs. Digits go into inputAmount. FIRE, Enter or a withdraw/deposit command builds a signed
 * Transaction for ExecuteTransaction, and TransactionComplete then clears the input, returns to
 * withdraw mode and saves. The withdraw flag, selectedIndex and transactionOffset are shared by
 * key handling and paintBody, and paintBody recomputes numDispTransactions, which the DOWN key
 * uses to choose between moving the highlight and scrolling. Per-account menu commands are rebuilt
 * from the stored names, and commandAction treats any command it does not recognise as an account
 * name.
 */
package cyreza;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class HomeScreen extends LogoCanvas implements CommandListener {
    /**
     * The soft-key command (priority 1) records in the current mode and the menu command (priority
     * 2) records in the opposite mode. toggleWD keeps exactly one matching pair added, starting
     * with cmdSoftWithdraw and cmdMenuDeposit because withdraw starts true.
     */
    protected Command cmdMenuWithdraw = new Command("Withdraw", Command.ITEM, 2);
    protected Command cmdMenuDeposit = new Command("Deposit", Command.ITEM, 2);
    protected Command cmdSoftWithdraw = new Command("Withdraw", Command.ITEM, 1);
    protected Command cmdSoftDeposit = new Command("Deposit", Command.ITEM, 1);
    /**
     * This command and cmdDelete are present only while a grid row is selected; paintBody adds and
     * removes them through ShowDeleteTransaction and HideDeleteTransaction.
     */
    protected Command cmdEditTrans = new Command("Edit Transaction", Command.ITEM, 3);
    protected Command cmdDelete = new Command("Delete Transaction", Command.ITEM, 4);
    // 5 reserved for the account menu items (dynamicCommands)
    protected Command cmdEdit = new Command("Edit Account", Command.ITEM, 6);
    protected Command cmdManage = new Command("Manage Accounts", Command.ITEM, 7);
    protected Command cmdNewAccount = new Command("New Account", Command.ITEM, 8);
    protected Command cmdHelp = new Command("Help", Command.ITEM, 11);
    protected Command cmdExit = new Command("Exit", Command.CANCEL, 12);
    protected Command cmdTools = new Command("Tools", Command.ITEM, 9);
    private Account account;
    /**
     * Amount typed on the keypad; zero means nothing is entered, so paintBody shows the prompt and
     * the Enter and FIRE keys record nothing.
     */
    public InputAmount inputAmount = new InputAmount(0L);
    /**
     * Entry mode: when true, a typed amount is recorded as negative. TransactionComplete always
     * puts it back to true.
     */
    private boolean withdraw = true;
    /**
     * Index of the first transaction shown in the grid, so the selected transaction is
     * transactionOffset + selectedIndex.
     */
    protected int transactionOffset = 0;
    /**
     * Row within the visible grid, or -1 for no selection. Digit and backspace keys clear it, and
     * each paint uses it to decide whether the edit and delete commands appear.
     */
    protected int selectedIndex = -1;
    /**
     * Overwritten on every paint from the space left on screen; 4 applies only before the first
     * paint.
     */
    protected int numDispTransactions = 4;
    protected int transactionDateWidth = 40;
    /**
     * Holds the per-account commands so that refreshMenu can remove exactly these before adding
     * new ones.
     */
    private Vector dynamicCommands = new Vector();
    /**
     * Counts unhandled key presses; every second one may open the key assignment form.
     */
    protected int keyMisses = 0;
    /**
     * Records whether cmdEditTrans and cmdDelete are currently added, so that repeated paints
     * neither add nor remove them twice.
     */
    private boolean showingDelete = false;
    protected TransactionDetailForm transactionDetailForm;
    protected BuyNowScreen buyNowScreen;
    /**
     * Names read at the last menu build; onTransferFunds and onEraseAll use this list rather than
     * reading it again.
     */
    protected String[] accountNames;

    public HomeScreen() {
        buildMenu();
        String startupAccount = Cyreza.getInstance().preferences.GetStartupAccount();
        // If no account matches the startup name, the exception is ignored and account keeps its
        // default value.
        try {
            account = Account.LoadExternal(startupAccount);
        } catch (Account.AccountNotFoundException acex) {
        }
        // The sample date is measured in the transaction font, plus a 3-pixel gap, to size the
        // date column; descriptions start that far right of the grid margin.
        char[] dateChars = "Nov 25".toCharArray(); // arbitrary date
        transactionDateWidth = Style.TRANSACTION_FONT.charsWidth(dateChars, 0,
                                                                 dateChars.length) + 3;
        setCommandListener(this);
    }

    /**
     * Adds the command set that matches withdraw == true, with one priority-5 command per stored
     * account name placed between the transaction commands and Edit Account.
     */
    protected void buildMenu() {
        addCommand(cmdSoftWithdraw);
        addCommand(cmdMenuDeposit);
        accountNames = Account.GetAccountNames();
        for (int i = 0; i < accountNames.length; i++) {
            Command cmd = new Command(accountNames[i], Command.ITEM, 5);
            dynamicCommands.addElement(cmd);
            addCommand(cmd);
        }
        addCommand(cmdEdit);
        addCommand(cmdManage);
        addCommand(cmdNewAccount);
        addCommand(cmdTools);
        addCommand(cmdHelp);
        addCommand(cmdExit);
    }

    public void onCleared() {
        // The cleared balance is formatted with the account's currency symbol and shown in an
        // alert.
        String text = account.CurrencySymbol() +
                      Util.LongToCurrencyString(account.CalculateClearedBalance());
        Cyreza.getInstance().ShowDialog(
                new AlertForm(text, "Cleared Balance").modal);
    }

    public void onHideCleared() {
        new ConfirmForm().show("Hide cleared transactions?", new IResultListener() {
            public void onDialogResult(int result) {
                // Only Command.OK changes anything. Any other result leaves the account as it was.
                if (result == Command.OK) {
                    account.clearClearedTransactions();
                    account.SaveExternal();
                    // The selection is cleared because the hidden rows shift the indices, so the
                    // old row may no longer exist.
                    selectedIndex = -1;
                    repaint();
                }
            }
        });
    }

    public void onHideAll() {
        new ConfirmForm().show("Hide all transactions?", new IResultListener() {
            public void onDialogResult(int result) {
                if (result == Command.OK) {
                    account.clearAllTransactions();
                    account.SaveExternal();
                    // Same as hiding cleared transactions: the account is saved and the selection
                    // cleared only on OK.
                    selectedIndex = -1;
                    repaint();
                }
            }
                               });
    }

    public void onTransferFunds() {
        // The form is offered every name in accountNames for the from and to fields.
        final TransferForm transferForm = new TransferForm(
                account.CurrencySymbol(), accountNames);
        Cyreza.getInstance().ShowDialog(transferForm.modal.setResultListener(
                new IResultListener() {
            public void onDialogResult(int result) {
                if (result != Command.OK)
                    return;
                String fromAccountName = transferForm.getFromAccountName();
                String toAccountName = transferForm.getToAccountName();
                Account fromAccount, toAccount;
                try {
                    // When a side names the current account, the in-memory account object is used
                    // instead of a fresh load, so this screen shows the change.
                    fromAccount = fromAccountName.equals(account.name)
                                  ? account
                                  : Account.LoadExternal(fromAccountName);
                    toAccount = toAccountName.equals(account.name)
                                ? account
                                : Account.LoadExternal(toAccountName);
                } catch (Account.AccountNotFoundException ex) {
                    // Both accounts are loaded before any transaction is written, so a missing
                    // name leaves both untouched.
                    Cyreza.alert("Transfer Funds failed: one of the specified " +
                                    "accounts was not found.");
                    return;
                }
                // The source gets a negative entry and the target a positive one, and each is
                // saved separately. For example, moving 500 from A to B writes -500 "Transfer to
                // B" into A and +500 "Transfer from A" into B.
                Transaction withdrawXact = new Transaction(-transferForm.Amount(),
                        false);
                withdrawXact.description = "Transfer to " + toAccountName;
                fromAccount.Transact(withdrawXact);
                fromAccount.SaveExternal();

                Transaction depositXact = new Transaction(transferForm.Amount(),
                        false);
                depositXact.description = "Transfer from " + fromAccountName;
                toAccount.Transact(depositXact);
                toAccount.SaveExternal();

                // This also saves the current account and resets the input, mode and scroll
                // position.
                TransactionComplete();
            }
        }));
    }

    public void onSetup() {
        Cyreza.getInstance().ShowDialog(new KeyAssignmentForm(null).modal);
    }

    public void onEraseAll() {
        new ConfirmForm().show("Erase all data?", new IResultListener() {
            public void onDialogResult(int result) {
                if (result == Command.OK) {
                    // Delete accounts
                    for (int i = 0; i < accountNames.length; i++) {
                        Account.DeleteAccount(accountNames[i]);
                    }
                    Cyreza.getInstance().preferences.ClearAllPreferences();
                    Cyreza.getInstance().recordStore.clear();
                    Cyreza.getInstance().exit();
                }
            }
                               });
    }

    public void onSetPassword() {
        final PasswordForm form = new PasswordForm();
        form.showSetPassword(new IResultListener() {
            public void onDialogResult(int result) {
                if (result == Command.OK) {
                    // On OK the password from the form is stored; any other result keeps the old
                    // one.
                    Cyreza.getInstance().preferences.setPassword(
                            form.getPassword());
                }
            }
                             });
    }

    public void onClearPassword() {
        new ConfirmForm().show("Remove the password?", new IResultListener() {
            public void onDialogResult(int result) {
                if (result == Command.OK)
                    Cyreza.getInstance().preferences.setPassword("");
            }
                               });
    }

    protected void refreshMenu() {
        // Clear existing dynamic commands
        for (int i = 0; i < dynamicCommands.size(); i++) {
            // Each old command is removed before the vector is emptied; after removeAllElements
            // they could no longer be found to remove.
            removeCommand((Command) dynamicCommands.elementAt(i));
        }
        dynamicCommands.removeAllElements();

        // Rebuild from account names
        accountNames = Account.GetAccountNames();
        // One priority-5 command per current name, so new, renamed or deleted accounts are
        // reflected in the menu.
        for (int i = 0; i < accountNames.length; i++) {
            Command cmd = new Command(accountNames[i], Command.ITEM, 5);
            dynamicCommands.addElement(cmd);
            addCommand(cmd);
        }
    }

    /**
     * A soft-key press passes true and records in the current mode; a menu command passes false
     * and records the other one. So the amount is negative when flag equals withdraw.
     */
    private void onTransaction(boolean flag) {
        // A zero amount records nothing and opens the help screen instead.
        if (inputAmount.Amount() > 0) {
            long amt = flag == withdraw ? 0 - inputAmount.Amount()
                       : inputAmount.Amount();
            ExecuteTransaction(new Transaction(amt, false), false);
        } else {
            Cyreza.getInstance().ShowDialog(
                    new HelpScreen().modal);
        }
    }

    private void onDelete() {
        // Ask confirmation
        Transaction xact = account.GetTransaction(
                transactionOffset + selectedIndex);
        String desc = xact.Description();
        if (desc.length() > 0) desc += " ";
        // The sign picks the word and the absolute value is shown, so -1250 reads as a debit of
        // the formatted 1250.
        String debitCredit = xact.Amount() < 0 ? "debit" : "credit";
        long absAmount = xact.Amount();
        if (absAmount < 0)
            absAmount = -1 * absAmount;
        String text = "Delete transaction \"" + desc +
                      "\" and reverse " + debitCredit + " of " +
                      account.CurrencySymbol() +
                      Util.LongToCurrencyString(absAmount) + "?";
        new ConfirmForm().show(text, new IResultListener() {
            public void onDialogResult(int result) {
                if (result == Command.OK) {
                    int tidx = transactionOffset + selectedIndex;
                    account.DeleteTransaction(tidx);
                    // After a delete the highlight moves to the top visible row rather than
                    // clearing.
                    selectedIndex = 0;
                    repaint();
                }
            }
        });
    }

    public void commandAction(Command cmd, Displayable d) {
        // Soft-key commands pass true (current mode) and menu commands pass false (opposite mode);
        // see onTransaction.
        if (cmd == cmdSoftWithdraw || cmd == cmdSoftDeposit) {
            onTransaction(true);
        } else if (cmd == cmdMenuWithdraw || cmd == cmdMenuDeposit) {
            onTransaction(false);
        } else if (cmd == cmdEditTrans) {
            ShowTransactionDetail();
        } else if (cmd == cmdDelete) {
            onDelete();
        } else if (cmd == cmdEdit) {
            showEditAccountForm(account);
        } else if (cmd == cmdManage) {
            Cyreza.getInstance().ShowDialog(
                    new ManageAccountsForm().modal);
        } else if (cmd == cmdNewAccount) {
            showEditAccountForm(null);
        } else if (cmd == cmdTools) {
            Cyreza.getInstance().ShowModelessDialog(
                    new ToolsForm(this).modal);
        } else if (cmd == cmdHelp) {
            Cyreza.getInstance().ShowDialog(new HelpScreen().modal);
        } else if (cmd == cmdExit) {
            Cyreza.getInstance().exit();
        } else {
            // Account selected
            LoadAccount(cmd.getLabel());
        }
    }

    /**
     * Handles the edit-account form result. On Command.OK, the edited account becomes current. On
     * Command.CANCEL during first run with a blank name, the app exits. In every other case the
     * account menu is rebuilt.
     */
    private class StartupHandler implements IResultListener {
        /**
         * Form whose account name is read when its result arrives.
         */
        EditAccountForm form;
        /**
         * True only on the first-run path, where cancelling with a blank name ends the app.
         */
        boolean shouldExit;

        public StartupHandler(EditAccountForm form, boolean shouldExit) {
            this.form = form;
            this.shouldExit = shouldExit;
        }

        public void onDialogResult(int result) {
            switch (result) {
            case Command.OK:
                // LoadAccount also stores this name as the startup account.
                LoadAccount(form.Account().name);
                break;
            case Command.CANCEL:
                if (form.Account().name.equals("") && shouldExit) {
                    Cyreza.getInstance().exit();
                    return;
                }
                break;
            }
            refreshMenu();
        }
    }

    public void showEditAccountForm(Account account) {
        // The New Account command passes null here, while Edit Account passes the current account.
        EditAccountForm form = new EditAccountForm(account);
        // The handler is built with shouldExit false, so cancelling never exits from this path.
        form.show(new StartupHandler(form, false), form.accountNameField);
    }

    public void showFirstExperienceScreen() {
        // The account form's listener is built with shouldExit true, so cancelling it with a blank
        // name exits the app.
        FirstExperienceScreen fes = new FirstExperienceScreen();
        EditAccountForm editAccountForm = new EditAccountForm(null);
        StartupHandler startup = new StartupHandler(editAccountForm, true);
        editAccountForm.modal.setResultListener(startup);
        // The modals are pushed home first, then the intro, then the account form, and only the
        // intro is shown directly.
        Cyreza.getInstance().stack.push(this.modal);
        Cyreza.getInstance().stack.push(fes.modal);
        Cyreza.getInstance().stack.push(editAccountForm.modal);
        Cyreza.getInstance().ShowDialog(fes.modal);
    }

    public void showBuyNowScreen() {
        buyNowScreen = new BuyNowScreen();
        Cyreza.getInstance().ShowDialog(buyNowScreen.modal);
    }

    /**
     * Paints top to bottom from y: the balance, then the entered amount or a prompt, then the mode
     * label, then a title bar with the account name and as many grid rows as reach the bottom of
     * the screen. It ends by adding or removing the edit and delete commands according to the
     * selection.
     */
    public void paintBody(Graphics g, int y) {
        int screenWidth = getWidth();
        int screenHeight = getHeight();

        String balanceText = new StringBuffer(account.CurrencySymbol()).
                             append(" ").append(account.BalanceToString()).toString();
        g.setFont(Style.BALANCE_FONT);
        // A negative balance is drawn in NEG_COLOR; zero and above are drawn in POS_COLOR.
        if (account.getBalance() < 0) {
            g.setColor(Style.NEG_COLOR);
        } else {
            g.setColor(Style.POS_COLOR);
        }
        g.drawString(balanceText, screenWidth - Style.CANVAS_HORZ_MARGIN, y,
                     Graphics.TOP | Graphics.RIGHT);

        y += g.getFont().getHeight() + Style.BALANCE_LEADING;

        if (inputAmount.Amount() > 0) {
            g.setFont(Style.INPUT_AMOUNT_FONT);
            g.setColor(Style.INPUT_AMOUNT_COLOR);
            g.drawString(inputAmount.toString(), screenWidth -
                         Style.CANVAS_HORZ_MARGIN, y,
                         Graphics.TOP | Graphics.RIGHT);
        } else {
            g.setFont(Style.PROMPT_FONT);
            g.setColor(Style.PROMPT_COLOR);
            g.drawString("[enter amount]", screenWidth -
                         Style.CANVAS_HORZ_MARGIN,
                         y + Style.PROMPT_TOP_OFFSET, Graphics.TOP | Graphics.RIGHT);
        }

        // y advances by the amount font's height even when the prompt is drawn, so the grid does
        // not move when typing starts.
        y += Style.INPUT_AMOUNT_FONT.getHeight() + Style.WITHDEP_Y_OFFSET;

        if (inputAmount.Amount() > 0) {
            g.setFont(Style.WITHDEP_FONT);
            g.setColor(Style.WITHDEP_COLOR);
            // Anchored at its bottom edge, the mode label sits just above the new y, inside the
            // band reserved for the amount.
            g.drawString(getWithDepString(), Style.CANVAS_HORZ_MARGIN,
                         y, Graphics.BOTTOM | Graphics.LEFT);
        }

        // A smaller gap is used when ShowingLogo returns false.
        if (ShowingLogo()) {
            y += Style.WITHDEP_MIN_LEADING;
        } else {
            y += Style.WITHDEP_MIN_LEADING / 2;
        }

        int pixelsRemaining = screenHeight - y;
        int barHeight = (Style.TITLE_FONT.getHeight() + 2 * Style.TITLE_Y_PADDING);
        int lineHeight = (Style.TRANSACTION_FONT.getHeight() +
                          2 * Style.GRIDLINE_Y_PADDING);

        pixelsRemaining -= barHeight;

        // Paint title bar
        g.setColor(Style.TITLE_BG_COLOR);
        g.fillRect(0, y, screenWidth, barHeight);
        g.setFont(Style.TITLE_FONT);
        g.setColor(Style.TITLE_COLOR);
        g.drawString(
                account.name, Style.GRID_HORZ_MARGIN, y + Style.TITLE_Y_PADDING + 1,
                Graphics.LEFT | Graphics.TOP);
        y += barHeight;

        // For example, 102 pixels left with 20-pixel rows gives (102+2)/20 = 5 rows; the +2 lets a
        // row that is up to 2 pixels short still count.
        numDispTransactions = (pixelsRemaining + 2) / lineHeight;

        Transaction trans[] = account.GetTransactions(numDispTransactions,
                              transactionOffset);

        // Shading starts from the parity of transactionOffset, so each transaction keeps its shade
        // as the list scrolls.
        boolean bgshade = Util.isEven(transactionOffset);
        // The loop runs to the bottom of the screen rather than to numDispTransactions, so rows
        // past the last transaction are painted as empty backgrounds.
        for (int i = 0; y < screenHeight; i++) {
            int bgColor = bgshade ? Style.GRID_BG_ONE_COLOR
                          : Style.GRID_BG_TWO_COLOR;
            if (i == selectedIndex) {
                bgColor = Style.GRID_BG_HIGHLIGHT_COLOR;
            }
            g.setColor(bgColor);
            g.fillRect(0, y, screenWidth, lineHeight);
            if (i < trans.length && trans[i] != null) {
                // Paint transaction
                g.setFont(Style.TRANSACTION_FONT);
                g.setColor(Style.TRANSACTION_POS_COLOR);

                // Only positive amounts get an explicit "+" prefix.
                String plusSign = trans[i].Amount() > 0 ? "+" : "";
                int top = y + Style.GRIDLINE_Y_PADDING;

                // Paint date
                g.drawString(trans[i].FormattedDate(),
                             Style.GRID_HORZ_MARGIN,
                             top, Graphics.TOP | Graphics.LEFT);

                // Paint description
                int descX = Style.GRID_HORZ_MARGIN + transactionDateWidth;
                String amtString = plusSign +
                                   Util.LongToCurrencyString(trans[i].Amount());
                // Cleared transactions get "[C] " before the description, and the text is cut to
                // fit between the date column and the amount.
                g.drawString(truncateDescription(
                        GetClearedString(trans[i]) +
                        trans[i].Description(),
                        amtString, descX, screenWidth),
                        descX,
                        top, Graphics.TOP | Graphics.LEFT);

                // Paint amount
                g.drawString(amtString,
                             getWidth() - Style.GRID_HORZ_MARGIN,
                             top, Graphics.TOP | Graphics.RIGHT);
            }
            y += lineHeight;
            bgshade = !bgshade;
        }

        if (selectedIndex < 0) {
            HideDeleteTransaction();
        } else {
            ShowDeleteTransaction();
        }
    }

    protected String truncateDescription(String desc, String amtString,
                                         int x, int screenWidth) {
        // Width left after the margin on both sides and the amount; for example, a 176-pixel
        // screen, x of 45 and margin 2 give 127, and a 30-pixel amount leaves 97.
        int availWidth = screenWidth - x - Style.GRID_HORZ_MARGIN * 2;
        char[] amtChars = amtString.toCharArray();
        int amtWidth = Style.TRANSACTION_FONT.charsWidth(amtChars, 0,
                       amtChars.length);
        availWidth = availWidth - amtWidth;

        char[] chars = desc.toCharArray();
        int len = chars.length;
        int descWidth = Style.TRANSACTION_FONT.charsWidth(chars, 0, len);
        // Characters are dropped from the end one at a time, remeasuring each time, until the text
        // fits; the result can be empty.
        while (len > 0 && descWidth > availWidth) {
            len--;
            descWidth = Style.TRANSACTION_FONT.charsWidth(chars, 0, len);
        }

        return desc.substring(0, len);
    }

    protected static String GetClearedString(Transaction t) {
        return t.getCleared() ? "[C] " : "";
    }

    private void ShowDeleteTransaction() {
        // Called on every paint, so the guard keeps the commands from being added more than once.
        if (!showingDelete) {
            addCommand(cmdEditTrans);
            addCommand(cmdDelete);
            showingDelete = true;
        }
    }

    private void HideDeleteTransaction() {
        // Likewise, the removal only happens when the commands are present.
        if (showingDelete) {
            removeCommand(cmdEditTrans);
            removeCommand(cmdDelete);
            showingDelete = false;
        }
    }

    protected void LoadAccount(String accountName) {
        try {
            account = Account.LoadExternal(accountName);
        } catch (Account.AccountNotFoundException ex) {
            // An unknown name gives a new zero-balance account in memory; it is not saved here.
            account = new Account(accountName, 0L);
        }
        LoadAccountComplete();
    }

    private void LoadAccountComplete() {
        // An account with a blank name exits the app; otherwise the scroll and selection reset and
        // the name becomes the startup account.
        if (account.name.equals("")) {
            Cyreza.getInstance().exit();
            return;
        }

        selectedIndex = -1;
        transactionOffset = 0;
        repaint();

        Cyreza.getInstance().preferences.SetStartupAccount(account.name);
    }

    private void ExecuteTransaction(Transaction t, boolean forcePrompt) {
        // An unnamed account records nothing and leaves the input as it is.
        if (account.name.equals(""))
            return;

        // In the trial build, once the count passes TRIAL_LIMIT, the buy screen replaces recording
        // and the input is kept.
        if (Cyreza.TRIAL_VERSION && account.getTransactionCount() >
            Cyreza.TRIAL_LIMIT) {
            showBuyNowScreen();
            return;
        }

        // The transaction is recorded directly unless the account asks for a prompt on every
        // transaction or the caller forces one; the detail form gets -1 as the index for a new
        // entry.
        if (!account.getPromptEveryTransaction() && !forcePrompt) {
            account.Transact(t);
        } else {
            transactionDetailForm = new TransactionDetailForm(t, account, -1);
            Cyreza.getInstance().ShowDialog(transactionDetailForm.modal);
        }

        // This runs straight away, even when the detail form was only opened and has not returned.
        TransactionComplete();
    }

    protected void TransactionComplete() {
        transactionOffset = 0;
        selectedIndex = -1;
        // toggleWD is used instead of a plain assignment so that the soft-key and menu commands
        // switch back too.
        if (!withdraw) {
            toggleWD();
        }
        inputAmount.Reset();
        repaint();
        try {
            account.SaveExternal();
        } catch (Exception ioex) {
            ExceptionHandlers.HandleSaveAccountException();
        }
    }

    protected void keyPressed(int keyCode) {
        // The game action and key name come from the raw key code, while the remapped code drives
        // the digit, '*', Enter and backspace checks.
        int gameAction = getGameAction(keyCode);
        String keyName = getKeyName(keyCode);

        // Look up swapped key
        keyCode = Cyreza.getInstance().preferences.GetAssignedKeyCode(
                keyCode);

        // Numpad?
        int numpadInput = Util.GetNumpadDigit(keyCode);
        // Digits are checked first, so a remapped digit key never acts as a game action.
        if (numpadInput > -1) {
            inputAmount.HandleDigit(numpadInput);
            selectedIndex = -1;
            repaint();
            return;
        } else if (keyCode == '*') {
            // Toggle the cleared flag of the selected transaction
            int tidx = transactionOffset + selectedIndex;
            // With no selection nothing is toggled, whatever the offset.
            if (selectedIndex >= 0) {
                Transaction trans = account.GetTransaction(tidx);
                trans.setCleared(!trans.getCleared());
                account.SetTransaction(trans, tidx);
                account.SaveExternal();
                repaint();
            }
        } else if (gameAction == Canvas.FIRE) {
            // With a row selected FIRE opens its details; otherwise it records the amount in the
            // current mode with forcePrompt true, so the detail form always appears.
            if (selectedIndex > -1) {
                ShowTransactionDetail();
            } else {
                if (inputAmount.Amount() > 0) {
                    long amt = withdraw ? 0 - inputAmount.Amount() :
                               inputAmount.Amount();
                    Transaction t = new Transaction(amt, false);
                    ExecuteTransaction(t, true);
                }
            }
        } else if (gameAction == Canvas.UP) {
            // The highlight moves up, scrolls at the top row, and clears at the very start:
            // selection 0 with offset 3 gives offset 2, and selection 0 with offset 0 gives -1.
            if (selectedIndex > 0) {
                selectedIndex--;
            } else if (transactionOffset > 0) {
                transactionOffset--;
            } else {
                selectedIndex = -1;
            }
            repaint();
        } else if (gameAction == Canvas.DOWN) {
            // From -1 this moves to row 0 if any transaction exists. At the last visible row it
            // scrolls instead: 5 rows, selection 4, offset 0 and 10 transactions give offset 1.
            if (selectedIndex < numDispTransactions - 1) {
                if (selectedIndex + transactionOffset <
                    account.getTransactionCount() - 1) {
                    selectedIndex++;
                }
            } else {
                if (selectedIndex + transactionOffset <
                    account.getTransactionCount() - 1) {
                    transactionOffset++;
                }
            }
            repaint();
        } else if (keyCode == 10) {
            // Enter key
            if (inputAmount.Amount() > 0) {
                long amt = withdraw ? 0 - inputAmount.Amount() :
                           inputAmount.Amount();
                Transaction t = new Transaction(amt, false);
                // Unlike FIRE, Enter records without forcing the detail form.
                ExecuteTransaction(t, false);
            }
        } else if (gameAction == Canvas.LEFT || keyCode == -8 ||
                   keyCode == 8 || keyName.equals("BACKSPACE") ||
                   keyName.equals("CLEAR") ||
                   keyName.equals("DELETE")) {
            // A negative digit tells InputAmount to drop the last digit.
            inputAmount.HandleDigit(-1);
            selectedIndex = -1;
            repaint();
        } else if (gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_POUND) {
            toggleWD();
            repaint();
        } else {
            // Recognised keys do not reset the count, so the two misses need not be consecutive;
            // GetStopAsking suppresses the form.
            keyMisses++;
            if (keyMisses == 2) {
                keyMisses = 0;
                if (!Cyreza.getInstance().preferences.GetStopAsking()) {
                    Cyreza.StaticShowDialog(new KeyAssignmentForm(null).modal);
                }
            }
        }
    }

    /**
     * Empty, so holding a key down acts only once.
     */
    protected void keyRepeated(int keyCode) {
    }

    private String getWithDepString() {
        return withdraw ? "WITHDRAW" : "DEPOSIT";
    }

    private void toggleWD() {
        // The pairs are swapped so that the soft key always records in the current mode and the
        // menu offers the other mode.
        withdraw = !withdraw;
        if (withdraw) {
            removeCommand(cmdSoftDeposit);
            removeCommand(cmdMenuWithdraw);
            addCommand(cmdSoftWithdraw);
            addCommand(cmdMenuDeposit);
        } else {
            removeCommand(cmdSoftWithdraw);
            removeCommand(cmdMenuDeposit);
            addCommand(cmdSoftDeposit);
            addCommand(cmdMenuWithdraw);
        }
    }

    private void ShowTransactionDetail() {
        ShowTransactionDetail(transactionOffset + selectedIndex);
    }

    private void ShowTransactionDetail(int transactionIndex) {
        // Nothing opens when no transaction exists at the index; the form gets the real index,
        // unlike the -1 that ExecuteTransaction passes for a new entry.
        Transaction t = account.GetTransaction(transactionIndex);
        if (t != null) {
            transactionDetailForm = new TransactionDetailForm(t, account,
                    transactionIndex);
            Cyreza.getInstance().ShowDialog(transactionDetailForm.modal);
        }
    }
}
