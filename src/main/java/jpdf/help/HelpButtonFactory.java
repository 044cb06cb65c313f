package jpdf.help;

import java.util.Locale;

import javax.swing.JButton;

import priritec.system.constant.PlatformConstants;

/**
 * Factory for creating Help buttons.
 * <P>
 * 
 */
public class HelpButtonFactory {

    /**
     * Private constructor.
     */
    private HelpButtonFactory() {
    }

    /**
     * Builds a Help display button. When pressed by the user, it displays a
     * Help dialog which is built from a HTML file whose name is concatenation
     * of the containerClass's class name, Help and .html. For example, if the
     * containerClass is LogonDialog the name of the Help File is
     * LogonDialogHelp.html. If jpdfHelp is not null it is inserted between the
     * class name and Help.
     * <P>
     * 
     * @param containerClass A class knowing the location name of the HTML file.
     * @param jpdfHelp An optional part of the file name, may be null.
     * @param languageLocale The Locale determining the language used for
     * labels, etc.
     * @param title The title of the resulting dialog.
     * @param showPrintPreview true if a Print Preview button is to be included.
     * @return the help button instance.
     */
    public static JButton buildHelpButton(Class containerClass, String jpdfHelp, Locale languageLocale, String title, boolean showPrintPreview) {
        // On Mac OS X the button is built from a HelpTopicButton subclass; on other platforms from
        // a HelpButton subclass.
        JButton printableHelpButton = null;

        if (PlatformConstants.isMacOsX) {
            printableHelpButton = createMacPrintableHelpButton(containerClass, jpdfHelp, languageLocale, title, showPrintPreview);
        }
        else {
            printableHelpButton = createPrintableHelpButton(containerClass, jpdfHelp, languageLocale, title, showPrintPreview);
        }

        return printableHelpButton;
    }

    /**
     * Builds the base name of the help file. For example, class a.b.LogonDialog with jpdfHelp
     * "Print" gives "LogonDialogPrintHelp", and with null jpdfHelp gives "LogonDialogHelp".
     */
    private static JButton createPrintableHelpButton(Class containerClass, String jpdfHelp, Locale languageLocale, String title, boolean showPrintPreview) {
        JButton printableHelpButton = null;
        final String className = containerClass.getName();
        // If there is no '.', lastIndexOf returns -1 and the whole name is kept. A nested class
        // keeps its '$' form, such as Outer$Inner.
        final String shortClassName = className.substring(className.lastIndexOf('.') + 1);

        // A null locale uses the constructor without a locale.
        if (languageLocale == null) {
            if (jpdfHelp != null) {
                printableHelpButton = new PrintableHelpDisplayButton(shortClassName + jpdfHelp + "Help", title, showPrintPreview);
            }
            else {
                printableHelpButton = new PrintableHelpDisplayButton(shortClassName + "Help", title, showPrintPreview);
            }
        }
        else {
            if (jpdfHelp != null) {
                printableHelpButton = new PrintableHelpDisplayButton(shortClassName + jpdfHelp + "Help", languageLocale, title, showPrintPreview);
            }
            else {
                printableHelpButton = new PrintableHelpDisplayButton(shortClassName + "Help", languageLocale, title, showPrintPreview);
            }
        }

        return printableHelpButton;
    }

    /**
     * Same naming rules as createPrintableHelpButton, but builds the Mac button class.
     */
    private static JButton createMacPrintableHelpButton(Class containerClass, String jpdfHelp, Locale languageLocale, String title, boolean showPrintPreview) {
        JButton printableHelpButton = null;
        final String className = containerClass.getName();
        final String shortClassName = className.substring(className.lastIndexOf('.') + 1);

        if (languageLocale == null) {
            if (jpdfHelp != null) {
                printableHelpButton = new MacPrintableHelpDisplayButton(shortClassName + jpdfHelp + "Help", title, showPrintPreview);
            }
            else {
                printableHelpButton = new MacPrintableHelpDisplayButton(shortClassName + "Help", title, showPrintPreview);
            }
        }
        else {
            if (jpdfHelp != null) {
                printableHelpButton = new MacPrintableHelpDisplayButton(shortClassName + jpdfHelp + "Help", languageLocale, title, showPrintPreview);
            }
            else {
                printableHelpButton = new MacPrintableHelpDisplayButton(shortClassName + "Help", languageLocale, title, showPrintPreview);
            }
        }

        return printableHelpButton;
    }

}
