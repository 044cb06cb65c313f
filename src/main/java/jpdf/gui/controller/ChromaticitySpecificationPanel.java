package jpdf.gui.controller;

import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.attribute.RequestColorChromaticity;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

/**
 * A class for a panel used as an options panel in a <code>PrintChooser</code> dialog that handles monochrome and color printing
 * options for the job.
 */
public class ChromaticitySpecificationPanel extends AbstractRadioButtonPanel implements PrintServiceSelectionObserver
{
	/**
	 * Static, so one setting applies to every instance, including panels already created, from
	 * their next service selection or update.
	 */
	private static boolean monochromeEnabledForAll = false;
	/**
	 * Remembers whether the user wants color across switches to services that cannot print color.
	 */
	private boolean colorRequested = false;
	/**
	 * Stays false until the first selectedPrintService call, so that first call skips the
	 * enable/disable transition handling.
	 */
	private boolean initialized = false;

	/**
	 * Create a new chromaticity specification panel.  The control's title text will be "Color Appearance"
	 * and the arrangement of the radio buttons will be vertical.
	 */
	public ChromaticitySpecificationPanel()
	{
		this(null, "Color Appearance", true);
	}

	/**
	 * Create a new chromaticity specification panel with a localized title.
	 * The arrangement of the radio buttons will be vertical.
	 * @param locale  the <code>Locale</code> to localize the title and label text for
	 */
	public ChromaticitySpecificationPanel(Locale locale)
	{
		this(locale, ResourceAdministrator.getLocalizedString("chromaticity.title"), true);
	}

	/**
	 * Create a new chromaticity specification panel.  The arrangement of the radio buttons will be vertical.
	 * @param title  the title to give to the panel
	 */
	public ChromaticitySpecificationPanel(String title)
	{
		this(null, title, true);
	}

	/**
	 * Create a new chromaticity specification panel.  The arrangement of the radio buttons will be vertical.
	 * @param locale  the <code>Locale</code> to localize the title and label text for
	 * @param title  the title to give to the panel
	 */
	public ChromaticitySpecificationPanel(Locale locale, String title)
	{
		this(locale, title, true);
	}

	/**
	 * Create a new chromaticity specification panel.
	 * @param locale  the locale for this ChromaticitySpecificationPanel; can be null to use English labels
	 * @param title  the title to give to the panel
	 * @param vertical  true if the component buttons should be arranged vertically, false if they should be horizontal
	 */
	public ChromaticitySpecificationPanel(Locale locale, String title, boolean vertical)
	{
		super(title);
		initializeBorderLayoutContents(createButtonsPanel(locale, vertical), title);
	}

	/**
	 * Enable monochrome chromaticity for all print services, whether or not the service indicates support.
	 * @param enable  if true, monochrome chromaticity will always be valid and available for the user to select, as well as color;
	 *                if false, monochrome chromaticity will only be valid if the selected print service reports support for it
	 */
	public static void enableMonochromeForAll(boolean enable)
	{
		monochromeEnabledForAll = enable;
	}

	/*
	 *  (non-Javadoc)
	 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#initializePrintOptions(jpdf.gui.PrintInfoHolder)
	 */
	public void initializePrintOptions(PrintInfoHolder infoHolder)
	{
		PrintRequestAttributeSet attributes = infoHolder.getAttributeSet();
		Chromaticity chromaticity = null;
		JRadioButton button = null;
		JRadioButton[] buttonList = null;
		int index = 0;

		chromaticity = (Chromaticity)attributes.get(Chromaticity.class);
		if (chromaticity == null)
		{
			// Make sure UI is set to reflect the print service default for chromaticity.
			chromaticity = (Chromaticity)infoHolder.getSelectedPrintService().getDefaultAttributeValue(Chromaticity.class);
		}
		if (chromaticity != null)
		{
			// Button index 0 is monochrome and 1 is color. Any value other than COLOR selects
			// index 0. If neither the set nor the service gives a value, no button is selected.
			index = (chromaticity == Chromaticity.COLOR ? 1 : 0);
			buttonList = getButtonList();
			button = buttonList[index];
			button.setSelected(true);
		}

		setColorRequested(RequestColorChromaticity.isColorChromaticityRequested(attributes));

		infoHolder.getPrintServiceSetter().addSelectionObserver(this);
	}

	/**
	 * Return true if monochrome chromaticity is enabled for all print services, even if they don't report support.
	 * @return  true if monochrome chromaticity is enabled for all print services, or false if not
	 */
	public static boolean isMonochromeEnabledForAll()
	{
		return monochromeEnabledForAll;
	}

	/*
	 * (non-Javadoc)
	 * @see jpdf.gui.PrintServiceSelectionObserver#selectedPrintService(jpdf.gui.PrintInfoHolder)
	 */
	public void selectedPrintService(PrintInfoHolder infoHolder)
	{
		JRadioButton button = null;
		JRadioButton[] buttonList = null;
		PrintService service = null;
		DocFlavor flavor = null;
		Object supported = null;
		int index = 0;
		boolean wasColorEnabled = false;
		boolean isColorEnabled = false;
		boolean wasColorSelected = false;

		buttonList = getButtonList();
		service = infoHolder.getSelectedPrintService();
		flavor = infoHolder.getDocFlavor();

		// Captured before the loop below disables every button, because the transition check needs
		// the previous state.
		wasColorEnabled = buttonList[1].isEnabled();
		wasColorSelected = buttonList[1].isSelected();

		// Every button is reset to disabled, then enabled again only for the values the service
		// supports.
		for (index = 0; index < buttonList.length; ++index)
		{
			button = buttonList[index];
			button.setEnabled(false);
		}

		if (isMonochromeEnabledForAll())
		{
			// Monochrome is always available when enabled for all print services.
			buttonList[0].setEnabled(true);
		}
		// A null result leaves both buttons disabled, except monochrome when it is enabled for all
		// services.
		supported = service.getSupportedAttributeValues(Chromaticity.class, flavor, null);
		if (supported != null)
		{
			Chromaticity[] chromaticityValues = (Chromaticity[])supported;
			for (index = 0; index < chromaticityValues.length; ++index)
			{
				// Any supported value other than COLOR enables the monochrome button.
				button = buttonList[chromaticityValues[index] == Chromaticity.COLOR ? 1 : 0];
				button.setEnabled(true);
			}
		}

		// If the selected button is no longer enabled, select the other button if that one is enabled.
		// If no button is selected, leave the selection unchanged.
		index = getSelectedButtonIndex();
		if (index >= 0 && !buttonList[index].isEnabled())
		{
			// For example, color was selected but the new service supports only monochrome, so
			// monochrome is selected. If the other button is also disabled, the disabled button
			// stays selected.
			index = (index == 0 ? 1 : 0);
			if (buttonList[index].isEnabled())
				buttonList[index].setSelected(true);
		}

		// After initialization: when the color button becomes enabled again, select it if color was requested;
		// when it becomes disabled, remember whether it was selected.
		if (isInitialized())
		{
			isColorEnabled = buttonList[1].isEnabled();
			// Moving to a service that re-enables color restores the color selection if it was
			// requested. Moving to one that disables color records whether color was selected just
			// before.
			if (!wasColorEnabled && isColorEnabled)
			{
				if (isColorRequested())
				{
					buttonList[1].setSelected(true);
				}
			}
			else if (wasColorEnabled && !isColorEnabled)
			{
				setColorRequested(wasColorSelected);
			}
		}

		markInitialized();
	}

	/*
	 * (non-Javadoc)
	 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#updatePrintOptions(jpdf.gui.PrintInfoHolder)
	 */
	public boolean updatePrintOptions(PrintInfoHolder infoHolder)
	{
		PrintRequestAttributeSet attributes = infoHolder.getAttributeSet();
		PrintService service = infoHolder.getSelectedPrintService();
		Chromaticity chromaticity = null;
		Chromaticity currentChromaticity = null;

		// No selection (-1) maps to MONOCHROME.
		chromaticity = (getSelectedButtonIndex() == 1 ? Chromaticity.COLOR: Chromaticity.MONOCHROME);
		currentChromaticity = (Chromaticity)attributes.get(Chromaticity.class);
		// Only add the chromaticity if it differs from the current one and is usable with the selected print service.
		if (   chromaticity != currentChromaticity
			&& (    (chromaticity == Chromaticity.MONOCHROME && isMonochromeEnabledForAll())
				 || service.isAttributeValueSupported(chromaticity, infoHolder.getDocFlavor(), attributes)) )
		{
			// When the value is unusable with the service, the set keeps its previous
			// chromaticity, possibly none.
			attributes.add(chromaticity);
		}

		// Written independently of the chosen chromaticity, so a monochrome job can still carry
		// RequestColorChromaticity.TRUE.
		if (isColorRequested())
		{
			attributes.add(RequestColorChromaticity.TRUE);
		}
		else
		{
			attributes.remove(RequestColorChromaticity.class);
		}

		return true;
	}

	/**
	 * Create the panel that holds the buttons used to indicate the chromaticity selection.
	 * @param locale  the locale for this ChromaticitySpecificationPanel; can be null to use English labels
	 * @param vertical  true if the component buttons should be arranged vertically, false if they should be horizontal
	 * @return  the panel that holds the buttons
	 */
	private JPanel createButtonsPanel(Locale locale, boolean vertical)
	{
		JPanel panel = null;
		// Indent of 3 pixels for the vertical column.
		int indent = 3;

		if (vertical)
		{
			panel = createVerticalRadioButtonsPanel(createButtons(locale), indent);
		}
		else
		{
			panel = createRowRadioButtonsPanel(createButtons(locale));
		}

		return panel;
	}

	/**
	 * Create the two radio buttons that select monochrome or color printing.
	 * @param locale  the locale for this ChromaticitySpecificationPanel; can be null to use English labels
	 * @return  the two GUI buttons
	 */
	private JRadioButton[] createButtons(Locale locale)
	{
		JRadioButton[] buttons = new JRadioButton[2];
		ButtonGroup group = getButtonGroup();
		String labelText = null;

		if (locale == null)
		{
			buttons[0] = new JRadioButton("Monochrome");
			buttons[1] = new JRadioButton("Color");
		}
		else
		{
			labelText = ResourceAdministrator.getLocalizedString("chromaticity.monochrome");
			buttons[0] = new JRadioButton(labelText);
			labelText = ResourceAdministrator.getLocalizedString("chromaticity.color");
			buttons[1] = new JRadioButton(labelText);
		}

		for (int i = 0; i < buttons.length; ++i)
		{
			// Both buttons share one group, so selecting one deselects the other.
			group.add(buttons[i]);
		}
		return buttons;
	}

	/**
	 * Return true if color chromaticity should be requested by this instance of a chromaticity button panel.
	 * @return  true if the RequestColorChromaticity.TRUE attribute should be added to attribute sets when updating print options
	 */
	private boolean isColorRequested()
	{
		return this.colorRequested;
	}

	/**
	 * Return true if the chromaticity panel has handled a print service selection.
	 * @return  true if initialized
	 */
	private boolean isInitialized()
	{
		return this.initialized;
	}

	/**
	 * Set the color requested flag to the indicated <code>boolean</code> state.
	 * @param setting  true if color chromaticity should be requested and specifically stored in the attributes, or false if not
	 */
	private void setColorRequested(boolean setting)
	{
		this.colorRequested = setting;
	}

	/**
	 * Mark this panel as initialized.
	 */
	private void markInitialized()
	{
		this.initialized = true;
	}

}
