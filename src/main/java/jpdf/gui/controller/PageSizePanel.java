/*
 * Offers the paper sizes of the selected print service in a combo box and writes the choice into
 * the print request attribute set. initializePrintOptions makes sure the set holds a
 * RequestMediaSizeName, using the current media size or else the service default, records it as
 * the last selection, and registers for service changes. selectedPrintService rebuilds the sorted
 * list from the service's supported Media, keeping only MediaSizeName values, and labels them with
 * or without dimensions according to a static flag. updatePrintOptions stores the chosen size, and
 * the overridden setLastSelectedMedia pushes later selections into the set once a holder exists.
 */
package jpdf.gui.controller;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.attribute.RequestMediaSizeName;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

/**
 * A panel for creating the Page Size control for the print dialog controller.
 */
public class PageSizePanel
    extends AbstractMediaSelectionPanel {

    /* ---- Static Members ---------------------------------------------------------- */

    private static boolean displayedWithDimensions = true;

    /* ---- Instance Members -------------------------------------------------------- */

    private PrintInfoHolder printInfoHolder = null;


    /* ---- Constructors ------------------------------------------------------------ */

    /**
     * creates a default page size panel
     * @param spacing the spacing in pixels between each item
     */
    public PageSizePanel(int spacing) {
        super("Size", spacing);
    }

    /**
     * creates a page size panel of the specified locale
     * @param locale the locale in which the panel will be created
     * @param spacing the spacing in pixels between each item
     */
    public PageSizePanel(Locale locale, int spacing) {
        super(ResourceAdministrator.getLocalizedString("label.size"), spacing);
    }

    /**
     * creates a page size panel with the specified title
     * @param title the title of the panel
     * @param spacing the spacing in pixels between each item
     */
    public PageSizePanel(String title, int spacing) {
        super(title, spacing);
    }


    /* ---- Static Methods ---------------------------------------------------------- */

    public static String getMediaSizeDisplayName(AttributeSet attr) {
        // Takes the media size name out of the set, then converts it to its resource display name.
        return (ResourceAdministrator.getMediaSizeName(PrintUtility.getMediaSizeName(attr)));
    }


    /* ---- Overridden Methods ------------------------------------------------------ */

    public void initializePrintOptions(PrintInfoHolder printInfo) {

        PrintRequestAttributeSet attr = printInfo.getAttributeSet();
        MediaSizeName initMediaSizeName = PrintUtility.getMediaSizeName(attr);

        setPrintInfoHolder(printInfo);

        // Only a set without RequestMediaSizeName is seeded. The fallback chain goes from the size
        // in the set, to the service default, to PrintUtility.DEFAULT_MEDIA_SIZE_NAME.
        if (((RequestMediaSizeName) attr.get(RequestMediaSizeName.class)) ==
            null) {
            if (initMediaSizeName == null) {
                initMediaSizeName = getDefaultMediaSizeName(printInfo.getSelectedPrintService());
            }

            attr.add(new RequestMediaSizeName(initMediaSizeName));
        }

        initializeUpdatableContainer(printInfo);

        initializePrintableArea(attr, printInfo.getSelectedPrintService());

        // Calls the superclass version directly, so recording the initial size does not also run
        // updatePrintOptions through the override.
        super.setLastSelectedMedia(initMediaSizeName);

        printInfo.getPrintServiceSetter().addSelectionObserver(this);
    }

    public static boolean isDisplayedWithDimensions() {
        return displayedWithDimensions;
    }

    public void selectedPrintService(PrintInfoHolder printInfo) {

        PrintService printService = printInfo.getSelectedPrintService();
        DocFlavor docFlavor = printInfo.getDocFlavor();
        Media[] supportedMediaSizes = null;
        MediaName[] mediaNames = null;
        MediaSizeName mediaName = null;

        MediaSelectionComboBox comboBox = getMediaSelectionComboBox();

        MediaName defaultMedia = null,
                  lastSelectedMedia = null;

        String name = null;

        // Read once into a local that shadows the field, so every entry in one rebuild uses the
        // same labelling.
        boolean displayedWithDimensions = isDisplayedWithDimensions();

        supportedMediaSizes = (Media[]) printService
                              .getSupportedAttributeValues(Media.class,
                                                           docFlavor, null);

        Vector mediaVector = new Vector(supportedMediaSizes.length);

        for (int i = 0; i < supportedMediaSizes.length; i++) {
            // Other Media kinds returned by the service, such as trays, are left out of the size
            // list.
            if (supportedMediaSizes[i] instanceof MediaSizeName) {
                name = ResourceAdministrator.getMediaSizeName(
                                                    (MediaSizeName) supportedMediaSizes[i],
                                                    displayedWithDimensions,
                                                    true);

                mediaVector.add(new MediaName(supportedMediaSizes[i],
                                              name));
            }
        }

        mediaNames = (MediaName[]) mediaVector.toArray(new MediaName[0]);

        Arrays.sort(mediaNames);

        // When loadMediaNameList returns false, the service default is selected, but only if that
        // default is a size.
        if (!comboBox.loadMediaNameList(mediaNames,
                                        getLastSelectedMedia())) {

            Media defaultMediaValue = (Media) printService
                                               .getDefaultAttributeValue(Media.class);

            if (defaultMediaValue instanceof MediaSizeName) {
                comboBox.selectMedia(defaultMediaValue);
            }
        }
    }

    public static void setDisplayedWithDimensions(boolean displayed) {
        displayedWithDimensions = displayed;
    }

    public boolean updatePrintOptions(final PrintInfoHolder printInfo) {

        PrintRequestAttributeSet attr = printInfo.getAttributeSet();
        // Margins are captured from the current set before the media changes and are passed to
        // updatePrintableArea afterwards.
        AbstractPrintOptionsControllerPanel.MarginValuesHolder marginVals = computeMarginValues(attr, null);
        MediaSizeName mediaSizeName = null;
        MediaSelectionComboBox comboBox = getMediaSelectionComboBox();
        MediaName selectedMediaSize = (MediaName) comboBox.getSelectedItem();

        Media lastSelectedMediaTmp = (Media) attr.get(Media.class);

        // Both attributes are written only when the size differs from the set's Media; the cast
        // holds because the list holds only MediaSizeName entries.
        if (!selectedMediaSize.MEDIA.equals(lastSelectedMediaTmp)) {
            attr.add(selectedMediaSize.MEDIA);
            attr.add(new RequestMediaSizeName((MediaSizeName) selectedMediaSize.MEDIA));
        }

        updatePrintableArea(printInfo, marginVals, true, true);

        return true;
    }

    /* ---- Static Methods ---------------------------------------------------------- */

    protected static MediaSizeName getDefaultMediaSizeName(PrintService ps) {
        Media defaultMediaSize = null;
        MediaSizeName mediaSizeName = null;

        defaultMediaSize = (Media) ps.getDefaultAttributeValue(Media.class);

        // Example: a default of MediaTray, or null, gives PrintUtility.DEFAULT_MEDIA_SIZE_NAME.
        mediaSizeName = defaultMediaSize instanceof MediaSizeName ?
                        (MediaSizeName) defaultMediaSize :
                        PrintUtility.DEFAULT_MEDIA_SIZE_NAME;

        return mediaSizeName;
    }

    /* ---- Instance Methods -------------------------------------------------------- */

    @Override
    protected PrintInfoHolder getPrintInfoHolder() {
        return this.printInfoHolder;
    }

    @Override
    protected void setLastSelectedMedia(Media lastSelectedMedia) {

        PrintInfoHolder printInfo = getPrintInfoHolder();

        super.setLastSelectedMedia(lastSelectedMedia);

        // The holder is null until initializePrintOptions runs, so selections made earlier are
        // only recorded.
        if (printInfo != null) {
            updatePrintOptions(printInfo);
        }
    }


    /* ---- Private Methods --------------------------------------------------------- */

    private void setPrintInfoHolder(PrintInfoHolder printInfoHolder) {
        this.printInfoHolder = printInfoHolder;
    }
}
