package jpdf.manage;

import java.awt.print.PageFormat;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Locale;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.swing.ImageIcon;

import jpdf.utility.PrintUtility;

import priritec.gui.manage.MessageDisplay;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;

/**
 * Utility routines to handle resource specific management, locale specific
 * definitions that are derived from media properties.
 */
public class ResourceAdministrator extends BasicLocalizationManager {

/**
 * Built by configureMediaSizeFormat from setPrintLocale: one fraction digit for inches, none for
 * millimeters.
 */
private static NumberFormat mediaSizeFormat = null;

/**
 * Holds MediaSize.INCH or MediaSize.MM once the static initializer has run.
 */
private static int mediaSizeUnits = 0;

/**
 * 1 after an explicit inches or millimeters choice, 0 to follow the locale. setPrintLocale keeps
 * the current units while this is 1.
 */
private static int unitsOverridden = 0;

    static{
	// Static field initializers above run before this block in textual order; moving them below it
	// would reset the units and format it sets.
	setPrintLocale(Locale.getDefault());
    }
    
	  /**
   * Creates a <code>ResourceAdministrator</code>; doesn't get
   * instantiated.
	   */
  private ResourceAdministrator() {
  }
  
	  /**
   * Displays an error dialog with the localized form of the given error
   * message key, if one exists.
   *
   * @param errorMessage Error message.
   */
public static void displayPrinterError(String errorMessage) {
  // The dialog is shown only when the lookup answers a non-null message; otherwise the error is
  // ignored.
  String msg = getLocalizedString(errorMessage);

  if (msg != null) {
    MessageDisplay.showMessage(getLocalizedString("title.printerError"), msg, true);
  }
}
  
  /**
   * See {@link #formMediaSizeString(float,float,NumberFormat)}.
   *
	   * @param width Page width.
	   * @param height Page height.
   *
   * @return String representing a media size.
   *
   * @see #formMediaSizeString(float,float,NumberFormat)
   * @see MediaSize#getX
   * @see MediaSize#getY
   */
  public static String formMediaSizeString(float width, float height) {
    // Uses the format set up for the current locale and units.
    return formMediaSizeString(width, height, getMediaSizeFormat());
  }
  
	  /**
   * Converts a pair of width, height dimensions to a String.
   *
	   * @param width Page width.
	   * @param height Page height.
   * @param format Format object used to convert width, height to String
   * objects.
   *
   * @return String representing a media size.
   *
   * @see #formMediaSizeString(float,float)
   * @see MediaSize#getX
   * @see MediaSize#getY
   */
  public static String formMediaSizeString(float width, float height, NumberFormat format) {
    String result = null;

    if (format == null) {
      // Without a format the floats print via toString, e.g. "8.5 x 11.0" followed by the
      // localized units name.
      result = width + " x " + height + ' ' + getMediaSizeUnitsString();
    } else {
      // The inch format keeps one fraction digit, e.g. 8.27 becomes "8.3"; the millimeter format
      // keeps none, e.g. 210.0 becomes "210".
      result = format.format(width) + " x " + format.format(height) + ' ' + getMediaSizeUnitsString();
    }

    return result;
  }
  
  /**
   * Returns a String describing the top, left, bottom and right min margins.
   * These margins are determined from the paper size and the printable area.
   *
   * @param paperName Media size name of the paper.
   * @param printableArea Printable area of a given paper.
   * @param format NumberFormat.
   *
   * @return Min margins as a String.
   *
   * @see javax.print.attribute.standard.MediaPrintableArea#getHeight
   * @see javax.print.attribute.standard.MediaPrintableArea#getWidth
   * @see javax.print.attribute.standard.MediaPrintableArea#getX
   * @see javax.print.attribute.standard.MediaPrintableArea#getY
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A0
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A1
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A10
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A2
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A3
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A4
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A5
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A6
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A7
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A8
   * @see javax.print.attribute.standard.MediaSizeName#ISO_A9
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B0
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B1
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B10
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B2
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B3
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B4
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B5
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B6
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B7
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B8
   * @see javax.print.attribute.standard.MediaSizeName#ISO_B9
   * @see javax.print.attribute.standard.MediaSizeName#ISO_C0
   * @see javax.print.attribute.standard.MediaSizeName#ISO_C1
   * @see javax.print.attribute.standard.MediaSizeName#ISO_C2
   * @see javax.print.attribute.standard.MediaSizeName#ISO_C3
   * @see javax.print.attribute.standard.MediaSizeName#ISO_C4
   * @see javax.print.attribute.standard.MediaSizeName#ISO_C5
   * @see javax.print.attribute.standard.MediaSizeName#ISO_C6
   * @see javax.print.attribute.standard.MediaSizeName#ISO_C7
   * @see javax.print.attribute.standard.MediaSizeName#ISO_C8
   * @see javax.print.attribute.standard.MediaSizeName#ISO_DESIGNATED_LONG
   * @see javax.print.attribute.standard.MediaSizeName#ISO_EXECUTIVE
   * @see javax.print.attribute.standard.MediaSizeName#ISO_ROLL_PAPER_W19
   * @see javax.print.attribute.standard.MediaSizeName#ISO_ROLL_PAPER_W24
   * @see javax.print.attribute.standard.MediaSizeName#ISO_ROLL_PAPER_W31
   * @see javax.print.attribute.standard.MediaSizeName#ISO_ROLL_PAPER_W36
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B0
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B1
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B10
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B2
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B3
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B4
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B5
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B6
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B7
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B8
   * @see javax.print.attribute.standard.MediaSizeName#JIS_B9
   * @see javax.print.attribute.standard.MediaSizeName#JIS_EXEC
   * @see javax.print.attribute.standard.MediaSizeName#NA_5X7
   * @see javax.print.attribute.standard.MediaSizeName#NA_8X10
   * @see javax.print.attribute.standard.MediaSizeName#NA_A
   * @see javax.print.attribute.standard.MediaSizeName#NA_B
   * @see javax.print.attribute.standard.MediaSizeName#NA_C
   * @see javax.print.attribute.standard.MediaSizeName#NA_D
   * @see javax.print.attribute.standard.MediaSizeName#NA_E
   * @see javax.print.attribute.standard.MediaSizeName#NA_ENV_14
   * @see javax.print.attribute.standard.MediaSizeName#NA_ENV_9
   * @see javax.print.attribute.standard.MediaSizeName#NA_LETTER
   * @see javax.print.attribute.standard.MediaSizeName#NA_PERSONAL_ENV
   * @see javax.print.attribute.standard.MediaSizeName#NA_PREMIUM_ENV
   */
public static String getMarginsString(MediaSizeName paperName, MediaPrintableArea printableArea, NumberFormat format) {
  String result = null;
  // Names without a standard size answer null, which leads to the "?" result; printableArea is
  // only read when a size is known.
  MediaSize paperSize = MediaSize.getMediaSizeForName(paperName);
  float top = 0F;
  float left = 0F;
  float bottom = 0F;
  float right = 0F;
  int units = getMediaSizeUnits();

  if (paperSize != null) {
    top = printableArea.getY(units);
    left = printableArea.getX(units);
    // The right and bottom margins are what the paper leaves beyond the printable area; e.g. A4
    // 210 mm wide with x 5 and width 200 gives right = 210 - (5 + 200) = 5.
    right = paperSize.getX(units) - (left + printableArea.getWidth(units));
    bottom = paperSize.getY(units) - (top + printableArea.getHeight(units));

    if (format == null) {
      result = "(top=" + top + ", left=" + left + ", right=" + right + ", bottom=" + bottom + ")";

    } else {
      result = "(top=" + format.format(top) + ", left=" + format.format(left) + ", right=" + format.format(right) + ", bottom=" + format.format(bottom) + ")";
    }

  } else {
    result = "?"; // Unknown paper size...
  }

  return result;
}
  
  /**
   * Answers current format used for displaying MediaSize float-type fields in
   * the UI.
   *
   * @return Current format used for displaying MediaSize fields in the UI.
   */
  public static NumberFormat getMediaSizeFormat() {
    return mediaSizeFormat;
  }
  
  /**
   * See {@link #getMediaSizeName(MediaSizeName,boolean,boolean)}; the size is
   * not appended.
   *
   * @param mediaSizeName MediaSizeName
   *
   * @return Media size localized name.
   */
  public static String getMediaSizeName(MediaSizeName mediaSizeName) {
    return getMediaSizeName(mediaSizeName, false, false);
  }
  
   	  /**
   * Answers the localized media name for a given media size, optionally with
   * the size in current units appended.
	   *
   * @param mediaSizeName Media size name.
   * @param returnSize Flag to indicate size should be appended.
   * @param noSizeIfExists Flag to indicate size should NOT be appended if the
   * name already contains a size; also formats the appended size.
   *
   * @return Localized media size name, conditionally with the size.
	   *
   * @see #getMediaSizeString
   */
public static String getMediaSizeName(MediaSizeName mediaSizeName, boolean returnSize, boolean noSizeIfExists) {
  String sizeName = null;
  String result = null;
  MediaSize mediaSize = null;

  // A null name falls back to the default media size name, so the answer is never empty for null
  // input.
  if (mediaSizeName == null) {
    // No value must have been passed, so display default media size name
    mediaSizeName = PrintUtility.DEFAULT_MEDIA_SIZE_NAME;
  }

  sizeName = mediaSizeName.toString();

  // Lookup and return localized size name
  result = getLocalizedString("size." + sizeName.replace(' ', '-').replace('#', 'n'), sizeName);

  // With noSizeIfExists, a localized name already containing " x " gets no second size. The same
  // flag also selects formatted numbers for the appended size.
  if (returnSize && !(noSizeIfExists && result.indexOf(" x ") >= 0)) {
    mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);

    if (mediaSize != null) {
      result = result + " (" + getMediaSizeString(mediaSize, false, noSizeIfExists) + ')';
    }
  }

  return result;
}
  
  /**
   * Answers the String for a given media size in the current media size
   * units.
   *
   * @param mediaSize Media size.
   * @param pOrientation Flag to indicate width and height should be swapped.
   * @param useFormat Flag to indicate size should be displayed using a format
   * instead of standard toString.
   *
   * @return Media size string.
   *
   * @see #getMediaSizeUnitsString
   */
  public static String getMediaSizeString(MediaSize mediaSize, boolean pOrientation, boolean useFormat) {
    // A null format makes formMediaSizeString fall back to plain float text.
    NumberFormat format = useFormat ? getMediaSizeFormat() : null;
    float aWidth = 0F;
    float aHeight = 0F;
    int mediaSizeUnits = getMediaSizeUnits();

    // pOrientation swaps width and height, e.g. 210 x 297 becomes 297 x 210.
    if (pOrientation) {
      aWidth = mediaSize.getY(mediaSizeUnits);
      aHeight = mediaSize.getX(mediaSizeUnits);
    } else {
      aWidth = mediaSize.getX(mediaSizeUnits);
      aHeight = mediaSize.getY(mediaSizeUnits);
    }

    return formMediaSizeString(aWidth, aHeight, format);
  }
  
  /**
   * Answers the current media size units.
   *
   * @return Current media size units used for printing.
   *
   * @see javax.print.attribute.standard.MediaSize#INCH
   * @see javax.print.attribute.standard.MediaSize#MM
   */
  public static int getMediaSizeUnits() {
    return mediaSizeUnits;
  }
  
  /**
   * Answers the localized short name of the current media size units.
   *
   * @return Localized short name for millimeters or inches.
   *
   * @see javax.print.attribute.standard.MediaSize#INCH
   * @see javax.print.attribute.standard.MediaSize#MM
   */
  public static String getMediaSizeUnitsString() {
    // Any unit value other than MediaSize.MM is labeled as inches.
    return getMediaSizeUnits() == MediaSize.MM ? getLocalizedString("millimeterShort") : getLocalizedString("inchShort");
  }
  
	  /**
   * Answers localized media name for given media tray source.
	   *
   * @param mediaSource Media tray source.
	   *
   * @return Localized media name for given media tray source.
	   */
public static String getMediaSourceName(MediaTray mediaSource) {
  // The key is "source." plus the trimmed tray name; the name itself is the fallback.
  String id = mediaSource.toString().trim();
  return getLocalizedString("source." + id, id);
}
  
  /**
   * Answers String for the localized auto select Media Source setting.
   *
   * @return Localized auto select setting for media tray source.
   */
public static String getMediaSourceNameAutoSelect() {
  String id = "auto-select";
  return getLocalizedString("source." + id, id);
}
  
  /**
   * The labels here are English, not localized. The number format must already be set, which the
   * static initializer ensures.
   */
  public static String getPageFormatString(PageFormat pageFormat) {
    String result = null;
    NumberFormat numberFormat = getMediaSizeFormat();
    // PageFormat values are in points, 72 per inch; for millimeters the divisor becomes 72 / 25.4
    // ≈ 2.835. So 612 points shows as 8.5 in, and 595 points as about 210 mm.
    float inchesPerDivision = 72F;

    // Points per displayed unit: one inch or one millimeter
    if (!isUsingInches()) {
      inchesPerDivision /= 25.4F;
  }

    result = "Orientation: " + (pageFormat.getOrientation() == PageFormat.LANDSCAPE ? "Landscape" : "Portrait")
      + "\nSize: " + numberFormat.format(pageFormat.getWidth() / inchesPerDivision)
      + " x " + numberFormat.format(pageFormat.getHeight() / inchesPerDivision)
      + ' ' + getMediaSizeUnitsString()
      + "\nPrintable: (" + numberFormat.format(pageFormat.getImageableX() / inchesPerDivision)
      + ',' + numberFormat.format(pageFormat.getImageableY() / inchesPerDivision)
      + ")->(" + numberFormat.format(pageFormat.getImageableWidth() / inchesPerDivision)
      + ',' + numberFormat.format(pageFormat.getImageableHeight() / inchesPerDivision)
      + ") " + getMediaSizeUnitsString();

    return result;
  }
    
  /**
   * Answers String for the localized name of the given media printable area for
   * the current media size units.
   *
   * @param area Printable area current setting.
   *
   * @return Localized string name for the given printable area.
   */
  public static String getPrintableAreaSizeString(MediaPrintableArea area) {
    return area.toString(getMediaSizeUnits(), getMediaSizeUnitsString());
  }
    
  /**
   * Returns an ImageIcon, or null if the path was invalid.
   *
   * @param resourceName ImageIcon's file name.
   *
	   * @return ImageIcon, or null if the path was invalid.
   *
   * @see javax.swing.ImageIcon
   * @see java.net.URL
   */
  public static ImageIcon getPrintIconResource(String resourceName) {
    ImageIcon result = null;
    // Any failure, including a malformed URL, is passed to the exception handler, and null is
    // answered.
    String iconPath = RESOURCE_URL_PREFIX + resourceName;

    try {
      result = BasicResourceManager.getIconFromUrl(new URL(iconPath));

    } catch (Throwable threw) {
      PrintManager.handleException(threw);
    }

    return result;
  }
  
  /**
   * Answers if current units are set to inches.
   *
   * @return <code>true</code> if current units are in inches and
   * <code>false</code> if current units are in millimeters.
   *
   * @see javax.print.attribute.standard.MediaSize#INCH
   */
  public static boolean isUsingInches() {
    return getMediaSizeUnits() == MediaSize.INCH;
  }
  
  /**
   * Sets the current media size units to inches.
   */
  public static void setMediaSizeUnitsInches() {
    // The override flag is set so a later setPrintLocale keeps inches instead of choosing units
    // from the locale.
    unitsOverridden = 1;
    setMediaSizeUnits(MediaSize.INCH);
}
  
   	  /**
   * Uses the default locale to set the media size units.
   *
   * @see Locale#getDefault
   */
public static void setMediaSizeUnitsLocal() {
  // Clearing the flag lets later setPrintLocale calls choose units from their locale again.
  unitsOverridden = 0;
  chooseUnitsForLocale(Locale.getDefault());
}
  
  /**
   * Sets the current media size units to millimeters.
   */
  public static void setMediaSizeUnitsMillimeters() {
    unitsOverridden = 1;
    setMediaSizeUnits(MediaSize.MM);
  }
  
	  /**
   * Sets the localization and printing locale for formatting and localization.
	   *
   * @param locale The Locale to set as the localization and printing default.
	   */
public static void setPrintLocale(Locale locale) {
  // Local variable that shadows the field; the field itself is changed only through
  // chooseUnitsForLocale.
  int mediaSizeUnits = 0;

  // A null locale falls back to the JVM default.
  if (locale == null) {
    locale = Locale.getDefault();
  }

  setLocalizationLocale(locale);

  // Units are chosen after the localization locale is set, and only when no explicit units
  // override is active.
  if (getUnitsOverridden() == 0) {
    // NOTE: this routine sets current media size units
    mediaSizeUnits = chooseUnitsForLocale(locale);
  } else {
    mediaSizeUnits = getMediaSizeUnits();
  }

  // The format follows the locale's number symbols, e.g. a decimal comma where the locale uses
  // one.
  configureMediaSizeFormat(locale, mediaSizeUnits);
}
  
	  /**
   * Answers flag that indicates if media sizes are overridden, if true the
   * default locale setting is not used and custom overridden media size units
   * default is used, if false the default locale setting is used.
   *
	   * @return Current flag for determining if overridden media size units are in
   * use.
	   */
  private static int getUnitsOverridden() {
    return unitsOverridden;
  }
  
  /**
   * Configures a NumberFormat used for UI display of media sizes.
   *
   * @param locale Locale object that determines the NumberFormat configuration.
   * @param mediaUnits Media size units.
   *
   * @see #mediaSizeFormat
   * @see NumberFormat#getInstance
   * @see NumberFormat#setMaximumFractionDigits
   * @see #setPrintLocale(Locale)
   */
  private static void configureMediaSizeFormat(Locale locale, int mediaUnits) {
    mediaSizeFormat = NumberFormat.getInstance(locale);

    if (mediaUnits == MediaSize.INCH) {
      mediaSizeFormat.setMaximumFractionDigits(1);
      } else {
      mediaSizeFormat.setMaximumFractionDigits(0);
    }
    }
    
	  /**
   * Stores the media size units.
	   */
  private static void setMediaSizeUnits(int units) {
    mediaSizeUnits = units;
    if (mediaSizeFormat != null) {
      mediaSizeFormat.setMaximumFractionDigits(units == MediaSize.INCH ? 1 : 0);
    }
  }
    
	  /**
   * Sets the units to use for page and paper media sizes based on the given
   * locale.
	   *
   * @param locale Used to choose millimeters (metric) or inches.
	   *
   * @return Chosen media size units of measure based on the given locale; the
   * choices are <code>MediaSize.INCH</code> or <code>MediaSize.MM</code>.
	   *
	   * @see javax.print.attribute.standard.MediaSize#INCH
	   * @see javax.print.attribute.standard.MediaSize#MM
   * @see Locale
	   */
  private static int chooseUnitsForLocale(Locale locale) {
    int units = isMetricLocale(locale) ? MediaSize.MM : MediaSize.INCH;
    setMediaSizeUnits(units);
    return units;
  }
  
}
