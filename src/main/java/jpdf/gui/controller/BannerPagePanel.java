package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobSheets;
import javax.swing.JCheckBox;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

/**
 * This class is used as an option panel for “banner page” selection used in the print options dialog.
 * The panel presents a checkbox used to indicate the desired “banner page” setting.
 * A banner page is a sheet with header or footer information that is printed at either the beginning or
 * end of each copy of a document.
 */
public class BannerPagePanel extends AbstractPrintOptionsControllerPanel implements PrintServiceSelectionObserver
{
  /**
   * The check box that the user uses to indicate whether the user wants a banner page.
   */
  private JCheckBox checkBox = null;

  /**
   * Create a new banner page panel with the title "Banner Page".
   * @param position  a string indicating the layout position of the controls included in this panel
   */
  public BannerPagePanel(String title)
  {
	  // The single argument becomes the layout position, and the title is fixed to "Banner Page".
	  this(null, "Banner Page", title);
  }

  /**
   * Create a new banner page panel with the localized title.
   * @param locale  the locale for this banner page panel
   * @param position  a string indicating the layout position of the controls included in this panel
   */
  public BannerPagePanel(Locale locale, String title)
  {
	  // The single argument becomes the layout position, and the title comes from the "bannerPage"
	  // resource string.
	  this(locale, ResourceAdministrator.getLocalizedString("bannerPage"), title);
  }

  /**
   * Create a new banner page panel.
   * @param title  the title to give to the panel, also used as the check box label
   * @param position  a string indicating the layout position of the controls included in this panel:
   * <code>BorderLayout.NORTH, SOUTH, EAST</code>, or <code>WEST</code>
   */
  public BannerPagePanel(String title, String position)
  {
	  this(null, title, position);
  }

  /**
   * Create a new banner page panel.
   * @param locale  the locale for this banner page panel
   * @param title  the title to give to the panel, also used as the check box label
   * @param position  a string indicating the layout position of the controls included in this panel:
   * <code>BorderLayout.NORTH, SOUTH, EAST</code>, or <code>WEST</code>
   */
  public BannerPagePanel(Locale locale, String title, String position)
  {
	  super(title);
	  layoutControls(title, position);
  }

  /* (non-Javadoc)
 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#initializePrintOptions(jpdf.gui.PrintInfoHolder)
 */
public void initializePrintOptions(PrintInfoHolder infoHolder)
  {
	PrintRequestAttributeSet attributes = infoHolder.getAttributeSet();
	JobSheets sheetsLevel = null;

	sheetsLevel = (JobSheets)attributes.get(JobSheets.class);
	// With no JobSheets in the set, the checkbox stays unchecked as created.
	if (sheetsLevel != null)
	{
		// Any job sheets value other than JobSheets.NONE means a banner page is wanted
		getCheckBox().setSelected(sheetsLevel.equals(JobSheets.NONE) ? false : true);
	}

	// The checkbox is created disabled and is enabled only from selectedPrintService, so it stays
	// disabled until a service selection is reported.
	infoHolder.getPrintServiceSetter().addSelectionObserver(this);
  }


  /* (non-Javadoc)
 * @see jpdf.gui.PrintServiceSelectionObserver#selectedPrintService(jpdf.gui.PrintInfoHolder)
 */
public void selectedPrintService(PrintInfoHolder infoHolder)
  {
	PrintService service = infoHolder.getSelectedPrintService();
	boolean isSupported = false;

	// Enabling depends on category support only, not on whether JobSheets.STANDARD itself is
	// supported.
	isSupported = service.isAttributeCategorySupported(JobSheets.class);
	getCheckBox().setEnabled(isSupported);
  }


  /* (non-Javadoc)
 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#updatePrintOptions(jpdf.gui.PrintInfoHolder)
 */
public boolean updatePrintOptions(PrintInfoHolder infoHolder)
  {
	PrintRequestAttributeSet attributes = infoHolder.getAttributeSet();

	// Checked always writes STANDARD, replacing any other non-NONE value read in. Unchecked
	// removes the category rather than writing NONE. Both happen even while the checkbox is
	// disabled.
	if (getCheckBox().isSelected())
		attributes.add(JobSheets.STANDARD);
	else
		attributes.remove(JobSheets.class);

	return true;
  }


  /**
   * Create a new, initially disabled check box with its label set to the given string.
   * @param labelText  the string to use as the check box's text label
   * @return  a new JCheckBox instance with its label set accordingly
   */
  private JCheckBox createCheckBox(String labelText)
  {
	this.checkBox = new JCheckBox(labelText);
	checkBox.setEnabled(false);
	return this.checkBox;
  }

  /**
   * Get a reference to this panel's checkbox.
   * @return  the checkbox belonging to this panel
   */
  private JCheckBox getCheckBox()
  {
	  return this.checkBox;
  }

  /**
   * Layout the checkbox.
   * @param title  the text for the label of the checkbox
   * @param position  the position to put the checkbox component in
   */
  private void layoutControls(String title, String position)
  {
	setLayout(new BorderLayout());
	add(createCheckBox(title), position);
  }

}
