package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A page control option panel for a checkbox that, if checked, indicates that the page should be centered horizontally
 * within the imageable area of the paper.  That is, the page should have the same margins on left and right.
 */
public class CenterHorizontallyPanel extends AbstractImmediateUpdateCheckBoxPanel
{
	/**
	 * Create a new "center horizontally" panel.  The control's title text will be "Horizontally".
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 */
	public CenterHorizontallyPanel(boolean enabled)
	{
		this("Horizontally", enabled, BorderLayout.CENTER);
	}

	/**
	 * Create a new "center horizontally" panel.  The control's title text and checkbox label will be
	 * taken from the localized resource strings.
	 * @param locale  the <code>Locale</code> to localize the title and label text for
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 */
	public CenterHorizontallyPanel(Locale locale, boolean enabled)
	{
		this(ResourceAdministrator.getLocalizedString("horizontally"), enabled, BorderLayout.CENTER);
	}

	/**
	 * Create a new "center horizontally" panel.
	 * @param title  the title to give to the panel
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 */
	public CenterHorizontallyPanel(String title, boolean enabled)
	{
		this(title, enabled, BorderLayout.CENTER);
	}

	/**
	 * Create a new "center horizontally" panel.
	 * @param title  the title to give to the panel
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 * @param position  a string indicating the layout position of the controls included in this panel:
	 * <code>BorderLayout.NORTH, SOUTH, EAST, WEST,</code> or <code>CENTER</code>
	 */
	public CenterHorizontallyPanel(String title, boolean enabled, String position)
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
		AlignmentFactorHorizontal alignFactor = null;

		setPrintInfoHolder(infoHolder);

		alignFactor = (AlignmentFactorHorizontal)attributes.get(AlignmentFactorHorizontal.class);
		// The box is checked only when the factor equals 0.5. Any other factor, such as 0.25,
		// unchecks it. With no attribute, it keeps the default state from layoutControls.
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
		AlignmentFactorHorizontal currentFactor = null;

		// Unchecked always means 0.0, not the factor previously read. For example, a set holding
		// 0.25 is rewritten as 0.0 when the box is left unchecked.
		if (getControlCheckBox().isSelected())
			factor = 0.5F;

		currentFactor = (AlignmentFactorHorizontal)attributes.get(AlignmentFactorHorizontal.class);
		// Only an absent or different factor is written, so an equal existing attribute is left in
		// place.
		if (currentFactor == null || !currentFactor.isEqualValue(factor))
		{
			attributes.add(new AlignmentFactorHorizontal(factor));
		}

		updateUpdatableContainer(infoHolder);

		return true;
	}

	private void layoutControls(String title, boolean enabled, String position)
	{
		// The initial check state follows the attribute's default center alignment.
		boolean state = AlignmentFactorHorizontal.isDefaultCenterAlignment();
		setLayout(new BorderLayout(7,7));
		add(createControlCheckBox(title, enabled, state), position);
	}
}
