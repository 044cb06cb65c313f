package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultStyledDocument;

import jpdf.gui.component.PrintParameterMarkerToolBarPanel;

import priritec.gui.component.text.TextEditorPanel;
import priritec.gui.utility.ComponentActions;

/**
 * Provides a mechanism for specifying the document content for the print document.
 */
public abstract class AbstractPageDocumentPanel extends AbstractPrintOptionsControllerPanel implements HeaderFooterInputController
{
/**
 * This is the preferred size used by the four-argument constructor.
 */
protected static final Dimension DEFAULT_SIZE = new Dimension(460, 160);
/**
 * The text pane used for entering the document content.
 */
private class NoteTextPane extends JTextPane implements PrintParameterMarkerToolBarPanel.NoteTextComponent
{
/**
 * @param updateOnChange If true, a key action triggering an immediate update is registered.
 */
private NoteTextPane(boolean updateOnChange)
{
if(updateOnChange == true)
{
// Ctrl+Enter triggers an immediate update. It is registered only when both updateOnFocus and
// updateOnChange are true.
ComponentActions.registerKeyAction(this, "ImmediateUpdate",
     KeyEvent.VK_ENTER, Event.CTRL_MASK, new ImmediateUpdateAction());
}

return;
}
}
/**
 * Schedules a deferred update of the print options when the
 * document's attributes change.
 */
private class DocumentChangeListener implements DocumentListener
{
boolean textChanged = false;
/**
 * Only attribute changes are counted, so typing or deleting text never schedules an update here.
 * The first call is skipped, and textChanged is never reset.
 */
public void changedUpdate(DocumentEvent documentEvent)
{
// The first change is skipped; later changes schedule an update.
if(textChanged == true)
{
updatePrintOptionsLater();
}
textChanged = true;

return;
}
public void insertUpdate(DocumentEvent documentEvent)
{
return;
}
public void removeUpdate(DocumentEvent documentEvent)
{
return;
}
}
/**
 * Listener registered on the document for scheduling updates of
 * the print preview, or null if no such updates are wanted.
 */
private final DocumentChangeListener documentChangeListener;
/**
 * Constructs an Page->Document PrintOptionsControllerPanel that permits
 * the user to specify custom content for the page document.
 *
 * @param locale          The initial locale to be assigned to the printer options GUI.
 * @param title           The text for the title to be displayed along the TitledBorder
 *                        surrounding this panel.
 * @param updateOnFocus   If true, an update will be performed when focus is removed
 *                        from the text pane.
 * @param updateOnChange  If true together with updateOnFocus, an update will also be
 *                        performed when the user changes the text.
 */
public AbstractPageDocumentPanel(Locale locale, String title, boolean updateOnFocus,
     boolean updateOnChange)
{
this(locale, title, updateOnFocus, updateOnChange, DEFAULT_SIZE);

return;
}
/**
 * Allows for specification of the size of the text pane.
 */
public AbstractPageDocumentPanel(Locale locale, String title, boolean updateOnFocus,
     boolean updateOnChange, Dimension dimension)
{
super(title);

// Both flags are required. updateOnChange alone adds neither the listener nor the key action.
boolean updateOnAction = (updateOnFocus == true) && (updateOnChange == true);
documentChangeListener = updateOnAction ? new DocumentChangeListener() : null;

layoutComponents(locale, title, updateOnFocus, updateOnAction, dimension);

return;
}
/**
 * @param parameterMarkerPanel The PrintParameterMarkerToolBarPanel whose focus listener
 *                             will be registered on the text pane.
 */
public void addInputFocusListener(PrintParameterMarkerToolBarPanel parameterMarkerPanel)
{
// Every accessor assumes the TextEditorPanel is child 0, so adding a component ahead of it breaks
// these casts.
TextEditorPanel textEditorPanel = (TextEditorPanel)getComponent(0);
FocusListener textPaneFocusListener = parameterMarkerPanel.getNoteComponentFocusListener();

textEditorPanel.getTextPane().addFocusListener(textPaneFocusListener);

return;
}
/**
 * Arranges for the specified component to be added to the TextEditorPanel tool bar.
 *
 * @see priritec.gui.component.text.TextEditorPanel#addToolBarComponent(javax.swing.JComponent)
 */
public void addTextPaneToolBarComponent(JComponent component)
{
TextEditorPanel textEditorPanel = (TextEditorPanel)getComponent(0);
textEditorPanel.addToolBarComponent(component);

return;
}
/**
 * Requests that the text pane assume focus.
 */
public void requestTextPaneFocus()
{
TextEditorPanel textEditorPanel = (TextEditorPanel)getComponent(0);

textEditorPanel.getTextPane().requestFocus();

return;
}
/**
 * @return A reference to the styled document for the document contents.
 *
 * @see priritec.gui.component.text.TextEditorPanel#getStyledDocument
 * @see #setDocument
 */
protected DefaultStyledDocument getDocument()
{
return(((TextEditorPanel)getComponent(0)).getStyledDocument());
}
/**
 * @return A reference to the TextEditorPanel used by this AbstractPageDocumentPanel
 *         to allow for a variety of text editing operations.
 */
protected TextEditorPanel getEditorPanel()
{
return(((TextEditorPanel)getComponent(0)));
}
/**
 * Assigns the given document to the text editor and registers the
 * document change listener, if any.
 *
 * @see priritec.gui.component.text.TextEditorPanel#setStyledDocument
 * @see #getDocument
 */
protected void setDocument(DefaultStyledDocument defaultStyledDocument)
{
TextEditorPanel textEditorPanel = (TextEditorPanel)getComponent(0);
textEditorPanel.setStyledDocument(defaultStyledDocument);
if(documentChangeListener != null)
{
// The same listener instance, with its single skip flag, is registered on every document passed
// here.
defaultStyledDocument.addDocumentListener(documentChangeListener);
}

return;
}
/**
 * Constructs the layout for this ControllerPanel: a titled border around
 * a TextEditorPanel holding the text pane.
 *
 * @param locale          The initial locale to be assigned to the printer options GUI.
 * @param title           The text for the title to be displayed along the TitledBorder
 *                        surrounding this panel.
 * @param updateOnFocus   If true, an update will be performed when focus is removed
 *                        from the text pane.
 * @param updateOnAction  If true, a key action in the text pane will trigger an
 *                        immediate update.
 * @param dimension       The preferred size of this panel, or null to keep the default.
 *
 * @see #add(java.awt.Component)
 */
private void layoutComponents(Locale locale, String title, boolean updateOnFocus,
     boolean updateOnAction, Dimension dimension)
{
TextEditorPanel textEditorPanel = null;
NoteTextPane noteTextPane = null;

noteTextPane = new NoteTextPane(updateOnAction);

this.setLayout(new BorderLayout());
this.setBorder(BorderFactory.createTitledBorder(title));
// A null dimension keeps the layout's own preferred size.
if(dimension != null)
{
this.setPreferredSize(dimension);
}

textEditorPanel = new TextEditorPanel(locale, noteTextPane, true);
textEditorPanel.disablePageNavigationKeyActions();

this.add(textEditorPanel, BorderLayout.CENTER);

if(updateOnFocus == true)
{
// The focus listener goes on the text pane itself and does not depend on updateOnChange.
noteTextPane.addFocusListener(new ImmediateUpdateFocusListener());
}

return;
}
}
