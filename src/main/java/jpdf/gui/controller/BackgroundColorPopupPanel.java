package jpdf.gui.controller;

import java.awt.Color;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.BackgroundColor;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * This option panel lets the user check a box and then pick the background (paper) color from a popup color panel.
 */
public class BackgroundColorPopupPanel extends AbstractColorPopupPanel
{
	/**
	 * Create a new background color popup panel with the appropriate title.
	 * The panel title will be "Background Color" or "Color".
	 * @param checkboxEnabled  true if the check box will be enabled, or false if not
	 * @param allowSimpleLabel  true if the simple one-word title "Color" is allowed, or false if not
	 */
	public BackgroundColorPopupPanel(boolean checkboxEnabled, boolean allowSimpleLabel)
	{
		// Every constructor passes Color.WHITE to the superclass.
		super(allowSimpleLabel ? "Color" : "Background Color", checkboxEnabled, Color.WHITE);
	}

	/**
	 * Create a new background color popup panel with the appropriate localized title.
	 * @param locale  the <code>Locale</code> to localize the title and label text for
	 * @param checkboxEnabled  true if the check box will be enabled, or false if not
	 * @param allowSimpleLabel  true if the simple one-word title "Color" is allowed, or false if not
	 */
	public BackgroundColorPopupPanel(Locale locale, boolean checkboxEnabled, boolean allowSimpleLabel)
	{
		super(allowSimpleLabel ? ResourceAdministrator.getLocalizedString("color")
									   : ResourceAdministrator.getLocalizedString("backgroundColor"),
				checkboxEnabled, Color.WHITE);
	}

	/**
	 * Create a new background color popup panel.
	 * @param title  the title the panel should have
	 * @param checkboxEnabled  true if the check box will be enabled, or false if not
	 */
	public BackgroundColorPopupPanel(String title, boolean checkboxEnabled)
	{
		super(title, checkboxEnabled, Color.WHITE);
	}

	/*
	 *  (non-Javadoc)
	 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#initializePrintOptions(jpdf.gui.PrintInfoHolder)
	 */
	public void initializePrintOptions(PrintInfoHolder infoHolder)
	{
		PrintRequestAttributeSet attributes = infoHolder.getAttributeSet();
		Color color = null;
		BackgroundColor bgColor = null;

		setPrintInfoHolder(infoHolder);

		bgColor = (BackgroundColor)attributes.get(BackgroundColor.class);
		// With no BackgroundColor in the set, the popup keeps the color it was constructed with.
		if (bgColor != null)
		{
			color = bgColor.getValue();
			getColorPopupPanel().setSelectedColor(color, true);
		}

		initializeUpdatableContainer(infoHolder);
	}

	/* (non-Javadoc)
	 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#updatePrintOptions(jpdf.gui.PrintInfoHolder)
	 */
	public boolean updatePrintOptions(PrintInfoHolder infoHolder)
	{
		PrintRequestAttributeSet attributes = infoHolder.getAttributeSet();
		Color color = null;

		color = getColorPopupPanel().getSelectedColor();
		BackgroundColor currentColorAttribute = (BackgroundColor)attributes.get(BackgroundColor.class);
		// A new attribute is added only when none exists or the color differs. Color.equals
		// compares the RGB value including alpha, so the same RGB with a different alpha counts as
		// a change.
		if (currentColorAttribute == null || !color.equals(currentColorAttribute.getValue()))
		{
			attributes.add(new BackgroundColor(color));
		}

		// Called after the set is updated, whether or not a new attribute was added.
		updateUpdatableContainer(infoHolder);

		return true;
	}

}
