package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.AlignmentFactorVertical;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A page control option panel for a checkbox that, if checked, indicates that the page should be centered vertically
 * within the imageable area of the paper.  That is, the page should have the same margins on top and bottom.
 */
public class CenterVerticallyPanel extends AbstractImmediateUpdateCheckBoxPanel
{
	/**
	 * Create a new "center vertically" panel.  The control's title text will be "Vertically".
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 */
	public CenterVerticallyPanel(boolean enabled)
	{
		this("Vertically", enabled, BorderLayout.CENTER);
	}

	/**
	 * Create a new "center vertically" panel.  The control's title text and checkbox label will be
	 * taken from the localized resource strings.
	 * @param locale  the <code>Locale</code> to localize the title and label text for
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 */
	public CenterVerticallyPanel(Locale locale, boolean enabled)
	{
		this(ResourceAdministrator.getLocalizedString("vertically"), enabled, BorderLayout.CENTER);
	}

	/**
	 * Create a new "center vertically" panel.
	 * @param title  the title to give to the panel
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 */
	public CenterVerticallyPanel(String title, boolean enabled)
	{
		this(title, enabled, BorderLayout.CENTER);
	}

	/**
	 * Create a new "center vertically" panel.
	 * @param title  the title to give to the panel
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 * @param position  a string indicating the layout position of the controls included in this panel:
	 * <code>BorderLayout.NORTH, SOUTH, EAST, WEST,</code> or <code>CENTER</code>
	 */
	public CenterVerticallyPanel(String title, boolean enabled, String position)
	{
		super(title);
		layoutControls(title, enabled, position);
	}

	/* (non-Javadoc)
	 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#initializePrintOptions(jpdf.gui.PrintInfoHolder)
	 */
	public void initializePrintOptions(PrintInfoHolder infoHolder)
	{
		PrintRequestAttributeSet attributes = infoHolder.getAttributeSet();
		AlignmentFactorVertical alignFactor = null;

		setPrintInfoHolder(infoHolder);

		alignFactor = (AlignmentFactorVertical)attributes.get(AlignmentFactorVertical.class);
		// Only a factor equal to 0.5 checks the box, and any other value unchecks it. An absent
		// attribute leaves the default state set in layoutControls.
		if (alignFactor != null)
			getControlCheckBox().setSelected(alignFactor.isEqualValue(0.5F));

		initializeUpdatableContainer(infoHolder);
	}

	/* (non-Javadoc)
	 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#updatePrintOptions(jpdf.gui.PrintInfoHolder)
	 */
	public boolean updatePrintOptions(PrintInfoHolder infoHolder)
	{
		PrintRequestAttributeSet attributes = infoHolder.getAttributeSet();
		float factor = 0.0F;
		AlignmentFactorVertical currentFactor = null;

		// An unchecked box writes 0.0 regardless of the factor that was loaded. For example, 0.75
		// in the set becomes 0.0.
		if (getControlCheckBox().isSelected())
			factor = 0.5F;

		currentFactor = (AlignmentFactorVertical)attributes.get(AlignmentFactorVertical.class);
		// The attribute is added only when missing or different from the computed factor.
		if (currentFactor == null || !currentFactor.isEqualValue(factor))
		{
			attributes.add(new AlignmentFactorVertical(factor));
		}

		updateUpdatableContainer(infoHolder);

		return true;
	}

	private void layoutControls(String title, boolean enabled, String position)
	{
		// The initial check state is taken from the attribute's default center alignment.
		boolean state = AlignmentFactorVertical.isDefaultCenterAlignment();
		setLayout(new BorderLayout(7,7));
		add(createControlCheckBox(title, enabled, state), position);
	}
}
