/*
 * Builds a page of four links, each an AbstractDialogDisplayOperation that opens one jpdf setup or
 * printer dialog. Each performOperation receives the owner frame, a request attribute set and the
 * current print service, builds its dialog and passes it to showDialog. The clearPanel overrides
 * rebuild the shared button panel with the controls that operation needs, ending with the display
 * button. The getKey values let InfoPagePanel.selectLinkByKey find a link by case-sensitive string
 * comparison, and createLinks fixes the order in which the links appear.
 */
package bellator.gui.info;

import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.gui.dialog.PreviewSetupContentDialog2;
import jpdf.gui.dialog.SelectPrintServiceDialog;
import jpdf.gui.dialog.SetupContentDialog;
import jpdf.gui.dialog.SetupDialog;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

import priritec.gui.constant.Fonts;

import bellator.DemoApplication;
import bellator.gui.DemoDriverFrame;
import bellator.gui.control.ContentTypePanel;
import bellator.gui.control.HeadFootNotesPanel;
import bellator.gui.control.OperationHeader;

/**
 * Displays UI and actions related to the various <code>jpdf</code>
 * <code>SetupDialog</code> implementations.
 */

public class SetupDialogsPage extends PrintDialogDemo
   {

   /**
    * Displays the generic SetupDialog.
    */

   protected class SetupDialogOperation extends AbstractDialogDisplayOperation
      {

      //ctor

      protected SetupDialogOperation()
         {
         }

      @Override
	protected void performOperation( DemoDriverFrame owner,PrintRequestAttributeSet asetIn,PrintService psCurrent )
         {
         final PrintRequestAttributeSet asetOut = null;
         // The dialog gets the default locale, the incoming attribute set and the current service,
         // and is limited to service-formatted Printable data.
         SetupDialog dlg = new SetupDialog( owner,Locale.getDefault(),asetIn,psCurrent,DocFlavor.SERVICE_FORMATTED.PRINTABLE);
         showDialog( owner,dlg );
         }

      @Override
	public String getKey()
         {
         // selectLinkByKey compares this string case-sensitively, so changing it breaks any caller
         // that selects this link by key.
         return "Setup_Dialog";
         }

      //api

      @Override
	public String toString()
         {
         return "Setup Dialog";
         }

      }

   /**
    * Displays the setup-content dialog, choosing the content type
    * according to the currently-selected 'ContentTypePanel' option.
    */

   protected class SetupContentDialogOperation extends AbstractDialogDisplayOperation
      {

      //ctor

      protected SetupContentDialogOperation()
         {
         }

      @Override
	protected void performOperation( DemoDriverFrame owner,PrintRequestAttributeSet asetIn,PrintService psCurrent )
         {
         final PrintRequestAttributeSet asetOut = null;
         // The ContentTypePanel looked up here is the one added by this operation's clearPanel, so
         // the dialog type follows the user's choice on that panel.
         final ContentTypePanel cPanel = (ContentTypePanel) findComponent( ContentTypePanel.class );

         SetupContentDialog dlg = null;
         // The choices are tested in a fixed order: generic, table, text, tree. For example, if
         // only the tree choice is selected, the first three tests fail and the tree-content
         // dialog is built.
         if ( cPanel.isGenericSelected() )
            {
            dlg = SetupContentDialog.createComponentContentDialog( owner,Locale.getDefault(),asetIn,psCurrent,DocFlavor.SERVICE_FORMATTED.PRINTABLE);
            }
         else if ( cPanel.isTableSelected() )
            {
            dlg = SetupContentDialog.createTableComponentContentDialog( owner,Locale.getDefault(),asetIn,psCurrent,DocFlavor.SERVICE_FORMATTED.PRINTABLE );
            }
         else if ( cPanel.isTextSelected() )
            {
            dlg = SetupContentDialog.createTextComponentContentDialog( owner,Locale.getDefault(),asetIn,psCurrent,DocFlavor.SERVICE_FORMATTED.PRINTABLE);
            }
         else if ( cPanel.isTreeSelected() )
            {
            dlg = SetupContentDialog.createTreeComponentContentDialog( owner,Locale.getDefault(),asetIn,psCurrent,DocFlavor.SERVICE_FORMATTED.PRINTABLE );
            }
         else
            {
            // If none of the four tests matched, the font-content dialog is shown with the
            // 12-point plain monospaced font.
            dlg = SetupContentDialog.createFontContentDialog( owner,Locale.getDefault(),asetIn,psCurrent,DocFlavor.SERVICE_FORMATTED.PRINTABLE,Fonts.MONOSPACED_PLAIN_12 );
            }

         showDialog( owner,dlg );
         }

      @Override
	public String getKey()
         {
         return "Setup_Content";
         }

      //api

      @Override
	protected void clearPanel()
      	{
      	// Clearing first means that reselecting this link rebuilds the controls instead of adding
      	// a second copy of each one.
      	buttonPanel.removeAll();

         buttonPanel.add( new ContentTypePanel() );
         // The operation header and the header/footer-notes controls are added only in test mode;
         // otherwise the panel holds just the content-type choice, the created panel and the
         // button.
         if ( DemoApplication.isInTestMode() )
            {
            buttonPanel.add( new OperationHeader() );
            buttonPanel.add( new HeadFootNotesPanel() );
            }

         buttonPanel.add( createPanel() );
         buttonPanel.add( displayButton );
      	}

      @Override
	public String toString()
         {
         return "Setup-Content Dialog";
         }
      }
   
   /**
    * Opens the 'select-printer' dialog.
    */

   protected class SelectPrinterDialogOperation extends AbstractDialogDisplayOperation
      {

      //ctor

      protected SelectPrinterDialogOperation()
         {
         }

      @Override
	protected void performOperation( DemoDriverFrame owner,PrintRequestAttributeSet asetIn,PrintService psCurrent )
         {
         final PrintRequestAttributeSet asetOut = null;
         SelectPrintServiceDialog dlg = new SelectPrintServiceDialog( owner,Locale.getDefault(),asetIn,psCurrent,DocFlavor.SERVICE_FORMATTED.PRINTABLE);
         showDialog( owner,dlg );
         }

      @Override
	public String getKey()
         {
         return "Setup_SelectPrinter";
         }

      //api

      @Override
	protected void clearPanel()
      	{
      	// The printer dialog needs no content-type choice, so the panel gets only the header, the
      	// created panel and the button.
      	buttonPanel.removeAll();
      	buttonPanel.add( new OperationHeader() );
         buttonPanel.add( createPanel() );
         buttonPanel.add( displayButton );
      	}

      @Override
	public String toString()
         {
         return "Select Printer Dialog";
         }
      }

   /**
    * Displays the preview-content dialog.
    */

   protected class PreviewSetupContentDialogOperation extends AbstractDialogDisplayOperation
      {

      //ctor

      protected PreviewSetupContentDialogOperation()
         {
         }

      @Override
	protected void performOperation( DemoDriverFrame owner,PrintRequestAttributeSet asetIn,PrintService psCurrent )
         {
         // This dialog is built from the sample printable alone, so the job name is first added to
         // the printable's own attribute set.
         final FullyNavigableAttributeSetPrintable pable = getSamplePrintable();

         final PrintRequestAttributeSet asetOut = null;
         addJobName( pable.getAttributeSet(),pable );

         AbstractPrintDialog dlg = new PreviewSetupContentDialog2( owner,pable );
         // Unlike the other dialogs here, the preview dialog is made resizable before it is shown.
         dlg.setResizable( true );
         showDialog( owner,dlg );
         }

      @Override
	public String getKey()
         {
         return "Setup_PreviewContent";
         }

      //api

      @Override
	protected void clearPanel()
      	{
      	// Only the display button is shown, since this preview takes no options from the panel.
      	buttonPanel.removeAll();
      	buttonPanel.add( displayButton );
      	}

      @Override
	public String toString()
         {
         return "Preview-Setup-Content Dialog";
         }

      }

   //ctor

   public SetupDialogsPage( NavigationToolbar toolBarIn,HtmlInfoPanel infoPanelIn )
      {
      // InfoPagePanel.init stores "setupDialog" as the component name, which is the name
      // InfoContainer.findPage passes to the navigator's lookup.
      super( "setupDialog","Setup Dialogs",toolBarIn,infoPanelIn );
      }

   //Overridables
   @Override
	InfoOperation[] createLinks()
      	{
      	// Array order is display order, and selectIndex and advance follow it, so the preview link
      	// comes before the printer link even though their classes are declared in the other order.
      	InfoOperation[] links = new InfoOperation[4];
      	links[0] = new SetupDialogOperation();
      	links[1] = new SetupContentDialogOperation();
      	links[2] = new PreviewSetupContentDialogOperation();
      	links[3] = new SelectPrinterDialogOperation();
      	return links;
      	}

   }
