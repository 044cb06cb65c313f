package priritec.gui.dialog.exception;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

import priritec.system.manage.BasicLocalizationManager;

/**
 * A dialog window for viewing exception information.
 *
 */

public class ExceptionDialog extends AbstractExceptionDialog {

    /**
     * Kept so the view-trace toggle can show and hide it; assigned once by createTracePanel during
     * construction.
     */
    private JPanel tracePanel = null;

    // ------------------------------------------------------------
    /**
     * Constructs an <code>ExceptionDialog</code> associated with the
     * specified <code>Frame</code>, complete with abort functionality
     * <strong>as defined by
     * <code>BasicApplicationManager.abort(...)</code></strong>.  When
     * a system Throwable is caught in an application's main
     * processing loop, use this method to not only construct the
     * <code>ExceptionDialog</code> for viewing the error
     * information, but also to offer an abort of the application.
     * Choose constructor {@link
     * #ExceptionDialog(Frame, Throwable, boolean)} to view error
     * information without
     * the abort functionality.
     *
     * @param parent the Frame above which to position this <CODE>ExceptionDialog</CODE>;
     * may be <code>null</code>
     * @param error The highest level <CODE>Throwable</CODE> associated
     *              with the exception.
     */

    public ExceptionDialog(Frame parent, Throwable error) {
        this(parent, error, true);
    }

    // ------------------------------------------------------------
    /**
     * Constructs an <code>ExceptionDialog</code> associated with the
     * specified <code>Frame</code>, optionally complete with abort
     * functionality.  Choose this version of the constructor to pass
     * a flag requesting abort functionality.  A direct call to
     * BasicApplicationManager.abort(...) is made if the abort button
     * is selected.  If the value of the <code>includeAbort</code>
     * argument is <code>false</code> no abort button will be added to
     * the dialog.
     * <br><br><STRONG>Note that the dialog is made visible before
     * this constructor returns.</STRONG>
     *
     * @param parent the Frame above which to position this dialog;
     * may be null
     * @param error the highest level Throwable associated with the exception
     * @param includeAbort <CODE>true</CODE> if an abort button is to be
     * included in this dialog; <CODE>false</CODE> otherwise
     */
    public ExceptionDialog(Frame parent, Throwable error, boolean includeAbort) {

        super(parent, error);
        // Order matters: the components must exist before the trace is written into the shared
        // text area, and the trace must be written before pack so its row count shapes the size.
        // pack runs while the dialog is still hidden, so it does not show it; showOnFrame does
        // that last.
        layoutContent(error, includeAbort);
        writeExceptionTrace(error);
        pack();
        showOnFrame(parent);

    }

    // ------------------------------------------------------------
    private Box createButtonRow(boolean abort) {

        Box row = Box.createHorizontalBox();
        row.add(createButtonPanel(abort));
        row.add(Box.createHorizontalStrut(5));
        row.add(createViewTraceButton());
        row.add(Box.createHorizontalStrut(5));
        // Glue absorbs extra width so the buttons and the toggle stay at the left.
        row.add(Box.createGlue());
        return row;

    }

    // ------------------------------------------------------------
    private JPanel createTopPanel(Throwable error, boolean abort) {

        JPanel panel = new JPanel();
        JPanel bottomPanel = new JPanel(new BorderLayout());
        bottomPanel.add(createStatusLabel(), BorderLayout.CENTER);
        bottomPanel.add(createButtonRow(abort), BorderLayout.SOUTH);
        panel.setLayout(new BorderLayout(5, 5));
        panel.add(createHeaderPanel(error), BorderLayout.CENTER);
        panel.add(bottomPanel, BorderLayout.SOUTH);
        return panel;

    }

    // ------------------------------------------------------------
    private JLabel createIconPanel(Throwable error) {
        return buildIconLabel(buildThrowableIcon(error), 8);
    }

    // ------------------------------------------------------------
    private Box createHeaderPanel(Throwable error) {

        Box header = Box.createHorizontalBox();
        header.add(createIconPanel(error));
        header.add(Box.createHorizontalStrut(5));
        header.add(createExceptionInfoPanel(error));
        header.add(Box.createHorizontalStrut(5));
        return header;

    }

    // ------------------------------------------------------------
    private JPanel createTracePanel(Throwable error) {

        tracePanel = new JPanel();
        tracePanel.setLayout(new BorderLayout(5, 5));
        tracePanel.add(createExceptionSelectionPanel(error), BorderLayout.NORTH);
        // This is the same lazily created text area that writeExceptionTrace and cause selection
        // rewrite.
        tracePanel.add(new JScrollPane(getTraceTextArea()), BorderLayout.CENTER);
        // Hidden at first, so the first pack sizes the dialog without the trace.
        tracePanel.setVisible(false);
        return tracePanel;

    }

    // ------------------------------------------------------------
    private JToggleButton createViewTraceButton() {

        JToggleButton viewTraceButton = null;
        String traceText = null;

        traceText = BasicLocalizationManager.getLocalizedString("exDialog.viewTrace");
        viewTraceButton = new JToggleButton(traceText);
        viewTraceButton.addActionListener(new ViewTraceButtonEventListener());
        return viewTraceButton;

    }

    // ----------------------------------------------------------------
    private JPanel getTracePanel() { return tracePanel; }

    // ------------------------------------------------------------
    private void layoutContent(Throwable error, boolean abort) {

        Container cont = getContentPane();
        setResizable(true);
        cont.add(createTopPanel(error, abort), BorderLayout.NORTH);
        // CENTER gives the trace the extra space when the resizable dialog is enlarged.
        cont.add(createTracePanel(error), BorderLayout.CENTER);

    }

    // ------------------------------------------------------------
    private class ViewTraceButtonEventListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {

            JToggleButton jButton = null;
            boolean visible = false;

            // The cast holds because this listener is only attached to the view-trace toggle.
            jButton = (JToggleButton) event.getSource();
            visible = jButton.isSelected();
            getTracePanel().setVisible(visible);
            // Repack so the dialog grows or shrinks to include or drop the trace panel. The
            // overridden pack keeps the dialog visible and places it again.
            pack();

        }
    }

} // end class
