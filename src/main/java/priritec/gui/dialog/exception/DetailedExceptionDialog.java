package priritec.gui.dialog.exception;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.Box;
import javax.swing.JScrollPane;

/**
 * A dialog window showing an exception with all its details at once: the message, and the stack
 * traces of the exception and of each of its causes.
 * <br><br><STRONG>Note that the dialog is made visible before the constructor returns.</STRONG>
 */
public class DetailedExceptionDialog extends AbstractExceptionDialog {

    // ------------------------------------------------------------
    /**
     * Constructs a <code>DetailedExceptionDialog</code>, with an abort button, and shows it.
     *
     * @param parent the Frame above which to position this dialog; may be null
     * @param error the highest level Throwable associated with the exception
     */
    public DetailedExceptionDialog(Frame parent, Throwable error) {

        super(parent, error);
        layoutContent(error);
        writeExceptionTraceWithCause(error);
        getTraceTextArea().setCaretPosition(0);
        pack();
        showOnFrame(parent);

    }

    // ------------------------------------------------------------
    private void layoutContent(Throwable error) {

        Container cont = getContentPane();
        Box header = Box.createHorizontalBox();
        header.add(buildIconLabel(buildThrowableIcon(error), 8));
        header.add(createExceptionInfoPanel(error));
        setResizable(true);
        cont.add(header, BorderLayout.NORTH);
        cont.add(new JScrollPane(getTraceTextArea()), BorderLayout.CENTER);
        cont.add(createButtonPanel(), BorderLayout.SOUTH);

    }

} // end class
