/*
 * Displays HTML in a JEditorPane that loads pages and images synchronously through its own editor
 * kit. The kit's view factory switches every ImageView to synchronous loading, and each document
 * the kit creates gets a negative asynchronous load priority and the kit's base font size. Static
 * helpers build CSS text from Fonts and Colors, and addStyleRule adds rules to the current
 * document's stylesheet. Any content type other than text/html is rejected.
 */
package priritec.gui.component.html;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

import priritec.system.constant.PlatformConstants;
import priritec.system.utility.ColorUtility;

/**
 * Class to display HTML in a Swing JEditorPane with synchronous navigation
 * and image loading.  Additional font setting capabilities provided to 
 * simplify control over the viewing experience.
 *
 */
public class SynchronousHtmlPane extends JEditorPane {

    /**
     * Forces images to load synchronously while views are created, instead of in the background.
     */
    private static class SynchronousViewFactory extends HTMLEditorKit.HTMLFactory {
        public View create(final Element elem) {
            final View view = super.create(elem);
            if (view instanceof ImageView) {
                ((ImageView)view).setLoadsSynchronously(true);
            }
            return view;
        }
    }

    private static class SynchronousEditorKit extends HTMLEditorKit {
        private final SynchronousViewFactory viewFactory = new SynchronousViewFactory();
        private int baseFontSize = 4;

        private SynchronousEditorKit(final int baseFontSize) {
            setBaseFontSize(baseFontSize);
        }

        public Document createDefaultDocument() {
            final HTMLDocument doc = (HTMLDocument)super.createDefaultDocument();
            // A negative priority makes HTMLDocument load synchronously.
            doc.setAsynchronousLoadPriority(-1);
            // The base size is read when a document is created, so a later change affects only
            // documents created afterwards.
            doc.getStyleSheet().setBaseFontSize(getBaseFontSize());
            return doc;
        }

        public ViewFactory getViewFactory() {
            return viewFactory;
        }

        
        private int getBaseFontSize() {
            return baseFontSize;
        }
        
        private void setBaseFontSize(int size) {
            this.baseFontSize = size;
        }
    }

    /**
     * Must be a SynchronousEditorKit, which createDefaultEditorKit supplies; the constructors
     * adjust its base font size.
     */
    private final SynchronousEditorKit editorKit =
                (SynchronousEditorKit)getEditorKit();

    public SynchronousHtmlPane() {
        this(4);
    }
    /**
     * Sets the kit's size before any page is loaded, so later documents use it.
     */
    public SynchronousHtmlPane(final int baseFont) {
        editorKit.setBaseFontSize(baseFont);
    }
    public SynchronousHtmlPane(final URL page) throws IOException {
        this(page, 4);
    }

    public SynchronousHtmlPane(final URL page, final int baseFont) throws IOException {
        this(baseFont);
        // The page is set after the base size, so the document built for it picks that size up.
        setPage(page);
    }
    public SynchronousHtmlPane(final String html) {
        super("text/html", html); 
        editorKit.setBaseFontSize(4);
    }
    public SynchronousHtmlPane(final String html, final Font font) {
        this(html);
        // Applied after the HTML is set, so the BODY rule lands in the document that holds that
        // content.
        applyFont(font);
    }
    public SynchronousHtmlPane(final URL page, final Font font) throws IOException  {
        this(page);
        applyFont(font);
    }

    public void addStyleRule(final String rule) {
        ((HTMLDocument)getDocument()).getStyleSheet().addRule(rule);
    }
    

    /**
     * Color.RED would give " COLOR: #" followed by ColorUtility's hex text and "; ".
     */
    public static String colorStyle(final Color color) {
        return " COLOR: #" + ColorUtility.toHex(color) + "; ";
    }

    /**
     * A bold 12-point Serif font gives "FONT-FAMILY: Serif; FONT-SIZE: 12pt; FONT-WEIGHT: bold; ".
     */
    public static String fontStyle(final Font font) {
        final StringBuffer styleText = new StringBuffer(48);
        styleText.append("FONT-FAMILY: " + font.getName() + "; ");
        styleText.append("FONT-SIZE: " + font.getSize() + "pt; ");
        if (font.isBold()) {
            styleText.append("FONT-WEIGHT: bold; ");
        }
        if (font.isItalic()) {
            styleText.append("FONT-STYLE: italic; ");
        }
        return styleText.toString();
    }
    

    public EditorKit getEditorKitForContentType(final String contentType) {
        EditorKit editor = null;
        // Any other type, such as text/plain, throws IllegalArgumentException; a null type fails
        // with NullPointerException.
        if (!contentType.equals("text/html")) {
            final String message = "This class is customized to HTML content.\nInvalid Content Type: "+ contentType;
            throw new IllegalArgumentException(message);
        } else {
            editor = editorKit;
        }
        return editor;
    }

    protected EditorKit createDefaultEditorKit() {
        return new SynchronousEditorKit(4);
    }

    /**
     * ("BODY", plain 12-point Serif) gives "BODY {FONT-FAMILY: Serif; FONT-SIZE: 12pt; }".
     */
    public static String ruleWithFont(final String element, final Font font) {
        final StringBuffer fontStyle = new StringBuffer(48);
        fontStyle.append(element  + " {FONT-FAMILY: " + font.getName() + "; ");
        fontStyle.append("FONT-SIZE: " + font.getSize() + "pt; ");
        if (font.isBold()) {
            fontStyle.append("FONT-WEIGHT: bold; ");
        }
        if (font.isItalic()) {
            fontStyle.append("FONT-STYLE: italic; ");
        }
        fontStyle.append("}");
        return fontStyle.toString();
    }

    /**
     * A null font skips both setFont and the BODY rule, but the client property below is still
     * set.
     */
    private void applyFont(final Font font) {
        if (font != null) {
            setFont(font);
            addStyleRule(ruleWithFont("BODY", font));
        }
        // The honorDisplayProperties client property makes the pane render with its own font and
        // colors.
        if (!PlatformConstants.isJava14) {
            putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
        }
    }
}
