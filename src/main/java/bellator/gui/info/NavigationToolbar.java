/*
 * Builds a row of toolbar buttons that step through info pages and act on one HtmlInfoPanel.
 * Previous and next are always present, while refresh, smaller/bigger font and print-preview/print
 * buttons are added only when the second constructor asks for them. Refresh, font and print
 * buttons call the panel directly. Previous and next forward to the InfoPanelContainer given
 * through setListener, so that listener has to be set before setNavigationEnabled turns on those
 * buttons, which start disabled. showComponent rebuilds the row from the button panel plus an
 * optional extra component and, when there is none, focuses the navigation button chosen by the
 * focusNext flag.
 */
package bellator.gui.info;

import java.awt.LayoutManager;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

import priritec.gui.component.toolbar.ToolbarButton;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.IconRetriever;

import bellator.gui.DemoDriverFrame;

public class NavigationToolbar extends RowPanel {

   /**
    * One layout instance is shared by every toolbar's button panel, and showComponent sets it
    * again on the panel each time the row is rebuilt.
    */
   public static final LayoutManager buttonLayout = new RowLayout(2, 3);
   
   private final HtmlInfoPanel  sampleComponent;
   private final NextButton       nextButton = new NextButton();
   private final PrevButton       prevButton = new PrevButton();
   private final PrintButton     printButton = new PrintButton();
   /**
    * The two font buttons are either created together or left null together, which their click
    * handlers depend on when each re-enables the other.
    */
   private final BiggerFontButton  biggerFontButton;
   private final SmallerFontButton smallerFontButton;
   private final JPanel            buttonPanel;
   /**
    * Receives the next and previous clicks, and stays null until setListener is called.
    */
   private       InfoPanelContainer listener = null;
   /**
    * Chooses which navigation button gets focus when showComponent is called with null: true picks
    * next, false picks previous.
    */
   private       boolean          focusNext = true;
   /**
    * Passed to createSpacer as the size of the gap placed before an extra component in
    * showComponent, and 0 until setFontSize changes it.
    */
   private       int              fontSize = 0;
 
   /**
    * This variant builds only the previous and next buttons, with no refresh, font or print
    * buttons.
    */
   public NavigationToolbar(HtmlInfoPanel          sampleComponent,
                            int                     spacing ) {

      super(false, spacing);
      
      this.sampleComponent = sampleComponent;
   
      biggerFontButton  = null;
      smallerFontButton = null;

      buttonPanel = createButtonPanel(false, false, false);      
   }
   
   
   public NavigationToolbar(HtmlInfoPanel    sampleComponent,
                            boolean           withRefresh,
                            boolean           withPrintPreview,
                            boolean           withFontButtons) {
      
      super(false);
      
      this.sampleComponent = sampleComponent;
      
      // The font buttons are assigned before createButtonPanel runs, because that method adds
      // these fields to the panel.
      if (withFontButtons) {
         biggerFontButton  = new BiggerFontButton();
         smallerFontButton = new SmallerFontButton();
      } else {
         biggerFontButton  = null;
         smallerFontButton = null;
      }
   
      buttonPanel = createButtonPanel(withRefresh, 
                                      withPrintPreview,
                                      withFontButtons);      
   }

   public int getFontSize() {
      return fontSize;
   }

   public void setFontSize(int fontSize) {
      this.fontSize = fontSize;
   }

   
   private InfoPanelContainer getListener() {
      return listener;
   }

   /**
    * Clears the row and re-adds the button panel first, so the buttons always come before the
    * optional component; e.g. with fontSize 0, showComponent(panel) yields the buttons, a spacer
    * of size 0, then panel.
    */
   protected void showComponent(JComponent component) {
      removeAll();
      buttonPanel.setLayout(buttonLayout);
      add(buttonPanel);
      if (component != null) {
         add(createSpacer(getFontSize()));
         add(component);
      }
      // The children change while the row may already be showing, so the layout is invalidated,
      // redone and repainted to show the new set at once.
      invalidate();
      validate();
      repaint();
      // Focus moves only when no extra component is shown, and only to an enabled button, so a
      // disabled arrow is skipped.
      if (component == null) {
         if (isFocusNext()) {
            if (nextButton.isEnabled()) {
               nextButton.requestFocus();
            }
         } else {
            if (prevButton.isEnabled()) {
               prevButton.requestFocus();
            }
         }
      }
      
   }

   /**
    * This is the only place in this class where the arrows leave the disabled state set in their
    * constructors.
    */
   protected void setNavigationEnabled(boolean enableNext,
                                       boolean enablePrev) {
      nextButton.setEnabled(enableNext);
      prevButton.setEnabled(enablePrev);
   }

   protected boolean isFocusNext() {
      return focusNext;
   }

   protected void setFocusNext(boolean focusNext) {
      this.focusNext = focusNext;
   }

   /**
    * Adds the buttons left to right in a fixed order: previous, next, refresh, smaller font,
    * bigger font, print preview, print. Each optional group appears only when its flag is true,
    * and the refresh and print-preview buttons are referenced only by the panel.
    */
   private JPanel createButtonPanel(boolean withRefresh,
                                    boolean withPrintPreview,
                                    boolean withFontButtons) {
      
      JPanel panel = new JPanel(buttonLayout);
      panel.setOpaque(false);
      
      panel.add(prevButton);
      panel.add(nextButton);
      
      if (withRefresh) {
         panel.add(new RefreshButton());
      }
      
      if (withFontButtons) {
         panel.add(smallerFontButton);
         panel.add(biggerFontButton);
      }
      
      if (withPrintPreview) {
         panel.add(new PrintPreviewButton());
         panel.add(printButton);
      }
      
      return panel;
   }

   void setListener(InfoPanelContainer listener) {
      this.listener = listener;
   }

   private class SmallerFontButton extends ToolbarButton {
      
      public SmallerFontButton() {
         super(IconRetriever.getFontSmallerIcon(), "Smaller Font");
      }
 
      /**
       * This button stays enabled only while decreaseFontSize() returns true, and each click enables the
       * bigger-font button again.
       */
      @Override
      public void actionPerformed(ActionEvent ev) {
         DemoDriverFrame.getInstance().setWaitCursor();
         setEnabled(sampleComponent.decreaseFontSize());
         biggerFontButton.setEnabled(true);
      }
   }
   
   private class BiggerFontButton extends ToolbarButton {

      public BiggerFontButton() {
         super(IconRetriever.getFontBiggerIcon(), "Bigger Font");
      }
 
      /**
       * This button stays enabled only while increaseFontSize() returns true, and each click enables the
       * smaller-font button again.
       */
      @Override
      public void actionPerformed(ActionEvent ev) {
         DemoDriverFrame.getInstance().setWaitCursor();
         setEnabled(sampleComponent.increaseFontSize());
         smallerFontButton.setEnabled(true);
      }
   }
   
   /**
    * Shows the wait cursor, then has the sample panel reload its content.
    */
   private class RefreshButton extends ToolbarButton {
   
      public RefreshButton() {
         super(IconRetriever.getRefreshIcon(), "Refresh");
      }
 
      @Override
      public void actionPerformed(ActionEvent ev) {
         DemoDriverFrame.getInstance().setWaitCursor();
         sampleComponent.reload();
      }
   }

   /**
    * Starts disabled until setNavigationEnabled turns it on, and its clicks call advance on the
    * listener.
    */
   private class NextButton extends ToolbarButton {

      public NextButton() {
         super(IconRetriever.getArrowRightIcon(), "Next");
         setEnabled(false);
      }
   
      @Override
      public void actionPerformed(ActionEvent ev) {
         getListener().advance();
      }
   }

   /**
    * Mirrors NextButton: it also starts disabled, and its clicks call goBack on the listener.
    */
   private class PrevButton extends ToolbarButton {
    
      public PrevButton() {
         super(IconRetriever.getArrowLeftIcon(), "Previous");
         setEnabled(false);
      }
       
      @Override
      public void actionPerformed(ActionEvent ev) {
         getListener().goBack();
      }
   }

   /**
    * The wait cursor covers the print call and is set back to the default cursor once print
    * returns.
    */
   private class PrintButton extends ToolbarButton {
      
      public PrintButton() {
         super(IconRetriever.getPrinterSmallIcon(), "Print");
      }
       
      @Override
      public void actionPerformed(ActionEvent ev) {
      
         DemoDriverFrame instance = DemoDriverFrame.getInstance();
         
         instance.setWaitCursor();
         sampleComponent.print();
         instance.setDefaultCursor();
      }
   }


   /**
    * Brackets the sample panel's print preview with the wait cursor in the same way as
    * PrintButton.
    */
   private class PrintPreviewButton extends ToolbarButton {
     
      public PrintPreviewButton() {
         super(IconRetriever.getPrintPreviewIcon(), "Print Preview");
      }
       
      @Override
      public void actionPerformed(ActionEvent ev) {
   
         DemoDriverFrame instance = DemoDriverFrame.getInstance();
         
         instance.setWaitCursor();
         sampleComponent.showPrintPreview();
         instance.setDefaultCursor();
      }
   }
}
