/*
 * Shows the trial notice as a WizardScreen with one header and one page of text.
 */
package cyreza;

public class BuyNowScreen extends WizardScreen {
    private static String[] HEADER_TEXT = {"Trial Version"};

    /**
     * Built once when the class initialises, so the page shows the TRIAL_LIMIT value of that
     * moment, 20 unless it was changed before.
     */
    protected static String[] PAGE_TEXT = {new StringBuffer()
    .append("This trial version of Cyreza is limited to ")
    .append(Cyreza.TRIAL_LIMIT)
    .append(" transactions per account.\n\n")
    .append("Please return to your preferred download site to purchase this extremely useful product today!")
    .toString()};

    public BuyNowScreen() {
        super(HEADER_TEXT, PAGE_TEXT);
    }
}
