/*
 * Wraps a ScalableHtmlPane in a resizable dialog with a toolbar of previous/next, optional
 * refresh, and smaller/bigger font buttons. Pages go through loadUrl, which may click, asks the
 * pane to load, turns I/O failures into an HTML error page shown in the same pane, and records the
 * URL in a NavigationHistory whose position drives the arrow buttons' enabled state. Actions set a
 * wait cursor that loadedHtmlPage clears, or that is cleared directly on error or when no page is
 * set. Static fields carry the last closed dialog's size and font size to later dialogs.
 */
package priritec.gui.component.html;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import priritec.gui.component.toolbar.ToolbarButton;
import priritec.gui.dialog.BaseDialog;
import priritec.gui.layout.RowLayout;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;
import priritec.system.manage.IconRetriever;

/**
 * Dialog displaying HTML pages with previous/next navigation,
 * font size controls and wait cursor feedback while loading.
 */
public class HtmlViewerDialog extends BaseDialog 
            implements ScalableHtmlPane.PageLoadObserver {

    /**
     * Starts disabled because a fresh history has nothing to go back to.
     */
    private final class PrevButton extends ToolbarButton {
        public PrevButton() {
            super(IconRetriever.getArrowLeftIcon(), "Previous");
            setEnabled(false);
        }
        public PrevButton(final Locale locale) {
            super(IconRetriever.getArrowLeftIcon(),
                  BasicLocalizationManager.getLocalizedString("page.previous"));
            setEnabled(false);
        }
        public void actionPerformed(final ActionEvent event) {
            // A null answer means there is no earlier page, and then neither button changes.
            final URL previousUrl = navigationHistory.previousUrl(true);
            if (previousUrl != null) {
                // Passing false keeps loadUrl from recording the URL again and from disabling the
                // Next button.
                loadUrl(previousUrl, false);
                prevButton.setEnabled(navigationHistory.hasPrevious());
                // After stepping back there is always at least the page just left to move forward
                // to.
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * Starts disabled; loadUrl keeps it disabled whenever a new page is recorded.
     */
    private final class NextButton extends ToolbarButton {
        public NextButton() {
            super(IconRetriever.getArrowRightIcon(), "Next");
            setEnabled(false);
        }
        public NextButton(final Locale locale) {
            super(IconRetriever.getArrowRightIcon(),
                  BasicLocalizationManager.getLocalizedString("page.next"));
            setEnabled(false);
        }
        public void actionPerformed(final ActionEvent event) {
            final URL nextUrl = navigationHistory.nextUrl(true);
            if (nextUrl != null) {
                // Like the Prev button, false avoids a new history entry, which would disable this
                // button.
                loadUrl(nextUrl, false);
                prevButton.setEnabled(true);
                nextButton.setEnabled(navigationHistory.hasNext());
            }
        }
    }

    private final class SmallerFontButton extends ToolbarButton {

        public SmallerFontButton() {
            super(IconRetriever.getFontSmallerIcon(), "Smaller Font");
        }
        public SmallerFontButton(final Locale locale) {
            super(IconRetriever.getFontSmallerIcon(),
                  BasicLocalizationManager.getLocalizedString("smallerFont"));
        }

        /**
         * The wait cursor set here is normally cleared by loadedHtmlPage once the resized page
         * loads; on failure it is cleared before the error page is shown.
         */
        public void actionPerformed(final ActionEvent ev) {
            setWaitCursor();
            try {
                final boolean stillSmaller = HTML_VIEWER.decreaseFontSize();
                // The pane reports false when no smaller size is left, which disables this button.
                setEnabled(stillSmaller);
            } catch (IOException ioe) {
                setDefaultCursor();
                handleException(ioe);
            }
            // Having just shrunk, a bigger size is available again.
            biggerFontButton.setEnabled(true);
            // Without a current page the cursor is reset here rather than left to loadedHtmlPage.
            if(HTML_VIEWER.getPage() == null) {
            	setDefaultCursor();
            }
        }
    }

    private final class BiggerFontButton extends ToolbarButton {
        public BiggerFontButton() {
            super(IconRetriever.getFontBiggerIcon(), "Bigger Font");
        }
        public BiggerFontButton(final Locale locale) {
            super(IconRetriever.getFontBiggerIcon(),
                  BasicLocalizationManager.getLocalizedString("biggerFont"));
        }
        /**
         * Mirror of the smaller-font action: disables itself when the pane reports no bigger size
         * and re-enables the smaller-font button.
         */
        public void actionPerformed(final ActionEvent ev) {
            setWaitCursor();
            try {
                final boolean stillBigger = HTML_VIEWER.increaseFontSize();
                setEnabled(stillBigger);
            } catch (IOException ioe) {
                setDefaultCursor();
                handleException(ioe);
            }
            smallerFontButton.setEnabled(true);
            if( HTML_VIEWER.getPage() == null) {
            	setDefaultCursor();
            }
        }
    }

    private final class RefreshButton extends ToolbarButton {
        public RefreshButton() {
            super(IconRetriever.getRefreshIcon(), "Refresh");
        }
        public RefreshButton(final Locale locale) {
            super(IconRetriever.getRefreshIcon(),
                  BasicLocalizationManager.getLocalizedString("refresh"));
        }
        /**
         * Reloads the current page under a wait cursor, with the same error and no-page cursor
         * handling as the font buttons.
         */
        public void actionPerformed(final ActionEvent ev) {
            setWaitCursor();
            try {
                HTML_VIEWER.reload();
            } catch (IOException ioe) {
                setDefaultCursor();
                handleException(ioe);
            }
            if( HTML_VIEWER.getPage() == null) {
                setDefaultCursor();
            }
        }
    }

    /**
     * Clicked links load through loadUrl with history recording, so they clear the forward path.
     */
    private final class LinkListener extends HoverLinkListener {
        protected void onLinkActivated(final URL url) {
            loadUrl(url);
        }
    }

    /**
     * Static, so the setting is shared by every dialog of this class.
     */
    private static boolean     htmlNavigationAudible  = true;
    private static boolean     includeRefreshButton  = false;
    /**
     * Passed to each new ScalableHtmlPane; remove overwrites it with the closing pane's font size,
     * so the next dialog opens at that size.
     */
    private static int         viewerMargin          = 4;
    /**
     * Though final, its width and height are rewritten by remove, so dialogs built with no size
     * open at the last closed dialog's size.
     */
    private static final Dimension    defaultSize = new Dimension(800, 450);
    protected final ScalableHtmlPane    HTML_VIEWER;
    /**
     * Holds the visited URLs; its position decides what the Prev and Next buttons do and whether
     * they are enabled.
     */
    private final NavigationHistory  navigationHistory = new NavigationHistory();
    private final BiggerFontButton   biggerFontButton;
    private final SmallerFontButton  smallerFontButton;
    private final NextButton   nextButton;
    private final PrevButton   prevButton;

    /**
     * Opens empty and hidden, at the shared default size.
     */
    public  HtmlViewerDialog(final Dialog owner, final String title) {
        this(owner, title, defaultSize, null, null, false);
    }

    public HtmlViewerDialog(final Dialog owner, final String title, 
                            final String htmlFileName) {
        // A file given this way makes the dialog visible at once.
        this(owner, title, defaultSize, null, htmlFileName, true);
    }

    public HtmlViewerDialog(final Dialog owner, final String title,
                            final String htmlFileName,
                            final boolean visible) {
        this(owner, title, defaultSize, null, htmlFileName, visible);
    }

    public HtmlViewerDialog(final Dialog owner, final String title,
                            final Dimension size, final Locale locale,
                            final String htmlFileName,
                            final boolean visible) {
        // A null size falls back to the shared default dimension object itself.
        super(owner, title, (size == null) ? defaultSize : size, false, 2);
        // Passing this registers the dialog as the pane's page-load observer, so loadedHtmlPage is
        // called back after loads.
        HTML_VIEWER = new ScalableHtmlPane(true, this, getViewerMargin());
        HTML_VIEWER.setMargin(new Insets(0, 0, 0, 0));
        HTML_VIEWER.addHyperlinkListener(new LinkListener());
        // Without a locale the buttons get fixed English labels; with one, labels come from
        // localized-string keys, and the locale only selects this path, since the lookup takes
        // just the key.
        if (locale == null) {
            biggerFontButton = new BiggerFontButton();
            smallerFontButton = new SmallerFontButton();
            nextButton = new NextButton();
            prevButton = new PrevButton();
        } else {
            biggerFontButton = new BiggerFontButton(locale);
            smallerFontButton = new SmallerFontButton(locale);
            nextButton = new NextButton(locale);
            prevButton = new PrevButton(locale);
        }
        // The buttons must exist before this call because createToolBar adds them.
        initContent(locale);
        if(htmlFileName != null) {
            // Loading happens after the content is built, so a load error can be shown in the
            // pane.
            loadFile(htmlFileName);
        }
        if (visible) {
            setVisible(true);
        }
    }
    public  HtmlViewerDialog(final Frame owner, final String title) {
        this(owner, title, defaultSize, null, null, false);
    }

    public HtmlViewerDialog(final Frame owner, final String title, 
                            final String htmlFileName) {
        this(owner, title, defaultSize, null, htmlFileName, true);
    }

    public HtmlViewerDialog(final Frame owner, final String title,
                            final String htmlFileName, final boolean visible) {
        this(owner, title, defaultSize, null, htmlFileName, visible);
    }

    /**
     * Same construction as the Dialog-owned variant, differing only in the owner type.
     */
    public HtmlViewerDialog(final Frame owner, final String title,
                            final Dimension size, final Locale locale, 
                            final String htmlFileName,
                            final boolean visible) {
        super(owner, title, (size == null) ? defaultSize : size, false, 2);
        HTML_VIEWER = new ScalableHtmlPane(true, this, getViewerMargin());
        HTML_VIEWER.setMargin(new Insets(0, 0, 0, 0));
        HTML_VIEWER.addHyperlinkListener(new LinkListener());
        if (locale == null) {
            biggerFontButton = new BiggerFontButton();
            smallerFontButton = new SmallerFontButton();
            nextButton = new NextButton();
            prevButton = new PrevButton();
        } else {
            biggerFontButton = new BiggerFontButton(locale);
            smallerFontButton = new SmallerFontButton(locale);
            nextButton = new NextButton(locale);
            prevButton = new PrevButton(locale);
        }
        initContent(locale);
        if(htmlFileName != null) {
            loadFile(htmlFileName);
        }
        if (visible) {
            setVisible(true);
        }
    }

    /**
     * Does nothing if no toolbar panel is found.
     */
    public void addToolBarComponent(final JComponent component) {
        final JPanel toolBar = getToolBarPanel();
        if (toolBar != null) {
            toolBar.add(component);
        }
    }

    public static boolean isHtmlNavigationAudible() {
        return HtmlViewerDialog.htmlNavigationAudible;
    }

    public static boolean isToIncludeRefreshButton() {
        return HtmlViewerDialog.includeRefreshButton;
    }

    /**
     * Ends the wait cursor started by a navigation or font action.
     */
    public void loadedHtmlPage(final URL page) {
        setDefaultCursor();
    }



    public void loadFile(final String fileName) {
        String urlText = null;
        URL htmlUrl = null;
        if (fileName.charAt(0) == '/') {
            urlText = "file://localhost" + fileName;
        } else {
            urlText = "file://localhost/" + fileName;
        }
        try {
            // New files are recorded in history like followed links.
            htmlUrl = new URL(urlText);
            loadUrl(htmlUrl, true);
        } catch(MalformedURLException urle) {
            setDefaultCursor();
            handleException(new Exception("Invalid HTML File URL: " + urlText));
        }
    }

    public void loadUrl(final URL page) {
        loadUrl(page, true);
    }

    /**
     * Saves the dialog's size and the pane's font size into the static fields before the base
     * class removes the dialog.
     */
    public void remove() {
        defaultSize.width  = getWidth();
        defaultSize.height = getHeight();
        setViewerMargin(HTML_VIEWER.getFontSize());
        super.remove();
    }

    public static void setHtmlNavigationAudible(final boolean navigationSounds) {
        HtmlViewerDialog.htmlNavigationAudible = navigationSounds;
    }

    public static void setToIncludeRefreshButton(final boolean include) {
        HtmlViewerDialog.includeRefreshButton = include;
    }






    

    /**
     * Produces one line per stack frame, each preceded by a line break and two non-breaking
     * spaces; 50 characters per frame is only the starting buffer capacity.
     */
    protected String buildHtmlExceptionTrace(final Throwable exception) {
        final StackTraceElement stackText[] = exception.getStackTrace();
        final StringBuffer html = new StringBuffer(stackText.length * 50); // rough size estimate
        for (int index = 0; index < stackText.length; index++) {
            html.append("<BR>&nbsp;&nbsp;" + stackText[index].toString());
        }
        return html.toString();
    }

    /**
     * Beeps, then replaces the pane's content with the message in bold red; the message is
     * inserted as raw HTML, so callers may embed markup such as line breaks.
     */
    protected void displayErrorMessage(final String errorMessage) {
        Toolkit.getDefaultToolkit().beep();
        final String html = new StringBuilder().append("<HTML><HEAD><TITLE> HTML Display Error </TITLE></HEAD>" ).append("<BODY BGCOLOR=\"#dfdfdf\">" ).append("<FONT FACE=\"Arial\" COLOR=\"#ff0000\" SIZE=\"+0\">" ).append("<B>" ).append(errorMessage ).append("</B>" ).append("</FONT>" ).append("</BODY>" ).append("</HTML>" ).toString();
        HTML_VIEWER.loadHtml(html);
    }


    protected void handleException(final Throwable exception) {
        displayErrorMessage("Error: " + exception.toString());
    }


    protected void handleException(final FileNotFoundException fnfe,
                                   final String pathName) {
        // The path is shown in a black monospaced font inside the red error text.
        displayErrorMessage("<BR>This HTML File does not exist: &nbsp;<FONT FACE=\"Monospaced\" SIZE=\"+0\" COLOR=\"#000000\">" + pathName + "</FONT>");
    }

    /**
     * The URL appears as "null" when absent, and only in that case is a stack trace appended.
     */
    protected void handleException(final Throwable exception, final URL htmlPage) {
        String htmlText = null;
        htmlText = "URL: " + htmlPage + "<BR>Error: " + exception.toString();
        if (htmlPage == null) {    // No HTML Page: provide a stack trace
            htmlText += "<BR><FONT SIZE=\"-1\">" + buildHtmlExceptionTrace(exception) + "</FONT>";
        }
        displayErrorMessage(htmlText);
    }


    /**
     * A failed load still shows an error page and, when toAddHistory is set, still records the
     * URL. A recorded URL enables Prev if anything precedes it and always disables Next.
     */
    protected void loadUrl(final URL url, final boolean toAddHistory) {
        if(isHtmlNavigationAudible()) {
            BasicResourceManager.click();
        }
        try {
            HTML_VIEWER.loadPage(url);
        } catch (FileNotFoundException fnfe) {
            setDefaultCursor();
            handleException(fnfe, url.getFile());
        } catch (IOException ioe) {
            setDefaultCursor();
            handleException(ioe, url);
        }
        if (toAddHistory) {
            navigationHistory.add(url);
            prevButton.setEnabled(navigationHistory.hasPrevious());
            nextButton.setEnabled(false);
        }
    }
    /**
     * The toolbar must be the first child added here, because getToolBarPanel looks it up by index
     * 0.
     */
    private JPanel createContentPanel(final Locale locale) {
        final JPanel content    = new JPanel(new BorderLayout(2, 2));
        content.setBorder( BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        content.add(createToolBar(locale),        BorderLayout.NORTH);
        content.add(HTML_VIEWER.createScrollPanel(), BorderLayout.CENTER );
        return content;
    }
    private JPanel createToolBar(final Locale locale) {
        final JPanel toolbar = new JPanel(new RowLayout(2, 3));
        toolbar.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        toolbar.add(prevButton);
        toolbar.add(nextButton);
        // Checked only while the toolbar is built, so changing the static setting affects dialogs
        // created later.
        if(isToIncludeRefreshButton()) {
            toolbar.add((locale == null) ? new RefreshButton() : new RefreshButton(locale));
        }
        toolbar.add(smallerFontButton);
        toolbar.add(biggerFontButton);
        return toolbar;
    }
    private static int getViewerMargin() {
        return viewerMargin;
    }
    /**
     * Relies on the content panel being the first component of the content pane and the toolbar
     * being that panel's first child.
     */
    private JPanel getToolBarPanel() {
        final JPanel contentPanel = (JPanel)getContentPane().getComponent(0);
        return (JPanel)contentPanel.getComponent(0);
    }
    /**
     * The content fills the centre of the dialog's content pane.
     */
    private void initContent(final Locale locale) {
        setResizable(true);
        getContentPane().add(createContentPanel(locale), BorderLayout.CENTER);
    }
    private static void setViewerMargin(int viewerMargin) {
        HtmlViewerDialog.viewerMargin = viewerMargin;
    }
}
