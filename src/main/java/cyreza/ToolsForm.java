/*
 * Presents a numbered menu of eight account tools under a Tools title bar and routes each choice
 * to a HomeScreen action. Every ToolItem and the title bar report digit keys back to onKeyCode,
 * which picks the item whose ordinal matches the digit. The Select command instead picks the
 * focused item, and both paths end in selectItem and that item's select listener. Back, or any
 * command other than Select, ends the dialog with a cancel result.
 */
package cyreza;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class ToolsForm extends CyrezaForm implements IKeyCodeListener {
    protected Command cmdCancel;
    protected Command cmdSelect;
    protected HomeScreen homeScreen;
    /**
     * Each item gets this form as its key listener, so a digit pressed on any item is handled by
     * onKeyCode rather than by the item itself.
     */
    protected ToolItem clearedBalanceItem = new ToolItem("View Cleared Balance", this);
    protected ToolItem hideClearedItem = new ToolItem("Hide Cleared Transactions", this);
    protected ToolItem hideAllItem = new ToolItem("Hide All Transactions", this);
    protected ToolItem transferFundsItem = new ToolItem("Transfer Funds", this);
    protected ToolItem setPasswordItem = new ToolItem("Set Password", this);
    protected ToolItem removePasswordItem = new ToolItem("Remove Password", this);
    protected ToolItem keypadSetupItem = new ToolItem("Keypad Setup", this);
    protected ToolItem eraseAllDataItem = new ToolItem("Erase All Data", this);
    protected ToolItem[] toolItemOrder;
    
    public ToolsForm(HomeScreen _homeScreen){
        super("Cyreza");
        homeScreen = _homeScreen;
        
        // Set up title bar
        TitleBar titleBar = new TitleBar("Tools", this);
        append(titleBar);
        
        // Set up tool item callbacks
        clearedBalanceItem.setItemSelectListener(new IItemSelectListener() { public void onItemSelect(){
            // The listener reads the homeScreen field when it fires, not when it is built, so the
            // field only has to be set before the user can select.
            homeScreen.onCleared();
        } });
        hideClearedItem.setItemSelectListener(new IItemSelectListener() { public void onItemSelect(){
            homeScreen.onHideCleared();
        } });
        hideAllItem.setItemSelectListener(new IItemSelectListener() { public void onItemSelect(){
            homeScreen.onHideAll();
        } });
        transferFundsItem.setItemSelectListener(new IItemSelectListener() { public void onItemSelect(){
            homeScreen.onTransferFunds();
        } });
        setPasswordItem.setItemSelectListener(new IItemSelectListener() { public void onItemSelect(){
            homeScreen.onSetPassword();
        } });
        removePasswordItem.setItemSelectListener(new IItemSelectListener() { public void onItemSelect(){
            homeScreen.onClearPassword();
        } });
        keypadSetupItem.setItemSelectListener(new IItemSelectListener() { public void onItemSelect(){
            homeScreen.onSetup();
        } });
        eraseAllDataItem.setItemSelectListener(new IItemSelectListener() { public void onItemSelect(){
            homeScreen.onEraseAll();
        } });
        
        // Establish the order of tool items and add them to the form
        toolItemOrder = new ToolItem[]{
                clearedBalanceItem, hideClearedItem, hideAllItem, transferFundsItem,
                setPasswordItem, removePasswordItem, keypadSetupItem, eraseAllDataItem
        };
        // Ordinals start at 1 so the numbers drawn beside the labels match the digit keys:
        // position 0, View Cleared Balance, shows as 1 and is chosen by key 1.
        for(int i=0, lim=toolItemOrder.length; i<lim; ++i){
            toolItemOrder[i].setOrdinal(i+1);
            append(toolItemOrder[i]);
        }
        
        setInitialItem(clearedBalanceItem);
    }

    protected void addCommands() {
        cmdCancel = new Command("Back", Command.CANCEL, 2);
        // Select is an ITEM command with priority 1, ahead of Back at 2, and commandAction tells
        // the two apart by object identity.
        cmdSelect = new Command("Select", Command.ITEM, 1);
        addCommand(cmdCancel);
        addCommand(cmdSelect);
        setCommandListener(this);
    }
    
    public void onKeyCode(int digit){
        // Tool items are numbered from 1; ignore digits without an item
        if (digit < 1 || digit > toolItemOrder.length) return;
        // Example: digit 3 selects toolItemOrder[2], Hide All Transactions; 0 and 9 fall outside
        // 1..8 and are ignored.
        toolItemOrder[digit-1].selectItem();
    }
    
    public void commandAction(Command cmd, Displayable disp){
        if (cmd.equals(cmdSelect)){
            // If no item holds focus, the loop finds nothing and Select does nothing.
            for(int i=0, lim=toolItemOrder.length; i<lim; ++i)
                if (toolItemOrder[i].Focused()){
                    toolItemOrder[i].selectItem();
                    return;
                }
        }
        else modal.EndStaticDialog(Command.CANCEL);
    }
}
