package jpdf.attribute;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.PrintRequestAttribute;

/**
 * Isolates odd/even pages for printing.
 *
 */
public class PrintPageOddEven extends EnumSyntax implements 
							PrintRequestAttribute {

    /**
     * The values 0 and 1 index stringTable and enumValues, so all three must keep the same order.
     * These constants must stay declared before enumValues, or the table is filled while they are
     * still null.
     */
    public static final PrintPageOddEven ODD_ONLY = 
						new PrintPageOddEven(0);
    public static final PrintPageOddEven EVEN_ONLY = 
						new PrintPageOddEven(1);

    private static final PrintPageOddEven[] enumValues = {
        ODD_ONLY, EVEN_ONLY};

    private static final String[] stringTable = {"Only Odd Numbered Pages",
						 "Only Even Numbered Pages"};
    private static final long serialVersionUID = 120L;

    private PrintPageOddEven(int value) {
        super(value);
    }

    public final Class getCategory() {
        return PrintPageOddEven.class;
    }

    public final String getName() {
        return "@print-odd-even-pages";
    }

    /**
     * Checks a page to see if it is even. (e.g. 1 = odd, 2 = even)
     *
     * @param value Page number to check.
     * @return True if even, else false for odd page.
     */
    public static boolean isEven(int value) {
        // Page 0 counts as even. A negative odd page gives a remainder of -1 and counts as odd.
        return ((value % 2) == 0);
    }

    /**
     * Gets whether to print this page.  As an example, if only odd pages are
     * to print and the page number is even, then the page will not be printed.
     *
     * @param currentPage The page number to check.
     * @return True if to print, else false.
     */
    public boolean isToPrint(int currentPage) {
        
        if (this == EVEN_ONLY) {
            return isEven(currentPage);
        }

        return !isEven(currentPage);

    }

    @Override
    protected String[] getStringTable() { 
        return stringTable; 
    }


    @Override
    protected EnumSyntax[] getEnumValueTable() { 
        return enumValues; 
    }

}
