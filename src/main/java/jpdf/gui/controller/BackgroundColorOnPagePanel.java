package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.BackgroundColorOnPage;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A page control panel for a checkbox that, if checked, indicates that the background color
 * should be included on the printed pages.
 */
public class BackgroundColorOnPagePanel extends AbstractImmediateUpdateCheckBoxPanel
{
	/**
	 * Create a new background color on page panel.  The control's title text will be "Background Color On Page".
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 */
	public BackgroundColorOnPagePanel(boolean enabled)
	{
		this("Background Color On Page", enabled, BorderLayout.CENTER);
	}

	/**
	 * Create a new background color on page panel.  The control's title text and checkbox label will be
	 * taken from the localized resource strings.
	 * @param locale  the <code>Locale</code> to localize the title and label text for
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 */
	public BackgroundColorOnPagePanel(Locale locale, boolean enabled)
	{
		this(ResourceAdministrator.getLocalizedString("backgroundColorOnPage"), enabled, BorderLayout.CENTER);
	}

	/**
	 * Create a new background color on page panel.
	 * @param title  the title to give to the panel
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 */
	public BackgroundColorOnPagePanel(String title, boolean enabled)
	{
		this(title, enabled, BorderLayout.CENTER);
	}

	/**
	 * Create a new background color on page panel.
	 * @param title  the title to give to the panel
	 * @param enabled  true if the control checkbox will initially be enabled, false if not
	 * @param position  a string indicating the layout position of the controls included in this panel:
	 * <code>BorderLayout.NORTH, SOUTH, EAST, WEST,</code> or <code>CENTER</code>
	 */
	public BackgroundColorOnPagePanel(String title, boolean enabled, String position)
	{
		super(title);
		layoutControls(title, enabled, position);
	}

	/*
	 * (non-Javadoc)
	 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#initializePrintOptions(jpdf.gui.PrintInfoHolder)
	 */
	public void initializePrintOptions(PrintInfoHolder infoHolder)
	{
		PrintRequestAttributeSet set = infoHolder.getAttributeSet();
		BackgroundColorOnPage bcop = null;

		setPrintInfoHolder(infoHolder);

		bcop = (BackgroundColorOnPage)set.get(BackgroundColorOnPage.class);
		// When the set has no such attribute, the checkbox keeps its initial state from
		// BackgroundColorOnPage.getDefaultValue().
		if (bcop != null)
		{
			getControlCheckBox().setSelected(bcop.equals(BackgroundColorOnPage.TRUE));
		}

		initializeUpdatableContainer(infoHolder);
	}

	/*
	 * (non-Javadoc)
	 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#updatePrintOptions(jpdf.gui.PrintInfoHolder)
	 */
	public boolean updatePrintOptions(PrintInfoHolder infoHolder)
	{
		PrintRequestAttributeSet set = infoHolder.getAttributeSet();

		// Always writes TRUE or FALSE and never removes, so after an update the set always holds
		// this attribute.
		set.add(getControlCheckBox().isSelected() ? BackgroundColorOnPage.TRUE : BackgroundColorOnPage.FALSE);

		// Runs after the set is written, so the updatable container sees the new value.
		updateUpdatableContainer(infoHolder);

		return true;
	}

	private void layoutControls(String title, boolean enabled, String position)
	{
		setLayout(new BorderLayout(7,7));
		// The checkbox is initially selected according to BackgroundColorOnPage.getDefaultValue().
		add(createControlCheckBox(title, enabled, BackgroundColorOnPage.getDefaultValue()), position);
	}
}
