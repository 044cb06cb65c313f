/*
 * Keeps a four-option combo box in step with the two boolean attributes SizeToFitPageWidth and
 * SizeToFitPageHeight. Each option built in buildComboBoxOptionList carries a small attribute set
 * holding both flags, and handleAttributeSetChange maps the current flags back to an index. Both
 * methods rely on the same order: 0 neither flag, 1 width only, 2 height only, 3 both.
 */
package jpdf.gui.preview2.toolbar;

import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.SizeToFitPageHeight;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.gui.preview2.PreviewPrintableControlPanel;

public class SizeToolbarPanel extends AbstractComboBoxToolbarPanel {

   public SizeToolbarPanel(PreviewPrintableControlPanel ppcp) {
      super(ppcp, "Size: ");
   }

   public SizeToolbarPanel(PreviewPrintableControlPanel ppcp, Locale locale) {
      super(ppcp, jpdf.manage.ResourceAdministrator.getLocalizedString("label.size") + " ", locale);
   }

   /**
    * e.g. width true and height false selects index 1, Fit Page Width; neither flag selects 0.
    */
   public void handleAttributeSetChange(PrintRequestAttributeSet pras) {
      final boolean sizeToWidth, sizeToHeight;

      sizeToWidth = SizeToFitPageWidth.isToSizeToFitWidth(pras);
      sizeToHeight = SizeToFitPageHeight.isToSizeToFitHeight(pras);

      if (sizeToWidth || sizeToHeight) {
         if (sizeToWidth && sizeToHeight) {
            COMBO_BOX.setSelectedIndex(3);
         } else if (sizeToWidth) {
            COMBO_BOX.setSelectedIndex(1);
         } else {
            COMBO_BOX.setSelectedIndex(2);
         }
      } else {
         COMBO_BOX.setSelectedIndex(0);
      }
   }

   @Override
   protected ComboBoxOption[] buildComboBoxOptionList(Locale locale) {
      final ComboBoxOption[] options = new ComboBoxOption[4];

      if (locale == null) {
         options[0] = new ComboBoxOption("Preferred", createSizeAttributeSet(false, false));
         options[1] = new ComboBoxOption("Fit Page Width", createSizeAttributeSet(true, false));
         options[2] = new ComboBoxOption("Fit Page Height", createSizeAttributeSet(false, true));
         options[3] = new ComboBoxOption("Fit Page", createSizeAttributeSet(true, true));
      } else {
         options[0] = new ComboBoxOption(jpdf.manage.ResourceAdministrator.getLocalizedString("size.preferred"),
                                         createSizeAttributeSet(false, false));
         options[1] = new ComboBoxOption(jpdf.manage.ResourceAdministrator.getLocalizedString("size.fitPageWidth"),
                                         createSizeAttributeSet(true, false));
         options[2] = new ComboBoxOption(jpdf.manage.ResourceAdministrator.getLocalizedString("size.fitPageHeight"),
                                         createSizeAttributeSet(false, true));
         options[3] = new ComboBoxOption(jpdf.manage.ResourceAdministrator.getLocalizedString("size.fitPage"),
                                         createSizeAttributeSet(true, true));
      }

      return options;
   }

   /**
    * Both attributes are always added, with FALSE written out explicitly rather than omitted.
    */
   private static PrintRequestAttributeSet createSizeAttributeSet(boolean sizeToWidth, boolean sizeToHeight) {
      final PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();

      pras.add(sizeToWidth ? SizeToFitPageWidth.TRUE : SizeToFitPageWidth.FALSE);
      pras.add(sizeToHeight ? SizeToFitPageHeight.TRUE : SizeToFitPageHeight.FALSE);

      return pras;
   }
}
