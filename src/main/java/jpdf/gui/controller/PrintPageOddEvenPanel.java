/*
 * Shows a combo box that chooses all, odd-only or even-only pages, and maps it to the
 * PrintPageOddEven attribute of a PrintInfoHolder's attribute set. initializePrintOptions selects
 * the item matching the stored attribute. updatePrintOptions stores ODD_ONLY or EVEN_ONLY, or
 * removes the attribute when all pages are chosen.
 */
package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComboBox;

import jpdf.attribute.PrintPageOddEven;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.utility.ComponentActions;

public class PrintPageOddEvenPanel extends AbstractPrintOptionsControllerPanel {

  /**
   * These exact String instances are the combo box items, and updatePrintOptions matches the
   * selection against them by reference rather than by equals.
   */
  private final String allPagesOption;
  private final String oddOnlyOption;
  private final String evenOnlyOption;
  
  private JComboBox comboBox = null;

  public PrintPageOddEvenPanel() {
    this(null, "Include");
  }

  public PrintPageOddEvenPanel(Locale locale) {
    this(locale, ResourceAdministrator.getLocalizedString("include"));
  }

  public PrintPageOddEvenPanel(Locale locale, String title) {
    super(title);

    // The option texts must be assigned before createComboBox runs, because it builds the item
    // list from them.
    if (locale == null) {
      allPagesOption = "All pages in range";
      oddOnlyOption = "Odd pages only";
      evenOnlyOption = "Even pages only";
    } else {
      allPagesOption = ResourceAdministrator.getLocalizedString("rangeAll");
      oddOnlyOption = ResourceAdministrator.getLocalizedString("rangeOdd");
      evenOnlyOption = ResourceAdministrator.getLocalizedString("rangeEven");
    }

    PrintComponentFactory.arrangeLabeledComponentContents(this, title, -1,
        createComboBox(null), 4);
  }

  public void initializePrintOptions(PrintInfoHolder holder) {
    PrintRequestAttributeSet attribs = holder.getAttributeSet();
    PrintPageOddEven pageOddEven = null;

    pageOddEven = (PrintPageOddEven) attribs.get(PrintPageOddEven.class);
    // Without the attribute, the combo box shows the first choice (all pages). Any non-null value
    // other than ODD_ONLY is shown as even only.
    if (pageOddEven != null) {
      if (pageOddEven == PrintPageOddEven.ODD_ONLY) {
        getComboBox().setSelectedItem(oddOnlyOption);
      } else {
        getComboBox().setSelectedItem(evenOnlyOption);
      }
    } else {
      getComboBox().setSelectedItem(allPagesOption);
    }
  }

  public boolean updatePrintOptions(PrintInfoHolder holder) {
    PrintRequestAttributeSet attribs = holder.getAttributeSet();

    String optionSelected = null;

    // The selection is expected to be one of the three option instances, so == identifies it. Any
    // other value, including null, falls through to removing the attribute, which means all pages.
    optionSelected = (String) getComboBox().getSelectedItem();
    if (optionSelected == oddOnlyOption) {
      attribs.add(PrintPageOddEven.ODD_ONLY);
    } else if (optionSelected == evenOnlyOption) {
      attribs.add(PrintPageOddEven.EVEN_ONLY);
    } else {
      attribs.remove(PrintPageOddEven.class);
    }
    return true;
  }
  
  // Factory methods
  
  private JComboBox createComboBox(Locale locale) {
    comboBox = new JComboBox(
      new String[] { allPagesOption, oddOnlyOption, evenOnlyOption });
    ComponentActions.configureComboBox(comboBox);
    return comboBox;
  }

  private JComboBox getComboBox() {
    return comboBox;
  }

}
