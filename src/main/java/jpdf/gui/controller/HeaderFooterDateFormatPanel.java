package jpdf.gui.controller;

import java.text.DateFormat;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.HeaderFooterDateFormat;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * The <code>HeaderFooterDateFormatPanel</code> class provides the options to select the format for
 * displaying the date portion of a page header and/or page footer. 
 */
public class HeaderFooterDateFormatPanel extends AbstractDateTimeFormatPanel {

	/**
	 * Default constructor to create this panel.
	 * @param updatedImmediately update value immediately
	 * @param includeTime include time option
	 */
	public HeaderFooterDateFormatPanel(boolean updatedImmediately, boolean includeTime) {
		// A null locale is passed with the fixed English title "Date".
		super(null, "Date", updatedImmediately, includeTime);
	}
	
	/**
	 * Default constructor to create this panel.
	 * 
	 * @param locale the locale to display
	 * @param updatedImmediately update value immediately
	 * @param includeTime include time option
	 */
	public HeaderFooterDateFormatPanel(Locale locale, boolean updatedImmediately, boolean includeTime) {
		super(locale, ResourceAdministrator.getLocalizedString("date"), updatedImmediately, includeTime);
	}

	/**
	 * Default constructor to create this panel.
	 * 
	 * @param title the panel title
	 * @param updatedImmediately update value immediately
	 * @param includeTime include time option
	 */
	public HeaderFooterDateFormatPanel(String title, boolean updatedImmediately, boolean includeTime) {
		super(null, title, updatedImmediately, includeTime);
	}
	
	/**
	 * Default constructor to create this panel.
	 * 
	 * @param locale the locale to display
	 * @param title the panel title
	 * @param updatedImmediately update value immediately
	 * @param includeTime include time option
	 */
	public HeaderFooterDateFormatPanel(Locale locale, String title, boolean updatedImmediately, boolean includeTime) {
		super(locale, title, updatedImmediately, includeTime);
	}

	/**
	 * Initialize this item with the values from the print service printer with the selected default printer
	 * @param pih the print attribute holder
	 */
	@Override
	public void initializePrintOptions(final PrintInfoHolder pih) {
		PrintRequestAttributeSet holder = pih.getAttributeSet();
		HeaderFooterDateFormat hfdFmtValue = null;
		int styledIndex = 0;
		
		hfdFmtValue = (HeaderFooterDateFormat)holder.get(HeaderFooterDateFormat.class);
		// When the attribute is absent, both the button selection and the preview label are left
		// unchanged.
		if (hfdFmtValue != null) {
			styledIndex = hfdFmtValue.getValue();
			// The stored value is used directly as a button index, so it must lie within the range
			// of the button list.
			getButtonList()[styledIndex].setSelected(true);
			// The preview label shows the stored style formatted through getDateTimeFormat.
			updateDisplayLabel(getDateTimeFormat(hfdFmtValue.getDateTimeStyle()));
		}

		// Update subclass items
		initializeUpdatableContainer(pih);
	}

	/**
	 * Update changes made to this item into the user preferences
	 * @param pih the print attribute holder
	 * @return  'true' the action succeeded
	 * 			'false' the action failed
	 */
	@Override
	public boolean updatePrintOptions(PrintInfoHolder pih) {
		PrintRequestAttributeSet holder = pih.getAttributeSet();

		// The selected button index is mapped to an attribute and written on every call, replacing
		// any previous value of the same category.
		holder.add(HeaderFooterDateFormat.getDateFormatAttribute(getSelectedButtonIndex()));

		// Update subclass items
		updateUpdatableContainer(pih);
		return true;
	}

	/**
	 * Accessor method to create the class instance responsible for formatting a date
	 * @param dateStyle the date style constant
	 * @return  the date format instance
	 */
	@Override
	protected DateFormat getDateTimeFormat(int dateStyle) {
		// Formatting uses the JVM default locale, not the locale given to the constructor.
		return DateFormat.getDateInstance(dateStyle, Locale.getDefault());
	}
}
