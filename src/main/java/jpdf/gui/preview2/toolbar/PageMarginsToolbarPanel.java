/*
 * Adds a margins control to the preview toolbar: a popup whose header label shows the controller's
 * name and the media units, and whose body is a PageMarginsPanel subclass holding the margin
 * editors. Margin edits flow through the overridden updatePrintableArea, which tells the preview
 * panel that the attribute set changed, passing this panel as the source. The reverse direction
 * comes in through handleAttributeSetChange, which reloads the editors from the shared
 * PrintInfoHolder. The initializing flag keeps these reloads from being pushed back to the
 * preview. Opening and closing the popup also switches margin highlighting in the preview on and
 * off.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.controller.AbstractPrintOptionsControllerPanel;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.preview2.AttributeSetChangeObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.popup.ComboPopup;
import priritec.system.constant.PlatformConstants;

public class PageMarginsToolbarPanel extends AbstractPreviewToolbarPanel implements AttributeSetChangeObserver
  {
    private final MarginsControllerPanel marginsController;
    private final PrintInfoHolder        printInfo;

    /**
     * Constructs a <code>PageMarginsToolbarPanel</code> using the default locale.
     */
    public PageMarginsToolbarPanel(PrintInfoHolder pinfo, PreviewPrintableControlPanel previewPane)
      {
        this(pinfo, previewPane, null);
      }

    public PageMarginsToolbarPanel(PrintInfoHolder pinfo, PreviewPrintableControlPanel previewPane, Locale locale)
      {
        super(previewPane);

        // This must be set before the controller is built, because both MarginsControllerPanel
        // constructors read printInfo.
        this.printInfo = pinfo;

        if (locale == null)
          {
            marginsController = new MarginsControllerPanel();
          }
        else
          {
            marginsController = new MarginsControllerPanel(locale);
          }

        // This runs last because the MarginsComboPopup constructor reads marginsController for its
        // label and body.
        addMarginControls();
      }

    @Override
    public void handleAttributeSetChange(PrintRequestAttributeSet prAttributeSet)
      {
        // The reload happens with the initializing flag set, so the editors pick up the new values
        // without raising another update.
        marginsController.resetPrintOptions();
      }

    protected void addMarginControls()
      {
        JPanel marginsWrapper = null;
        marginsWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        marginsWrapper.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        marginsWrapper.add(new MarginsComboPopup());
        add(marginsWrapper);
      }

    /**
     * Appends the units in parentheses to the given text. For example, a value of "Margins" with a
     * units string of "in" gives "Margins (in)". On macOS the label gets the fixed-colour
     * MacValueLabel; elsewhere it gets a plain JLabel with a small padding border.
     */
    static JLabel buildSizeLabel(String valueLabel)
      {
        JLabel newLabel = null;

        String mediaUnitsLabel = null;

        mediaUnitsLabel = ResourceAdministrator.getMediaSizeUnitsString();

        valueLabel = valueLabel + " (" + mediaUnitsLabel + ")";
        if (PlatformConstants.isMacOsX)
          {
            newLabel = new MacValueLabel(valueLabel);
          }
        else
          {
            newLabel = new JLabel(valueLabel);
            newLabel.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 3));
          }
        // This pins the preferred size to what the current text and border produce.
        newLabel.setPreferredSize(newLabel.getPreferredSize());

        return newLabel;
      }

    private static class MacValueLabel extends JLabel
      {
        public MacValueLabel(String label)
          {
            super(label);
            setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
          }

        /**
         * The foreground is always black, whatever setForeground or the look and feel supplies.
         */
        @Override
        public Color getForeground()
          {
            return Color.BLACK;
          }
      }

    private class MarginsComboPopup extends ComboPopup
      {
        public MarginsComboPopup()
          {
            super(buildSizeLabel(marginsController.getName()), marginsController);
            setFocusable(true);
          }

        /**
         * These three overrides have empty bodies, so the inherited handling does not run for this
         * popup.
         */
        @Override
        protected void handleEnterKey()
          {

          }

        @Override
        protected void handleDownKey()
          {

          }

        @Override
        protected void layoutValuePanel(SelectedValuePanel selValuePanel)
          {

          }

        @Override
        public void hidePopup()
          {
            super.hidePopup();
            // Highlighting is turned off after the popup closes. On macOS the glass-pane component
            // is hidden too; elsewhere sizeLabel is null and the check skips it.
            previewControlPanel.setHighlightingMargins(false);
            if (marginsController.sizeLabel != null)
              {
                marginsController.sizeLabel.setVisible(false);
              }
          }

        @Override
        public void showPopup()
          {
            super.showPopup();
            previewControlPanel.setHighlightingMargins(true);
            if (marginsController.sizeLabel != null)
              {
                marginsController.sizeLabel.setVisible(true);
              }
          }
      }

    /**
     * Links the margin editors to the preview. It loads values from printInfo and reports user
     * edits as attribute set updates.
     */
    private class MarginsControllerPanel extends PageMarginsPanel
      {
        /**
         * This is true only while values are being loaded from printInfo. During that time
         * updatePrintableArea returns before notifying the preview.
         */
        private boolean        initializing = false;
        private final Component sizeLabel;
        
        private MarginsControllerPanel()
          {
            this.initializing = true;
            initializePrintOptions(printInfo);
            updatePrintOptions(printInfo);
            this.initializing = false;
            // sizeLabel is looked up only on macOS. On other platforms it stays null, and the
            // popup's show and hide methods check for that.
            if(PlatformConstants.isMacOsX)
              sizeLabel = findGlassPane(previewControlPanel);
            else
              sizeLabel = null;
          }

        private MarginsControllerPanel(Locale locale)
          {
            super(locale);
            this.initializing = true;
            initializePrintOptions(printInfo);
            updatePrintOptions(printInfo);
            this.initializing = false;
            if(PlatformConstants.isMacOsX)
              sizeLabel = findGlassPane(previewControlPanel);
            else
              sizeLabel = null;
          }
        
        @Override
        protected void updatePrintableArea(PrintInfoHolder pInfo, AbstractPrintOptionsControllerPanel.MarginValuesHolder newMargins, boolean changeActive, boolean updateThickness)
          {
            // The thickness update is always suppressed here, whatever value the caller passed.
            super.updatePrintableArea(pInfo, newMargins, changeActive, false);
            if (initializing)
              {
                return;
              }                      
            
            // With uniform margins selected, the preview is notified only once all margins agree.
            // For example, 10/10/10/12 is held back, while 10/10/10/10 is sent. With non-uniform
            // margins, every edit is sent.
            if (isUniformMarginsSelected())
              {
                if (newMargins.areAllMarginsSame())
                  {
                    previewControlPanel.handleAttributeSetUpdate(PageMarginsToolbarPanel.this);
                  }
              }
            else
              {
                previewControlPanel.handleAttributeSetUpdate(PageMarginsToolbarPanel.this);
              }
          }

        private void resetPrintOptions()
          {
            // Unlike the constructors, this calls only initializePrintOptions and not
            // updatePrintOptions.
            initializing = true;
            initializePrintOptions(printInfo);
            initializing = false;
          }
      }
  }
