package jpdf.gui.controller;

import java.text.DateFormat;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JRadioButton;

import jpdf.attribute.HeaderFooterTimeFormat;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Panel for holding the {@code PrintRequestAttribute HeaderFooterTimeFormat}
 * output time formats.
 */
public class HeaderFooterTimeFormatPanel extends AbstractDateTimeFormatPanel {

	/**
	 * Constructs a {@code HeaderFooterTimeFormatPanel} with the time heading.
	 * 
	 * @param enabled
	 *            the enabled status of the control panel
	 * @param visible
	 *            {@code true} if the control panel is to be visible
	 */
	public HeaderFooterTimeFormatPanel(boolean enabled, boolean visible) {
		// No locale is passed to the superclass, and the heading is the fixed English "Time".
		super(null, "Time", enabled, visible);
	}

	/**
	 * Constructs a {@code HeaderFooterTimeFormatPanel} for the given
	 * {@code locale} with the localized time heading.
	 * 
	 * @param locale
	 *            the {@code Locale} for which this {@code Panel} is being
	 *            constructed
	 * @param enabled
	 *            the enabled status of the control panel
	 * @param visible
	 *            {@code true} if the control panel is to be visible
	 */
	public HeaderFooterTimeFormatPanel(Locale locale, boolean enabled,
			boolean visible) {
		// The heading is looked up under the resource key "time", and the locale is handed to the
		// superclass.
		super(locale, ResourceAdministrator.getLocalizedString("time"), enabled,
				visible);
	}

	public HeaderFooterTimeFormatPanel(String heading, boolean enabled,
			boolean visible) {
		super(null, heading, enabled, visible);
	}

	public HeaderFooterTimeFormatPanel(Locale locale, String heading,
			boolean enabled, boolean visible) {
		super(locale, heading, enabled, visible);
	}

	/**
	 * Initializes the state of this {@link HeaderFooterTimeFormatPanel} from
	 * the {@code HeaderFooterTimeFormat} attribute present in the attribute set
	 * of the given {@link PrintInfoHolder}. If the attribute is present, the
	 * matching option is selected and the display label is updated.
	 * 
	 * @param holder
	 *            holds the attribute set to use to affect the state of this
	 *            {@code Panel}
	 * 
	 * @throws NullPointerException
	 *             if the parameter is {@code null}
	 * 
	 * @see #updatePrintOptions(PrintInfoHolder)
	 */
	public void initializePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet printAttributeSet = holder.getAttributeSet();
		int offset = 0;
		HeaderFooterTimeFormat timeFormat = (HeaderFooterTimeFormat) 
				printAttributeSet.get(HeaderFooterTimeFormat.class);
		
		// If the attribute is absent, the current button selection and label stay unchanged.
		if (timeFormat != null) {
			JRadioButton[] buttonList = getButtonList();
			// The attribute's value is used directly as the button index, so button order must
			// follow the attribute's value order. A value past the last button throws
			// ArrayIndexOutOfBoundsException.
			offset = timeFormat.getValue();
			buttonList[offset].setSelected(true);
			// The label previews the formatter for the attribute's style, using the time formatter
			// from getDateTimeFormat.
			updateDisplayLabel(getDateTimeFormat(timeFormat.getDateTimeStyle()));
		}
		
		// call UpdatableContainer implementation
		initializeUpdatableContainer(holder);
	}

	/**
	 * Updates the {@code PrintInfoHolder} based on the state of this
	 * {@code Panel}. The {@code HeaderFooterTimeFormat} attribute matching the
	 * selected option is added to the attribute set of the given holder.
	 * 
	 * @param holder
	 *            holds the attribute set to update
	 * 
	 * @return {@code true}
	 * 
	 * @throws NullPointerException
	 *             if the parameter is {@code null}
	 * 
	 * @see #initializePrintOptions(PrintInfoHolder)
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet printAttributeSet = holder.getAttributeSet();
		int offset = getSelectedButtonIndex();
		
		// This reverses the mapping in initializePrintOptions: the selected index is turned back
		// into the attribute. An attribute of the same category that was already in the set is
		// replaced.
		printAttributeSet.add(HeaderFooterTimeFormat.getTimeFormatAttribute(offset));
		
		// call UpdatableContainer implementation
		updateUpdatableContainer(holder);
		return true;
	}

	/**
	 * The panel implementation of this method will return the
	 * {@code TimeInstance} formatter based on the style {@code int} value,
	 * for the default {@code Locale}.
	 * 
	 * @param styleValue
	 *            a {@code DateFormat} formatter style, such as
	 *            {@link java.text.DateFormat#FULL}, {@link
	 *            java.text.DateFormat#LONG}, {@link java.text.DateFormat#MEDIUM},
	 *            {@link java.text.DateFormat#SHORT} or {@link
	 *            java.text.DateFormat#DEFAULT}
	 * 
	 * @return {@code TimeInstance} formatter for the style value
	 */
	@Override
	protected DateFormat getDateTimeFormat(int styleValue) {
		// This always formats for the JVM default locale, not the locale the panel was built with.
		return DateFormat.getTimeInstance(styleValue, Locale.getDefault());
	}
}
