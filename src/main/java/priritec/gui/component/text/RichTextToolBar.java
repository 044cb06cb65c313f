/*
 * A formatting toolbar bound to one JTextPane. Its buttons, combo boxes and color chooser apply
 * StyledEditorKit actions to that pane. As a CaretListener, it reads the attributes at the caret
 * or across the selection to show the current formatting. Because applying and showing run in
 * opposite directions, each combo box keeps a flag that lets caretUpdate set its value without
 * writing it back into the text. The alignment buttons share a ButtonGroup with an invisible
 * toggle, and a TextUndoManager on the pane calls onUndo and onRedo so the controls resync after
 * history changes.
 */
package priritec.gui.component.text;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.TextAction;

import priritec.gui.component.combo.FloatComboBox;
import priritec.gui.component.combo.PopupComboBox;
import priritec.gui.component.font.FontSelectorBase;
import priritec.gui.component.popup.ColorChooserPopup;
import priritec.gui.layout.DividingFlowLayout;
import priritec.gui.layout.RowLayout;
import priritec.gui.plaf.PlafBase;
import priritec.system.manage.BasicLocalizationManager;
import priritec.system.manage.BasicResourceManager;

public class RichTextToolBar extends JPanel implements CaretListener, TextUndoManager.UndoRedoObserver {
    /**
     * Base of the toggle buttons. A click runs the button's TextAction against the text pane and
     * then hands focus back to the pane. configureButton makes the button unfocusable, so clicking
     * never takes focus or the selection away from the pane.
     */
    private abstract class AbstractToolBarButton extends JToggleButton implements ActionListener {
        protected final TextAction action;

        public AbstractToolBarButton(String iconPath, String toolTip, TextAction action) {
            super(BasicResourceManager.getIconResource(iconPath));
            this.action = action;
            configureButton(toolTip);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent e)
        {
            // StyledEditorKit actions take their target editor from the event source when it is a
            // text component, so this acts on this toolbar's pane rather than whatever component
            // has focus.
            action.actionPerformed(new ActionEvent(
                    textPane, ActionEvent.ACTION_PERFORMED, null));
            textPane.requestFocus();
        }

        /**
         * Runs the handler as if clicked, but without toggling the button's selected state.
         * Neither actionPerformed version reads the event, so null is acceptable.
         */
        protected void performAction() {
            actionPerformed(null);
        }

        private void configureButton(String toolTip) {
            setFocusable(false);
            setPreferredSize(buttonSize);
            setToolTipText(toolTip);
            setOpaque(false);
        }
    }

    private class AlignLeftButton extends AbstractToolBarButton {
        private AlignLeftButton() {
            super("alignLeft.gif", "Align Left",
                    new StyledEditorKit.AlignmentAction("align-left",
                            StyleConstants.ALIGN_LEFT));
        }

        private AlignLeftButton(Locale locale) {
            super("alignLeft.gif", BasicLocalizationManager.getLocalizedString("alignLeft"),
                    new StyledEditorKit.AlignmentAction("align-left",
                            StyleConstants.ALIGN_LEFT));
        }
    }

    private class AlignCenterButton extends AbstractToolBarButton {
        private AlignCenterButton() {
            super("alignCenter.gif", "Align Center",
                    new StyledEditorKit.AlignmentAction("align-center",
                            StyleConstants.ALIGN_CENTER));
        }

        private AlignCenterButton(Locale locale) {
            super("alignCenter.gif", BasicLocalizationManager.getLocalizedString("alignCenter"),
                    new StyledEditorKit.AlignmentAction("align-center",
                            StyleConstants.ALIGN_CENTER));
        }
    }

    private class AlignRightButton extends AbstractToolBarButton {
        private AlignRightButton() {
            super("alignRight.gif", "Align Right",
                    new StyledEditorKit.AlignmentAction("align-right",
                            StyleConstants.ALIGN_RIGHT));
        }

        private AlignRightButton(Locale locale) {
            super("alignRight.gif", BasicLocalizationManager.getLocalizedString("alignRight"),
                    new StyledEditorKit.AlignmentAction("align-right",
                            StyleConstants.ALIGN_RIGHT));
        }
    }

    /**
     * Bold, italic and underline buttons. After their action runs, the pressed state is resynced
     * from the text.
     */
    private abstract class AbstractFontStyleButton extends AbstractToolBarButton {
        public AbstractFontStyleButton(String iconPath, String toolTip, TextAction action) {
            super(iconPath, toolTip, action);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            StyledDocument doc = null;
            Element paragraph = null;

            // The bounds are captured before the action runs and focus moves, so the check below
            // uses the selection the click acted on.
            int start = textPane.getSelectionStart();
            int end = textPane.getSelectionEnd();
            action.actionPerformed(
                    new ActionEvent(textPane, ActionEvent.ACTION_PERFORMED,
                            null));
            textPane.requestFocus();

            // With a selection, the pressed state is taken from the last selected character at end
            // - 1; for example, selecting offsets 4 to 9 reads the element at offset 8. With no
            // selection, the state the click gave the toggle is kept.
            if (start != end) {
                doc = textPane.getStyledDocument();
                paragraph = doc.getCharacterElement(end - 1);
                updateState(paragraph.getAttributes());
            }
        }

        protected abstract void updateState(AttributeSet attSet);
    }

    private class FontStyleBoldButton extends AbstractFontStyleButton {
        private FontStyleBoldButton() {
            super("fontBold.gif", "Bold", new StyledEditorKit.BoldAction());
        }

        private FontStyleBoldButton(Locale locale) {
            super("fontBold.gif", BasicLocalizationManager.
                    getLocalizedString("bold"), new StyledEditorKit.BoldAction());
        }

        @Override
        protected void updateState(AttributeSet attSet) {
            // isBold reports false when bold is not set, so unstyled text shows the button
            // released.
            setSelected(StyleConstants.isBold(attSet));
        }
    }

    private class FontStyleItalicButton extends AbstractFontStyleButton {
        private FontStyleItalicButton() {
            super("fontItalic.gif", "Italic", new StyledEditorKit.ItalicAction());
        }

        private FontStyleItalicButton(Locale locale) {
            super("fontItalic.gif", BasicLocalizationManager.
                    getLocalizedString("italic"), new StyledEditorKit.ItalicAction());
        }

        @Override
        protected void updateState(AttributeSet attSet) {
            setSelected(StyleConstants.isItalic(attSet));
        }
    }

    private class FontStyleUnderlineButton extends AbstractFontStyleButton {
        private FontStyleUnderlineButton() {
            super("fontUnderline.gif", "Underline", new StyledEditorKit.UnderlineAction());
        }

        private FontStyleUnderlineButton(Locale locale) {
            super("fontUnderline.gif", BasicLocalizationManager.
                    getLocalizedString("underline"), new StyledEditorKit.UnderlineAction());
        }

        @Override
        protected void updateState(AttributeSet attSet) {
            setSelected(StyleConstants.isUnderline(attSet));
        }
    }

    /**
     * Font family chooser. While ignoreEvents is true (normal use), picking an item fires the
     * usual combo event and also applies the family to the pane. selectItem and clearSelection set
     * the flag false around their change, so caretUpdate can show a family without applying it.
     */
    private class FontNameComboBox extends PopupComboBox {
        private boolean ignoreEvents = true;

        private FontNameComboBox() {
            super(FontSelectorBase.getFontFamilies(false));
            addPopupMenuListener(this);
            setToolTipText("Font");
            setOpaque(false);
        }

        private FontNameComboBox(Locale locale) {
            super(FontSelectorBase.getFontFamilies(locale, false));
            addPopupMenuListener(this);
            setToolTipText(BasicLocalizationManager.getLocalizedString("font"));
            setOpaque(false);
        }

        /**
         * Returns focus to the text pane whenever the list closes, whether or not an item was
         * chosen.
         */
        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            textPane.requestFocus();
        }

        @Override
        protected void fireActionEvent() {
            if (isIgnoringEvents()) {
                super.fireActionEvent();
                applySelection();
            }
        }

        private void applySelection() {
            // The selected name is passed as the action command, which FontFamilyAction uses as
            // the family instead of its constructor default.
            fireFontChange((String)getSelectedItem());
        }

        private boolean isIgnoringEvents() {
            return ignoreEvents;
        }

        private void selectItem(Object object) {
            setIgnoringEvents(false);
            setSelectedItem(object);
            setIgnoringEvents(true);
        }

        private void fireFontChange(String name) {
            ActionEvent ae = null;

            ae = new ActionEvent(textPane,
                    ActionEvent.ACTION_PERFORMED, name);
            fontFamilyAction.actionPerformed(ae);
        }

        private void setIgnoringEvents(boolean ignoreEvents) {
            this.ignoreEvents = ignoreEvents;
        }

        /**
         * Selects nothing in the model, so no family is shown when the selected text mixes
         * families.
         */
        private void clearSelection() {
            setIgnoringEvents(false);
            getModel().setSelectedItem(null);
            setIgnoringEvents(true);
        }
    }

    /**
     * Font size chooser with preset sizes from 8 to 32 points, using the same event flag scheme as
     * the family box.
     */
    private class FontSizeComboBox extends FloatComboBox {
        private boolean ignoreEvents = true;

        private FontSizeComboBox() {
            super(new float[]
                    {8f,10f,12f,14f,16f,18f,20f,24f,28f,32f},
                    8f,32f, "Font Size", true);
            addPopupMenuListener(this);
            setToolTipText("Font Size");
        }

        private FontSizeComboBox(Locale locale) {
            super(new float[]
                    {8f,10f,12f,14f,16f,18f,20f,24f,28f,32f},
                    8f,32f, "Font Size", true);
            addPopupMenuListener(this);
            setToolTipText(BasicLocalizationManager.getLocalizedString("fontSize"));
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            textPane.requestFocus();
        }

        @Override
        protected void fireActionEvent() {
            if (isIgnoringEvents()) {
                super.fireActionEvent();
                fireSizeChange();
            }
        }

        private void fireSizeChange() {
            ActionEvent ae = null;
            String size = null;

            // Nothing is applied while the box has no value, as after clearSelection. The float is
            // truncated, so 14.5 becomes the command "14", which FontSizeAction reads as the size
            // in points.
            if (hasSelection()) {
                size = Integer.toString((int)getFloatValue());
                ae = new ActionEvent(textPane,
                        ActionEvent.ACTION_PERFORMED, size);
                fontSizeAction.actionPerformed(ae);
                textPane.requestFocus();
            }
        }

        private boolean isIgnoringEvents() {
            return ignoreEvents;
        }

        /**
         * Unlike selectSize, this leaves the flag true, so any action event raised by the new
         * value is applied to the text.
         */
        private void setSize(int size) {
            setFloatValue(size);
        }

        private void selectSize(float size) {
            setIgnoringEvents(false);
            setFloatValue(size);
            setIgnoringEvents(true);
        }

        private void setIgnoringEvents(boolean ignoreEvents) {
            this.ignoreEvents = ignoreEvents;
        }

        private void clearSelection() {
            setIgnoringEvents(false);
            clear();
            setIgnoringEvents(true);
        }
    }

    /**
     * Font color chooser over the shared static palette, starting at black. Choosing a color
     * applies it to the pane through the shared foregroundAction.
     */
    private class TextColorPopupPanel extends ColorChooserPopup implements ActionListener {
        private TextColorPopupPanel() {
            super(RichTextToolBar.getColors(), 1, 0);
            setSelectedColor(Color.BLACK, true);
            addActionListener(this);
            setToolTipText("Font Color");
            setOpaque(false);
        }

        private TextColorPopupPanel(Locale locale) {
            super(RichTextToolBar.getColors(), 1, 0);
            setSelectedColor(Color.BLACK, true);
            addActionListener(this);
            setToolTipText(BasicLocalizationManager.getLocalizedString("fontColor"));
            setOpaque(false);
        }

        public void actionPerformed(ActionEvent e) {
            Color hexColor = getSelectedColor();
            int colorValue = hexColor.getRGB();
            // The ARGB value is sent as a decimal string, for example -16777216 for opaque black,
            // and ForegroundAction decodes a non-null command into the color.
            ActionEvent evt = new ActionEvent(textPane,
                    ActionEvent.ACTION_PERFORMED,
                    Integer.toString(colorValue));
            foregroundAction.actionPerformed(evt);
        }

        @Override
        public void hidePopup() {
            super.hidePopup();
            forceHide();
            textPane.requestFocus();
        }

        private void selectTextColor(Color color) {
            setSelectedColor(color, true);
        }
    }

    /**
     * Keyboard binding that mirrors a click. It first flips the button's pressed state, as a mouse
     * click on a toggle does before listeners run, and then runs the button's handler.
     */
    private static class FontStyleButtonAction extends AbstractAction
    {
        private final AbstractFontStyleButton button;

        private FontStyleButtonAction(AbstractFontStyleButton button) {
            this.button = button;
        }

        public void actionPerformed(ActionEvent e) {
            button.setSelected(!button.isSelected());
            button.actionPerformed(e);
        }
    }

    /**
     * Per-attribute flags telling whether the current selection has a single value for that
     * attribute. All flags are true for an empty selection, and caretUpdate clears or releases
     * each control whose flag is false.
     */
    private static class UniformityInfoHolder {
        private boolean alignmentUniform = true;
        private boolean colorUniform = true;
        private boolean boldUniform = true;
        private boolean italicUniform = true;
        private boolean underlineUniform = true;
        private boolean fontFamilyUniform = true;
        private boolean fontSizeUniform = true;

        private void reset() {
            alignmentUniform = true;
            colorUniform = true;
            boldUniform = true;
            italicUniform = true;
            underlineUniform = true;
            fontFamilyUniform = true;
            fontSizeUniform = true;
        }
    }

    /**
     * These three actions are static, so every toolbar shares them and directs each call through
     * the event source. The constructor values (red, Monospaced, 12) are used only when an event
     * carries a null command.
     */
    protected final static AbstractAction foregroundAction =
            new StyledEditorKit.ForegroundAction("set-foreground-color", Color.red );

    protected final static AbstractAction fontFamilyAction =
            new StyledEditorKit.FontFamilyAction("set-font-family", "Monospaced");

    protected final static AbstractAction fontSizeAction =
            new StyledEditorKit.FontSizeAction("set-font-size", 12);

    private final static Dimension separatorSize =
            new Dimension(2, 20);

    private final static Dimension buttonSize =
            new Dimension(27, 25);

    private static Color[] colors =
    {
            Color.BLACK, Color.GRAY, Color.BLUE,
            Color.RED, Color.MAGENTA, new Color(0x0, 0x80, 0x0)
    };

    private final UniformityInfoHolder uniformity = new UniformityInfoHolder();
    /**
     * Invisible member of the alignment ButtonGroup. Selecting it deselects all three visible
     * align buttons. It is built in a field initializer, so it exists before createAlignPanel runs
     * in the constructor.
     */
    private final JToggleButton hiddenToggle = createHiddenToggle();

    private final AbstractToolBarButton alignLeftButton;
    private final AbstractToolBarButton alignCenterButton;
    private final AbstractToolBarButton alignRightButton;
    private final AbstractFontStyleButton boldButton;
    private final AbstractFontStyleButton italicButton;
    private final AbstractFontStyleButton underlineButton;
    private final TextColorPopupPanel colorPanel;
    private final FontNameComboBox fontNameBox;
    private final FontSizeComboBox fontSizeBox;

    protected final JTextPane textPane;
    protected final TextUndoManager undoManager;

    public RichTextToolBar(JTextPane textPane) {
        this(null, textPane);
    }

    /**
     * A null locale gives English tooltips and the default font list. Otherwise, tooltips come
     * from BasicLocalizationManager and the font list is built for that locale.
     */
    public RichTextToolBar(Locale locale, JTextPane textPane) {
        if (locale == null) {
            alignLeftButton = new AlignLeftButton();
            alignCenterButton = new AlignCenterButton();
            alignRightButton = new AlignRightButton();
            boldButton = new FontStyleBoldButton();
            italicButton = new FontStyleItalicButton();
            underlineButton = new FontStyleUnderlineButton();
            colorPanel = new TextColorPopupPanel();
            fontNameBox = new FontNameComboBox();
            fontSizeBox = new FontSizeComboBox();
        }
        else {
            alignLeftButton = new AlignLeftButton(locale);
            alignCenterButton = new AlignCenterButton(locale);
            alignRightButton = new AlignRightButton(locale);
            boldButton = new FontStyleBoldButton(locale);
            italicButton = new FontStyleItalicButton(locale);
            underlineButton = new FontStyleUnderlineButton(locale);
            colorPanel = new TextColorPopupPanel(locale);
            fontNameBox = new FontNameComboBox(locale);
            fontSizeBox = new FontSizeComboBox(locale);
        }

        this.textPane = textPane;
        // autoRefresh false leaves the Undo and Redo actions enabled at all times. This toolbar is
        // the observer, so onUndo and onRedo resync the controls.
        undoManager = new TextUndoManager(textPane, this, false);

        // Matches the color chooser's height to the font box so the controls of the font row line
        // up.
        colorPanel.setPreferredHeight(fontNameBox.getPreferredSize().height);

        // The caret listener and shortcuts are installed and the layout built before caretUpdate
        // runs, so the controls start out showing the formatting at the pane's initial caret.
        configureTextPane(textPane);
        buildLayout();
        caretUpdate(null);
    }

    /**
     * Appends a caller's component as a new section. A vertical separator goes inside the current
     * last child, which must be a JComponent, and then the component and a horizontal JSeparator
     * are added to the toolbar.
     */
    public void addSection(JComponent component) {
        ((JComponent)this.getComponent(getComponentCount()-1)).add(createSeparator());
        add(component);
        add(new JSeparator(JSeparator.HORIZONTAL));
    }

    /**
     * Syncs every control to the text. With a selection, it uses the uniformity flags plus the
     * attributes of the last selected character; with none, it uses a character beside the caret.
     * Controls are set through selectItem, selectSize and similar helpers, so showing a value
     * never applies it to the text.
     */
    public void caretUpdate(CaretEvent e) {
        final StyledDocument document = textPane.getStyledDocument();
        int start = 0;
        int end = 0;
        boolean atParagraphStart = false;

        AttributeSet attributes = null;
        String fontFamily = null;
        Color fontColor = null;
        int fontSize = 0;
        int alignment = 0;

        start = textPane.getSelectionStart();
        end = textPane.getSelectionEnd();
        if (start != end)
            updateUniformity(document, start, end);
        else
        {
            uniformity.reset();

            Element paragraph = document.getParagraphElement(start);
            // A caret at a paragraph start reads the character after it, since the one before is
            // the previous paragraph's newline or does not exist. For example, a caret at offset 0
            // reads offset 0, while a caret at offset 5 mid-paragraph reads offset 4.
            atParagraphStart = start == paragraph.getStartOffset();
        }

        if (atParagraphStart) attributes = document.getCharacterElement(start).getAttributes();
        else attributes = document.getCharacterElement(end - 1).getAttributes();

        if (uniformity.fontFamilyUniform) {
            fontFamily = StyleConstants.getFontFamily(attributes);
            // Reselects only on a change, so moving the caret within same-font text leaves the box
            // untouched.
            if (!fontFamily.equals(fontNameBox.getSelectedItem())) fontNameBox.selectItem(fontFamily);
        } else
            fontNameBox.clearSelection();

        if (uniformity.fontSizeUniform) {
            fontSize = StyleConstants.getFontSize(attributes);
            // Compares against the truncated box value, so a box showing 12.5 counts as equal to a
            // text size of 12.
            if (fontSize != (int)fontSizeBox.getFloatValue()) fontSizeBox.selectSize(fontSize);
        } else
            fontSizeBox.clearSelection();

        if (uniformity.colorUniform) {
            // getForeground falls back to black when no color is set, so fontColor is not null
            // here.
            fontColor = StyleConstants.getForeground(attributes);
            Color currentColor = colorPanel.getSelectedColor();
            // When the color changes, the caret is also drawn in the text color so it matches what
            // will be typed.
            if (!fontColor.equals(currentColor)) {
                colorPanel.addColor(fontColor, false, currentColor == null);
                textPane.setCaretColor(fontColor);
            }
        } else {
            // With mixed colors, the chooser shows no color and the caret goes back to black.
            colorPanel.clearSelection(false);
            textPane.setCaretColor(Color.BLACK);
        }

        if (uniformity.boldUniform)
            boldButton.setSelected(StyleConstants.isBold(attributes));
        else
            boldButton.setSelected(false);

        if (uniformity.italicUniform)
            italicButton.setSelected(StyleConstants.isItalic(attributes));
        else
            italicButton.setSelected(false);

        if (uniformity.underlineUniform)
            underlineButton.setSelected(StyleConstants.isUnderline(attributes));
        else
            underlineButton.setSelected(false);

        // Alignments other than center and right, including justified, show as left. With mixed
        // alignments the hidden toggle is selected, so none of the three buttons appears pressed.
        if (uniformity.alignmentUniform) {
            alignment = StyleConstants.getAlignment(attributes);
            if (alignment == StyleConstants.ALIGN_CENTER)
                alignCenterButton.setSelected(true);
            else if (alignment == StyleConstants.ALIGN_RIGHT)
                alignRightButton.setSelected(true);
            else
                alignLeftButton.setSelected(true);
        } else
            hiddenToggle.setSelected(true);
    }

    /**
     * Returns the shared palette offered by the font color chooser.
     *
     * @return an array of colors which the toolbar's font color chooser offers.
     */
    public static Color[] getColors() {
        return colors;
    }

    public DefaultStyledDocument getDocument() {
        // The cast throws ClassCastException if the pane holds a StyledDocument other than a
        // DefaultStyledDocument; JTextPane's default document and setDocument both satisfy it.
        return (DefaultStyledDocument) textPane.getStyledDocument();
    }

    public JTextPane getTextPane() {
        return textPane;
    }

    /**
     * Replaces the toolbar's layout manager with a row layout.
     */
    public void configureLayout() {
        setLayout(new RowLayout(2, 1, 7));
    }

    /**
     * Undo and redo can change attributes without moving the caret, so the controls are resynced
     * explicitly.
     */
    public void onRedo() {
        caretUpdate(null);
    }

    public void selectRange(int fromIndex, int toIndex) {
        // Selecting moves the caret, so the pane's caret event resyncs the toolbar while it is
        // enabled.
        textPane.select(fromIndex, toIndex);
    }

    /**
     * Sets the palette which the font color chooser offers. The array is stored
     * statically and read when a toolbar is created, so toolbars created afterwards
     * use the new palette.
     *
     * @param colors a <code>Color</code> array which represents the new palette
     */
    public static void setColors(Color[] colors) {
        RichTextToolBar.colors = colors;
    }

    @Override
    public void setEnabled(boolean b) {
        // Acts only on a change. Disabling also removes the caret listener, so the controls stop
        // following the text. Because the toolbar starts enabled with the listener already added,
        // a first setEnabled(true) is skipped and the listener is not added twice.
        if (b != isEnabled()) {
            super.setEnabled(b);
            textPane.setEnabled(b);
            if (b) {
                textPane.setOpaque(true);
                textPane.addCaretListener(this);
            } else {
                textPane.setOpaque(false);
                textPane.removeCaretListener(this);
            }
        }
    }

    public void setFontSizeRange(float absoluteMin, float absoluteMax) {
        fontSizeBox.setRange(absoluteMin, absoluteMax);
    }

    //
    // Action Functions
    //

    public void alignCenter() {
        // Runs the same action as a click, but the center button itself is not selected here.
        alignCenterButton.performAction();
    }

    public void toggleBold() {
        // Toggles bold through the button's handler without flipping the button first; the pressed
        // state is resynced only when text is selected.
        boldButton.performAction();
    }

    //
    // Component Text Formatting Functions
    //

    public void setTextColor(Color colorVal) {
        colorPanel.selectTextColor(colorVal);
    }

    public void setFontName(String value) {
        // Applies the family to the pane directly and leaves the combo box's shown item unchanged.
        fontNameBox.fireFontChange(value);
    }

    public void setFontSize(int value) {
        // Goes through setSize, which keeps the flag raised so the change reaches the text, unlike
        // a caret sync.
        fontSizeBox.setSize(value);
    }

    public void setDocument(DefaultStyledDocument document) {
        // Order matters. History for the old document is dropped, and the undo listener is
        // detached from the old document while getDocument still returns it. The listener is then
        // attached to the new document, and caretUpdate syncs the controls to the new text.
        undoManager.discardAllEdits();
        getDocument().removeUndoableEditListener(undoManager);
        textPane.setStyledDocument(document);
        document.addUndoableEditListener(undoManager);
        caretUpdate(null);
    }

    public void onUndo() {
        caretUpdate(null);
    }

    //
    // Initialization
    //

    private void bindShortcuts(JTextPane textPane) {
        InputMap inputMap = textPane.getInputMap(JTextPane.WHEN_FOCUSED);
        ActionMap actionMap = textPane.getActionMap();

        final String boldKey = "Font-Bold";
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.CTRL_MASK),
                boldKey);
        actionMap.put(boldKey, new FontStyleButtonAction(boldButton));

        final String italicKey = "Font-Italic";
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK),
                italicKey);
        actionMap.put(italicKey, new FontStyleButtonAction(italicButton));

        final String underlineKey = "Font-Underline";
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_MASK),
                underlineKey);
        actionMap.put(underlineKey, new FontStyleButtonAction(underlineButton));
    }

    private void configureTextPane(JTextPane textPane) {
        textPane.setSelectionColor(PlafBase.getInstance().colors.selectionBackground);
        textPane.setSelectedTextColor(PlafBase.getInstance().colors.selectionForeground);
        textPane.setBackground(Color.WHITE);
        textPane.setOpaque(true);
        // Force a colored caret
        textPane.setCaret(new ColoredCaret(null));
        // Registered once here; afterwards only setEnabled removes it and adds it again.
        textPane.addCaretListener(this);
        bindShortcuts(textPane);
    }

    private JToggleButton createHiddenToggle() {
        JToggleButton toggle = new JToggleButton();
        toggle.setVisible(false);
        return toggle;
    }

    private JPanel createAlignPanel() {
        // The hidden toggle joins the group but not the panel, so it is never shown yet can hold
        // the group's selection.
        ButtonGroup group = new ButtonGroup();
        JPanel panel = new JPanel(new RowLayout(2, 2));

        panel.setOpaque(false);
        panel.add(alignLeftButton);
        group.add(alignLeftButton);
        panel.add(alignCenterButton);
        group.add(alignCenterButton);
        panel.add(alignRightButton);
        group.add(alignRightButton);
        group.add(hiddenToggle);

        return panel;
    }

    private JPanel createFontPanel() {
        JPanel panel = new JPanel(new RowLayout(2, 5));

        panel.setOpaque(false);
        panel.add(fontNameBox);
        panel.add(fontSizeBox);
        panel.add(colorPanel);
        // The trailing vertical separator divides this panel from the next; addSection adds the
        // same kind of separator inside the last child.
        panel.add(createSeparator());

        return panel;
    }

    private JPanel createStylePanel() {
        JPanel panel = new JPanel(new RowLayout(2, 2));

        panel.setOpaque(false);
        panel.add(boldButton);
        panel.add(italicButton);
        panel.add(underlineButton);
        panel.add(createSeparator());

        return panel;
    }

    private JSeparator createSeparator() {
        JSeparator sep = new JSeparator(JSeparator.VERTICAL);
        sep.setPreferredSize(separatorSize);
        return sep;
    }

    private void buildLayout() {
        DividingFlowLayout layout = new DividingFlowLayout(0, 7, 7, false);

        // Associate the layout first
        setLayout(layout);

        // Add the components next
        add(createFontPanel());
        add(new JSeparator(JSeparator.HORIZONTAL));
        add(createStylePanel());
        add(new JSeparator(JSeparator.HORIZONTAL));
        add(createAlignPanel());
    }

    /**
     * Compares each character offset from start + 1 to end - 1 against the character at start,
     * clearing a flag at its first difference. For example, a selection from 3 to 7 checks offsets
     * 4, 5 and 6 against offset 3. A one-character selection runs no loop and leaves all flags
     * true.
     */
    private void updateUniformity(StyledDocument document, int start, int end) {
        Element character = document.getCharacterElement(start);
        AttributeSet attributes = character.getAttributes();
        Color oldColor = StyleConstants.getForeground(attributes);
        String oldFamily = StyleConstants.getFontFamily(attributes);

        boolean oldBold = StyleConstants.isBold(attributes);
        boolean oldItalic = StyleConstants.isItalic(attributes);
        boolean oldUnderline = StyleConstants.isUnderline(attributes);
        int oldAlignment = StyleConstants.getAlignment(attributes);
        int oldSize = StyleConstants.getFontSize(attributes);

        uniformity.reset();

        for (int index = start + 1; index <= end - 1; index++) {
            character = document.getCharacterElement(index);
            attributes = character.getAttributes();

            // Each check is skipped once its flag is false, so later characters cannot set it
            // back.
            if (uniformity.fontFamilyUniform && !StyleConstants.getFontFamily(attributes).equals(oldFamily))
                uniformity.fontFamilyUniform = false;

            if (uniformity.fontSizeUniform && StyleConstants.getFontSize(attributes) != oldSize)
                uniformity.fontSizeUniform = false;

            if (uniformity.alignmentUniform && StyleConstants.getAlignment(attributes) != oldAlignment)
                uniformity.alignmentUniform = false;

            if (uniformity.colorUniform && !StyleConstants.getForeground(attributes).equals(oldColor))
                uniformity.colorUniform = false;

            if (uniformity.boldUniform && StyleConstants.isBold(attributes) != oldBold)
                uniformity.boldUniform = false;

            if (uniformity.italicUniform && StyleConstants.isItalic(attributes) != oldItalic)
                uniformity.italicUniform = false;

            if (uniformity.underlineUniform && StyleConstants.isUnderline(attributes) != oldUnderline)
                uniformity.underlineUniform = false;
        }
    }
}
