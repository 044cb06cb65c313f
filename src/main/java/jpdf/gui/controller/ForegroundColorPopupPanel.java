package jpdf.gui.controller;

import java.awt.Color;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.ForegroundColor;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * The <code>ForegroundColorPopupPanel</code> class implements the 'floating' color choose feature that
 * displays a floating panel (popup) when the user click the trigger button.
 */
public class ForegroundColorPopupPanel extends AbstractColorPopupPanel {
	/**
	 * Default constructor to create this panel.
	 * @param updatedImmediately update the color immediately
	 * @param useColorTitle  'true' use Color
	 * 						 'false' use Foreground Color
	 */
	public ForegroundColorPopupPanel(boolean updatedImmediately, boolean useColorTitle) {
		// The title is the fixed English "Color" or "Foreground Color", chosen by useColorTitle.
		super(
			useColorTitle ? "Color" : "Foreground Color", updatedImmediately,
			DEFAULT_FOREGROUND_COLOR_LIST, 0, 1);
	}
	
	/**
	 * Default constructor to create this panel.
	 * @param locale the locale to display
	 * @param updatedImmediately update the color immediately
	 * @param useColorTitle  'true' use Color
	 * 						 'false' use Foreground Color
	 */
	public ForegroundColorPopupPanel(Locale locale, boolean updatedImmediately, boolean useColorTitle)
	{
		// Same title choice as above, but looked up under the resource keys "color" and
		// "foregroundColor".
		super(useColorTitle ? ResourceAdministrator.getLocalizedString("color") : ResourceAdministrator.getLocalizedString("foregroundColor"), updatedImmediately, DEFAULT_FOREGROUND_COLOR_LIST, 0, 1);
		
	}
	
	/**
	 * Default constructor to create this panel.
	 * @param title the panel title
	 * @param updatedImmediately update the color immediately
	 */
	public ForegroundColorPopupPanel(String title, boolean updatedImmediately)
	{
		super(title, updatedImmediately, DEFAULT_FOREGROUND_COLOR_LIST, 0, 1);
		
	}
	
	/**
	 * Initialize this item with the values from the print service printer with the selected default printer
	 * @param pih the print attribute holder
	 */
	public void initializePrintOptions(final PrintInfoHolder pih) {
		PrintRequestAttributeSet holder = pih.getAttributeSet();
		ForegroundColor fgcValue = null;
		Color newCurrentColor = null;
		
		// The holder is stored before reading attributes, so later immediate updates use this
		// holder.
		setPrintInfoHolder(pih);
		
		// Update the currently set foreground color value
		fgcValue = (ForegroundColor)holder.get(ForegroundColor.class);
		// When no foreground color is stored, the popup keeps its current selection.
		if (fgcValue != null) {
			newCurrentColor = fgcValue.getValue();
			getColorPopupPanel().setSelectedColor(newCurrentColor,true);

		}
		
		// Update subclass items
		initializeUpdatableContainer(pih);
	}
	
	/**
	 * Update changes made to this item into the user preferences
	 * @return  'true' the action succeeded
	 * 			'false' the action failed
	 */
	public boolean updatePrintOptions(final PrintInfoHolder pih) {
		PrintRequestAttributeSet holder = pih.getAttributeSet();
		ForegroundColor fgcValue = null;
		Color newCurrentColor = null;
		
		newCurrentColor = getColorPopupPanel().getSelectedColor();
		fgcValue = (ForegroundColor)holder.get(ForegroundColor.class);
		// A new attribute is added only when none is stored or the selected color differs from it,
		// so an equal color leaves the stored instance in place.
		if (fgcValue == null || !newCurrentColor.equals(fgcValue.getValue())) {
			holder.add(new ForegroundColor(newCurrentColor));
		}

		// Update subclass items
		updateUpdatableContainer(pih);
		// This always reports success.
		return true;
	}
}
