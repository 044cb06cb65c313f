/*
 * Shows and edits the print scale of the preview: an editable zoom combo box, plus fit-page and
 * fit-width toggles when the preview printable implements FitScalabilityCoded. User actions write
 * ScaleFactor, or FitToPages, together with FitToPagesSelected into the preview's attribute set
 * and then call handleAttributeSetUpdate. handleAttributeSetChange goes the other way, reading the
 * set to select a toggle and set the combo value without sending an update back. The support code
 * reported by the printable decides which fit buttons exist. The scale-factor toggle is put in the
 * button group but never added to the layout, so selecting it only clears the fit buttons.
 */
package jpdf.gui.preview2.toolbar;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.ability.FitScalabilityCoded;
import jpdf.attribute.FitToPages;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.ScaleFactorMax;
import jpdf.attribute.ScaleFactorMin;
import jpdf.gui.dialog.ContentDialogAdministrator;
import jpdf.gui.preview2.AttributeSetChangeObserver;
import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.printable.FullyNavigableAttributeSetPrintable;

import priritec.gui.component.combo.ZoomComboBox;
import priritec.gui.component.toolbar.ToolbarToggleButton;
import priritec.gui.utility.ComponentActions;
import priritec.system.constant.PlatformConstants;
import priritec.system.manage.BasicResourceManager;

public class ScaleFactorToolbarPanel extends AbstractPreviewToolbarPanel implements AttributeSetChangeObserver {
   /**
    * Member of the toggle group only; clicking it has no effect of its own.
    */
   private static class ScaleFactorButton extends ToolbarToggleButton {

      private ScaleFactorButton() {
         super((ImageIcon) null, "Factor");
      }

      public void actionPerformed(ActionEvent e) {
         // does nothing
      }
   }

   private class ScaleComboBox extends ZoomComboBox implements ActionListener {
      /**
       * Set during applyScale so the action events fired by setFloatValue are not written back
       * into the attribute set.
       */
      private boolean ignoreEvents = false;
      /**
       * Percent of the last programmatic value, or -1 when none; an action whose rounded percent
       * equals it is ignored.
       */
      private int lastPercent = -1;

      public ScaleComboBox(float[] percentIncrements, float minimumFloatValue, float maximumFloatValue) {
         super(percentIncrements, minimumFloatValue, maximumFloatValue, "Scale");

         ComponentActions.configureComboBox(this);
         // Starts at 1.0, which is 100 percent, until handleAttributeSetChange applies the real
         // value.
         setFloatValue(1f);

         setOpaque(false);

         addActionListener(this);

         if (PlatformConstants.isMacOsX) {
            final Component c = findGlassPane(previewControlPanel);

            if (c != null) {
               addPopupMenuListener(new MacPopupMenuListener(c));
            }
         }
      }

      /**
       * Clamps only when a fit mode is selected, because a fitted scale comes from the printable
       * and may fall outside the combo range, e.g. 0.05 with a minimum of 0.1 becomes 0.1.
       * lastPercent is rounded, so 0.754 gives 75.
       */
      public void applyScale(float scale, boolean selectFitPage) {
         if (selectFitPage) {
            float minimum = getMinimum();
            float maximum = getMaximum();

            if (scale < minimum) {
               scale = minimum;
            } else if (scale > maximum) {
               scale = maximum;
            }
         }

         ignoreEvents = true;

         setFloatValue(scale);
         lastPercent = Math.round(scale * 100);

         ignoreEvents = false;
      }

      @Override
      public void actionPerformed(ActionEvent e) {
         // newScale is read before super.actionPerformed runs, while the percent check below uses
         // the value read after it.
         final PrintRequestAttributeSet asr =  previewControlPanel.getPrintAttributeSet();
         final float newScale = getFloatValue();
         boolean percentChange = false;

         super.actionPerformed(e);

         if (ignoreEvents) {
            return;
         }

         final int perc = Math.round(getFloatValue() * 100f);

         percentChange = (lastPercent != perc);

         // e.g. after applyScale(0.75) sets lastPercent to 75, an event still showing 75 percent
         // stops here.
         if (! percentChange) {
            return;
         }

         asr.add(new ScaleFactor(newScale));
         // Clears fit mode so the explicit scale takes precedence.
         asr.add(FitToPagesSelected.FALSE);

         // Selecting the hidden toggle deselects any fit button through the ButtonGroup.
         if (SCALE_FACTOR_BUTTON != null && ! SCALE_FACTOR_BUTTON.isSelected()) {
            SCALE_FACTOR_BUTTON.setSelected(true);
         }

         previewControlPanel.handleAttributeSetUpdate(ScaleFactorToolbarPanel.this);

         // Reset so the next user event is applied even if it shows the same percent.
         lastPercent = -1;
      }
   }

   private class ScaleFitPageButton extends ToolbarToggleButton {
      /**
       * One page wide and one page tall.
       */
      private final FitToPages fitToPages = new FitToPages(1, 1);

      private ScaleFitPageButton() {
         super(getFitPageButtonIcon(), "Fit Page");

         addActionListener(this);
      }

      private ScaleFitPageButton(Locale locale) {
         // The locale argument only chooses this constructor; the text comes from the resource
         // key.
         super(getFitPageButtonIcon(), jpdf.manage.ResourceAdministrator.getLocalizedString("scaleFitPage"));

         addActionListener(this);
      }

      public void actionPerformed(ActionEvent e) {
         final PrintRequestAttributeSet asr =  previewControlPanel.getPrintAttributeSet();

         asr.add(fitToPages);
         asr.add(FitToPagesSelected.TRUE);

         SCALE_COMBO_BOX.requestFocus();

         // Unlike a scale edit, the update is sent with a null source.
         previewControlPanel.handleAttributeSetUpdate(null);
      }
   }

   private class ScaleFitWidthButton extends ToolbarToggleButton {
      /**
       * One page wide and up to 999 pages tall.
       */
      private final FitToPages fitToPages = new FitToPages(1, 999);

      private ScaleFitWidthButton() {
         super(getFitWidthButtonIcon(), "Fit Width");
      }

      private ScaleFitWidthButton(Locale locale) {
         super(getFitWidthButtonIcon(), jpdf.manage.ResourceAdministrator.getLocalizedString("scaleFitWidth"));
      }

      public void actionPerformed(ActionEvent e) {
         final PrintRequestAttributeSet asr =  previewControlPanel.getPrintAttributeSet();

         asr.add(fitToPages);
         asr.add(FitToPagesSelected.TRUE);

         SCALE_COMBO_BOX.requestFocus();

         previewControlPanel.handleAttributeSetUpdate(null);
      }
   }

   /**
    * Static and read only when a fit button is constructed, so the setters below affect only
    * buttons created afterwards.
    */
   private static ImageIcon fitPageIcon = BasicResourceManager.getIconResource("preview/scaleFitPage.png");
   private static ImageIcon fitWidthIcon = BasicResourceManager.getIconResource("preview/scaleFitWidth.png");
   /**
    * Read in addControls to choose between the combo's built panel and the bare combo.
    */
   private static boolean includeIncrementSpinner = true;

   protected final ScaleComboBox SCALE_COMBO_BOX;
   protected final ToolbarToggleButton SCALE_FACTOR_BUTTON, FIT_PAGE_BUTTON, FIT_WIDTH_BUTTON;
   protected final JLabel SCALE_LABEL;
   /**
    * Null when the printable does not implement FitScalabilityCoded.
    */
   private final FitScalabilityCoded scalability;

   public ScaleFactorToolbarPanel(PreviewPrintableControlPanel ppcp) {
      this(ppcp, null);
   }

   public ScaleFactorToolbarPanel(PreviewPrintableControlPanel ppcp, Locale locale) {
      super(ppcp);

      FullyNavigableAttributeSetPrintable fpp = null;

      fpp = previewControlPanel.getPreviewPrintable();

      SCALE_COMBO_BOX = createScaleComboBox();

      if (fpp instanceof FitScalabilityCoded) {
         // Code 1 yields both fit buttons, 2 or 3 only fit width, any other value neither; the
         // scale-factor toggle exists in every case of this branch.
         final int fSCode = ((scalability = (FitScalabilityCoded) fpp)).getFitScalingSupportCode();
         SCALE_FACTOR_BUTTON = new ScaleFactorButton();
         FIT_PAGE_BUTTON = createFitPageButton(fSCode, locale);
         FIT_WIDTH_BUTTON = createFitWidthButton(fSCode, locale);
      } else {
         scalability = null;
         SCALE_FACTOR_BUTTON = null;
         FIT_PAGE_BUTTON = null;
         FIT_WIDTH_BUTTON = null;
      }

      if (locale == null) {
         SCALE_LABEL = new JLabel("Scale:");
      } else {
         SCALE_LABEL = new JLabel(jpdf.manage.ResourceAdministrator.getLocalizedString("scale") + ":");
      }

      addControls();

      // Brings the toggles and combo in line with the attribute set already present.
      handleAttributeSetChange(ppcp.getPrintAttributeSet());
   }

   public static ImageIcon getFitPageButtonIcon() {
      return fitPageIcon;
   }

   public static ImageIcon getFitWidthButtonIcon() {
      return fitWidthIcon;
   }

   /**
    * Fit mode applies only when FitToPagesSelected is TRUE and a fit button exists. Without a
    * FitToPages attribute, only support code 2 selects fit width. With one, width 1 and height 1
    * select fit page, or fit width when no fit-page button exists; width 1 with another height,
    * e.g. 1 by 999, selects fit width; any other width selects the scale toggle. In fit mode the
    * scale comes from the printable; otherwise from ScaleFactor, defaulting to 1.0.
    */
   public void handleAttributeSetChange(PrintRequestAttributeSet pras) {
      boolean selectFitPage = false;
      ScaleFactor scaleFactor = null;
      FitToPagesSelected fitToPagesSelected = null;
      float scale = 1F;
      int width, height;

      width = height = 0;

      fitToPagesSelected = (FitToPagesSelected) pras.get(FitToPagesSelected.class);

      // FitToPagesSelected is compared by identity, so only the TRUE constant matches.
      if (fitToPagesSelected == FitToPagesSelected.TRUE && (FIT_WIDTH_BUTTON != null || FIT_PAGE_BUTTON != null)) {  // First check for fit page
         final FitToPages fitToPages = (FitToPages) pras.get(FitToPages.class);

         if (fitToPages == null) {
            if (scalability.getFitScalingSupportCode() == 2) {
               (FIT_WIDTH_BUTTON).setSelected(true);
               selectFitPage = true;
            }
         } else {
            width = fitToPages.getWidth();
            height = fitToPages.getHeight();

            if (width == 1) {
               if (height == 1 && FIT_PAGE_BUTTON != null) {
                  FIT_PAGE_BUTTON.setSelected(true);
                  selectFitPage = true;
               } else if (FIT_WIDTH_BUTTON != null) {
                  FIT_WIDTH_BUTTON.setSelected(true);
                  selectFitPage = true;
               }
            } else if (SCALE_FACTOR_BUTTON != null) {
               SCALE_FACTOR_BUTTON.setSelected(true);
            }
         }

         scale = scalability.getScaleFactor();
      } else {
         if (SCALE_FACTOR_BUTTON != null) {
            SCALE_FACTOR_BUTTON.setSelected(true);
         }

         scaleFactor = (ScaleFactor) pras.get(ScaleFactor.class);

         if (scaleFactor != null) {
            scale = scaleFactor.getValue();
         }
      }

      // Clamping is requested only when a fit button was selected above.
      SCALE_COMBO_BOX.applyScale(scale, selectFitPage);
   }

   public static boolean isToIncludeIncrementSpinner() {
      return includeIncrementSpinner;
   }

   public static void setFitPageButtonIcon(ImageIcon icon) {
      fitPageIcon = icon;
   }

   public static void setFitWidthButtonIcon(ImageIcon icon) {
      fitWidthIcon = icon;
   }

   public static void setToIncludeIncrementSpinner(boolean flag) {
      includeIncrementSpinner = flag;
   }

   protected void addControls() {
      JPanel panel;

      // Without fit support, the label and combo go straight into this panel; with it they share a
      // flow panel with 2-pixel gaps, followed by whichever fit buttons exist.
      if (SCALE_FACTOR_BUTTON == null) {
         add(SCALE_LABEL);

         if (isToIncludeIncrementSpinner()) {
            add(SCALE_COMBO_BOX.buildPanel(5F / 100F));
         } else {
            add(SCALE_COMBO_BOX);
         }
      } else {
         panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

         panel.setOpaque(false);

         panel.add(SCALE_LABEL);

         if (isToIncludeIncrementSpinner()) {
            panel.add(SCALE_COMBO_BOX.buildPanel(5F / 100F));
         } else {
            panel.add(SCALE_COMBO_BOX);
         }

         add(panel);

         // Makes the toggles mutually exclusive; the scale toggle is grouped but not added to the
         // layout.
         final ButtonGroup bg = new ButtonGroup();

         bg.add(SCALE_FACTOR_BUTTON);

         if (FIT_PAGE_BUTTON != null) {
            add(FIT_PAGE_BUTTON);
            bg.add(FIT_PAGE_BUTTON);
         }

         if (FIT_WIDTH_BUTTON != null) {
            add(FIT_WIDTH_BUTTON);
            bg.add(FIT_WIDTH_BUTTON);
         }
      }
   }

   private ToolbarToggleButton createFitPageButton(int fitScalingSupportCode, Locale locale) {
      ToolbarToggleButton toolbarToggleButton = null;

      // Only support code 1 gets a fit-page button; other codes return null.
      if (fitScalingSupportCode == 1) {
         if (locale == null) {
            toolbarToggleButton = new ScaleFitPageButton();
         } else {
            toolbarToggleButton = new ScaleFitPageButton(locale);
         }
      }

      return toolbarToggleButton;
   }

   private ToolbarToggleButton createFitWidthButton(int fitScalingSupportCode, Locale locale) {
      ToolbarToggleButton toolbarToggleButton = null;

      // Codes 1, 2 and 3 get a fit-width button; other codes return null.
      if ((fitScalingSupportCode == 1 ||
                                                          fitScalingSupportCode == 3 ||
                                                          fitScalingSupportCode == 2)) {
         if (locale == null) {
            toolbarToggleButton = new ScaleFitWidthButton();
         } else {
            toolbarToggleButton = new ScaleFitWidthButton(locale);
         }
      }

      return toolbarToggleButton;
   }

   private ScaleComboBox createScaleComboBox() {
     // Presets from 25 to 200 percent, stored as fractions, e.g. 0.25 for 25 percent.
     float[] percentValues = { 25F / 100F, 50F / 100F, 75F / 100F, 100F / 100F, 125F / 100F, 150F / 100F, 200F / 100F };
     ScaleFactorMax scaleFactorMax = null;
     ScaleFactorMin scaleFactorMin = null;
      float minScaleFactor, maxScaleFactor;
      final PrintRequestAttributeSet pras = previewControlPanel.getPrintAttributeSet();

      // Defaults derived from the attribute set; ScaleFactorMin and ScaleFactorMax attributes,
      // when present, override them.
      minScaleFactor = ContentDialogAdministrator.getMinScaleFactor(pras);
      maxScaleFactor = ContentDialogAdministrator.getMaxScaleFactor(pras);

      scaleFactorMin = (ScaleFactorMin) pras.get(ScaleFactorMin.class);
      scaleFactorMax = (ScaleFactorMax) pras.get(ScaleFactorMax.class);

      if (scaleFactorMin != null) {
         minScaleFactor = scaleFactorMin.getValue();
      }

      if (scaleFactorMax != null) {
         maxScaleFactor = scaleFactorMax.getValue();
      }

      return new ScaleComboBox(percentValues, minScaleFactor, maxScaleFactor);
   }
}
