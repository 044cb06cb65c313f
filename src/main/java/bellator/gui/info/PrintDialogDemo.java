/*
 * Serves as the base for info pages that demonstrate print dialogs, built around one Display
 * Dialog button shared by every page. An operation's execute loads its page by key or as a titled
 * page, puts the shared button panel in the toolbar and points the shared DisplayButton at itself.
 * A click runs runOperation, which fetches the default print attributes and service and calls the
 * subclass's performOperation under a wait cursor. The static helpers show a dialog and, when
 * printing is requested and allowed, pass the printable to printIfConfirmed, which asks first
 * about jobs of more than 10 pages.
 */
package bellator.gui.info;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.JPanel;

import jpdf.ability.PrintTimeUpdateable;
import jpdf.ability.Titled;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.preview2.PreviewPrintableDialog;
import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printable.PageCountPrintable;
import jpdf.utility.PrintUtility;

import priritec.gui.component.toolbar.ToolbarButton;
import priritec.gui.layout.RowLayout;
import priritec.gui.manage.BasicOptionPaneManager;
import priritec.system.manage.IconRetriever;

import bellator.DemoApplication;
import bellator.attribute.PrintDefaults;
import bellator.gui.DemoDriverFrame;
import bellator.gui.control.PageableChooser;

public abstract class PrintDialogDemo extends InfoPagePanel {

   /**
    * Each operation is an inner instance, so it reaches its page's contentLoader and toolBar. The
    * operation shown last owns the shared DisplayButton until another operation's showInPanel
    * replaces it.
    */
   protected abstract class AbstractDialogDisplayOperation
                                   implements InfoOperation {

      @SuppressWarnings("static-method")
      protected JPanel createPanel() {
         return RowPanel.createSpacer(5);
      }

      /**
       * The attributes and print service are fetched before the wait cursor appears. The finally
       * block restores the default cursor even when performOperation throws, and the exception
       * still reaches DisplayButton's handler.
       */
      protected void runOperation() {

         DemoDriverFrame parent = DemoDriverFrame.getInstance();
         PrintRequestAttributeSet attSet =
                                        PrintManager.getDefaultPrintAttributes();
         PrintService printService = PrintManager.getDefaultPrintService();
         
         parent.setWaitCursor();
         try {
            performOperation(parent, attSet, printService);
         } finally {
            parent.setDefaultCursor();
         }
      }
      
      
      protected abstract void performOperation(DemoDriverFrame parent,
                                               PrintRequestAttributeSet attSet,
                                               PrintService printService );

      @Override
      public void execute() {
         
         // A null key, which getKey returns unless overridden, sends the operation to
         // registerAndShow instead of loading a page by key.
         String key = getKey();
         
         if (key != null) {
            executeKey(key);            
         } else {
            registerAndShow();
         }
      }

      protected void executeKey(String key) {
         
         // When the page fails to load, the toolbar is shown without the button panel, which
         // through showComponent(null) also moves focus to a navigation arrow.
         if (contentLoader.loadPage(key)) {
            showInPanel();       
         } else {
            toolBar.showComponent(null);
         }
      }
      
      protected void registerAndShow() {
         
         // Uses the operation's toString as the page title, which is the same text setOperation
         // later puts into the button's tooltip.
         contentLoader.showTitledPage(this.toString());
         showInPanel();         
      }

      @SuppressWarnings("static-method")
      public String getKey() {
         return null;
      }
      
      /**
       * Resets the shared panel so it holds only the display button. An override can add more
       * controls after the button, and findComponent searches whatever the panel then contains.
       */
      @SuppressWarnings("synthetic-access")
      protected void clearPanel() {
         buttonPanel.removeAll();
         buttonPanel.add(displayButton);
      }

      @SuppressWarnings("synthetic-access")
      private void showInPanel() {
         clearPanel();
         toolBar.showComponent(buttonPanel);   
         displayButton.setOperation(this);
         displayButton.requestFocus(); 
      }
   }
   

   
   /**
    * One button runs whichever operation was set last. Any Throwable from the run is passed to
    * DemoApplication.handleException instead of leaving the event handler.
    */
   private static class DisplayButton extends ToolbarButton {

      private AbstractDialogDisplayOperation operation  = null;

      public DisplayButton() {
         super(IconRetriever.getExecuteIcon(), "Display Dialog");
         setOpaque(false);
      }

      @Override
      public void actionPerformed(ActionEvent ev) {
      
         AbstractDialogDisplayOperation op = getOperation();
         
         try {
            op.runOperation();
         } catch(Throwable ex) {
            DemoApplication.handleException(ex);
         }
      }

      protected AbstractDialogDisplayOperation getOperation() {
         return operation;
      }

      /**
       * The tooltip follows the operation's toString, e.g. an operation whose toString is "Page
       * Setup" gives "Display Page Setup".
       */
      protected void setOperation(AbstractDialogDisplayOperation operation) {
         this.operation = operation;
         setToolTipText("Display " + operation);
      }
   }

   /**
    * Both of these fields are static, so every page and operation works with the same panel and
    * button.
    */
   protected static final JPanel buttonPanel = createButtonPanel();
   
   protected static final DisplayButton displayButton = new DisplayButton();

   
   /**
    * Checks only the panel's direct children and returns the first match, or null when nothing
    * matches; getPageable, for example, passes PageableChooser.class.
    */
   public static Component findComponent(@SuppressWarnings("rawtypes")
                                            Class  compClass) {
                                         
      Component[] comps = buttonPanel.getComponents();
      Component   result = null;
      
      for (int i = 0; i < comps.length; i++) {
         if (compClass.isInstance(comps[i])) {
            result = comps[i];
            break;
         }
      }
      
      return result;
   }

   /**
    * A Titled source gives a JobName built from its title with a null locale. Any other source,
    * null included, gets PrintDefaults.jobName.
    */
   public static void addJobName(PrintRequestAttributeSet attSet,
                                 Object sourceComp) {

      JobName jobName       = null;
      String  jobNameString = null; 
      
      if (sourceComp instanceof Titled) {
         Titled titled = (Titled)sourceComp;
         jobNameString = titled.getTitle();
         jobName = new JobName(jobNameString, null);
         attSet.add(jobName);
      } else {
         attSet.add(PrintDefaults.jobName);
      }
   }

   /**
    * Printing the displayed material is switched off before showing, and the wait cursor from
    * runOperation is cleared so the dialog does not appear under it.
    */
   public static void showPreviewDialog(DemoDriverFrame     parent,
                                        PreviewPrintableDialog dialog) {
      
      dialog.setToPrintDisplayedMaterial(false);
      parent.setDefaultCursor();
      dialog.setVisible(true);
      
      // Only a close caused by a print request leads anywhere, and when printing from dialogs is
      // off the request is just logged as not submitted.
      if (dialog.isClosedDueToPrintRequest()) {
         if (DemoApplication.isToPrintFromDialogs()) {
            printIfConfirmed(parent, dialog.getPrintable(),
                             dialog.getPrintInfoHolder());
         } else {
            reportNotSubmitted();
         }
      }
   }

   protected  static void reportNotSubmitted() {
      DemoApplication.logMessage(
           "  >Print Job NOT submitted.");
   }
  
   protected  static void showDialog(DemoDriverFrame    parent,
                                     AbstractPrintDialog  dialog) {
      
      parent.setDefaultCursor();
      dialog.setVisible(true);
   }
  
   /**
    * Printing follows only when the dialog ends with a selected print service. A dialog without a
    * view printable falls back to the sample panel's printable.
    */
   protected  static void showAndPrint(DemoDriverFrame     parent,
                                       AbstractPrintDialog dialog) {
      
      Printable printable = null;
      
      parent.setDefaultCursor();
      dialog.setVisible(true);
      
      if (dialog.getSelectedPrintService() != null) {
         if (DemoApplication.isToPrintFromDialogs()) {
         
            printable = dialog.getViewPrintable();
            
            if (printable == null) {
               printable = getSamplePrintable();
            }
         
            printIfConfirmed(parent, printable, dialog.getPrintInfoHolder());           
         } else {
            reportNotSubmitted();
         }
      }
   }
   
   /**
    * Returns null when the button panel holds no PageableChooser. A selected pageable that is
    * PrintTimeUpdateable has its print time refreshed before it is returned.
    */
   protected static Pageable getPageable() {

      PageableChooser pc      = null;
      Pageable        pageable = null;
      
      pc = (PageableChooser)findComponent(PageableChooser.class);
      
      if (pc != null) {
         pageable = pc.getSelectedPageable();
         if (pageable instanceof PrintTimeUpdateable) {
            PrintTimeUpdateable ptu = (PrintTimeUpdateable)pageable;
            ptu.updatePrintTime();
         }
      }
   
      return pageable;
   }
   
   protected static FullyNavigableAttributeSetPrintable getSamplePrintable() {
   
      FullyNavigableAttributeSetPrintable printable = null;
      
      printable = DemoDriverFrame.getInstance().getSampleComponentPanel()
                                                .getPrintable();
   
      return  printable;
   }
   
   /**
    * Starts as confirmed, so anything that is not a PageCountPrintable, and any job while
    * large-job confirmation is off, prints without a question.
    */
   static void printIfConfirmed(DemoDriverFrame   parent,
                                Printable         printable,
                                PrintInfoHolder   holder) {
   
      boolean confirmed = true;
      
      if (printable instanceof PageCountPrintable) {
         if (DemoApplication.isToConfirmLargePrintJobs()) {
            confirmed = confirmLargeJob(parent,
                                        (PageCountPrintable)printable,
                                        holder.getAttributeSet());
         }
      }
      if (confirmed) {
         PrintManager.printPrintable(printable, holder, false);
      }
   }
   
   public PrintDialogDemo(String                  key,
                          String                  subKey,
                          NavigationToolbar       toolBar,
                          HtmlInfoPanel           contentLoader) {
      super(key, subKey, toolBar, contentLoader);
   }

   private static JPanel createButtonPanel() {
   
      JPanel panel = new JPanel(new RowLayout(2, 3, 3));
      panel.setOpaque(false);
   
      return panel;
   }

   /**
    * Counts the pages for a page format built from the attributes, then converts that count with
    * PrintUtility.computePrintPageCount using the same attributes. Only a result above 10 asks:
    * e.g. 25 shows the yes/no dialog and returns its answer, while exactly 10 returns true without
    * asking.
    */
   private static boolean confirmLargeJob(DemoDriverFrame     parent,
                                          PageCountPrintable printable,
                                          PrintRequestAttributeSet attSet ) {
   
      PageFormat pf = PrintUtility.createPageFormat(attSet);
      int totalPages = printable.computePageCount(pf);
      int printPages = PrintUtility.computePrintPageCount(attSet, totalPages);
      final int MAX_NO_QUERY = 10;
      boolean result = true;
      String message = null;
      
      if (printPages  > MAX_NO_QUERY) {
         message =
            "You have requested a Print Job containing many pages (" +
            printPages + ").\n\nAre you sure you want to print " +
            "this material?";
         result = BasicOptionPaneManager.displayYesNoDialog(parent,
                                        "Print Confirmation", message, true);
      }
      
      return result;
   }
}
