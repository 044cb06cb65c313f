package priritec.gui.utility;

/**
 * The answer to a Yes/No/Cancel question: Yes, No, or neither when it was cancelled.
 */
public class YesNoCancelResult {

    public final boolean yes;
    public final boolean no;

    public YesNoCancelResult(boolean yes, boolean no) {
        this.yes = yes;
        this.no = no;
    }
}
