/*
 * Builds the shared parts of a modal error dialog for a Throwable: button captions (localized,
 * with English fallbacks), a header with the type, time and message, a causal-chain selector, a
 * trace text area, a status label and a row of copy, print, abort and close buttons. Subclasses
 * call the create methods to assemble the content, then write a trace, call pack and call
 * showOnFrame. The trace area is created on first use and is shared by appendTraceString, the
 * write methods and the combo-box listener. Copy, print and abort always work on the throwable
 * given to the constructor, and a static prefix shared by every dialog heads the copied text.
 */
package priritec.gui.dialog.exception;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import priritec.gui.ability.WaitCursorable;
import priritec.gui.component.Borders;
import priritec.gui.component.button.ButtonPanel;
import priritec.gui.constant.Fonts;
import priritec.gui.dialog.BaseDialog;
import priritec.gui.manage.MessageDisplay;
import priritec.gui.utility.PopupPositionUtils;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.ApplicationException;
import priritec.system.manage.BasicApplicationManager;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.Diagnostic;
import priritec.system.utility.StringUtility;
import priritec.system.utility.SystemUtility;

public abstract class AbstractExceptionDialog extends BaseDialog {

    /**
     * Static, so one value serves every dialog in the process; when non-null, buildSystemInfo
     * writes it above a line of equals signs at the head of the copied text.
     */
    private static String errorInformationPrefix = null;
    /**
     * Captions and tooltips are assigned once in the constructor; the catch there makes them
     * either all localized or all English fallbacks, never a mix.
     */
    protected final String PRINT;
    protected final String COPY;
    protected final String ABORT;
    protected final String CLOSE;
    private final String printTooltip;
    private final String copyTooltip;
    private final String abortTooltip;
    private final String closeTooltip;
    /**
     * Upper-cased in both constructor branches; it precedes each cause in trace text, while
     * causalChainLabel sits beside the cause combo box.
     */
    private final String causedByLabel;
    private final String causalChainLabel;
    /**
     * Copy, print and abort use this throwable even after the user picks another cause in the
     * combo box.
     */
    private final Throwable displayThrowable;
    /**
     * Stays null until getTraceTextArea creates it, so code should reach the area through that
     * method rather than this field.
     */
    private JTextArea traceTextArea = null;
    /**
     * Stays null until createStatusLabel runs; setStatusText does nothing before then.
     */
    private JLabel statusLabel = null;

    // ------------------------------------------------------------
    /**
     * Constructs an exception dialog associated with the
     * specified <code>Frame</code>, titled after the specified
     * <code>Throwable</code>.
     *
     * @param parent the Frame above which to position this
     *               dialog; may be <code>null</code>
     * @param error  The highest level exception associated
     *               with the exception.
     */

    public AbstractExceptionDialog(Frame parent, Throwable error) {
        // The title comes from a static method because an argument to this(...) cannot call
        // instance methods of the object still being built.
        this(parent, error, getDialogTitle(error));
    }

    // ------------------------------------------------------------
    /**
     * Constructs an exception dialog with the specified
     * title associated with the specified <CODE>Frame</CODE>.
     *
     * @param parentFrame the Frame above which to position this
     *                    dialog; may be null
     * @param throwable   the highest level <CODE>Throwable</CODE> associated with the
     *                    exception
     * @param title       The title for this dialog.
     */

    public AbstractExceptionDialog
    (Frame parentFrame, Throwable throwable, String title) {

        // Construct as a modal dialog.

        super(parentFrame, title, null, true, 2);

        displayThrowable = throwable;

        // Locals gather the ten strings so that each final field below is assigned exactly once
        // after the try/catch, which the compiler requires.
        String cm = null;
        String cmt = null;

        String pr = null;
        String prt = null;
        String ab = null;
        String abt = null;
        String cl = null;
        String clt = null;

        String cb = null;
        String cc = null;

        // If any lookup throws, the catch overwrites all ten values, including ones already
        // fetched, with English text.
        try {

            pr = BasicLocalizationManager.getLocalizedString("exDialog.printError");
            prt = BasicLocalizationManager.getLocalizedString("exDialog.printError.tooltip");
            cm = BasicLocalizationManager.getLocalizedString("exDialog.copyError");
            cmt = BasicLocalizationManager.getLocalizedString("exDialog.copyError.tooltip");
            ab = BasicLocalizationManager.getLocalizedString("exDialog.abort");
            abt = BasicLocalizationManager.getLocalizedString("exDialog.abort.tooltip");
            cl = BasicLocalizationManager.getLocalizedString("exDialog.close");
            clt = BasicLocalizationManager.getLocalizedString("exDialog.close.tooltip");

            cb = BasicLocalizationManager.getLocalizedString("causedBy").toUpperCase();
            cc = BasicLocalizationManager.getLocalizedString("exDialog.msg.causalChain");


        } catch (Throwable mME) {

            pr = "Print Error";
            prt = "Prints the error information to the default printer.";
            cm = "Copy Error";
            cmt = "Copies the error information to the clipboard.";
            ab = "Abort";
            abt = "Aborts the application.";
            cl = "Close";
            clt = "Closes this dialog.";

            cb = "CAUSED BY";
            cc = "Causal Chain";

        }

        // Assigned outside the try/catch because a final field cannot be assigned in both the try
        // and the catch.
        PRINT = pr;
        printTooltip = prt;
        COPY = cm;
        copyTooltip = cmt;
        ABORT = ab;
        abortTooltip = abt;
        CLOSE = cl;
        closeTooltip = clt;

        causedByLabel = cb;
        causalChainLabel = cc;

    }

    // ------------------------------------------------------------
    /**
     * Appends the trace string to the trace frame. Note that the
     * trace frame isn't visible until the user selects the
     * <em>View Trace</em> button; however the trace strings are
     * accumulated regardless of frame visibility.
     *
     * @param traceStr a single line of stack trace data
     */
    public void appendTraceString(String traceStr) {

        // A newline is added after each string, so callers pass one line at a time; the area is
        // created here if no earlier call made it.
        getTraceTextArea().append(traceStr + '\n');

    }

    // ------------------------------------------------------------
    public static Icon buildThrowableIcon(Throwable error) {

        Icon errorIcon = null;
        String key = "OptionPane.errorIcon";

        // Only a Diagnostic that reports itself as a warning gets the warning icon; every other
        // throwable, including null (instanceof is false), gets the error icon from the look and
        // feel, which may be null if the key is undefined.
        if (error instanceof Diagnostic) {
            if (((Diagnostic) error).isWarning()) {
                key = "OptionPane.warningIcon";
            }
        }

        errorIcon = UIManager.getIcon(key);
        return errorIcon;

    }

    // ------------------------------------------------------------
    public static String getErrorInformationPrefix() {
        return errorInformationPrefix;
    }

    // ------------------------------------------------------------
    @Override
    public void pack() {

        // Visibility is recorded so the dialog can be hidden while it is resized and shown again
        // at the end only if it was showing.
        boolean visible = isVisible();

        Dimension screenSize = null;
        int proposedWidth = 0;
        int proposedHeight = 0;
        int initialWidth = 0;
        int initialHeight = 0;
        boolean scrollX = false;
        boolean scrollY = false;

        screenSize = PopupPositionUtils.getScreenSize();

        // Set the maximum sizes.

        proposedWidth = (int) (screenSize.width * .85);
        // The cap is 85% of the screen in each direction; for example, a 1920x1080 screen gives a
        // cap of 1632x918.
        proposedHeight = (int) (screenSize.height * .85);

        // Initially lay out this dialog.  The preferredSize of this
        // dialog is the one requested by the layout manager of this
        // dialog.

        if (visible) {
            setVisible(false);
        }
        // super.pack sizes the dialog to its layout's preferred size, and getSize reads that
        // result back as the starting point.
        super.pack();
        Dimension prefSize = getSize();
        int lm_width = prefSize.width;
        int lm_height = prefSize.height;


        // Bound the width to the maximum.

        initialWidth = lm_width;
        // A wider layout is clamped to the cap, and scrollX records that horizontal scrolling will
        // be needed.
        if (lm_width > proposedWidth) {
            initialWidth = proposedWidth;
            scrollX = true;
        }

        // Bound the height to the maximum.

        initialHeight = lm_height;
        if (lm_height > proposedHeight) {
            initialHeight = proposedHeight;
            scrollY = true;
        }

        // Leave room for scrollbars if scrolling is to occur.

        if (scrollX || scrollY) {
            if (scrollX) {
                initialHeight += 20;
            }
            if (scrollY) {
                initialWidth += 20;
            }
            setSize(initialWidth, initialHeight);
        }

        // Place this dialog on the screen.

        WindowUtility.setNewWindowLocation(this);

        // Shown again only if it was visible on entry, so pack called before the first showing
        // does not display the dialog early.
        if (visible) setVisible(true);

    }

    // ------------------------------------------------------------
    public static void setErrorInformationPrefix(String s) {
        // Affects only text built after this call, for every dialog, because the field is static.
        errorInformationPrefix = s;
    }

    // ------------------------------------------------------------
    protected String buildExceptionMessage(Throwable error) {

        // A Diagnostic's detailed explanation is preferred, falling back to getMessage when that
        // is null. The error must not be null, since getMessage is called on it.
        String errMsg = null;
        String strMsg = null;

        if (error instanceof Diagnostic) {
            strMsg = ((Diagnostic) error).getDetailedExplanation();
            if (strMsg == null) {
                errMsg = error.getMessage();
            } else {
                errMsg = strMsg;
            }
        } else {
            errMsg = error.getMessage();
        }
        // A null message becomes an empty string, so callers can concatenate it and search it
        // without null checks.
        if (errMsg == null) errMsg = "";
        return errMsg;

    }

    // ------------------------------------------------------------
    protected JLabel buildIconLabel(Icon icon, int pad) {

        JLabel label = new JLabel(icon);
        // A pad of zero or less leaves the label with no border at all.
        if (pad > 0) {
            label.setBorder(Borders.emptyBorder(pad));
        }
        return label;

    }

    // ------------------------------------------------------------
    protected JPanel createButtonPanel() {
        // The one-argument form always includes the abort button.
        return this.createButtonPanel(true);
    }

    // ------------------------------------------------------------
    protected JPanel createButtonPanel(boolean abort) {

        JPanel panel = null;
        JButton[] jButtons = null;
        Dimension buttonSize = null;
        int buttonWidth = 0;
        int maxWidth = 0;
        int minWidth = 0;

        // Every button gets this width, ten pixels wider than the shared ButtonPanel preferred
        // size, whatever its caption.
        minWidth = ButtonPanel.preferredSize.width + 10;

        panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 8));

        // Left-to-right order is copy, print, abort (only when requested) and close.
        if (abort) {
            jButtons = new JButton[4];
            jButtons[0] = new CopyErrorButton();
            jButtons[1] = new PrintErrorButton();
            jButtons[2] = new AbortButton();
            jButtons[3] = new CloseButton();
        } else {
            jButtons = new JButton[3];
            jButtons[0] = new CopyErrorButton();
            jButtons[1] = new PrintErrorButton();
            jButtons[2] = new CloseButton();
        }

        // Finds the widest preferred width among the buttons, which is used only to decide the
        // height below.
        for (int i = 0; i < jButtons.length; ++i) {
            buttonWidth = jButtons[i].getPreferredSize().width;
            if (buttonWidth > maxWidth) {
                maxWidth = buttonWidth;
            }
        }

        // When any caption would be wider than minWidth, all buttons get 12 extra pixels of height
        // so the centered HTML captions can wrap to a second line within the fixed width. For
        // example, if minWidth were 100 and one button wanted 130, every button would be 100 wide
        // and 12 pixels taller.
        if (maxWidth > minWidth) {
            buttonSize = new Dimension(minWidth, ButtonPanel.preferredSize.height + 12);
        } else {
            buttonSize = new Dimension(minWidth, ButtonPanel.preferredSize.height);
        }

        for (int i = 0; i < jButtons.length; ++i) {
            jButtons[i].setPreferredSize(buttonSize);
            panel.add(jButtons[i]);
        }
        return panel;

    }

    // ------------------------------------------------------------
    protected JPanel createExceptionInfoPanel(Throwable error) {

        String type = null;
        String msg = null;

        // The trailing space added to the type keeps it apart from whatever follows it on the
        // label.
        type = ApplicationException.getThrowableType(error);
        msg = buildExceptionMessage(error);

        return createExceptionInfoPanel(type + " ", msg);

    }

    // ------------------------------------------------------------
    protected JPanel createExceptionInfoPanel(String type, String msg) {

        JPanel panel = null;
        JPanel topPanel = null;
        JPanel bottomPanel = null;
        JLabel jLabel = null;
        String s = null;
        String key = null;
        boolean stringBreak = false;

        // Construct the panel.

        panel = new JPanel();
        topPanel = new JPanel();
        bottomPanel = new JPanel();
        panel.setLayout(new BorderLayout(7, 7));
        topPanel.setLayout(new BorderLayout(7, 7));
        bottomPanel.setLayout(new BorderLayout());

        // Build the string for the exception type.

        key = "type";
        // The two-argument lookup supplies the English default when no localized text is found.
        s = BasicLocalizationManager.getLocalizedString(key, "Type");
        s = s + ": " + type;
        jLabel = new JLabel(s);
        jLabel.setFont(Fonts.SYSTEM_PLAIN_10);
        topPanel.add(jLabel, BorderLayout.WEST);

        // Build the time string.

        key = "time";
        s = BasicLocalizationManager.getLocalizedString(key, "Time");
        // The time shown is when this panel is built, not when the error was thrown, formatted in
        // the default locale's medium time style.
        s = s + ": " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new Date());

        jLabel = new JLabel(s);
        jLabel.setFont(Fonts.SYSTEM_PLAIN_10);
        topPanel.add(jLabel, BorderLayout.EAST);

        // Build the message; messages containing markup are shown as HTML.

        stringBreak = false;
        if (msg != null) {
            // A message containing both a '<' and a '>' anywhere, even in the order "a > b < c",
            // is wrapped in HTML tags and rendered as markup. Any other message, including null,
            // goes to createMessageArea as plain text.
            stringBreak = (msg.indexOf('<') >= 0 && msg.indexOf('>') >= 0);
        }
        if (stringBreak) {
            bottomPanel.add(new JLabel("<HTML>" + msg + "</HTML>"), BorderLayout.WEST);
        } else {
            bottomPanel.add(createMessageArea(msg), BorderLayout.WEST);
        }

        // Finish ....

        panel.add(topPanel, BorderLayout.NORTH);
        panel.add(bottomPanel, BorderLayout.CENTER);

        return panel;

    }

    // ------------------------------------------------------------
    protected JPanel createExceptionSelectionPanel(Throwable error) {

        JPanel panel = null;
        JComboBox comboBox = null;
        int count = 0;

        panel = new JPanel();
        comboBox = new JComboBox();

        // Walking the chain from the top down and inserting each throwable at index 0 puts the
        // root cause first and the top throwable last: A caused by B caused by C gives [C, B, A].
        // Each entry is displayed by its toString.
        if (error != null) {
            Throwable cause = null;
            cause = error;
            while (cause != null) {
                comboBox.insertItemAt(cause, 0);
                cause = cause.getCause();
            }
        }

        count = comboBox.getItemCount();

        // With one throwable or none there is nothing to choose, so the panel is hidden and no
        // listener is attached.
        if (count <= 1) {
            panel.setVisible(false);
        } else {
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

            panel.add(new JLabel("  " + causalChainLabel + ": "));
            panel.add(comboBox);
            // The top throwable is selected before the listener is added, so this initial
            // selection does not fire a trace rewrite.
            comboBox.setSelectedIndex(count - 1);
            comboBox.addActionListener
                    (new ExceptionSelectionListener());
        }

        return panel;

    }

    // ------------------------------------------------------------
    protected JLabel createStatusLabel() {

        String msgKey = null;
        String message = null;

        msgKey = "exDialog.msg.errorOccurred";
        // The default is shown when no localized text is found; copy and print later replace this
        // text through setStatusText.
        message = BasicLocalizationManager.getLocalizedString(msgKey, "An error has occurred.");

        // Kept in the field so setStatusText can change it; a second call replaces the stored
        // label, and later updates go only to the new one.
        statusLabel = new JLabel(message);
        statusLabel.setForeground(Color.blue);
        statusLabel.setFont(statusLabel.getFont().deriveFont(Font.BOLD));
        statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        return statusLabel;

    }

    // ------------------------------------------------------------
    protected Throwable getDisplayThrowable() {
        return displayThrowable;
    }

    // ------------------------------------------------------------
    protected JLabel getStatusLabel() {
        return statusLabel;
    }

    // ------------------------------------------------------------
    protected JTextArea getTraceTextArea() {

        // Created once on first call; it is read-only, monospaced and on a fixed pale background.
        if (traceTextArea == null) {
            traceTextArea = new JTextArea();
            traceTextArea.setFont(Fonts.MONOSPACED_PLAIN_12);
            traceTextArea.setForeground(Color.black);
            traceTextArea.setBackground(new Color(244, 233, 233));
            traceTextArea.setEditable(false);
            traceTextArea.setOpaque(true);
        }

        return traceTextArea;

    }

    // ------------------------------------------------------------
    protected void setStatusText(String s) {

        JLabel label = null;

        label = getStatusLabel();
        // Checked because the status label exists only after createStatusLabel has run.
        if (label != null) {
            label.setText(s);
        }
        return;

    }

    // ------------------------------------------------------------
    protected void writeExceptionTrace(Throwable error) {

        JTextArea traceArea = getTraceTextArea();
        int lineCount = 0;

        // Writes only this throwable's own stack trace, replacing any earlier text; the cause
        // selector calls this to show one throwable at a time.
        traceArea.setText(SystemUtility.formatStackTrace(error));

        lineCount = traceArea.getLineCount();

        // Short traces get at least five rows; setting rows to zero lets the preferred height
        // follow the actual line count.
        if (lineCount < 5) {
            traceArea.setRows(5);
        } else {
            traceArea.setRows(0);
        }

    }

    // ------------------------------------------------------------
    protected void writeExceptionTraceWithCause(Throwable error) {

        // Replaces the area's text with the whole chain, in the same format buildFullTrace uses
        // but without the system information; unlike writeExceptionTrace it leaves the row count
        // unchanged.
        JTextArea traceArea = getTraceTextArea();
        Throwable cause = null;

        traceArea.setText
                (
                        error + "\n---------------------------------------------------------------\n" +
                                SystemUtility.formatStackTrace(error)
                );

        // Each cause is headed by the upper-cased causedBy label and a dashed line, then its stack
        // trace.
        cause = error.getCause();
        while (cause != null) {
            traceArea.append
                    (
                            "\n " + causedByLabel + ": " + cause + "\n---------------------------------------------------------------\n" +
                                    SystemUtility.formatStackTrace(cause)
                    );
            cause = cause.getCause();
        }
    }

    // ------------------------------------------------------------
    void showOnFrame(Frame parent) {
        // Alerts the user, then resets a busy cursor on a WaitCursorable parent, so the pointer
        // does not stay busy over the dialog.
        MessageDisplay.beepOrAlert();

        // If the parent Frame is of type WaitCursorable then ensure
        // the default cursor is set.
        if (parent != null) {
            if (parent instanceof WaitCursorable) {
                ((WaitCursorable) parent).setDefaultCursor();
            }
            // The parent is repainted only when this runs on the Swing event thread; a call from
            // another thread skips the repaint.
            if (SwingUtilities.isEventDispatchThread()) parent.repaint();
        }

        setVisible(true);

    }

    // ------------------------------------------------------------
    private String buildSystemInfo() {

        StringBuffer buff = null;
        String s = null;
        String nl = null;

        buff = new StringBuffer(256);
        nl = "\n";

        // The optional process-wide prefix comes first so that it heads the copied report.
        s = getErrorInformationPrefix();
        if (s != null) {
            buff.append(s + nl +
                    "==============================================" + nl);
        }

        // Adds the operating system name and version, the Java vendor and version, and the current
        // time from system properties, followed by a blank line before the trace.
        buff.append(new StringBuilder().append("Operating System: ").append(System.getProperty("os.name")).append(" ").append(System.getProperty("os.version")).append('\n').append("    Java Runtime: ").append(System.getProperty("java.vendor")).append(" ").append(System.getProperty("java.version")).append('\n').append("            Time: ").append(new Date()).append(
                nl + nl
        ).toString());
        return buff.toString();

    }

    // ------------------------------------------------------------
    private String buildFullTrace() {

        // The report covers the constructor's throwable and its whole cause chain, whatever cause
        // is selected in the combo box.
        Throwable primary = null;
        Throwable cause = null;
        StringBuffer buff = null;

        buff = new StringBuffer(2048);
        primary = displayThrowable;

        // Build the system information section.

        buff.append(buildSystemInfo());

        // Append the primary throwable.

        buff.append
                (
                        primary + "\n---------------------------------------------------------------\n" +
                                SystemUtility.formatStackTrace(primary)
                );

        // Follows getCause until null, appending each cause in the same labelled, dashed format as
        // the trace area.
        cause = primary.getCause();
        while (cause != null) {
            buff.append
                    (
                            "\n " + causedByLabel + ": " + cause + "\n---------------------------------------------------------------\n" +
                                    SystemUtility.formatStackTrace(cause)
                    );
            cause = cause.getCause();
        }

        return buff.toString();

    }

    // ------------------------------------------------------------
    /**
     * Creates a stylized text area for viewing the message.
     */
    private JTextArea createMessageArea(String msg) {

        JTextArea textArea = null;

        // StringUtility.breakString is given the message and 120 before it is shown in a
        // transparent, read-only bold area.
        textArea = new JTextArea(StringUtility.breakString(msg, 120));
        textArea.setFont(Fonts.DIALOG_BOLD_12);
        textArea.setEditable(false);
        textArea.setOpaque(false);
        return textArea;

    }

    // ------------------------------------------------------------
    private static String getDialogTitle(Throwable error) {
        String title = null;

        // An ApplicationException provides its own title; any other throwable gets the localized
        // "System Exception" title.
        if (error instanceof ApplicationException) {
            title = ((ApplicationException) error).getTitle();
        } else {
            title = BasicLocalizationManager.getLocalizedString("exDialog.title.systemEx", "System Exception");
        }
        return title;
    }

    // ------------------------------------------------------------
    private class CloseButton extends JButton implements ActionListener {

        private CloseButton() {
            // The HTML wrapper centers the caption and lets it wrap within the fixed button width
            // set by createButtonPanel.
            super("<HTML><CENTER>" + CLOSE +
                    "</CENTER></HTML>");
            setToolTipText(closeTooltip);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent event) {
            AbstractExceptionDialog.this.remove();
        }
    }

    // ------------------------------------------------------------
    private class ExceptionSelectionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {

            JComboBox comboBox = null;
            Throwable cause = null;

            // The selected item is always a Throwable because createExceptionSelectionPanel fills
            // the combo box only with members of the cause chain.
            comboBox = (JComboBox) event.getSource();
            cause = (Throwable) comboBox.getSelectedItem();
            writeExceptionTrace(cause);

        }
    }

    // ------------------------------------------------------------
    private class AbortButton extends JButton implements ActionListener {

        private AbortButton() {
            super("<HTML><CENTER>" + AbstractExceptionDialog.this.ABORT +
                    "</CENTER></HTML>");
            setToolTipText(abortTooltip);
            addActionListener(this);
        }

        /**
         * The dialog is removed first, then BasicApplicationManager.abort is called with the
         * constructor's throwable, not any cause picked in the combo box.
         */
        public void actionPerformed(ActionEvent event) {
            AbstractExceptionDialog.this.remove();
            BasicApplicationManager.abort
                    ("AbstractExceptionDialog", displayThrowable, "User Requested Abort", true);
        }
    }

    // ------------------------------------------------------------
    private class PrintErrorButton extends JButton implements ActionListener {

        private PrintErrorButton() {
            super("<HTML><CENTER>" + PRINT +
                    "</CENTER></HTML>");
            setToolTipText(printTooltip);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent event) {

            String msgKey = null;
            String statusString = null;

            // A wait cursor is shown while the trace and dialog title are passed to the printer
            // class, then the default cursor is restored.
            setCursor(Cursor.getPredefinedCursor
                    (Cursor.WAIT_CURSOR));

            jpdf.printer.ExceptionTracePrinter.printTrace(getDisplayThrowable(), getTitle());

            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            // Display the name of the printer used.

            msgKey = "exDialog.printError.msg";
            // The status line gets the localized message followed by the name of the default print
            // service.
            statusString = BasicLocalizationManager.getLocalizedString(msgKey);
            setStatusText
                    (statusString + " " + jpdf.manage.PrintManager.getDefaultPrintService().getName());

        }
    }

    // ------------------------------------------------------------
    private class CopyErrorButton extends JButton implements ActionListener {

        private CopyErrorButton() {
            super("<HTML><CENTER>" + COPY +
                    "</CENTER></HTML>");
            setToolTipText(copyTooltip);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent event) {

            String msgKey = null;
            String statusString = null;

            // The clipboard receives the full report from buildFullTrace, and the status line
            // tells the user whether the copy succeeded.
            if (copyToClipboard(buildFullTrace())) {
                msgKey = "exDialog.copyError.msgOk";
            } else {
                msgKey = "exDialog.copyError.msgFail";
            }

            statusString = BasicLocalizationManager.getLocalizedString(msgKey);
            setStatusText(statusString);

        }

        private boolean copyToClipboard(String data) {

            StringSelection ss = null;
            Toolkit toolkit = null;
            Clipboard cb = null;
            boolean success = false;

            // Any Throwable while reaching or setting the system clipboard, such as in a headless
            // environment or when the clipboard is unavailable, is reported as false instead of
            // being thrown to the button handler.
            try {
                ss = new StringSelection(data);
                toolkit = Toolkit.getDefaultToolkit();
                cb = toolkit.getSystemClipboard();
                cb.setContents(ss, null);
                success = true;
            } catch (Throwable mME) {
                success = false;
            }


            return success;

        }

    }

} // end class
