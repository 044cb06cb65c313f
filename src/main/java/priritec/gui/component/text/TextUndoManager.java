/*
 * An UndoManager that records the undoable edits of one text component's document and binds Ctrl+Z
 * and Ctrl+Y on that component to its undo and redo actions. After a successful undo or redo, it
 * notifies an optional observer. It keeps an edited flag that each new edit sets until resetEdited
 * clears it. With autoRefresh, the two actions are enabled and renamed after each edit, undo and
 * redo; without it they stay enabled and keep the names Undo and Redo.
 */
package priritec.gui.component.text;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

import priritec.system.manage.BasicResourceManager;

public class TextUndoManager extends UndoManager {
    public interface UndoRedoObserver
    {
        public abstract void onRedo();
        public abstract void onUndo();
    }

    protected class UndoAction extends AbstractAction
    {
        public UndoAction(boolean enabled)
        {
            super("Undo");
            setEnabled(enabled);
        }

        /**
         * A failed undo beeps instead of throwing and skips the observer. The actions refresh
         * either way when autoRefresh is set.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                undo();
                notifyUndo();
            }
            catch (CannotUndoException cue) {
                BasicResourceManager.beep();
            }

            if (autoRefresh)
                refreshActions();
        }

        protected void refreshState() {
            if (canUndo()) {
                setEnabled(true);
                // The name comes from UndoManager and describes the next edit to be undone.
                putValue(Action.NAME, getUndoPresentationName());
            }
            else {
                setEnabled(false);
                putValue(Action.NAME, "Undo");
            }
        }
    }

    protected class RedoAction extends AbstractAction
    {
        public RedoAction(boolean enabled)
        {
            super("Redo");
            setEnabled(enabled);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                redo();
                notifyRedo();
            }
            catch (CannotRedoException cre) {
                BasicResourceManager.beep();
            }

            if (autoRefresh)
                refreshActions();
        }

        protected void refreshState() {
            if (canRedo()) {
                setEnabled(true);
                putValue(Action.NAME, getRedoPresentationName());
            }
            else {
                setEnabled(false);
                putValue(Action.NAME, "Redo");
            }
        }
    }

    protected final UndoAction undoAction;
    protected final RedoAction redoAction;

    private final UndoRedoObserver observer;
    private final boolean autoRefresh;

    private boolean edited = false;

    /**
     * Listens only to the document the component holds at construction. If the document is
     * replaced, the listener must be moved, as RichTextToolBar.setDocument does.
     */
    public TextUndoManager(JTextComponent component, UndoRedoObserver observer, boolean autoRefresh) {
        this.observer = observer;
        this.autoRefresh = autoRefresh;

        // The actions start enabled only without autoRefresh, since nothing else would ever enable
        // them.
        undoAction = new UndoAction(!autoRefresh);
        redoAction = new RedoAction(!autoRefresh);

        bindKeys(component);

        component.getDocument().addUndoableEditListener(this);
    }

    public boolean isEdited() {
        return edited;
    }

    public void resetEdited() {
        edited = false;
    }

    @Override
    public void undoableEditHappened(UndoableEditEvent e) {
        // super adds the edit to the history first. markEdited then runs for every new edit, so
        // isEdited reports any change since construction or the last resetEdited.
        super.undoableEditHappened(e);
        if (autoRefresh)
            refreshActions();
        markEdited();
    }

    private void bindKeys(JTextComponent component) {
        InputMap inputMap = component.getInputMap(JComponent.WHEN_FOCUSED);
        ActionMap actionMap = component.getActionMap();

        final String undoKey = "Undo";
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK),
                undoKey);
        actionMap.put(undoKey, undoAction);

        final String redoKey = "Redo";
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, KeyEvent.CTRL_MASK),
                redoKey);
        actionMap.put(redoKey, redoAction);
    }

    private void notifyRedo() {
        if (observer != null)
            observer.onRedo();
    }

    private void notifyUndo() {
        if (observer != null)
            observer.onUndo();
    }

    private void markEdited() {
        edited = true;
    }

    private void refreshActions() {
        undoAction.refreshState();
        redoAction.refreshState();
    }
}
