/*
 * Supplies the text for an eight-page help wizard. The first seven pages cover entering, editing,
 * clearing and deleting transactions and switching accounts, and the last page is the about page.
 * All paging comes from WizardScreen; this class adds only the two arrays.
 */
package cyreza;

public class HelpScreen extends WizardScreen {
	
	/**
	 * Holds one header per page, in the same order as PAGE_TEXT. Entries 0 to 6 repeat the
	 * instructions header, and entry 7 heads the about page.
	 */
	private static String[] HEADER_TEXT = new String[] {
		"Quick Instructions",
		"Quick Instructions",
		"Quick Instructions",
		"Quick Instructions",
		"Quick Instructions",
		"Quick Instructions",
		"Quick Instructions",
		"About Cyreza",
	};
	
	/**
	 * Built once when the class loads, so the trial or full label reflects Cyreza.TRIAL_VERSION
	 * at that moment.
	 */
	protected static String[] PAGE_TEXT = new String[] {
		"To record a transaction, first enter an amount using the phone's numeric keypad.\n\nThe amount entered will be shown in the center of the screen.",
		
		"Then, choose Withdraw or Deposit from the Menu to note the transaction quickly.\n\nOr, press the center button to add a description to the transaction.",
		
		"Use the up and down arrow keys to highlight a transaction, then press the center button or use the Menu to edit it.\n\nDescribe a transaction using the Description field.",

		"You can press [*] when highlighting a transaction on the Home Screen to mark the transaction cleared [C].",
		
		"To delete a transaction, first highlight it, then select Delete Transaction from the Menu.\n\nThe deleted debit or credit will be reversed.",
		
		"Use the Menu to switch accounts, manage accounts, and adjust balances.\n\nWhen entering amounts, press the # key to switch between positive and negative.",
		
		"You can view the cleared balance for the account at any time by choosing View Cleared Balance from the Menu.",
		
		"Cyreza 2.5 " + (Cyreza.TRIAL_VERSION ? "Trial Version" : "Full Version") + " for Java ME, Symbian, & BlackBerry " +
		"\u00A9 2005-2008 Examplesoft\n\nVisit our user forum at www.userforum.example!",
	};
	
	/**
	 * Passes the two static arrays to WizardScreen unchanged.
	 */
	public HelpScreen() {
		super(HEADER_TEXT, PAGE_TEXT);
	}
}
