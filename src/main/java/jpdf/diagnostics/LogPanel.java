/*
 * Provides a diagnostic Swing panel: a toolbar of log controls above a scrolling text area that
 * collects log text, error reports and descriptions of javax.print printer services, and can send
 * that text to the default printer. Construction runs buildLayout, which calls createControlPanel
 * and then the overridable addControls; those add* methods are the only places that assign the
 * control fields, so every setter and menu helper checks its control for null. The static build*
 * methods turn a PrintService into text and never touch the panel, and the display* methods frame
 * that text between rules in the log. Methods named log* append only while the logging flag is on;
 * display*, error handlers and the menu actions always append.
 */
package jpdf.diagnostics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.RootPaneContainer;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.attribute.PageFootNotes;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.UseBackgroundColor;
import jpdf.attribute.WrapToFitPage;
import jpdf.manage.PrintManager;
import jpdf.manage.PrintServiceRegistry;
import jpdf.manage.ResourceAdministrator;
import jpdf.printer.AbstractComponentPrinter;
import jpdf.printer.PrinterFactory;
import jpdf.utility.PrintUtility;

import priritec.gui.component.popup.ColorChooserFactory;
import priritec.gui.component.popup.ColorChooserPopup;
import priritec.gui.component.popupmenu.PopupMenuButton;
import priritec.gui.component.spinner.BorderedSpinner;
import priritec.gui.component.text.ColoredCaret;
import priritec.gui.component.toolbar.ToolbarButton;
import priritec.gui.component.toolbar.ToolbarPanel;
import priritec.gui.layout.RowLayout;
import priritec.gui.manage.MessageDisplay;
import priritec.gui.plaf.PlafBase;
import priritec.system.manage.ErrorHandler;
import priritec.system.manage.IconRetriever;
import priritec.system.utility.StringUtility;
import priritec.system.utility.SystemUtility;

/**
 *  The panel contains a TextArea of log messages.  It is intended for
 *  diagnostic purposes and can print its contents to the default printer.
 */
public class LogPanel
    extends JPanel
    implements ErrorHandler {
    /**
     *  The label for the display of the selected Print Attributes.
     *
     *  The contents for all JPDF-specific Print Attributes displayed below
     *  this label begin with "@".
     */
    public static final String LOG_ATTRIBUTES_LABEL =
        " Selected Print Attributes (JPDF attributes begin with '@'.):";

    /**
     * Serves as the text color, the border color and, for highlighted labels, the background color
     * of every status label made by createStatusLabel.
     */
    private static final Color ERROR_COLOR = new Color(188, 44, 44);
    private static final Color HIGHLIGHT_COLOR = Color.YELLOW;

    /**
     * Computed once, in the static block below, from the look-and-feel label font; if that font is
     * already bold it is used unchanged, otherwise a bold variant is derived.
     */
    private static final Font STATUS_FONT;

    static {
        Font font = PlafBase.getInstance().getLabelFont();

        if( !font.isBold() ) {
            font = font.deriveFont( Font.BOLD );
        }

        STATUS_FONT = font;
    }

    /**
     * Created by a field initializer, so it exists before the constructor body calls buildLayout.
     * The color choosers and the font spinner built during that call read or bind to it.
     */
    private final LogTextArea logArea = new LogTextArea();
    /**
     * Made once per panel and placed in the toolbar by addPrintLogButton; it prints this panel's
     * log area through printContents.
     */
    private final PrintLogButton printLogButton = new PrintLogButton();

    /**
     * These stay null until the matching add* method runs from addControls. A subclass that
     * overrides addControls and skips a control leaves its field null, and the setters and menu
     * helpers below then fall back or do nothing.
     */
    private ColorChooserPopup backgroundColorPopup = null;
    private ColorChooserPopup foregroundColorPopup = null;
    private PopupMenuButton logOperationMenu = null;
    private JSpinner fontSizeSpinner = null;
    private JCheckBox loggingCheckBox = null;

    /**
     * Gates only logMessage, logDialogDisplay and logAttributeSet. The display* methods,
     * displayErrorMessage and the error handlers append whatever its value.
     */
    private boolean logging = true;
    /**
     * Read by handleError: when it is false, an error passed with alwaysDisplay false is neither
     * shown in a popup nor written to the log.
     */
    private boolean toDisplayAllErrors = false;

    /**
     *  Create the LogPanel instance.
     */
    public LogPanel() {
        // buildLayout calls the protected createControlPanel and addControls from inside this
        // constructor, so a subclass override of either runs before the subclass's own field
        // initializers have run.
        buildLayout();
    }

    /**
     *  Display the specified control on the LogPanel control panel.
     */
    public void addControl( JComponent control ) {
        // Relies on buildLayout adding the control panel before the scroll pane, which makes it
        // child index 0. Changing that order makes this cast fail or pick the wrong component.
        JPanel controlPanel = (JPanel) this.getComponent( 0 );

        controlPanel.add( control );
    }

    /**
     *  Add the specified Action to the Log menu.
     */
    public void addLogOperationMenuItem( Action action ) {
        // The menu is null if addControls never ran addLogOperationMenuButton; in that case the
        // action is silently dropped. New entries go after the built-in items and the copy entry.
        PopupMenuButton menu = getLogOperationMenu();

        if( menu != null ) menu.addAction( action );
    }

    /**
     *  Add the specified menu item to the Log menu.
     */
    public void addLogOperationMenuItem( JMenuItem menuItem ) {
        PopupMenuButton menu = getLogOperationMenu();

        if( menu != null ) menu.addMenuItem( menuItem );
    }

    /**
     *  Add the specified menu separator to the Log menu.
     */
    public void addLogOperationMenuSeparator() {
        PopupMenuButton menu = getLogOperationMenu();

        if( menu != null ) menu.addSeparator();
    }

    /**
     *  Build a string containing a list of the currently available printer
     *  services.
     */
    public static String buildPrinterListString() {
        // Passes null for both lookup arguments and hands whatever array comes back to the
        // overload below, which sorts and formats it.
        PrintService[] printerList =
            PrintServiceRegistry.lookupPrintServices( null, null );

        return buildPrinterListString( printerList );
    }

    /**
     *  Build a string containing a list of currently available printer
     *  services.
     */
    public static String buildPrinterListString( PrintService[] printers )
                                        {
        //  determine message formatting characters
        String NL = System.getProperty( "line.separator" );
        // E0 is a two-space indent, and E1 starts a new line carrying that indent, so each printer
        // entry begins on its own indented line.
        String E0 = "  ";
        String E1 = NL + E0;

        // The initial capacity assumes about 50 characters per printer, for example 4 printers
        // give 200, and the buffer grows past that as needed.
        StringBuffer buffer = new StringBuffer( printers.length*50 );

        //  build message
        PrintDebugger printDebugger = null;
        // Looked up once, outside the per-printer try block, so a failure here propagates to the
        // caller instead of being written into the text.
        String defaultPrinterName =
            PrintManager.getDefaultPrintService().getName();

        // Arrays.sort reorders the caller's array in place, so displayPrinterList leaves its
        // argument sorted with the case-insensitive comparator.
        Arrays.sort( printers, StringUtility.caseInsensitiveComparator() );

        // Each printer is formatted inside its own try block. A service that throws gets an ERROR
        // block holding its formatted stack trace, and the loop moves on to the next printer.
        for( int i = 0; i < printers.length; ++i ) {
            try {
                // Writes the service's toString and its implementing class name. The tags added
                // below stay on that same line.
                buffer.append(
                    ""  + E1 + printers[i].toString() + E1 +
                    "Class: " + printers[i].getClass().getName() );

                if( (printers[i] instanceof MultiDocPrintService) ) {
                    buffer.append( " [MultiDoc] " );
                }
                // The default printer is matched by exact name equality with the name fetched
                // above, so at most the services sharing that name get the tag.
                if( printers[i].getName().equals( defaultPrinterName ) ) {
                    buffer.append( " [Default] " );
                }

                buffer.append( NL + E0 +
                    "------------------------------------------" );

                // The service-level attributes are formatted by PrintDebugger with its flag set to
                // false and appended under the dashed rule.
                PrintServiceAttributeSet attributeSet =
                    printers[i].getAttributes();

                String attributeMsg =
                    PrintDebugger.buildPrintAttributeSetMessage(
                        attributeSet, false );

                buffer.append( attributeMsg + NL );
            }
            catch( Throwable ex ) {
                buffer.append( NL + NL +
                    "**** ERROR: " + SystemUtility.formatStackTraceLines(ex,10,true) );
            }
        }

        return buffer.toString();
    }

    /**
     *  Build a string containing the Print Attributes which are supported by
     *  the specified printer.
     */
    public static String buildPrinterSupportedAttributesString(
                                        PrintService printService,
                                        boolean logPrinterName ) {
        //  determine message formatting characters
        String NL = System.getProperty( "line.separator" );
        // E1 doubles E0, giving a four-space indent for the header and for each category line.
        String E0 = "  ";
        String E1 = E0+E0;

        //  build message
        Class attributeClass       = null;
        Class[] supportedCategories = null;
        Object defaultValue        = null;
        Object supportedValue      = null;
        Throwable exceptionCaught  = null;

        StringBuffer buffer = new StringBuffer( 512 );
        Comparator   classComparator = StringUtility.caseInsensitiveComparator();

        // Only the leading service description depends on this flag. The display* wrappers pass
        // true, so the printer name heads their block.
        if( logPrinterName ) {
            buffer.append( printService.toString() );
        }

        buffer.append(
            NL + NL + E1 + "Supported Attributes [default value]" +
            NL + E1 + "----------------------------------------" );

        // If the category list cannot be fetched or sorted, the result is the header followed by
        // the error text, and no categories are listed.
        try {
            supportedCategories = printService.getSupportedAttributeCategories();
            Arrays.sort( supportedCategories, classComparator );
        }
        catch( Throwable ex ) {
            buffer.append(
                NL + NL + "**** ERROR: " + SystemUtility.formatStackTraceLines(ex,10,true) );

            return buffer.toString();
        }

        // Each category is handled in its own try block, so one failing category adds an error
        // block and the rest are still listed.
        for( int i = 0; i < supportedCategories.length; ++i ) {
            try {
                attributeClass = supportedCategories[i];

                String category = attributeClass.getName();

                // Opens the bracket for the default value; each branch of the labeled block closes
                // it before anything else is added.
                buffer.append( NL + E1 + category + " [" );

                // A break out of this labeled block ends the work for the current category,
                // skipping the supported-values listing.
                narrow: {
                    // The printable area's default is written in the units configured by
                    // ResourceAdministrator, through MediaPrintableArea.toString(units,
                    // unitsName). If the service returns no default, the dereference throws and
                    // the catch appends the error after the open bracket.
                    if( attributeClass == MediaPrintableArea.class ) {
                        MediaPrintableArea area =
                            (MediaPrintableArea)
                                printService.getDefaultAttributeValue( attributeClass );

                        String areaInUnits = area.toString(
                                ResourceAdministrator.getMediaSizeUnits(),
                                ResourceAdministrator.getMediaSizeUnitsString() );

                        buffer.append( areaInUnits +"]" );
                        break narrow;
                    }

                    // A null default appears as the text "null", because string concatenation
                    // converts it.
                    defaultValue = printService.getDefaultAttributeValue( attributeClass );

                    buffer.append( defaultValue +"]" );

                    // Media categories show only their default here;
                    // buildPrinterSupportedMediaString lists the individual media.
                    if( (attributeClass == Media.class) ||
                        (attributeClass == MediaPrintableArea.class) ) break narrow;

                    // Asks for supported values without restricting them to a doc flavor or an
                    // attribute set.
                    supportedValue = printService.getSupportedAttributeValues(
                                                    attributeClass, null, null );
                    // Only an array result gets a "supported:" list, each value followed by a
                    // space. A non-array result such as a range object or a Boolean adds nothing
                    // beyond the default.
                    if( supportedValue.getClass().isArray() ) {
                        Object[] values = (Object[]) supportedValue;

                        buffer.append( " supported: " );
                        for( int j = 0; j < values.length; ++j ) {
                            buffer.append( values[j] +" " );
                        }
                    }
                }
            }
            catch( Throwable ex ) {
                buffer.append(
                    NL + NL + "**** ERROR: " + SystemUtility.formatStackTraceLines(ex,10,true) );
            }
        }

        return buffer.toString();
    }

    /**
     *  Build a string containing the Doc Flavors which are supported by the
     *  specified printer.
     */
    public static String buildPrinterSupportedDocFlavorsString(
                                        PrintService printService,
                                        boolean logPrinterName ) {
        //  determine message formatting characters
        String NL = System.getProperty( "line.separator" );
        String E0 = "  ";
        String E1 = E0+E0;

        //  build message
        DocFlavor[] docFlavors   = null;
        Object defaultValue      = null;

        StringBuffer buffer = new StringBuffer( 512 );
        Comparator  comparator = StringUtility.caseInsensitiveComparator();

        if( logPrinterName ) {
            buffer.append( printService.toString() );
        }

        buffer.append(
            NL + NL + E1 + "Supported Doc Flavors" +
            NL + E1 + "----------------------------------------" );

        try {
            // If the flavors cannot be fetched or sorted, only the header and the error text are
            // returned.
            docFlavors = printService.getSupportedDocFlavors();
            Arrays.sort( docFlavors, comparator );
        }
        catch( Throwable ex ) {
            buffer.append(
                NL + NL + "**** ERROR: " + SystemUtility.formatStackTraceLines(ex,10,true) );

            return buffer.toString();
        }

        // Each flavor goes on its own indented line using DocFlavor.toString, in sorted order.
        for( int i = 0; i < docFlavors.length; ++i ) {
            try {
                buffer.append( NL + E1 + docFlavors[i] );
            }
            catch( Throwable ex ) {
                buffer.append(
                    NL + NL + "**** ERROR: " + SystemUtility.formatStackTraceLines(ex,10,true) );
            }
        }

        return buffer.toString();
    }

    /**
     *  Build a string containing the Media which are supported by the
     *  specified printer.
     */
    public static String buildPrinterSupportedMediaString(
                                        PrintService printService,
                                        boolean logPrinterName ) {
        //  determine message formatting characters
        String NL = System.getProperty( "line.separator" );
        String E0 = "  ";
        String E1 = E0+E0;

        //  build message
        Media[] mediaValues          = null;
        // Reused for every media entry. Adding a MediaSizeName replaces the previous one, because
        // a HashAttributeSet holds one value per category, so each printable-area query sees only
        // the current media.
        PrintRequestAttributeSet ras = new HashPrintRequestAttributeSet();
        Object defaultValue          = null;
        Throwable exceptionCaught    = null;

        StringBuffer buffer = new StringBuffer( 512 );
        // Fraction digits are limited to 3 when inches are in use and 1 otherwise. For example, a
        // margin of one third of an inch prints as 0.333, and 8.47 mm prints as 8.5.
        NumberFormat formatter = NumberFormat.getInstance();
        Comparator  comparator = StringUtility.classStringComparator();

        String mediaName                    = null;
        MediaPrintableArea printableArea    = null;
        String marginString                 = null;

        if( logPrinterName ) {
            buffer.append( printService.toString() );
        }

        buffer.append(
            NL + NL + E1 + "Supported Media" +
            NL + E1 + "----------------------------------------" );

        try {
            // A failed cast, a null result or a failed sort all end in the catch below, which
            // returns the header and the error only.
            mediaValues = (Media[])
                printService.getSupportedAttributeValues( Media.class, null, null );

            Arrays.sort( mediaValues, comparator );

            // The digit count is chosen here, inside the try block, so a failure while reading the
            // unit setting also takes the error path.
            int digits = (ResourceAdministrator.isUsingInches())
                            ? 3
                            : 1;

            formatter.setMaximumFractionDigits( digits );
        }
        catch( Throwable ex ) {
            buffer.append(
                NL + NL + "**** ERROR: " + SystemUtility.formatStackTraceLines(ex,10,true) );

            return buffer.toString();
        }

        // Each media value is handled in its own try block, so one failing entry does not stop the
        // listing.
        for( int i = 0; i < mediaValues.length; ++i ) {
            try {
                // Every entry begins with the media's class name, so size names and other Media
                // subclasses such as trays can be told apart.
                buffer.append(
                    NL + E1 + mediaValues[i].getClass().getName() + " : " );

                // Only named sizes get a readable name and a margin line. Any other Media, for
                // example a MediaTray, is written with its toString.
                if( mediaValues[i] instanceof MediaSizeName ){
                    MediaSizeName mediaSizeName = (MediaSizeName) mediaValues[i];

                    mediaName = ResourceAdministrator.getMediaSizeName( 
                                                        mediaSizeName, true, false );
                    buffer.append( mediaName );

                    ras.add( mediaSizeName );

                    // The printable area comes from PrintUtility for this service and the current
                    // single-media request. When it is null, the margin line is left out for that
                    // size.
                    printableArea = PrintUtility.getSupportedPrintableArea(
                                                    printService, ras, null );

                    if( printableArea != null ) {
                        // The margins are derived from the size name and its printable area, and
                        // the numbers are formatted with the fraction-digit limit set above.
                        marginString = ResourceAdministrator.getMarginsString(
                                                mediaSizeName, printableArea, formatter );
                        buffer.append( NL + E1 + E0 +
                            "Mimimum Margins: " + marginString );
                    }
                }
                else buffer.append( mediaValues[i].toString() );
            }
            catch( Throwable ex ) {
                buffer.append(
                    NL + NL + "**** ERROR: " + SystemUtility.formatStackTraceLines(ex,10,true) );
            }
        }

        return buffer.toString();
    }

    /**
     *  Constructs a JDialog with the title specified and a LogPanel instance
     *  as its contents.
     */
    public static JDialog createContainingLogDialog(
                            JFrame owner, String title,
                            int x, int y, int width, int height ) {
        // Creates a fresh LogPanel for each dialog. The dialog is non-modal and is returned
        // without being shown, so the caller must make it visible.
        LogPanel logPanel = new LogPanel();

        return logPanel.createLogDialog( owner, title,
                                         x, y, width, height );
    }

    /**
     *  Constructs a JFrame with the title specified and a LogPanel instance
     *  as its contents.
     */
    public static JFrame createContainingLogFrame(
                            String title, int x, int y, int width, int height ) {
        // Creates a fresh LogPanel for each frame, and the frame is returned without being shown.
        LogPanel logPanel = new LogPanel();

        return logPanel.createLogFrame( title, x, y, width, height );
    }

    /**
     *  Creates the JDialog containing this instance of LogPanel.
     *
     *@return    the dialog created
     */
    public JDialog createLogDialog( JFrame owner, String title,
                                    int x, int y, int width, int height ) {
        // Non-modal because the third argument is false, so the owner frame stays usable while the
        // log is open.
        JDialog dialog = new JDialog( owner, title, false );

        dialog.getContentPane().add( this );
        dialog.setLocation( x, y );
        dialog.setSize( width, height );

        return dialog;
    }

    /**
     *  Creates the JFrame containing this instance of LogPanel.
     *
     *@return    the frame created
     */
    public JFrame createLogFrame(
                            String title, int x, int y, int width, int height ) {
        JFrame frame = new JFrame( title );

        frame.getContentPane().add( this );
        frame.setLocation( x, y );
        frame.setSize( width, height );

        return frame;
    }

    /**
     *  Create a JLabel style compatable with this framework to
     *  display status messages.  Each use of this label may
     *  be individually decorated by the caller.
     */
    public static JLabel createStatusLabel( String text ) {
        return createStatusLabel( text, false );
    }

    /**
     *  Create a JLabel style compatable with this framework to
     *  highlighted status messages.  Each use of this label may
     *  be individually decorated by the caller.
     * @param highlight - a boolean indicating whether the status
     *    message is to be distingished with a highlight
     */
    public static JLabel createStatusLabel(
                                String text,
                                boolean highlight )  {
        JLabel label = new JLabel( text );

        // Highlighted labels swap the colors: yellow text on an ERROR_COLOR background.
        // setOpaque(true) is needed because a JLabel does not paint its background otherwise.
        if( highlight == true ) {
            label.setBackground( ERROR_COLOR );
            label.setForeground( HIGHLIGHT_COLOR );
            label.setOpaque( true );
        }
        else label.setForeground( ERROR_COLOR );

        // Both kinds share the bold status font, an ERROR_COLOR line border and centered text.
        // Callers may restyle the returned label.
        label.setFont( STATUS_FONT );
        label.setBorder( BorderFactory.createLineBorder( ERROR_COLOR ) );
        label.setHorizontalAlignment( JLabel.CENTER );

        return label;
    }

    /**
     *  Display the specified Attribute Set.
     */
    public void displayAttributeSet(
                    String title, AttributeSet attributeSet ) {
        String indent = null;

        // Appends even while logging is off; logAttributeSet is the variant that respects the
        // flag.
        String message = PrintDebugger.buildPrintAttributeSetMessage(
                                        attributeSet, false );

        displayOperationMessage( title, message, false );
    }

    /**
     *  Show the specified error message and append it to the log.  Note that
     *  the logging mode (on or off) is ignored.
     */
    public void displayErrorMessage( String title, String message ) {
        String E0 = "\n*** ERROR: ";
        String E1 = "\n------------------------------------------------\n";

        // The popup is requested before the text is appended, and the appended block looks like
        // "\n*** ERROR: title", then a dashed rule, then the message.
        MessageDisplay.showMessage( title, message );

        logArea.append( E0 + title + E1 + message + "\n" );
    }

    /**
     *  Display the specified Throwable exception and its stacktrace.
     */
    public void displayException( Throwable exception, String messagePreamble ) {
        // Only this throwable's own frames are written, one line each, below a header built from
        // the preamble and the exception's toString.
        StackTraceElement[] stack = exception.getStackTrace();

        logArea.append(
            "\n*** " + messagePreamble + ": " + exception + "\n" +
            "------------------------------------------------\n" );

        for( int i = 0; i < stack.length; ++i ) {
            logArea.append( stack[i].toString() + '\n' );
        }
    }

    /**
     *  Display the specified message.
     */
    public void displayMessage( String message ) {
        logArea.append( message + "\n" );
    }

    /**
     *  Display the specifed operation message.  The message is displayed with
     *  the line separators above and below to visually separate its logging.
     */
    public void displayOperationMessage(
                    String title, String message, boolean indentMultiline ) {
        String indent = "\n";

        // With a null title the message follows the top rule directly. Otherwise the title gets
        // its own line, and that line break is followed by a tab when indentMultiline is true.
        if( title == null ) title = "";
        else {
            if( indentMultiline ) indent = "\n\t";

            title = title + indent;
        }

        if( indentMultiline ) {
            // Tabs every line after the first to match the indented title. For example "a\nb"
            // becomes "a\n\tb", producing a title line and two tab-indented lines. A null message
            // throws here, while with indentMultiline false it is appended as the text "null".
            message = message.replaceAll("\n", "\n\t" );
        }

        // The message sits between two rules of equal signs, each on its own line, so separate
        // operations stand apart in the log.
        logArea.append( "\n==============================================\n" +
                        title + message +
                        "\n==============================================\n" );
    }

    /**
     *  Display the list of PrintServices which are currently available.
     */
    public void displayPrinterList( String title, PrintService[] printers ) {
        // buildPrinterListString sorts the given array in place before formatting it.
        String printerList = buildPrinterListString( printers );

        displayOperationMessage( title, printerList, false );
    }

    /**
     *  Display the Print Attributes which are supported by the specified printer.
     */
    public void displayPrinterSupportedAttributes(
                            String title, PrintService printService ) {
        String supportedAttributes =
                buildPrinterSupportedAttributesString( printService, true );

        displayOperationMessage( title, supportedAttributes, false );
    }

    /**
     *  Display the Doc Flavors which are supported by the specified printer.
     */
    public void displayPrinterSupportedDocFlavors(
                            String title, PrintService printService ) {
        String supportedDocFlavors =
                buildPrinterSupportedDocFlavorsString( printService, true );

        displayOperationMessage( title, supportedDocFlavors, false );
    }

    /**
     *  Display the Media Attributes which are supported by the specified printer.
     */
    public void displayPrinterSupportedMedia(
                            String title, PrintService printService ) {
        String supportedMedia =
                buildPrinterSupportedMediaString( printService, true );

        displayOperationMessage( title, supportedMedia, false );
    }

    /**
     *  Erase the log text.
     */
    public void eraseLog() {
        // Clears everything, including the start banner written when the area was created.
        logArea.setText( "" );
    }

    /**
     *  Return the Color used as the log background color.
     */
    public Color getLogBackgroundColor() {
        return logArea.getBackground();
    }

    /**
     *  Return the Font used to display the log messages.
     */
    public Font getLogFont() {
        return logArea.getFont();
    }

    /**
     *  Return the Color used as the foreground text color.
     */
    public Color getLogForegroundColor() {
        return logArea.getForeground();
    }

    /**
     *  Display the error and its stack trace using ERROR when it is to be
     *  displayed or when all errors are displayed.
     */
    public void handleError( Throwable exception, boolean alwaysDisplay ) {
        // When neither condition holds, the error is dropped completely, with no popup and no log
        // entry.
        if( alwaysDisplay || isToDisplayAllErrors() ) {
            // The details popup is requested first, and then the exception is written under the
            // preamble "ERROR".
            MessageDisplay.showExceptionDetails( exception );
            displayException( exception, "ERROR" );
        }
    }

    /**
     *  Display the error and stack trace using UNCAUGHT ERROR.
     */
    public void handleUncaughtError( Throwable exception ) {
        // Runs unconditionally and uses the shorter exception-message popup rather than the
        // details popup used by handleError.
        MessageDisplay.showExceptionMessage( exception );
        displayException( exception, "UNCAUGHT ERROR" );
    }

    /**
     *  Return a boolean indicating whether log messages are being displayed.
     */
    public boolean isLogging() {
        return logging;
    }

    /**
     *  Return a boolean indicating whether all handled errors are displayed.
     */
    public boolean isToDisplayAllErrors() {
        return toDisplayAllErrors;
    }

    /**
     *  Display a multi-line message describing the specified attribute set.
     */
    public void logAttributeSet(
                    String title, AttributeSet attributeSet ) {
        String indent = null;

        // Nothing is built while logging is off, so the attribute-set formatting cost is skipped
        // as well.
        if( isLogging() == true ) {
            String message = PrintDebugger.buildPrintAttributeSetMessage(
                                            attributeSet, false );

            displayOperationMessage( title, message, false );
        }
    }

    /**
     *  Log a message for the display of a dialog with the description,
     *  preceded by a separator line.
     *
     *@see    #logMessage
     */
    public void logDialogDisplay( String description ) {
        String E0 = " ";
        String E1 = "\n\n" + E0 + "-------------------------------------------------------";
        String indent = null;

        // The logged text is a blank line, a space-indented dashed rule and " Display: " plus the
        // description. logMessage then adds the final newline, or drops everything while logging
        // is off.
        logMessage( E1 + "\n" + E0 + "Display: " + description );
    }

    /**
     *  Display the specified log message if logging is enabled; otherwise,
     *  ignore the message.
     */
    public void logMessage( String message ) {
        if( isLogging() == true ) {
            logArea.append( message + "\n" );
        }
    }

    /**
     *  Request focus for the log text area.
     */
    @Override
    public void requestFocus() {
        // Focus goes to the text area rather than the panel, so keyboard selection and copying
        // work at once.
        logArea.requestFocus();
    }

    /**
     *  Set the Color used as the log background color.
     */
    public void setLogBackgroundColor( Color color ) {
        // When the background popup exists, the color is handed to that popup, which was bound to
        // logArea when it was created, so the popup's selection stays in step. Under GTK that
        // popup is never created, and the area is colored directly.
        ColorChooserPopup colorChooserPopup = getBackgroundColorPopup();

        if( colorChooserPopup != null ) {
            colorChooserPopup.setSelectedColor( color, true );
        }
        else logArea.setBackground( color );
    }

    /**
     *  Set the Font used to display the log messages.
     */
    public void setLogFont( Font font ) {
        JSpinner spinner = getFontSizeSpinner();

        // The font is applied before the spinner is updated. The spinner's listener then finds the
        // sizes equal and does not call back in, for example a 14-point font sets the spinner to
        // 14, and 14 equals 14, so nothing further happens.
        logArea.setFont( font );

        if( spinner != null ) {
            // getSize() autoboxes to an Integer, which matches the Integer values the spinner
            // model and its listener expect.
            spinner.setValue( font.getSize() );
        }
    }

    /**
     *  Set the Color used as the foreground text color.
     */
    public void setLogForegroundColor( Color color ) {
        // Same routing as the background setter: through the chooser popup when it exists,
        // otherwise straight to the area, where the overridden setForeground also recolors the
        // caret.
        ColorChooserPopup colorChooserPopup = getForegroundColorPopup();

        if( colorChooserPopup != null ) {
            colorChooserPopup.setSelectedColor( color, true );
        }
        else logArea.setForeground( color );
    }

    /**
     *  Set a boolean indicating whether LogPanel messages are displayed.
     */
    public void setLogging( boolean state ) {
        JCheckBox checkBox = getLoggingCheckBox();

        logging = state;

        // setSelected does not fire the check box's ActionListener, so this sync does not call
        // setLogging again.
        if( checkBox != null ) checkBox.setSelected( state );
    }

    /**
     *  Set a boolean indicating whether all handled errors are displayed.
     */
    public void setToDisplayAllErrors( boolean state ) {
        toDisplayAllErrors = state;
    }

    /**
     *  Add the background color menu to the specified container.
     */
    protected void addBackgroundColorPopup( JPanel panel ) {
        // The factory binds the chooser to logArea; addControls skips this method under GTK, which
        // leaves backgroundColorPopup null.
        backgroundColorPopup = ColorChooserFactory.createBackgroundChooser( logArea );

        panel.add( backgroundColorPopup );
        backgroundColorPopup.setToolTipText( "Select Log Background Color" );
    }

    /**
     *  Add the default controls to the specified container.
     */
    protected void addControls( JPanel panel ) {
        // Controls are added in this order, so the Log menu comes first and the print button last.
        addLogOperationMenuButton( panel );
        addEraseLogButton( panel );
        addLoggingCheckBox( panel );
        addFontSizeSpinner( panel );
        addForegroundColorPopup( panel );

        if( PlafBase.isGtk() == false ) {
            addBackgroundColorPopup( panel );
        }

        addPrintLogButton( panel );
    }

    /**
     *  Add the erase log contents button to the specified container.
     */
    protected void addEraseLogButton( JPanel panel ) {
        String buttonName = "Erase";
        Icon buttonIcon   = IconRetriever.getRemoveButtonIcon();

        AbstractButton button = new JButton( buttonName, buttonIcon );

        button.addActionListener(
            new ActionListener() {
                public void actionPerformed( ActionEvent event ) {
                    eraseLog();
                }
            }
        );

        panel.add( button );
    }

    /**
     *  Add the font size spinner control to the specified container.
     */
    protected void addFontSizeSpinner( JPanel panel ) {
        JPanel spinnerPanel = new JPanel( new RowLayout( 0, 1 ) );
        // The range is 8 to 99 points in steps of 1. The starting value of 8 is replaced at once
        // by the area's current size, 12 from the LogTextArea constructor.
        SpinnerNumberModel model = new SpinnerNumberModel( 8, 8, 99, 1 );
        JSpinner spinner = new BorderedSpinner( model );

        // Stored before the listener is attached, so setLogFont can update this spinner later.
        fontSizeSpinner = spinner;

        // Set before the listener is attached, so this first value does not produce a font change.
        spinner.setValue( getLogFont().getSize() );

        spinner.addChangeListener(
            new ChangeListener() {
                public void stateChanged( ChangeEvent event ) {
                    JSpinner spinner = (JSpinner) event.getSource();

                    Font font = getLogFont();
                    int fontSize = (Integer) spinner.getValue();

                    // The sizes are compared so that the setLogFont call below, which writes the
                    // spinner back, does not loop. Moving the spinner to 13 derives a 13-point
                    // font with the same family and style, and the write-back of 13 fires no
                    // further event.
                    if( font.getSize() != fontSize ) {
                        setLogFont( font.deriveFont( (float) fontSize ) );
                    }
                }
            }
        );

        spinnerPanel.add( new JLabel( " Font Size:" ) );
        spinnerPanel.add( spinner );

        panel.add( spinnerPanel );
    }

    /**
     *  Add the font coloring selector to the specified container.
     */
    protected void addForegroundColorPopup( JPanel panel ) {
        foregroundColorPopup = ColorChooserFactory.createForegroundChooser( logArea );

        panel.add( foregroundColorPopup );
        foregroundColorPopup.setToolTipText( "Select Log Foreground Color" );
    }

    /**
     *  Add the logging controls to the specified container.
     */
    protected void addLoggingCheckBox( JPanel panel ) {
        // Starts checked, matching the initial value of the logging field.
        loggingCheckBox = new JCheckBox( "Logging", true );

        loggingCheckBox.addActionListener(
            new ActionListener() {
                public void actionPerformed( ActionEvent event ) {
                    JCheckBox loggingCheckBox = (JCheckBox) event.getSource();

                    setLogging( loggingCheckBox.isSelected() );
                }
            }
        );

        panel.add( loggingCheckBox );
    }

    /**
     *  Add the log default print attributes control to the specified container.
     */
    protected void addLogDefaultPrintAttributesButton( JPanel panel ) {
        String buttonName = null;

        AbstractButton button = new JButton( "Log Default Print Attributes" );

        button.addActionListener(
            new ActionListener() {
                public void actionPerformed( ActionEvent event ) {
                    // The default print attributes are shown through displayAttributeSet, so they
                    // appear even while logging is off.
                    displayAttributeSet(
                        LOG_ATTRIBUTES_LABEL,
                        PrintManager.getDefaultPrintAttributes() );
                }
            }
        );

        panel.add( button );
    }

    /**
     *  Add the log default print service control to the specified container.
     */
    protected void addLogDefaultPrintServiceButton( JPanel panel ) {
        String buttonName = null;

        AbstractButton button = new JButton( "Log Default Print Service" );

        button.addActionListener(
            new ActionListener() {
                public void actionPerformed( ActionEvent event ) {
                    // The default service is joined by its toString; a null service would appear
                    // as "null". The line goes through displayMessage, which ignores the logging
                    // flag.
                    String message =
                        "\n Selected Print Service: " +
                        PrintManager.getDefaultPrintService();

                    displayMessage( message );
                }
            }
        );

        panel.add( button );
    }

    /**
     *  Add a logging menu button to the specified panel.
     */
    protected void addLogOperationMenuButton( JPanel panel ) {
        // Six entries are added below: five that log printer information and, after a separator,
        // one that copies the selection. Entries added later through addLogOperationMenuItem
        // follow these.
        logOperationMenu = new PopupMenuButton( "Log", true );

        panel.add( logOperationMenu );

        logOperationMenu.addActionWithText(
                new PrinterListAction(), "Printer List" );
        logOperationMenu.addActionWithText(
                new SelectedPrintAttributesAction(), "Selected Print Attributes" );
        logOperationMenu.addActionWithText(
                new SelectedPrinterSupportedAttributesAction(), "Selected Printer - Supported Attributes" );
        logOperationMenu.addActionWithText(
                new SelectedPrinterSupportedDocFlavorsAction(), "Selected Printer - Supported Doc Flavors" );
        logOperationMenu.addActionWithText(
                new SelectedPrinterSupportedMediaAction(), "Selected Printer - Supported Media" );
        logOperationMenu.addSeparator();
        logOperationMenu.addActionWithText(
                new CopyLogAction(), "Copy Selection To Clipboard" );
    }

    /**
     *  Add the print log button to the specified container.
     */
    protected void addPrintLogButton( JPanel panel ) {
        panel.add( printLogButton );
    }

    /**
     *  Build a panel with logging control buttons.
     */
    protected JPanel createControlPanel() {
        JPanel panel = null;

        Component[] components = null;
        // Insets are 4 pixels at the top and 2 on the other sides.
        Border border = BorderFactory.createEmptyBorder( 4, 2, 2, 2 );

        //  build panel with controls
        panel = new ToolbarPanel( border, 5, 5 );
        ((ToolbarPanel)panel).setFillRows( false );
        // addControls is where every control field gets assigned. A subclass can override it to
        // drop controls or add its own.
        addControls( panel );

        return panel;
    }

    /**
     *  Print the contents of this panel to the default printer.
     */
    protected void printContents() {
        // The same attribute set configures the component printer and is passed again to
        // PrintManager, so both see identical settings.
        HashPrintRequestAttributeSet printAttributes = createPrintRequestAttributes();

        AbstractComponentPrinter printer =
            createComponentPrinter( printAttributes );

        PrintManager.printPrintable( printer, printAttributes  );
    }

    // ==============================================================
    // private member methods
    // ==============================================================
    private AbstractComponentPrinter createComponentPrinter(
                                        PrintRequestAttributeSet attributes ) {
        // The printer is built from the live log area under the job name "Log Panel".
        JTextArea textArea = logArea;

        AbstractComponentPrinter componentPrinter =
            PrinterFactory.buildComponentPrinter(
                textArea, "Log Panel", attributes );

        ((JTextArea) componentPrinter.getTargetComponent()).setLineWrap( true );

        // Line wrapping is switched on for whichever component the printer reports as its target,
        // after the printer has been built.
        return componentPrinter;
    }

    private HashPrintRequestAttributeSet createPrintRequestAttributes() {
        HashPrintRequestAttributeSet attributes = null;
        float leftMargin       = 0.0f;
        // This value is passed to updateAttributeSet as its first argument, together with the
        // computed left margin.
        boolean fitPageImage   = true;

        attributes = new HashPrintRequestAttributeSet();

        //  set MinimumMargins
        leftMargin = MinimumMarginFixer.getFixedMarginWidth(
                                        PrintManager.getDefaultPrintService(), 0.33f );

        // The final false argument is passed through as given. The JPDF-specific attributes are
        // added after this call, on the same set.
        PrintUtility.updateAttributeSet( fitPageImage, leftMargin, attributes, false );

        //  set ScaleFactor
        attributes.add( new ScaleFactor( 0.75f ) );

        //  set WrapToFitPage
        attributes.add( WrapToFitPage.TRUE );

        //  set UseBackgroundColor
        attributes.add( UseBackgroundColor.FALSE );

        //  set PageFootNotes
        attributes.add( new PageFootNotes( "JPDF Log", "[-s-]", "[-d-] [-t-]" ) );

        return attributes;
    }

    /**
     * These private getters return the fields as they are, which is null for any control that
     * addControls did not create.
     */
    private ColorChooserPopup getBackgroundColorPopup() {
        return backgroundColorPopup;
    }

    private JSpinner getFontSizeSpinner() {
        return fontSizeSpinner;
    }

    private ColorChooserPopup getForegroundColorPopup() {
        return foregroundColorPopup;
    }

    private JCheckBox getLoggingCheckBox() {
        return loggingCheckBox;
    }

    private PopupMenuButton getLogOperationMenu() {
        return logOperationMenu;
    }

    private void buildLayout() {
        // The control panel goes NORTH and is added first, which makes it child index 0 as
        // addControl expects. The scroll pane takes the remaining space.
        setLayout( new BorderLayout() );
        setOpaque( true );

        JPanel controlPanel = createControlPanel();
        add( controlPanel, BorderLayout.NORTH );

        JScrollPane scrollPane = new JScrollPane( logArea );
        add( scrollPane, BorderLayout.CENTER );
    }
    // ==============================================================
    // private inner classes
    // ==============================================================
    private static class LogTextArea
        extends JTextArea {
        /**
         * Sets the default black-on-white colors, a ColoredCaret and a 12-point monospaced font,
         * then writes a banner with the creation date followed by a rule.
         */
        private LogTextArea() {
            setBackground( Color.WHITE );
            setForeground( Color.BLACK );
            setOpaque( true );
            setCaret( new ColoredCaret() );
            setFont( new Font( "Monospaced", Font.PLAIN, 12 ) );
            setText( "Start Log " + new Date() +
                "\n==============================================\n" );
        }

        @Override
        public void append( String message ) {
            // The length before the append is the offset where the new text starts, and it is
            // passed to scrollToEnd.
            int length = this.getDocument().getLength();

            super.append( message );

            // Scrolling to the new text's start after reaching the end keeps the first line of a
            // long message in view. For example, with 100 characters present and 300 appended, the
            // view goes to offset 400 and then back to 100.
            scrollToEnd( length );
        }

        @Override
        public void setForeground( Color color ) {
            // The caret takes the text color so it stays visible after a foreground change. This
            // also runs during construction, when the area is set to black.
            super.setForeground( color );
            this.setCaretColor( color );
        }

        private void scrollToEnd( int viewCaretPosition ) {
            Rectangle location = null;
            Rectangle viewRectangle = null;
            int textLength = this.getDocument().getLength();

            // An empty document is skipped. modelToView may return null before layout, and a bad
            // offset throws into the catch, which leaves the scroll position unchanged.
            if( textLength > 0 ) {
                try {
                    location = modelToView( textLength );
                    if( location != null ) {
                        scrollRectToVisible( location );
                    }

                    viewRectangle = modelToView( viewCaretPosition );
                    if( viewRectangle != null ) {
                        scrollRectToVisible( viewRectangle );
                    }
                }
                catch( Throwable ignoredException ) { ; }
            }
        }
    }

    private class CopyLogAction
        extends AbstractAction {
        public CopyLogAction() {
        }

        public void actionPerformed( ActionEvent event ) {
            // JTextComponent.copy places the selected text on the system clipboard and does
            // nothing when the selection is empty.
            logArea.copy();
        }
    }

    private class PrintLogButton
        extends ToolbarButton {
        private PrintLogButton() {
            super( IconRetriever.getPrinterSmallIcon(), "Print Log" );
        }

        public void actionPerformed( ActionEvent event ) {
            // The owning window must implement RootPaneContainer, as JFrame and JDialog do, for
            // the glass pane to be reached. A panel with no window has a null owner here.
            Window owner = SwingUtilities.windowForComponent( LogPanel.this );
            Component glassPane = ((RootPaneContainer) owner).getGlassPane();

            // The wait cursor and visible glass pane are set before printContents and reset after
            // it returns or throws, all on the calling thread.
            owner.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
            glassPane.setVisible( true );

            try {
                // The finally block restores the glass pane and the default cursor even when
                // printing throws, and the exception still propagates afterwards.
                printContents();
            }
            finally {
                glassPane.setVisible( false );
                owner.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
            }
        }
    }

    private class PrinterListAction
        extends AbstractAction {
        public PrinterListAction() {
        }

        public void actionPerformed( ActionEvent event ) {
            String title = "Printer List:";
            // Printers are looked up again on every use, so services added or removed since the
            // last listing show up.
            PrintService[] printerList =
                PrintServiceRegistry.lookupPrintServices( null, null );

            displayPrinterList( title, printerList );
        }
    }

    private class SelectedPrintAttributesAction
        extends AbstractAction {
        public SelectedPrintAttributesAction() {
        }

        public void actionPerformed( ActionEvent event ) {
            // Logs the default print attributes under the shared label, the same way the optional
            // toolbar button does.
            displayAttributeSet(
                LOG_ATTRIBUTES_LABEL,
                PrintManager.getDefaultPrintAttributes() );
        }
    }

    private class SelectedPrinterSupportedAttributesAction
        extends AbstractAction {
        public SelectedPrinterSupportedAttributesAction() {
        }

        public void actionPerformed( ActionEvent event ) {
            // A null title means the block starts directly with the printer description, because
            // the wrapper passes true for logPrinterName.
            displayPrinterSupportedAttributes(
                null, PrintManager.getDefaultPrintService() );
        }
    }

    private class SelectedPrinterSupportedDocFlavorsAction
        extends AbstractAction {
        public SelectedPrinterSupportedDocFlavorsAction() {
        }

        public void actionPerformed( ActionEvent event ) {
            // The default print service is fetched at the moment the menu item is chosen, not when
            // the menu was built.
            displayPrinterSupportedDocFlavors(
                null, PrintManager.getDefaultPrintService() );
        }
    }

    private class SelectedPrinterSupportedMediaAction
        extends AbstractAction {
        public SelectedPrinterSupportedMediaAction() {
        }

        public void actionPerformed( ActionEvent event ) {
            // Lists the default printer's media with their minimum margins, under no title line.
            displayPrinterSupportedMedia(
                null, PrintManager.getDefaultPrintService() );
        }
    }
}
