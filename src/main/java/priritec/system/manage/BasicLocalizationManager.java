package priritec.system.manage;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;

import priritec.system.utility.SystemUtility;

/**
 *  The <CODE>BasicLocalizationManager</CODE> provides
 *  mechanisms to manage localization information
 *  (i.e., references to localized messages
 *  from a localization resource file, date
 *  and time formatting according to culture,
 *  number formatting) for the application.
 *  The localization resource file
 *  is the "jpdf.resources.print" properties file.
 *  Note: The {@link #isMetricLocale
 *  isMetricLocale() method} should be used
 *  to determine whether Metric or English units
 *  should be used rather than the Locale alone.
 *
 *  @see priritec.system.manage.BasicResourceManager
 */
public class BasicLocalizationManager
{
    /**
     *  The prefix of the resources directory containing
     *  the localization messages properties file.
     */
    public static final String RESOURCE_URL_PREFIX;
    /*  The name of the localization Resource Bundle
     *  (i.e., basename portion of the properties file)
     */
    private static final String RESOURCE_BUNDLE="jpdf.resources.print";


    /**
      *  Date format for the application for the current locale.
      */
    private static DateFormat dateFormat=null;
    /**
     *  Date formatting style used for the
     *  {@link #dateFormat} object
     */
    private static int dateStyle=DateFormat.MEDIUM;
    /**
      *  Number format for the application for the current locale.
      */
    private static NumberFormat numberFormat=null;
    /**
      *  Time format for the application for the current locale.
      */
    private static DateFormat timeFormat=null;
    /**
     *  Time formatting style used for the
     *  {@link #timeFormat} object
     */
    private static int timeStyle=DateFormat.MEDIUM;

    /**
     *  Resource bundle with localization messages tailored
     *  to the specific culture (locale/language) to be
     *  used by the application - managed by
     *  this initialization class
     */
    private static ResourceBundle resourceBundle;


    /**
      *  Locate the localization properties file through
      *  SystemUtility.getResourceDirectory() (aborting the
      *  startup if it cannot be found) and set up the
      *  default locale.
      */
    static
    {
        // Turns the bundle name into its classpath file name: "jpdf.resources.print" becomes
        // "jpdf/resources/print.properties".
        String localizationPropertiesFile=
            (RESOURCE_BUNDLE.replace('.', '/')) + ".properties";

        // RESOURCE_URL_PREFIX is final and assigned only here.
        RESOURCE_URL_PREFIX=
            SystemUtility.getResourceDirectory(localizationPropertiesFile);

        if (RESOURCE_URL_PREFIX == null)
        {   String errorMsg="The Localization Resource File (" +
                localizationPropertiesFile + ") could " +
                "not be found.\n" +
                "This may indicate that the CLASSPATH is not correct.";
            // Uses the class name as the abort log base, giving "BasicLocalizationManager.abort".
            // The default handler exits with 99; initialization continues only if a custom handler
            // returns.
            BasicApplicationManager.abortStart(BasicLocalizationManager.class.getSimpleName(),
                new Exception(errorMsg));
        }

        // Sets the bundle and all three formatters at class load, so the getters return formatters
        // once the class is initialized.
        setLocalizationLocale(Locale.getDefault());
    }


    /**
     *  Get the current system date and format it as a string,
     *  using the default {@link #dateStyle}.
     */
    public static String formatAsDate()
    {
        // Formats the current moment.
        return formatAsDate(new Date());

    }
    /**
     *  Take the given date and format it as a date string,
     *  using the default {@link #dateStyle}.
     */
    public static String formatAsDate(Date date)
    {
        // A single shared DateFormat is used. DateFormat is not thread-safe, so concurrent callers
        // need outside synchronization.
        return getDateFormat().format(date);
    }


    /**
     *  Get the current system time and format it as a string,
     *  using the default {@link #timeStyle}.
     */
    public static String formatAsTime()
    {
        // Formats the current moment with the time style.
        return formatAsTime(new Date());

    }
    /**
     *  Take the given date and format it as a time string,
     *  using the default {@link #timeStyle}.
     */
    public static String formatAsTime(Date date)
    {   return getTimeFormat().format(date);
    }

    /**
     *  Return the {@link java.text.DateFormat formatter}
     *  used for formatting dates for the application
     *  (in particular, the user interface).
     *
     *  @return The formatter used for formatting dates
     *          for this application, particularly for
     *          displays in the user interface
     */
    public static DateFormat getDateFormat()
    {
        return dateFormat;
    }

    /**
     *  Return the date formatting style as
     *  defined by the constants in the
     *  {@link java.text.DateFormat DateFormat class}
     *  (i.e., LONG, FULL, etc.).
     *
     *  @return the date formatting style
     */
    public static int getDateStyle()
    {
        return dateStyle;
    }

    /**
     * Returns a localized string based on the passed in string key
     * which is used as the key to a resource.
     * Any resource with the string key in the properties file
     * will be retrieved.  If the string key is not in the
     * properties file, this method will throw a Runtime Exception -
     * this error generally indicates that the source code
     * is incorrect and should not occur under production conditions.
     *
     * @param strKey The name/key of the desired resource.
     * @return The resource string requested.
     */
    public static String getLocalizedString(String strKey) {
        String resource=null;

        try
        {
            // Throws MissingResourceException for an unknown key, which is converted below.
            resource = resourceBundle.getString(strKey);
        }
        // Directly allow exception to be thrown
        //  due to usage error (i.e., resource
        //  entered in error or mis-typed)
        catch (MissingResourceException exc)
        {
            // Converted to an unchecked exception carrying the missing key, so callers need not
            // declare it.
            throw new IllegalArgumentException( "Missing Localization Resource Key: " +
                   strKey + "\nIn Resource Bundle: " + resourceBundle);
        }

        return resource;
    }

    /**
     * Returns a localized string based on the passed in string key
     * which is used as the key to a resource.
     * Any resource with the string key in the properties file
     * will be retrieved.  If the string key is not in the
     * properties file, the passed in default value is returned,
     * which allows usage of localization without forcing this key to
     * be defined within the resource bundle at the time or development.
     *
     * @param resourceKey The name/key of the desired resource.
     * @param defaultValue The value returned if the key is missing.
     * @return The resource string requested.
     */
    public static String getLocalizedString(
            String resourceKey,
            String defaultValue) {
        String resource=null;


        try
        {
            resource = resourceBundle.getString(resourceKey);
        }
        catch (MissingResourceException exception)
        {
            // The default is returned as given and may be null.
            resource = defaultValue;
        }

        return resource;
    }

    /**
     *  Return the {@link java.text.NumberFormat formatter}
     *  used for formatting numbers for the application.
     *
     *  @return The formatter used for formatting number
     *          for this application, particularly for
     *          displays in the user interface
     */
    public static NumberFormat getNumberFormat()
    {
        return numberFormat;
    }

    /**
     *  Return the time formatter used for formatting
     *  a <CODE>Date</CODE> object into a time
     *  String and for parsing a time String
     *  back into a <CODE>Date</CODE> object.
     */
    public static DateFormat getTimeFormat()
    {
        return timeFormat;
    }

    /**
     *  Return the time formatting style as
     *  defined by the constants in the
     *  {@link java.text.DateFormat DateFormat class}
     *  (i.e., LONG, FULL, etc.).
     *
     *  @return the time formatting style
     */
    public static int getTimeStyle()
    {
        return timeStyle;
    }

    /**
     *  Indicate whether the Metric system of measurement
     *  is used for the given locale
     *
     *  @param locale The {@link java.util.Locale Locale}
     *                whose units of measurement
     *                should be corresponded
     *  @return <CODE>true</CODE> if the given
     *          Locale should use Metric units, o/w
     *          <CODE>false</CODE> if should use English
     *          units
     */
    public static boolean isMetricLocale(Locale locale)
    {
        boolean metricUnits=true;


        // Only an exact match with Locale.US counts as non-metric. Locale.ENGLISH or Canadian
        // English, for example, are treated as metric.
        if (locale.equals(Locale.US))
        {
            metricUnits=false;
        }

        return metricUnits;
    }

    /**
     *  Set the date-formatting style used by the entire
     *  application.
     *  The value must be one of the contants defined
     *  in the {@link java.text.DateFormat DateFormat class}
     *  (i.e., FULL, LONG, etc.).  The default is the
     *  standard, MEDIUM.
     *
     *  @param dateStyle  The new style to use for
     *                    date formatting.
     */
    public static void setDateStyle(int dateStyle)
    {
        // Only the four DateFormat style constants are accepted; anything else throws before any
        // state changes.
        if ( (dateStyle != DateFormat.FULL) &&
             (dateStyle != DateFormat.LONG) &&
             (dateStyle != DateFormat.MEDIUM) &&
             (dateStyle != DateFormat.SHORT) )
        {   throw new IllegalArgumentException(
                "Invalid Date Style: " + dateStyle);
        }

        // The style is stored first, then the formatter is rebuilt for the JVM default locale set
        // by setLocalizationLocale().
        BasicLocalizationManager.dateStyle = dateStyle;
        updateDateFormat(Locale.getDefault(), dateStyle);
    }

    /**
     *  Set the localization messages (used by the
     *  {@link #getLocalizedString getLocalizedString()}
     *  method to retrieve resource messages for the user
     *  according to the culture/locale.
     *
     *  @param  messageLocale The Locale whose
     *                 resource messages are to be used
     *  @see #getLocalizedString(String)
     *  @see #getLocalizedString(String, String)
     */
    public static void setLocalizationLocale(Locale messageLocale)
    {
        // Captured before any change so that a switch of default locale can be detected.
        Locale  originalLocale=Locale.getDefault();

            // Use current default locale if no
            //  user locale was set.
        if (messageLocale == null)
            messageLocale=originalLocale;

        try
        {
                // Reset default (for this JVM/application)
                //  to user-selected if different
            if (messageLocale != originalLocale)
                Locale.setDefault(messageLocale);

            // Manage the message resources for the current
            //  user locale.
            resourceBundle = ResourceBundle.getBundle(RESOURCE_BUNDLE,
                messageLocale);

            // This is a reference comparison, so an equal but distinct Locale object also counts
            // as a change and reapplies the same settings.
            if ( messageLocale != originalLocale )
            {
                JComponent.setDefaultLocale(messageLocale);
            }

            // All formatters are rebuilt with the styles already chosen, so locale and style stay
            // consistent.
            updateDateFormat(messageLocale, getDateStyle());
            updateTimeFormat(messageLocale, getTimeStyle());
            updateNumberFormat(messageLocale);
        }
        catch( MissingResourceException exception )
        {   IllegalArgumentException iae=
                new IllegalArgumentException(
                    "The Localization Resource Bundle for this " +
                    "locale could not be found: " + messageLocale +
                    "\nResource Bundle Base Name: " + RESOURCE_BUNDLE);
            // If the bundle is missing, the JVM default locale may already have been changed above
            // before this is thrown.
            throw iae;
        }
    }

    /**
     *  Set the time-formatting style used by the entire
     *  application.
     *  The value must be one of the contants defined
     *  in the {@link java.text.DateFormat DateFormat class}
     *  (i.e., FULL, LONG, etc.).  The default is the
     *  standard, MEDIUM.
     *
     *  @param timeStyle  The new style to use for
     *                    time formatting.
     */
    public static void setTimeStyle(int timeStyle)
    {
        // Same four accepted constants as setDateStyle().
        if ( (timeStyle != DateFormat.FULL) &&
             (timeStyle != DateFormat.LONG) &&
             (timeStyle != DateFormat.MEDIUM) &&
             (timeStyle != DateFormat.SHORT) )
        {   String errorMsg="Invalid Date Style: " + timeStyle + "\n" +
                "Must be one of the constants defined in " +
                "the java.text.DateFormat class: \n" +
                "    SHORT, MEDIUM, LONG, or FULL";
            throw new IllegalArgumentException(errorMsg);
        }

        // The style is stored, then the formatter is rebuilt for the current default locale.
        BasicLocalizationManager.timeStyle = timeStyle;
        updateTimeFormat(Locale.getDefault(), timeStyle);
    }

    /**
      *  Update the date formatter used by the application
      *  to reference the locale and date style given.
      *
      *  @param locale The locale to use
      */
    private static void updateDateFormat(Locale locale,
        int dateStyle)
    {   dateFormat=DateFormat.getDateInstance(
                    dateStyle, locale);
    }

    /**
      *  Update the number formatter used by the application
      *  to reference the locale given.
      *
      *  @param locale The locale to use
      */
    private static void updateNumberFormat(Locale locale)
    {   numberFormat=NumberFormat.getInstance(locale);
    }


    /**
      * Update the time formatter used throughout the
      * application to the locale and time style given
      *
      * @param locale
      * @param timeStyle
      */
    private static void updateTimeFormat(
        Locale locale,
        int timeStyle)
    {
        // The previous formatter is replaced, not modified, so earlier references returned by
        // getTimeFormat() keep the old style.
        timeFormat=DateFormat.getTimeInstance(
                    timeStyle, locale);
    }
}
