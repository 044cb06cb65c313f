/*
 * Adds a margins editor to the orientation toolbar: a MarginsControllerPanel, built from the
 * shared PrintInfoHolder, is shown inside a MarginsComboPopup. When an edit recomputes the
 * printable area, the controller asks the preview control panel to reapply the attribute set. An
 * orientation change first goes through applyOrientation, so margins are measured before the new
 * orientation is added, and only then reaches the parent. Attribute-set changes reported by the
 * parent re-read the options with the initializing flag set, so the reload does not send an update
 * back. On macOS the component returned by findGlassPane is shown while margins are being edited.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.controller.AbstractPrintOptionsControllerPanel;
import jpdf.gui.controller.PageMarginsPanel;
import jpdf.gui.preview2.PreviewPrintableControlPanel;

import priritec.gui.component.popup.ComboPopup;
import priritec.system.constant.PlatformConstants;

public class PageSetupToolbarPanel extends PageOrientationToolbarPanel {

   /**
    * Popup labelled from the controller's name, with the margins controller as its content; the
    * Down and Enter key handlers and the value-panel layout are overridden with empty bodies.
    */
   private class MarginsComboPopup extends ComboPopup {

      public MarginsComboPopup() {
         super(PageMarginsToolbarPanel.buildSizeLabel(marginsController.getName()), marginsController);
         setFocusable(true);
      }

      @Override
      protected void handleDownKey() {}

      @Override
      protected void handleEnterKey() {}

      /**
       * Hiding turns margin highlighting off in the preview and hides the highlight component;
       * showPopup below does the reverse.
       */
      @Override
      public void hidePopup() {
         super.hidePopup();

         previewControlPanel.setHighlightingMargins(false);

         if (marginsController.highlightComponent != null) {
            marginsController.highlightComponent.setVisible(false);
         }
      }

      @Override
      public void showPopup() {
         super.showPopup();

         previewControlPanel.setHighlightingMargins(true);

         if (marginsController.highlightComponent != null) {
            marginsController.highlightComponent.setVisible(true);
         }
      }

      @Override
      protected void layoutValuePanel(SelectedValuePanel valuePanel) {
      }
   }

   private class MarginsControllerPanel extends PageMarginsPanel {
      /**
       * True while options are loaded programmatically; updatePrintableArea returns before
       * notifying the preview while it is set.
       */
      private boolean initializing = false;
      /**
       * Non-null only on macOS, and then only if findGlassPane found a component.
       */
      private final Component highlightComponent;

      /**
       * Runs from the outer constructor after printInfoHolder is assigned, so the holder is set
       * when it is read here. Loading with initializing set stops the updatePrintableArea calls
       * made during loading from reaching the preview.
       */
      private MarginsControllerPanel() {
         super();

         initializing = true;
         initializePrintOptions(printInfoHolder);
         updatePrintOptions(printInfoHolder);
         initializing = false;

         if (PlatformConstants.isMacOsX) {
            highlightComponent = findGlassPane(previewControlPanel);
         } else {
            highlightComponent  = null;
         }
      }

      private MarginsControllerPanel(Locale locale) {
         super(locale);

         initializing = true;
         initializePrintOptions(printInfoHolder);
         updatePrintOptions(printInfoHolder);
         initializing = false;

         if (PlatformConstants.isMacOsX) {
            highlightComponent = findGlassPane(previewControlPanel);
         } else {
            highlightComponent  = null;
         }
      }

      /**
       * Always passes false as lowDpiFlag to the superclass. With uniform margins selected, the
       * preview is notified only when all four margins are equal; otherwise every recompute
       * notifies it. The highlight component is then shown again.
       */
      @Override
      protected void updatePrintableArea(PrintInfoHolder printInfo, AbstractPrintOptionsControllerPanel.MarginValuesHolder mvh, boolean ok, boolean lowDpiFlag) {
         super.updatePrintableArea(printInfo, mvh, ok, false);

         if (initializing) {
            return;
         }

         if (isUniformMarginsSelected()) {
            if (mvh.areAllMarginsSame()) {
               previewControlPanel.handleAttributeSetUpdate(PageSetupToolbarPanel.this);
            }
         } else {
            previewControlPanel.handleAttributeSetUpdate(PageSetupToolbarPanel.this);
         }

         if (highlightComponent != null) {
            highlightComponent.setVisible(true);
         }
      }

      private void applyOrientation(OrientationRequested requested) {
         // margins are computed before the new orientation is added
         final PrintRequestAttributeSet asr = printInfoHolder.getAttributeSet();
         final AbstractPrintOptionsControllerPanel.MarginValuesHolder mvh = computeMarginValues(asr, null);

         asr.add(requested);

         // Calls the superclass method directly, so the notifying override above is not run for
         // orientation changes.
         super.updatePrintableArea(printInfoHolder, mvh, true, false);
      }

      private void refreshPrintOptions() { // This is called by our parent when its PrintRequestAttributeSet changes
         initializing = true;
         // Only initializePrintOptions runs here, not updatePrintOptions; the flag keeps the
         // reload from re-notifying the parent that triggered it.
         initializePrintOptions(printInfoHolder);
         initializing = false;
      }
   }

   private final MarginsControllerPanel marginsController;
   private final PrintInfoHolder printInfoHolder;

   public PageSetupToolbarPanel(PrintInfoHolder pih, PreviewPrintableControlPanel ppcp) {
      this(pih, ppcp, null);
   }

   public PageSetupToolbarPanel(PrintInfoHolder pih, PreviewPrintableControlPanel ppcp, Locale loc) {
      super(ppcp, loc);

      // Must be assigned before the controller is built, because both controller constructors read
      // it.
      printInfoHolder = pih;

      if (loc == null) {
         marginsController = new MarginsControllerPanel();
      } else {
         marginsController = new MarginsControllerPanel(loc);
      }

      addMarginControls();
   }

   @Override
   public void handleAttributeSetChange(PrintRequestAttributeSet pras) {
      super.handleAttributeSetChange(pras);

      // The final field is still null if this runs before the constructor assigns it.
      if (marginsController != null) {
         marginsController.refreshPrintOptions();
      }
   }

   protected void addMarginControls() {
      // Left-aligned flow with no gaps and 2-pixel side padding holds the popup.
      final JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      p.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
      p.add(new MarginsComboPopup());
      add(p);
   }

   @Override
   protected void addOrientationAttribute(OrientationRequested oro) {
      // The controller runs first so that margins are computed under the current orientation
      // before it adds the requested one.
      marginsController.applyOrientation(oro);

      super.addOrientationAttribute(oro);
   }
}
