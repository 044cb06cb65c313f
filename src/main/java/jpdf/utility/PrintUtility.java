package jpdf.utility;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.NumberUp;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;

import jpdf.attribute.PrintPageOddEven;
import jpdf.attribute.RequestMediaSizeName;
import jpdf.manage.PrintServiceRegistry;
import jpdf.printable.PageCountPrintable;
import jpdf.printer.AbstractComponentListPrinter;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.wrap.AbstractPrintableWrapper;

/**
 * This class provides various printing-specific utility methods including
 * conversion, creation and initialization of special printing-related
 * objects etc.
 */

public class PrintUtility {

    /**
     * The default paper size: the default paper size of the default print
     * service if it has one, otherwise Letter or A4 depending on the locale.
     *
     * @see #DEFAULT_MEDIA_SIZE_NAME
     * @see MediaSize
     */
    public static MediaSize DEFAULT_MEDIA_SIZE = null;
    /**
     * Assigned only by the static initializer and never null afterwards. It is the fallback
     * whenever an attribute set carries no media size name.
     */
    public static MediaSizeName DEFAULT_MEDIA_SIZE_NAME = null;

    /**
     * The conversion factor from millimetres to inches.
     */
    public static final float MM_TO_INCH_CONVERSION_FACTOR = 0.03937008F;

    /**
     * Only static members are provided, so no instances are created.
     */
    private PrintUtility() {
    }

    //===========================================================================
    // Operations
    //===========================================================================

    static {
        // Determine default settings and attributes
        Media _mediaSize = null;
        // Runs once at class load. The default name and size are always set as a pair, from one of
        // three sources: the default print service's media when it is a MediaSizeName with a known
        // MediaSize, otherwise Letter for US, Canadian and Mexican locales, otherwise A4. Neither
        // field is left null.
        MediaSize mediaSize = null;

        PrintService printService =
                PrintServiceRegistry.lookupDefaultPrintService();
        if (printService != null) {
            // Any failure from the print service, including errors, is swallowed so that class
            // loading still completes with a locale-based default.
            try {
                _mediaSize =
                        (Media)printService.getDefaultAttributeValue(Media.class);
                // Trays and other non-size Media leave mediaSize null, which sends the code to the
                // locale fallback.
                if (_mediaSize instanceof MediaSizeName) {
                    mediaSize = MediaSize.getMediaSizeForName(
                            (MediaSizeName)_mediaSize
                    );
                }
            } catch (Throwable _th) { }
        }

        // Set JPDF default settings based on what is returned for the print
        // system defaults
        if (_mediaSize != null && mediaSize != null) {
            DEFAULT_MEDIA_SIZE_NAME = (MediaSizeName)_mediaSize;
            DEFAULT_MEDIA_SIZE = mediaSize;

        } else if (isLetterPageSizeLocale(Locale.getDefault())) {
            DEFAULT_MEDIA_SIZE_NAME = MediaSizeName.NA_LETTER;
            DEFAULT_MEDIA_SIZE = MediaSize.NA.LETTER;

        } else {
            DEFAULT_MEDIA_SIZE_NAME = MediaSizeName.ISO_A4;
            DEFAULT_MEDIA_SIZE = MediaSize.ISO.A4;
        }
    }

    /**
     * The attribute set is changed in place. The literal types pick the overload and therefore the
     * unit: 12 is an int, so it is read as millimetres (about 0.472 in), while .5f is a float,
     * read as inches. Writing 12f would mean 12 inches.
     */
    public static void addDefaultPageFormatAttributes(AttributeSet attributes) {
        // Set the default media size name to a new paper size which is defined
        // once upfront for this module
        attributes.add(DEFAULT_MEDIA_SIZE_NAME);

        // Assume portrait; 12 mm margins for A4, half an inch otherwise
        if (DEFAULT_MEDIA_SIZE_NAME == MediaSizeName.ISO_A4) {
            // The int overload converts millimetres to inches before delegating.
            updateAttributeSet(false, 12, attributes, false);
        } else {
            updateAttributeSet(false, .5f, attributes, false);
        }
    }

    /**
     * Build and return a new {@link javax.print.attribute.standard.MediaPrintableArea}
     * object representing the printable area of the given paper size without
     * any margins.
     *
     * @param mediaSize the paper format.
     */
    public static MediaPrintableArea buildPrintableArea(MediaSize mediaSize) {
        // The int literals select the millimetre overload; zero margins make the area equal to the
        // whole paper.
        return buildPrintableArea(mediaSize, 0, 0, 0, 0, false, false);
    }

    /**
     * Build and return a new {@link javax.print.attribute.standard.MediaPrintableArea}
     * object with the given top, left, bottom and right margins in
     * millimetres, orientation and reversal flag.
     *
     * @param mediaSize the paper format.
     * @param topMargin the int top margin in millimetres.
     * @param leftMargin the int left margin in millimetres.
     * @param bottomMargin the int bottom margin in millimetres.
     * @param rightMargin the int right margin in millimetres.
     * @param landscape <code>true</code> for a landscape printable area.
     * @param reversed <code>true</code> to reverse the printable area.
     */
    public static MediaPrintableArea buildPrintableArea(
            MediaSize mediaSize,
            int topMargin, int leftMargin, int bottomMargin, int rightMargin,
            boolean landscape, boolean reversed
            ) {
        float _topMargin = convertToInches(topMargin);
        float _leftMargin = convertToInches(leftMargin);
        float _bottomMargin = convertToInches(bottomMargin);
        float _rightMargin = convertToInches(rightMargin);

        return buildPrintableArea(
                mediaSize,
                _topMargin, _leftMargin, _bottomMargin, _rightMargin,
                landscape, reversed
        );
    }

    /**
     * Build and return a new {@link javax.print.attribute.standard.MediaPrintableArea}
     * object with the given top, left, bottom and right margins in inches,
     * orientation and reversal flag.
     *
     * @param mediaSize the paper format.
     * @param topMargin the float top margin in inches.
     * @param leftMargin the float left margin in inches.
     * @param bottomMargin the float bottom margin in inches.
     * @param rightMargin the float right margin in inches.
     * @param landscape <code>true</code> for a landscape printable area.
     * @param reversed <code>true</code> to reverse the printable area.
     */
    public static MediaPrintableArea buildPrintableArea(
            MediaSize mediaSize,
            float topMargin, float leftMargin,
            float bottomMargin, float rightMargin,
            boolean landscape, boolean reversed
            ) {
        int units = MediaPrintableArea.INCH;
        float mediaWidth = mediaSize.getX(units);
        float mediaHeight = mediaSize.getY(units);

        float x = 0f;
        float y = 0f;
        float height = 0f;
        float width = 0f;
        // The area stays in unrotated paper coordinates. Only the choice of which margin becomes x
        // and y, and which pair is subtracted from each dimension, depends on orientation.
        // Example: portrait Letter (8.5 x 11 in) with 0.5 in margins gives x=0.5, y=0.5,
        // width=7.5, height=10.
        if (landscape) {
            // Top and bottom margins run along the paper width
            if (reversed) {
                x = bottomMargin;
                y = leftMargin;
            } else {
                x = topMargin;
                y = rightMargin;
            }
            // Margins that add up to the paper size or more give a width or height of zero or
            // less, which the MediaPrintableArea constructor rejects with
            // IllegalArgumentException.
            width = mediaWidth - (topMargin + bottomMargin);
            height = mediaHeight - (leftMargin + rightMargin);
        } else {
            // Left and right margins run along the paper width
            if (reversed) {
                x = rightMargin;
                y = bottomMargin;
            } else {
                x = leftMargin;
                y = topMargin;
            }
            width = mediaWidth - (leftMargin + rightMargin);
            height = mediaHeight - (topMargin + bottomMargin);
        }

        // Create the MediaPrintableArea object
        return new MediaPrintableArea(x, y, width, height, units);
    }

    /**
     * Compute and return the given printable's page count. Only
     * {@link jpdf.printable.PageCountPrintable} and
     * {@link jpdf.wrap.AbstractPrintableWrapper} objects can have their page
     * count extracted this way.
     *
     * <ul>
     *   <li>if the given printable is a {@link jpdf.printable.PageCountPrintable}
     *     its <CODE>getPageCount()</CODE> is tested and if it returns an
     *     <code>int</code> different to -1, this value is assumed to be the
     *     page count and returned. Otherwise, if the printable is either an
     *     {@link jpdf.printer.AbstractComponentPrinter} or an
     *     {@link jpdf.printer.AbstractComponentListPrinter},
     *     its <code>computePageCount()</code> is called.
     *   </li>
     *   <li>if the given printable is an
     *     {@link jpdf.wrap.AbstractPrintableWrapper}, its
     *     <code>computePageCount()</code> is called.
     *   </li>
     * </ul>
     *
     * @param printable the {@link java.awt.print.Printable} to query.
     * @return the int page count if it can be determined, otherwise -1.
     */
    public static int computePrintablePageCount(Printable printable) {
        // -1 means the count is unknown. PageCountPrintable is tested first, so an object that is
        // both that and a wrapper takes the first branch. The component printers compute a count
        // only when getPageCount returns -1; any other PageCountPrintable returns its own value,
        // even -1.
        int pages = -1;
        if (printable instanceof PageCountPrintable) {
            // One may pass a PageCountPrintable printable instance directly,
            // knowing its page count in advance
            pages = ((PageCountPrintable)printable).getPageCount();

            // If the page count is unknown, let the component printers
            // compute it
            if (printable instanceof AbstractComponentPrinter) {
                if (pages == -1) {
                    pages =
                            ((AbstractComponentPrinter)printable).
                                    computePageCount();
                }
            } else if (printable instanceof AbstractComponentListPrinter) {
                if (pages == -1) {
                    pages =
                            ((AbstractComponentListPrinter)printable).
                                    computePageCount();
                }
            }//end of else
        } else if (printable instanceof AbstractPrintableWrapper) {
            pages = ((AbstractPrintableWrapper)printable).computePageCount();
        }//end of else if

        return pages;
    }

    /**
     * Return the number of pages that will be printed for the given attribute
     * set based on the given page count.
     *
     * This is obtained by interpreting the following attributes of the given
     * attribute set:
     * <ul>
     *   <li>{@link PrintPageOddEven}: whether to print only the odd
     *     pages or the even pages; using this, from the given
     *     page count, the actual number of pages to be printed is
     *     halved, i.e. divided by 2 (without fractional part).
     *   </li>
     *   <li>{@link PageRanges}: only the pages within the ranges are
     *     counted, and, if set, only those meeting the odd/even criterion.
     *   </li>
     *   <li>{@link NumberUp}: the resulting page count is divided by the
     *     number up value, rounding up.
     *   </li>
     * </ul>
     * @param printedPageCount the printed page count.
     *
     * @return the int page count.
     */
    public static int computePrintPageCount(
            AttributeSet printAttributeSet, int printedPageCount
            ) {
        return computePrintPageCount(
                printAttributeSet,
                printedPageCount,
                true // one should include number up effect (the default)
        );
    }//end of computePrintPageCount(AttributeSet, int)

    /**
     * Return the number of pages that will be printed for the given attribute
     * set based on the given page count.
     *
     * This is obtained by interpreting the following attributes of the given
     * attribute set:
     * <ul>
     *   <li>{@link PrintPageOddEven}: whether to print only the odd
     *     pages or the even pages; using this, from the given
     *     page count, the actual number of pages to be printed is
     *     halved, i.e. divided by 2 (without fractional part).
     *   </li>
     *   <li>{@link PageRanges}: only the pages within the ranges are
     *     counted, and, if set, only those meeting the odd/even criterion.
     *   </li>
     *   <li>{@link NumberUp}: if <code>includeNumberUp</code> is
     *     <code>true</code>, the resulting page count is divided by the
     *     number up value, rounding up; otherwise, number up is ignored.
     *   </li>
     * </ul>
     * @param printedPageCount the printed page count.
     *
     * @return the int page count.
     */
    public static int computePrintPageCount(AttributeSet printAttributeSet,
                                            int printedPageCount,
                                            boolean includeNumberUp
    ) {
        int _pageCount = 0;
        PageRanges _pr = null;
        NumberUp _nup = null;
        PrintPageOddEven _printOddEven = null;

        int _pageIndex = -1;

        // 1.Detect the odd/even print pages setting
        _printOddEven = (PrintPageOddEven) printAttributeSet.get(PrintPageOddEven.class);

        // 2.Detect page ranges to print
        _pr = (PageRanges) printAttributeSet.get(PageRanges.class);

        // 3.Apply number of pages to put on a single sheet
        if (includeNumberUp)
            _nup = (NumberUp) printAttributeSet.get(NumberUp.class);

        // With page ranges present, pages are counted from the ranges alone and printedPageCount
        // is not consulted.
        if (_printOddEven == null && _pr == null) {
            // Assume ALL pages must be printed
            _pageCount = printedPageCount;
        } else if (_printOddEven != null && _pr != null) {
            // Count the pages within the page ranges meeting the odd/even
            // criterion
            _pageIndex = _pr.next(_pageIndex);
            while (_pageIndex != -1) {
                if (_printOddEven.isToPrint(_pageIndex)) {
                    _pageCount++;
                }

                _pageIndex = _pr.next(_pageIndex);
            }//end of while(_pageIndex != -1)
        } else if (_pr != null) {
            // Only page ranges are specified: count every page within them
            _pageIndex = _pr.next(_pageIndex);
            while (_pageIndex != -1) {
                _pageCount++;

                _pageIndex = _pr.next(_pageIndex);
            }
        } else {
            // Compute the number of odd or even pages to be printable
            _pageCount = printedPageCount / 2;

            if (_printOddEven == PrintPageOddEven.ODD_ONLY) {
                if (!PrintPageOddEven.isEven(printedPageCount)) {
                    // The job is odd-ONLY and the number of pages is odd
                    //   => the last page is printed too
                    _pageCount++;
                }
            }
        }

        // Divide by the number up value, counting a partly filled sheet
        if (_nup != null && (_nup.getValue() > 1)) {
            if ((_pageCount % _nup.getValue()) == 0) {
                _pageCount = _pageCount / _nup.getValue();
            } else {
                _pageCount =_pageCount / _nup.getValue() + 1;
            }
        }//end if(_nup != null)

        return _pageCount;
    }//end of computePrintPageCount(AttributeSet, int, boolean);

    /**
     * Convert the given millimetres to inches by multiplying the given
     * value by <code>0.03937008F</code>.
     *
     * @param millimetres the int value in millimetres.
     * @return the float value in inches.
     */
    public static float convertToInches(int millimetres) {
        // Example: 25 mm * 0.03937008 is about 0.984 in. Only whole millimetres can be passed.
        return millimetres * MM_TO_INCH_CONVERSION_FACTOR;
    }

    /**
     * Create and return a new {@link java.awt.print.PageFormat} object from
     * the given print attribute set.
     *
     * @param attributes the AttributeSet to use as the print
     *     specification.
     */
    public static PageFormat createPageFormat(AttributeSet attributes) {
        PageFormat pageFormat = new PageFormat();
        updatePageFormat(attributes, pageFormat);

        return pageFormat;
    }

    /**
     * Extract and return the {@link MediaSize} object
     * from the given print attribute set.
     */
    public static MediaSize getMediaSize(AttributeSet attributes) {
        MediaSize mediaSize = null;

        MediaSizeName mediaSizeName = getMediaSizeName(attributes);
        if (mediaSizeName != null) {
            // The result is null when no name is found, and updatePageFormat treats that as "use a
            // default Paper".
            mediaSize = RequestMediaSizeName.getMediaSize(mediaSizeName);
        }

        return mediaSize;
    }

    /**
     * Get the {@link MediaSizeName} instance from the
     * given print attribute set.
     */
    public static MediaSizeName getMediaSizeName(AttributeSet attributes) {
        MediaSizeName mediaSizeName = null;

        RequestMediaSizeName mediaSizeAttribute =
                (RequestMediaSizeName) attributes.get(RequestMediaSizeName.class);
        // A RequestMediaSizeName takes precedence over Media. Media that is not a MediaSizeName,
        // or no Media at all, yields the default name.
        if (mediaSizeAttribute != null) {
            // The page size is a request one
            mediaSizeName = mediaSizeAttribute.getMediaSizeName();
        } else {
            // Get it from the Printing-Media-Size
            Media media = (Media) attributes.get(Media.class);
            if (media instanceof MediaSizeName) {
                mediaSizeName = (MediaSizeName) media;
            } else {
                mediaSizeName = DEFAULT_MEDIA_SIZE_NAME;
            }
        }

        return mediaSizeName;
    }

    /**
     * Return an available {@link MediaPrintableArea} attribute
     * given the <code>PrintService</code>, <code>DocFlavor</code> and
     * pre-specified <code>AttributeSet</code> to use.
     *
     * @param printService the PrintService for the printable area attribute.
     * @param attributes the AttributeSet to match the printable area.
     * @param docFlavor the DocFlavor to select the printable area/service.
     *
     * @return the MediaPrintableArea, or <code>null</code> if none is
     *     supported.
     */
    public static MediaPrintableArea getSupportedPrintableArea(
            PrintService printService,
            AttributeSet attributes,
            DocFlavor docFlavor
    ) {
        MediaPrintableArea area = null;
        Media media = null;
        Object supportedValue = null;

        media = (Media) attributes.get(Media.class);
        // When the Media is missing or is not a size name, the method throws before querying the
        // service. It returns null when the service offers no printable area, and otherwise
        // returns the first one offered.
        if (media instanceof MediaSizeName) {
            // Computing the printable area, supported even for docflavor
            supportedValue =
                    printService.getSupportedAttributeValues(
                            MediaPrintableArea.class, docFlavor, attributes);
            if (supportedValue instanceof MediaPrintableArea[] &&
                    ((MediaPrintableArea[]) supportedValue).length > 0) {
                // Choose first value of printable area range-set
                area = ((MediaPrintableArea[]) supportedValue)[0];
            }
        } else {
            throw new IllegalArgumentException(
                    "The Printable Area cannot be determined because the " +
                            "given Attribute Set does not specify the Media Size.");
        }

        return area;
    }

    public static boolean isLetterPageSizeLocale(Locale locale) {
        // These are the localities where MediaSizeName.NA_LETTER is used
        // by default.
        String country = locale.getCountry();
        // An empty country code matches none of these, so the locale leads to A4 in the static
        // initializer.
        return country.equals("US") || country.equals("CA") ||
                country.equals("MX");
    }

    /**
     * Lookup in MediaSizeName class what is the name associated to a paper
     * and return it.
     */
    public static MediaSizeName lookupMediaSizeName(Paper paper) {
        MediaSizeName mediaSizeName = null;

        // Check if the page format matches
        float localWidth = 0f;
        float localHeight = 0f;
        float[] size = null;

        // Get the inches measures for the PageFormat (72 points per inch)
        localWidth = (float)paper.getWidth() / 72f;
        localHeight = (float)paper.getHeight() / 72f;

        // Check match of the default size of the JPDF
        size = DEFAULT_MEDIA_SIZE.getSize(MediaSize.INCH);
        // This is an exact float comparison. Paper exactly matching the default resolves to the
        // default name rather than to whatever findMedia picks. Example: Letter paper of 612 x 792
        // pt becomes 8.5 x 11 in.
        if (localWidth == size[0] && localHeight == size[1]) {
            mediaSizeName = DEFAULT_MEDIA_SIZE_NAME;
        } else {
            // Get in MediaSizeName a local one
            mediaSizeName =
                    MediaSize.findMedia(
                            localWidth, localHeight, MediaSize.INCH
                    );
        }

        return mediaSizeName;
    }

    /**
     * Only the paper is used, so the orientation never affects the name found.
     */
    public static MediaSizeName lookupMediaSizeName(PageFormat pageFormat) {
        Paper paper = pageFormat.getPaper();

        return lookupMediaSizeName(paper);
    }

    public static void removeUnsupportedAttributes(
            PrintService printService, DocFlavor format, AttributeSet atts
    ) {
        // The loop runs over a snapshot so the set can be changed during iteration. Each check
        // receives the current set as context, so earlier removals can affect later checks.
        Attribute[] _atts = atts.toArray();
        for (int i = 0; i < _atts.length; i++) {
            if (!printService.isAttributeValueSupported(
                    _atts[i], format, atts)) {
                atts.remove(_atts[i]);
            }
        }
    }//end of removeUnsupportedAttributes(PrintService, DocFlavor, AttributeSet)

    /**
     * Translates the graphics so that the content is centered horizontally
     * within the imageable area and placed at a third of the free height.
     *
     * @param g2 the Graphics2D configured for this shift.
     * @param pageFormat the PageFormat specifying the print area for the
     *   content.
     * @param contentBounds the Rectangle2D content bounds area to shift.
     */
    public static void shiftContentToCenter(Graphics2D g2,
                                            PageFormat pageFormat,
                                            Rectangle2D.Float contentBounds
    ) {
        // Compute the origins to move the content origin inside of the
        // imageable rectangle area into the PageFormat
        int imageableWidth = (int)pageFormat.getImageableWidth();
        int imageableHeight = (int)pageFormat.getImageableHeight();
        int x = (int)pageFormat.getImageableX();
        int y = (int)pageFormat.getImageableY();

        // The content is shifted only along an axis where it fits. Values are truncated to whole
        // points. Example: imageable width 468 and content width 400 give 34 - contentBounds.x. A
        // free height of 300 puts the content 100 pt down. The translation adds to any transform
        // already on g2.
        if (imageableWidth > contentBounds.width) {
            x += (int)((imageableWidth - contentBounds.width) / 2f)
                    - (int)contentBounds.x;
        }
        if (imageableHeight > contentBounds.height) {
            // Place the content at a third of the free height
            y += (int)((imageableHeight - contentBounds.height) / 3f)
                    - (int)contentBounds.y;
        }

        // Translate the page to the given x,y position
        g2.translate(x,y);
    }//end of shiftContentToCenter(Graphics2D, PageFormat, Rectangle2D.Float)

    /**
     * Sort the given PrintService array alphabetically by name using a
     * temporary Comparator implementation.
     *
     * @param printServiceList the PrintService[] array to sort.
     */
    public static void sortPrintServiceList(PrintService[] printServiceList) {
        // Sort the services
        Arrays.sort(printServiceList, new PrintServiceNameComparator());
    }

    public static void updateAttributeSet(PageFormat pageFormat,
                                          AttributeSet attributes, boolean reset
    ) {
        MediaSizeName mediaSizeName = null;
        MediaPrintableArea printableArea = null;

        Paper paper = pageFormat.getPaper();
        int pageFormatOrientation = pageFormat.getOrientation();

        if (reset) {
            // Remove all attributes
            attributes.clear();
        } else {
            // Only the request attribute is dropped. getMediaSizeName prefers RequestMediaSizeName
            // over Media, so leaving it in place would hide the media size name added at the end
            // of this method.
            if (attributes.containsKey(RequestMediaSizeName.class)) {
                attributes.remove(RequestMediaSizeName.class);
            }
        }

        if (pageFormatOrientation == PageFormat.LANDSCAPE) {
            attributes.add(OrientationRequested.LANDSCAPE);
        } else if (pageFormatOrientation == PageFormat.REVERSE_LANDSCAPE) {
            attributes.add(OrientationRequested.REVERSE_LANDSCAPE);
        } else {
            attributes.add(OrientationRequested.PORTRAIT);
        }

        // Convert the paper's imageable area from points to inches
        printableArea = new MediaPrintableArea(
                (float)paper.getImageableX() / 72.0f,
                (float)paper.getImageableY() / 72.0f,
                (float)paper.getImageableWidth() / 72.0f,
                (float)paper.getImageableHeight() / 72.0f,
                MediaPrintableArea.INCH
        );

        attributes.add(printableArea);

        mediaSizeName = lookupMediaSizeName(pageFormat);

        // When no name is found, the default name is used, so the set always carries a media size
        // name.
        attributes.add(mediaSizeName != null ? mediaSizeName : DEFAULT_MEDIA_SIZE_NAME);
    }//end of updateAttributeSet(PageFormat, AttributeSet, boolean);

    /**
     * Update the given attribute set with the given parameters by first
     * creating respective PageFormat and then calling
     * <code>updateAttributeSet(PageFormat, AttributeSet, boolean)</code>.
     *
     * @param attributes the AttributeSet to update with the given
     * parameters.
     * @param landscape the boolean landscape flag.
     * @param margin the int default margin in millimetres.
     * @param reset the boolean reset flag.
     */
    public static void updateAttributeSet(boolean landscape, int margin,
                                          AttributeSet attributes,
                                          boolean reset
    ) {
        updateAttributeSet(
                landscape,
                convertToInches(margin), // convert int to float
                attributes, reset
        );
    }

    /**
     * Update the given attribute set with the given parameters by first
     * creating respective PageFormat and then calling
     * <code>updateAttributeSet(PageFormat, AttributeSet, boolean)</code>.
     *
     * @param attributes the AttributeSet to update with the given
     * parameters.
     * @param landscape the boolean landscape flag.
     * @param margin the float default margin in inches expected between
     *     the content and the border.
     * @param reset the boolean reset flag.
     */
    public static void updateAttributeSet(boolean landscape, float margin,
                                          AttributeSet attributes,
                                          boolean reset
    ) {
        PageFormat pageFormat = new PageFormat();

        // The margin becomes points and is applied equally on all sides, so orientation does not
        // change the area. Example: 0.5 in becomes 36 pt, turning Letter's 612 x 792 pt into a 540
        // x 720 pt area.
        margin *= 72.0f;
        double doubleMargin = 2 * margin;
        // Get the current one, to override ONLY the parameters in use
        updatePageFormat(attributes, pageFormat);

        // Create the Paper object with the given attributes
        Paper paper = pageFormat.getPaper();

        // Keep paper size, but change margins for the content to print
        paper.setImageableArea(
                margin, margin,
                paper.getWidth() - doubleMargin,
                paper.getHeight() - doubleMargin
        );

        // Provide the new calculated paper
        pageFormat.setPaper(paper);

        pageFormat.setOrientation(landscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);

        // pageFormat was built from the attributes before this call, so even with reset the
        // current paper size and margins are written back.
        updateAttributeSet(pageFormat, attributes, reset);
    }//end of updateAttributeSet(boolean, float, AttributeSet, boolean)

    /**
     * Update the given attribute set with the given parameters by first
     * creating respective PageFormat and then calling
     * <code>updateAttributeSet(PageFormat, AttributeSet, boolean)</code>.
     *
     * @param attributes the AttributeSet to update with the given
     * parameters.
     * @param landscape the boolean landscape flag.
     * @param topMargin the int top margin in millimetres.
     * @param leftMargin the int left margin in millimetres.
     * @param bottomMargin the int bottom margin in millimetres.
     * @param rightMargin the int right margin in millimetres.
     * @param reset the boolean reset flag.
     */
    public static void updateAttributeSet(boolean landscape,
                                          int topMargin, int leftMargin,
                                          int bottomMargin, int rightMargin,
                                          AttributeSet attributes,
                                          boolean reset
    ) {
        float _topMargin = convertToInches(topMargin);
        float _leftMargin = convertToInches(leftMargin);
        float _bottomMargin = convertToInches(bottomMargin);
        float _rightMargin = convertToInches(rightMargin);

        updateAttributeSet(
                landscape,
                _topMargin, _leftMargin, _bottomMargin, _rightMargin,
                attributes, reset
        );
    }//end of updateAttributeSet(boolean, int, int, int, int, AttributeSet, boolean)

    /**
     * Update the given attribute set with the given parameters by first
     * creating respective PageFormat and then calling
     * <code>updateAttributeSet(PageFormat, AttributeSet, boolean)</code>.
     * For a landscape page the margins are mapped onto the rotated paper.
     *
     * @param attributes the AttributeSet to update with the
     * given parameters.
     * @param landscape the boolean landscape flag.
     * @param topMargin the float top margin in inches.
     * @param leftMargin the float left margin in inches.
     * @param bottomMargin the float bottom margin in inches.
     * @param rightMargin the float right margin in inches.
     * @param reset the boolean reset flag.
     */
    public static void updateAttributeSet(boolean landscape,
                                          float topMargin, float leftMargin,
                                          float bottomMargin, float rightMargin,
                                          AttributeSet attributes,
                                          boolean reset
    ) {
        PageFormat pageFormat = new PageFormat();

        topMargin *= 72.0f;
        leftMargin *= 72.0f;
        bottomMargin *= 72.0f;
        rightMargin *= 72.0f;

        // Get the current one, to override ONLY the parameters in use
        updatePageFormat(attributes, pageFormat);

        // Create the Paper object with the given attributes
        Paper paper = pageFormat.getPaper();
        // Paper coordinates are always portrait. The landscape mapping matches the non-reversed
        // landscape case of buildPrintableArea: x is the top margin, y is the right margin, width
        // loses top plus bottom, and height loses left plus right.
        if (landscape) {
            // Margins mapped onto the rotated paper
            paper.setImageableArea(
                    topMargin,
                    rightMargin,
                    paper.getWidth() - (topMargin + bottomMargin),
                    paper.getHeight() - (leftMargin + rightMargin)
            );

            pageFormat.setPaper(paper);
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
        } else {
            // Keep paper size, but change margins for the content to print
            paper.setImageableArea(
                    leftMargin,
                    topMargin,
                    paper.getWidth() - (leftMargin + rightMargin),
                    paper.getHeight() - (topMargin + bottomMargin)
            );

            pageFormat.setPaper(paper);
            pageFormat.setOrientation(PageFormat.PORTRAIT);
        }

        updateAttributeSet(pageFormat, attributes, reset);
    }//end of updateAttributeSet(boolean,float,float,float,float,AttributeSet,boolean)

    /**
     * Update the given print attribute set with the properties of the given
     * {@link javax.print.attribute.standard.MediaSize} object; the printable
     * area is grown or shrunk by the difference between the sizes.
     *
     * @throws IllegalArgumentException if no
     *     {@link javax.print.attribute.standard.MediaSizeName} corresponds
     *     to the given <code>MediaSize</code>.
     */
    public static void updateAttributeSet(
            MediaSize operatingMedia,
            AttributeSet attributes
    ) {
        MediaSizeName mediaSizeName = null;
        MediaSize mediaSize = null;

        float deltaWidth = 0f;
        float deltaHeight = 0f;

        mediaSize = getMediaSize(attributes);

        // MediaSize equality compares dimensions, so media of the same size leaves the set
        // untouched. A null current size never matches.
        if (operatingMedia.equals(mediaSize)) {
            return;
        }

        // The new name is added before the null check, so the set always ends up with the new
        // media even when no printable area can be adjusted.
        mediaSizeName = operatingMedia.getMediaSizeName();
        if (mediaSizeName != null) {
            // Change paper size
            attributes.add(mediaSizeName);
            attributes.remove(RequestMediaSizeName.class);
        } else {
            throw new IllegalArgumentException(
                    "The Media Size Name could not be determined.");
        }

        // Without a previous media size there is no printable area to adjust
        if (mediaSize == null) {
            return;
        }

        // Size difference in points
        deltaWidth = (operatingMedia.getX(MediaSize.INCH) -
                mediaSize.getX(MediaSize.INCH)) * 72f;
        // Both differences are in points. Example: A4 (about 8.27 x 11.69 in) to Letter (8.5 x 11
        // in) gives about +16.7 pt in width and -49.9 pt in height.
        deltaHeight = (operatingMedia.getY(MediaSize.INCH) -
                mediaSize.getY(MediaSize.INCH)) * 72f;

        PageFormat pageFormat = createPageFormat(attributes);
        Paper paper = pageFormat.getPaper();
        // The origin is kept and the area grows or shrinks by the size difference, so all four
        // margins keep their previous size on the new paper.
        paper.setImageableArea(
                paper.getImageableX(),
                paper.getImageableY(),
                paper.getImageableWidth() + deltaWidth,
                paper.getImageableHeight() + deltaHeight
        );

        // Ensures the usage of new paper
        pageFormat.setPaper(paper);
        // Passing false keeps the other attributes, and this call also removes any
        // RequestMediaSizeName.
        updateAttributeSet(pageFormat, attributes, false);
    }//end of updateAttributeSet(MediaSize, AttributeSet);

    /**
     * Update this PageFormat objects' orientation and paper attributes
     * with the ones taken from the given PageFormat.
     *
     * @param sourcePageFormat the PageFormat which specifies the orientation
     *     and paper attributes.
     * @param targetPageFormat the PageFormat to initialize.
     */
    public static void updatePageFormat(PageFormat sourcePageFormat,
                                        PageFormat targetPageFormat) {
        targetPageFormat.setOrientation(sourcePageFormat.getOrientation());
        targetPageFormat.setPaper(sourcePageFormat.getPaper());
    }

    /**
     * Re-initialize the given PageFormat using the print attribute set
     * passed as parameter.
     *
     * @param attributes the AttributeSet to use as the print
     *     specification.
     * @param pageFormat the PageFormat to update.
     */
    public static void updatePageFormat(AttributeSet attributes,
                                        PageFormat pageFormat) {
        MediaSize mediaSize = null;

        mediaSize = getMediaSize(attributes);

        Paper paper = pageFormat.getPaper();
        OrientationRequested orientationRequested =
                (OrientationRequested) attributes.get(
                        OrientationRequested.class
                );

        // Set orientation PageFormat attribute
        if (orientationRequested == OrientationRequested.LANDSCAPE) {
            pageFormat.setOrientation(PageFormat.LANDSCAPE);
        } else if (orientationRequested ==
                OrientationRequested.REVERSE_LANDSCAPE) {
            pageFormat.setOrientation(PageFormat.REVERSE_LANDSCAPE);
        } else {
            pageFormat.setOrientation(PageFormat.PORTRAIT);
        }

        if (mediaSize == null) {
            // Without a media size, a fresh default Paper is used and any MediaPrintableArea in
            // the set is ignored.
            paper = new Paper();
        } else {
            paper.setSize(
                    mediaSize.getX(MediaSize.INCH) * 72.0f,
                    mediaSize.getY(MediaSize.INCH) * 72.0f
            );

            MediaPrintableArea printableArea =
                    (MediaPrintableArea) attributes.get(
                            MediaPrintableArea.class
                    );
            // A missing printable area means one-inch margins, i.e. 72 points on each side.
            if (printableArea == null) {
                // Default to one inch margins
                paper.setImageableArea(
                        72.0,
                        72.0,
                        paper.getWidth() - (72.0 + 72.0),
                        paper.getHeight() - (72.0 + 72.0)
                );
            } else {
                // The printable area is taken as unrotated paper coordinates, whatever the
                // orientation.
                paper.setImageableArea(
                        printableArea.getX(MediaPrintableArea.INCH) * 72.0f,
                        printableArea.getY(MediaPrintableArea.INCH) * 72.0f,
                        printableArea.getWidth(MediaPrintableArea.INCH) * 72.0f,
                        printableArea.getHeight(MediaPrintableArea.INCH) * 72.0f
                );
            }
        }

        // getPaper returns a copy, so the changes made to paper above take effect only through
        // this call. Every method here that edits a Paper ends with setPaper for the same reason.
        pageFormat.setPaper(paper);
    }//end of updatePageFormat(AttributeSet, PageFormat)

    /**
     * Update the given PageFormat's imageable area by using the given
     * Rectangle, taking the page orientation into account.
     *
     * @param rectangle the Rectangle giving the new imageable area.
     * @param pageFormat the PageFormat to update.
     */
    public static void updatePageFormat(Rectangle rectangle,
                                        PageFormat pageFormat) {
        // The rectangle is in page coordinates. For a non-portrait orientation it is rotated onto
        // the paper: x and y swap, width and height swap, and the paper y (landscape) or paper x
        // (reverse landscape) is measured from the far edge. Example: a landscape Letter page 792 pt
        // wide with x=72 and width=600 gives shiftY = 792 - 672 = 120.
        Paper paper = pageFormat.getPaper();

        if (pageFormat.getOrientation() == PageFormat.PORTRAIT) {
            paper.setImageableArea(
                    rectangle.x, rectangle.y, rectangle.width, rectangle.height
            );
        } else if (pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
            int shiftX = (int)(pageFormat.getHeight() - (rectangle.y + rectangle.height));
            paper.setImageableArea(
                    shiftX, rectangle.x, rectangle.height, rectangle.width
            );
        } else {
            // Swap x and y and width by height according with its reverse
            // measure
            int shiftY = (int)(pageFormat.getWidth() - (rectangle.x + rectangle.width));
            paper.setImageableArea(
                    rectangle.y, shiftY, rectangle.height, rectangle.width
            );
        }

        pageFormat.setPaper(paper);
    }//end of updatePageFormat(Rectangle, PageFormat)

    //===========================================================================
    // Inner Classes
    //===========================================================================

    /**
     * This {@link java.util.Comparator} sorts the list of
     * {@link javax.print.PrintService} objects according to the
     * {@link javax.print.PrintService#getName()} method, ignoring the case
     * by dispatching to the
     * <code>String.compareToIgnoreCase(String)</code> method.
     *
     */
    private static class PrintServiceNameComparator
            implements Comparator, Serializable {

        /**
         * Compare the two given elements as <code>PrintService</code> or as
         * a <code>String</code> (if they are not).
         *
         * @return an int value that represent the comparison of the two
         * elements.
         */
        public int compare(Object object1, Object object2) {

            // Elements that are not PrintService are compared by toString, so a null element
            // throws. Names differing only in case compare as equal, and Arrays.sort keeps such
            // services in their original order.
            if (object1 instanceof PrintService) {
                object1 = ((PrintService)object1).getName();
            }

            if (object2 instanceof PrintService) {
                object2 = ((PrintService)object2).getName();
            }

            return object1.toString().compareToIgnoreCase(object2.toString());
        }
    }//end of inner PrintServiceNameComparator class
}
