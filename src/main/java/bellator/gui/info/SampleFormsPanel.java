/*
 * Shows a read-only HTML page of sample forms under a toolbar where a form is picked from a combo
 * box and previewed. Each combo entry is a FormSelection whose toString supplies its label and
 * whose createForm builds a report object. The preview button builds one from the current
 * selection and calls showPreview on it. The combo box field is filled while the constructor
 * builds the toolbar, before any click can read it.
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
import bellator.gui.report.copyright.ShortFormTxReport;
import bellator.gui.report.form.ChemicalPickupForm;
import bellator.gui.report.form.Employee401KForm;
import bellator.gui.report.form.InvoiceForm;
import bellator.gui.report.form.ParticipationFormPanel;
import bellator.gui.report.form.WorkOrderForm;

public class SampleFormsPanel extends JPanel {

   /**
    * Every combo item implements this interface, and the preview button's cast depends on that.
    */
   private interface FormSelection {
   
      public BaseReport createForm();
   }
   
   private class PreviewButton extends ToolbarButton {
   
      public PreviewButton() {
         super(IconRetriever.getPrintPreviewIcon(), "Preview Sample Form");
      }

      @Override
      public void actionPerformed(ActionEvent ev) {
      
         // The combo always holds the six entries from createFormSelector, so a selected item is
         // present to cast. A new form is built on each click, so every preview starts from a
         // fresh object.
         FormSelection selection =
            (FormSelection)getComboBox().getSelectedItem();
         BaseReport form = selection.createForm();
         
         form.showPreview();
      }
   }

   private static class ChemicalPickupFormSelection implements FormSelection {
   
      public BaseReport createForm() {
         return new ChemicalPickupForm();
      }
      
      @Override
      public String toString() {
         return "Acme - Chemical Pickup Request Form";
      }
   }

   private static class Employee401KFormSelection implements FormSelection {
   
      public BaseReport createForm() {
         return new Employee401KForm();
      }
      
      @Override
      public String toString() {
         return "Acme - Employee 401K Enrollment Form";
      }
   }

   private static class InvoiceFormSelection implements FormSelection {
   
      public BaseReport createForm() {
         return new InvoiceForm();
      }
      
      @Override
      public String toString() {
         return "Acme - Invoice Form";
      }
   }

   private static class WorkOrderFormSelection implements FormSelection {
   
      public BaseReport createForm() {
         return new WorkOrderForm();
      }
      
      @Override
      public String toString() {
         return "Acme - Work Order Form";
      }
   }

   private static class CopyrightFormSelection implements FormSelection {
   
      public BaseReport createForm() {
         return new ShortFormTxReport();
      }
      
      @Override
      public String toString() {
         return "Copyright Application Form";
      }
   }

   private static class MarlsParticipationFormSelection
                                   implements FormSelection {
   
      public BaseReport createForm() {
         return new ParticipationFormPanel();
      }
      
      @Override
      public String toString() {
         return "MARLS Participation Form";
      }
   }

   /**
    * Assigned inside createFormSelector rather than directly by the constructor.
    */
   private JComboBox comboBox = null;

   public SampleFormsPanel() {
      buildLayout();
   }

   /**
    * Loads Sample_Forms.html from the application resources into a non-editable editor pane. On an
    * IOException the error is printed and DemoApplication.exitDemo is called.
    */
   private JScrollPane createSamplesPane() {
      JScrollPane panel = null;
      URL inputURL = DemoApplication.getResourceUrl("Sample_Forms.html");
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

   private JComboBox createFormSelector() {
      comboBox = new JComboBox<>();
      // Up to 15 rows show before the popup scrolls, so all six forms are listed at once.
      comboBox.setMaximumRowCount(15);
      comboBox.setOpaque(false);
            
      // Entries appear in the order added, and the first one added becomes the initial selection.
      comboBox.addItem(new ChemicalPickupFormSelection());
      comboBox.addItem(new Employee401KFormSelection());
      comboBox.addItem(new InvoiceFormSelection());
      comboBox.addItem(new WorkOrderFormSelection());
      comboBox.addItem(new CopyrightFormSelection());
      comboBox.addItem(new MarlsParticipationFormSelection());
      
      return comboBox;
   }

   private RowPanel createToolbar() {
      RowPanel panel = new RowPanel(false);
      JLabel  label  = new JLabel("Form:");
      
      panel.add(label);
      panel.add(createFormSelector());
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
