/*
 * Runs a two-page welcome wizard. Continue moves forward and ends the dialog with Command.OK,
 * while Cancel exits the whole application. goBack is empty, so there is no backward navigation.
 */
package cyreza;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

public class FirstExperienceScreen extends WizardScreen {
	
	protected static String[] HEADER_TEXT = new String[] {
		"Welcome!",
		"Entering Transactions",
	};

	protected static String[] PAGE_TEXT = new String[] {
		"Getting started is easy.\n\nOn the next screen, enter a name and balance for a bank account you would like to track.",
		"On the home screen, enter a transaction using the phone keypad.\n\nClick Withdraw, or use the right arrow key to select Deposit."
	};

	public FirstExperienceScreen() {
		super(HEADER_TEXT, PAGE_TEXT);
	}
	
	public void commandAction(Command c, Displayable d) {
	
		if (c == cmdContinue) {
			goContinue();
		}
		else if (c == cmdCancel) {
			Cyreza.getInstance().exit();
		}
	}
	
	protected void goContinue() {
		// With two pages, continuing from page 0 reaches the pageIndex == 1 branch below.
		if (pageIndex < pageText.length - 1) {
			pageIndex++;
			
			// Leaving the first page ends the dialog with result Command.OK before any repaint.
			if (pageIndex == 1) {
				modal.EndDialog(Command.OK);
				return;
			}
			
			repaint();
		}
		else {
			// Continuing from the last page also ends the dialog with Command.OK.
			modal.EndDialog(Command.OK);
		}
	}
	
	protected void goBack() {
	}	
}
