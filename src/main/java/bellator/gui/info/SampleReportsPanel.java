/*
 * Shows a read-only HTML page describing sample reports, with a toolbar above it for picking a
 * report and previewing it. Each combo entry is a ReportSelection whose toString gives the label
 * shown in the list and whose createReport builds a report object. The preview button builds one
 * from the selected entry and calls showPreview on it. Seven entries are always offered, and an
 * eighth is added only while the application runs in test mode.
 */
package bellator.gui.info;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import priritec.gui.component.toolbar.ToolbarButton;
import priritec.system.manage.IconRetriever;

import bellator.DemoApplication;
import bellator.gui.report.BaseReport;
import bellator.gui.report.CustomerOrderReport;
import bellator.gui.report.EmployeeDetailsReport;
import bellator.gui.report.IncomeStatementReport;
import bellator.gui.report.MailingLabelsReport;
import bellator.gui.report.MassLibrariesReport;
import bellator.gui.report.ProductSalesReport;
import bellator.gui.report.QuarterlyEmployeeSalesReport;
import bellator.gui.report.energy.EnergyReport;

public class SampleReportsPanel extends JPanel {

   /**
    * Every combo item implements this interface, which is what allows the cast in the preview
    * button.
    */
   private interface ReportSelection {
   
      public BaseReport createReport();
   }
   
   private class PreviewButton extends ToolbarButton {
   
      public PreviewButton() {
         super(IconRetriever.getPrintPreviewIcon(), "Preview Sample Report");
      }

      @Override
      public void actionPerformed(ActionEvent ev) {
      
         // The combo is never empty, since seven entries are always added, so a selected item is
         // present. A new report is built on each click, so previews never share a report object.
         ReportSelection selection =
            (ReportSelection)getComboBox().getSelectedItem();
         BaseReport report = selection.createReport();
         
         report.showPreview();
      }
   }

   private static class ConsolidatedIncomeStatementSelection
                                   implements ReportSelection {
   
      public BaseReport createReport() {
         return new IncomeStatementReport();
      }
      
      @Override
      public String toString() {
         return "Acme - Consolidated Income Statement";
      }
   }

   private static class CustomerOrderDetailsSelection
                                   implements ReportSelection {
   
      public BaseReport createReport() {
         return new CustomerOrderReport();
      }
      
      @Override
      public String toString() {
         return "Acme - Customer Order Details Report";
      }
   }

   private static class EmployeeDetailsSelection
                                   implements ReportSelection {
   
      public BaseReport createReport() {
         return new EmployeeDetailsReport();
      }
      
      @Override
      public String toString() {
         return "Acme - Employee Details Report";
      }
   }

   private static class MailingLabelsSelection implements ReportSelection {
   
      public BaseReport createReport() {
         return new MailingLabelsReport();
      }
      
      @Override
      public String toString() {
         return "Acme - Mailing Labels Report";
      }
   }

   private static class NewProductSalesSelection implements ReportSelection {
   
      public BaseReport createReport() {
         return new ProductSalesReport();
      }
      
      @Override
      public String toString() {
         return "Acme - New Product Sales Report";
      }
   }

 
   private static class QuarterlyEmployeeSalesSelection
                                   implements ReportSelection {
 
      public BaseReport createReport() {
         return new QuarterlyEmployeeSalesReport();
      }
       
      @Override
      public String toString() {
         return "Acme - Quarterly Employee Sales Report";
      }
   }

   private static class MassPublicLibrariesSelection
                                   implements ReportSelection {
 
      public BaseReport createReport() {
         return new MassLibrariesReport();
      }
       
      @Override
      public String toString() {
         return "Massachusetts Public Libraries Report";
      }
   }
 
   /**
    * This entry reaches the list only through the test-mode branch in createReportSelector.
    */
   private static class QuarterlyEnergySelection implements ReportSelection {
 
      public BaseReport createReport() {
         return new EnergyReport();
      }
       
      @Override
      public String toString() {
         return "Quarterly Energy Report";
      }
   }


   /**
    * Assigned by createReportSelector while the toolbar is built, and read later by the preview
    * button through getComboBox.
    */
   private JComboBox comboBox = null;

   public SampleReportsPanel() {
      buildLayout();
   }

   /**
    * Loads Sample_Reports.html from the application resources into a non-editable editor pane
    * wrapped in a scroll pane. On an IOException the error is printed and DemoApplication.exitDemo
    * is called.
    */
   private JScrollPane createSamplesPane() {
      JScrollPane panel = null;
      URL inputURL = DemoApplication.getResourceUrl("Sample_Reports.html");
      JEditorPane editorPane = null;
      
      try {
         editorPane = new JEditorPane();
         editorPane.setEditable(false);    
         editorPane.setPage(inputURL);
         panel = new JScrollPane(editorPane);
         
      } catch (IOException ex) {
         System.out.println("\n**** ERROR: " + ex);
         DemoApplication.exitDemo();
      }
      
      // Gives the vertical bar an explicit 4-pixel unit step for arrow clicks and wheel steps, in
      // place of the editor pane's own increment.
      JScrollBar vsb = panel.getVerticalScrollBar();
      vsb.setUnitIncrement(4);
      
      return panel;
   }

   private JComboBox createReportSelector() {
   
      // The test-mode flag is read once, when the combo is built, so a later change does not alter
      // the list.
      final boolean inTestMode = DemoApplication.isInTestMode();
     
      comboBox = new JComboBox<>();
      // Up to 15 rows show before the popup scrolls, which covers both the seven normal entries
      // and eight in test mode.
      comboBox.setMaximumRowCount(15);
      comboBox.setOpaque(false);
            
      // Entries appear in the order added, and the income statement, added first, becomes the
      // initial selection.
      comboBox.addItem(new ConsolidatedIncomeStatementSelection());
      comboBox.addItem(new CustomerOrderDetailsSelection());
      comboBox.addItem(new EmployeeDetailsSelection());
      comboBox.addItem(new MailingLabelsSelection());
      comboBox.addItem(new NewProductSalesSelection());
      comboBox.addItem(new QuarterlyEmployeeSalesSelection());
      comboBox.addItem(new MassPublicLibrariesSelection());
      
      if (inTestMode) {
         comboBox.addItem(new QuarterlyEnergySelection());
      }
      
      return comboBox;
   }

   private RowPanel createToolbar() {
      RowPanel panel = new RowPanel(false);
      JLabel  label  = new JLabel("Report:");
      
      panel.add(label);
      panel.add(createReportSelector());
      panel.add(new PreviewButton());

      return panel;
   }
   
   private JComboBox getComboBox() {
      return comboBox;
   }
   
   /**
    * The toolbar is built first, which also creates comboBox, and the HTML pane then fills the
    * center.
    */
   private void buildLayout() {
      setLayout(new BorderLayout());
      add(createToolbar(), BorderLayout.NORTH);
      add(createSamplesPane(), BorderLayout.CENTER);
   }
}
