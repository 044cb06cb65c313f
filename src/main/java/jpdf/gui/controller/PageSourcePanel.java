/*
 * Lets the user pick the paper tray of the selected print service from a combo box.
 * initializePrintOptions remembers a tray already in the attribute set and registers for service
 * changes. selectedPrintService lists the service's supported trays, sorted, behind an automatic
 * entry whose media is null. updatePrintOptions writes the chosen tray into the set. The automatic
 * entry leaves the set as it was.
 */
package jpdf.gui.controller;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaTray;

import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

public class PageSourcePanel
   extends AbstractMediaSelectionPanel {


   public PageSourcePanel(int spacing) {
      super("Source", spacing);
   }

   public PageSourcePanel(Locale locale, int spacing) {
      // The locale only chooses this constructor; the title comes from the resource key.
      super(ResourceAdministrator.getLocalizedString("label.source"), spacing);
   }

   public PageSourcePanel(String title, int spacing) {
      super(title, spacing);
   }

   public void initializePrintOptions(PrintInfoHolder printInfo) {

      Media tray = (Media) printInfo.getAttributeSet().get(Media.class);

      // Only a MediaTray is remembered, because a size in the Media category is not a tray.
      if (tray instanceof MediaTray) {
         setLastSelectedMedia(tray);
      }

      printInfo.getPrintServiceSetter().addSelectionObserver(this);
   }

   public void selectedPrintService(PrintInfoHolder printInfo) {

      PrintService printService = printInfo.getSelectedPrintService();
      DocFlavor docFlavor = printInfo.getDocFlavor();
      Media[] supportedMediaTrays = null;
      MediaName[] mediaNames = null;
      MediaTray mediaTray = null;

      MediaSelectionComboBox comboBox = getMediaSelectionComboBox();

      MediaName defaultMedia = null,
                lastSelectedMedia = null;

      String name = null;

      supportedMediaTrays = (Media[]) printService
         .getSupportedAttributeValues(Media.class,
                                      docFlavor, null);

      Vector mediaVector = new Vector(supportedMediaTrays.length);

      // Non-tray Media such as sizes are skipped, so the list holds trays only.
      for (int i = 0; i < supportedMediaTrays.length; i++) {
         if (supportedMediaTrays[i] instanceof MediaTray) {
            name = ResourceAdministrator.getMediaSourceName((MediaTray) supportedMediaTrays[i]);

            mediaVector
               .add(new MediaName(supportedMediaTrays[i], name));
         }
      }

      mediaNames = (MediaName[]) mediaVector.toArray(new MediaName[0]);

      Arrays.sort(mediaNames);

      name = ResourceAdministrator.getMediaSourceNameAutoSelect();

      // The automatic entry has null media and is passed apart from the sorted trays; a false
      // result selects the service default when it is a tray.
      if (!comboBox.loadMediaNameList(new MediaName(null, name),
                                      mediaNames,
                                      getLastSelectedMedia())) {


         Media defaultMediaValue = (Media) printService
            .getDefaultAttributeValue(Media.class);

         if (defaultMediaValue instanceof MediaTray) {
            comboBox.selectMedia(defaultMediaValue);
         }

      }
   }

   public boolean updatePrintOptions(final PrintInfoHolder printInfo) {

      PrintRequestAttributeSet attr = printInfo.getAttributeSet();
      MediaTray mediaTray = null;
      MediaSelectionComboBox comboBox = getMediaSelectionComboBox();
      MediaName selectedMediaSize = (MediaName) comboBox.getSelectedItem();

      Media lastSelectedMediaTmp = (Media) attr.get(Media.class);

      // A null media means the automatic entry, which writes nothing. A tray shares the Media
      // category with MediaSizeName, so adding it replaces any size held under Media.
      if ((selectedMediaSize.MEDIA != null) &&
          !selectedMediaSize.MEDIA.equals(lastSelectedMediaTmp)) {
         attr.add(selectedMediaSize.MEDIA);
      }

      return true;
   }

}
