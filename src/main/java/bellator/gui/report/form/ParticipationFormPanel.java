/*
 * Previews a participation form for one library at a time, chosen from a combo that is added to
 * the preview dialog's toolbar. The dialog is created in createPreviewDialog and stored in
 * previewDialog, where the combo's listener finds it. Picking a library loads that library's
 * values into the shared formValues and builds a one-section printer from them. Picking the ALL
 * entry builds one section per library, all sharing a single options object, and
 * PrintAllCustomizer reloads formValues with page k's library just before each page is drawn.
 */
package bellator.gui.report.form;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.Border;

import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.gui.preview2.toolbar.AbstractPreviewToolbarPanel;
import jpdf.manage.PrintParameterHolder;
import jpdf.printer.AbstractPrinter;
import jpdf.printer.PrintCustomizer;
import jpdf.report.AbstractSectionOptions;
import jpdf.report.ComponentSectionOptions;
import jpdf.report.ReportFactory;
import jpdf.report.ReportPrinter;

import priritec.gui.utility.ComponentActions;

import bellator.gui.DemoDriverFrame;
import bellator.gui.report.data.LibraryData;

/** An example that shows how to use a toolbar combo
 *  to let the user choose which library's information
 *  is displayed in the report being viewed.
 */

public class ParticipationFormPanel extends ReportFormBase {
  private class LibrarySelectionPanel extends JPanel
                                      implements ActionListener {
    private LibrarySelectionPanel() {
      populate();
    }

    /**
     * Sets the wait cursor, drops the placeholder, optionally plays the page-turn sound, builds
     * the printer for the selection, hands it to the preview and restores the cursor. Once the
     * placeholder has been removed, the selected index matches the library index. For example,
     * picking the third name (item 3) leaves it at index 2.
     */
    public void actionPerformed(ActionEvent evt) {
      FormPreviewDialog dialog = getPreviewDialog();
      ReportPrinter     rPrinter = null;
      JComboBox         source = (JComboBox)evt.getSource();
      int               index = 0;

      dialog.setWaitCursor();

      // the placeholder entry goes away after the first selection
      if(source.getItemAt(0) == selectLabel) 
        source.removeItemAt(0);

      if(PreviewPrintableDialog.isPageNavigationAudible()) 
        dialog.getPreviewControlPanel().playPageTurn();

      // This is a reference check against allLabel, the exact object added last in populate.
      if(source.getSelectedItem() == allLabel)
        rPrinter = createAllPrinter();
      else {
        index = source.getSelectedIndex();
        rPrinter = createLibraryPrinter(index);
      }

      dialog.getPreviewControlPanel().setPrintable(rPrinter);

      dialog.setDefaultCursor();

    }

    /**
     * Items go in the order placeholder, library names, ALL. The listener is added only after all
     * items are in, so the automatic selection of the first item added does not trigger a printer
     * rebuild.
     */
    private void populate() {
      JComboBox libCombo = new JComboBox();
      String libraries[] = LibraryData.getLibraryNames();

      libCombo.addItem(selectLabel);

      for(int i = 0; i < libraries.length; i++)
        libCombo.addItem(libraries[i]);

      libCombo.addItem(allLabel);
      libCombo.addActionListener(this);
      libCombo.setOpaque(false);

      ComponentActions.configureComboBox(libCombo);

      this.setBorder(AbstractPreviewToolbarPanel.DEFAULT_BORDER);
      this.setOpaque(false);
      this.add(ParticipationFormPanel.createLabel("Library:"));
      this.add(libCombo);

    }
  } // end of inner class LibrarySelectionPanel

  /**
   * Adds the library combo to the toolbar at position 0 while the dialog is being constructed.
   */
  private class FormPreviewDialog extends PreviewPrintableDialog {
    private FormPreviewDialog(DemoDriverFrame frame) {
      super(frame, null, false, true);

      getPreviewControlPanel()
             .addToolBarComponent(new LibrarySelectionPanel(),
                                   false, 0);

    }
  } // end of inner class FormPreviewDialog

  /**
   * pageIndex is used directly as the library index, so each library's form has to fill exactly
   * one page for the pages to match the libraries.
   */
  private class PrintAllCustomizer implements PrintCustomizer {
    public Graphics2D customizePrint(Graphics2D graphics, PageFormat pageFormat,
                                     int pageIndex, AbstractPrinter printer,
                                     AttributeSet attributes,
                                     PrintParameterHolder parameterHolder) {

      formValues.setFormValues(LibraryData.getLibrary(pageIndex));

      return(graphics);
    }
  } // end of inner class PrintAllCustomizer

  /**
   * These markers are compared by identity, not by equals.
   */
  private final String allLabel    = "<< ALL >>";
  private final String selectLabel = "<< SELECT >>";
  private final FormValuesHolder formValues;
  private FormPreviewDialog previewDialog;

  public ParticipationFormPanel() {
    super("MARLS Participation Form");

    formValues = new FormValuesHolder();
    previewDialog   = null;
  }

  @Override
  public ReportPrinter createPrinter() {
    // The default printer shows the first library.
    return(createLibraryPrinter(0));
  }

  @Override
  protected PreviewPrintableDialog createPreviewDialog() {
    DemoDriverFrame frame = DemoDriverFrame.getInstance();
    JPanel hintPanel = null;

    frame.setWaitCursor();
    previewDialog = new FormPreviewDialog(frame);
    // The print-layout tab is excluded, and the hint panel is shown while no printable has been
    // chosen yet.
    previewDialog.getDialogFactory().setToIncludePrintLayoutTab(false);

    hintPanel = createHintPanel();
    previewDialog.getPreviewControlPanel().
                  setEmptyDisplayComponent(hintPanel);

    return(previewDialog);
  }

  public ReportPrinter createAllPrinter() {
    AbstractSectionOptions options[] = new AbstractSectionOptions[3];
    AbstractSectionOptions repeatOptions = null;
    ReportPrinter          rPrinter = null;

    // One options object fills every slot, so the pages differ only because the customizer changes
    // formValues for each page.
    repeatOptions = new ComponentSectionOptions(attributes, formValues);

    int len = LibraryData.getLibraryNames().length;
    AbstractSectionOptions wholeArray[] = new AbstractSectionOptions[len]; 

    // one section per library; the customizer fills in each page's values
    for(int j = 0; j < len; j++) 
      wholeArray[j] = repeatOptions;

    // When there are no libraries, the array is empty and the printer gets no sections.
    rPrinter = ReportFactory.createReportPrinter(title, wholeArray, 0);

    rPrinter.setPrintCustomizer(new PrintAllCustomizer());

    return(rPrinter);
  }

  private ReportPrinter createLibraryPrinter(int index) {
    AbstractSectionOptions singleArray[] = null;
    ReportPrinter rPrinter       = null;

    singleArray = new AbstractSectionOptions[1];
    // formValues is loaded before the options object is created, and index must be a valid library
    // index.
    formValues.setFormValues(LibraryData.getLibrary(index));
    singleArray[0] = new ComponentSectionOptions(attributes, formValues);

    rPrinter = ReportFactory.createReportPrinter(title, singleArray, 0);
    return(rPrinter);
  }

  private static JPanel createHintPanel() {
    JPanel hintPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,
                                                 10, 10));
    String labelText = "Select the Library whose form is to be "    +
                       "displayed from the toolbar above.";

    hintPanel.add(createLabel(labelText));
    hintPanel.setOpaque(true);
    hintPanel.setBackground(Color.WHITE);

    Border thickBorder = BorderFactory.createLineBorder(Color.ORANGE, 4);
    hintPanel.setBorder(thickBorder);

    return(hintPanel);
  }

  /**
   * Returns null until createPreviewDialog has run.
   */
  private FormPreviewDialog getPreviewDialog() {
    return(previewDialog);
  }
}
