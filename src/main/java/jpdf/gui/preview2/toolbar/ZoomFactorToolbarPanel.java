package jpdf.gui.preview2.toolbar;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import jpdf.gui.preview2.PreviewPrintableControlPanel;
import jpdf.gui.preview2.ZoomFactorChangeObserver;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.ToolbarToggleButton;
import priritec.gui.utility.ComponentActions;
import priritec.system.constant.PlatformConstants;
import priritec.system.manage.BasicResourceManager;

/**
 * Toolbar section with the zoom combo box and the Fit Page and Fit Width toggles. It keeps those
 * controls in step with the zoom reported by the preview panel.
 */
public class ZoomFactorToolbarPanel extends AbstractPreviewToolbarPanel implements ZoomFactorChangeObserver {

    /**
     * Action for decreasing the zoom factor by 0.1.
     * 
     */
    private class ZoomOutAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Steps from the combo's current value, so repeated presses add up. For example, 1.0
            // becomes 0.9 after one press.
            float zoomFactor = ZOOM_COMBO_BOX.getFloatValue();

            zoomFactor -= 0.1f;

            ZOOM_COMBO_BOX.setFloatValue(zoomFactor);
        }

    }

    /**
     * Action for increasing the zoom factor by 0.1.
     * 
     */
    private class ZoomInAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Steps from the combo's current value. For example, 1.0 becomes 1.1 after one press.
            float zoomFactor = ZOOM_COMBO_BOX.getFloatValue();

            zoomFactor += 0.1f;

            ZOOM_COMBO_BOX.setFloatValue(zoomFactor);
        }

    }

    /**
     * JComboBox for accepting Zoom factors.
     * 
     */
    private class ZoomComboBox extends priritec.gui.component.combo.ZoomComboBox implements ActionListener {

        /**
         * True while the value is set from code, so the resulting action events are not sent back
         * to the preview panel.
         */
        private boolean suppressEvents = false;

        /**
         * The percent last set programmatically; an action with the same
         * percent is ignored.
         */
        private int lastPercent = -1;

        /**
         * Constructs a ZoomComboBox.
         */
        public ZoomComboBox() {
            super(new float[] { 0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f }, 0.2f, 4.0f, "Zoom");

            ComponentActions.configureComboBox(this);

            // Set before the listener is added below, so the initial value of 1 is never forwarded
            // to the preview panel.
            setFloatValue(1);
            setOpaque(false);

            addActionListener(this);

            if (PlatformConstants.isMacOsX) {
                // Uses the outer previewControlPanel, which the superclass constructor has already
                // set before this combo is built.
                final Component glassPane = findGlassPane(previewControlPanel);

                if (glassPane != null) {
                    addPopupMenuListener(new MacPopupMenuListener(glassPane));
                }
            }
        }

        /**
         * Invoked when the Zoom Factor changes.
         * 
         * @param event the ActionEvent object.
         */
        @Override
        public void actionPerformed(ActionEvent event) {
            // The superclass always gets the event, even when it is suppressed or ignored below.
            super.actionPerformed(event);

            if (suppressEvents) {
                return;
            }

            final float zoomFactor = getFloatValue();
            final int scaledZoomFactor = Math.round(zoomFactor * 100);
            // True when the percent differs from the one last set from code. For example, 1.25
            // gives 125, so an event with 125 after a silent set of 1.25 is dropped.
            final boolean wasChangedManually = lastPercent != scaledZoomFactor;

            if (!wasChangedManually) {
                return;
            }

            // A typed or chosen zoom switches the group to the plain factor state, which clears
            // any Fit selection.
            if (!ZOOM_FACTOR_BUTTON.isSelected()) {
                ZOOM_FACTOR_BUTTON.setSelected(true);
            }

            previewControlPanel.setZoomFactor(ZoomFactorToolbarPanel.this, zoomFactor);

            // Cleared once the value is forwarded, so the next event is always treated as a user
            // change.
            lastPercent = -1;
        }

        /**
         * Shows a zoom value without forwarding it to the preview panel. It also records the
         * rounded percent so an echoed event is ignored; for example, 0.753 is stored as 75.
         */
        public void setZoomFactorSilently(final float zoomFactor) {
            suppressEvents = true;

            setFloatValue(zoomFactor);

            lastPercent = Math.round(zoomFactor * 100);

            suppressEvents = false;
        }

    }

    /**
     * JToggleButton for the Zoom Factor selection.
     */
    private static class ZoomFactorButton extends ToolbarToggleButton {

        /**
         * Constructs a ZoomFactorButton.
         */
        private ZoomFactorButton() {
            // This button is never added to the toolbar. It is only a member of the button group,
            // so selecting it deselects both Fit buttons.
            super((ImageIcon) null, "Factor");
        }

        /**
         * Does nothing for this subclass.
         * <P>
         * 
         * @param ae the ActionEvent object.
         */
        public void actionPerformed(ActionEvent ae) {
        }

    }

    /**
     * JToggleButton for fitting the page in the view.
     */
    private class ZoomFitPageButton extends ToolbarToggleButton {

        /**
         * Constructs the ZoomFitPageButton.
         * <P>
         * 
         */
        private ZoomFitPageButton() {
            super(getFitPageButtonIcon(), "Fit Page");
            addActionListener(this);
        }

        /**
         * The locale argument is not read; the label text comes from ResourceAdministrator.
         */
        private ZoomFitPageButton(Locale languageLocale) {
            super(getFitPageButtonIcon(), ResourceAdministrator.getLocalizedString("zoomFitPage"));
            addActionListener(this);
        }

        /**
         * Fits the page in the view and shows the resulting zoom factor.
         * <P>
         * 
         * @param ae the ActionEvent object.
         */
        public void actionPerformed(ActionEvent ae) {
            final float zoomFactor;

            // The fit zoom is computed by the preview panel and then shown silently, so it is not
            // fed back as a manual zoom.
            ZOOM_COMBO_BOX.requestFocus();
            zoomFactor = previewControlPanel.setZoomFactorFitPage(ZoomFactorToolbarPanel.this);
            ZOOM_COMBO_BOX.setZoomFactorSilently(zoomFactor);

            // When the event comes from a source other than this button, its own toggle state has
            // not changed, so it is selected here.
            if (ae.getSource() != this) {
                setSelected(true);
            }
        }

    }

    /**
     * JToggleButton for fitting width in the view.
     */
    private class ZoomFitWidthButton extends ToolbarToggleButton {

        /**
         * Constructs the ZoomFitWidthButton.
         * <P>
         * 
         */
        private ZoomFitWidthButton() {
            super(getFitWidthButtonIcon(), "Fit Width");
            addActionListener(this);
        }

        /**
         * The locale argument is not read; the label text comes from ResourceAdministrator.
         */
        private ZoomFitWidthButton(Locale languageLocale) {
            super(getFitWidthButtonIcon(), ResourceAdministrator.getLocalizedString("zoomFitWidth"));
            addActionListener(this);
        }

        /**
         * Fits the width in the view and shows the resulting zoom factor.
         * <P>
         * 
         * @param ae the ActionEvent object.
         */
        public void actionPerformed(ActionEvent ae) {
            final float zoomFactor;

            ZOOM_COMBO_BOX.requestFocus();
            zoomFactor = previewControlPanel.setZoomFactorFitWidth(ZoomFactorToolbarPanel.this);
            ZOOM_COMBO_BOX.setZoomFactorSilently(zoomFactor);

            // When the event comes from a source other than this button, its own toggle state has
            // not changed, so it is selected here.
            if (ae.getSource() != this) {
                setSelected(true);
            }
        }

    }

    private static final String RESOURCE_PREFIX = "preview/";

    private static final String FIT_PAGE_BUTTON_ICON_NAME = RESOURCE_PREFIX + "zoomFitPage.png";

    private static final String FIT_WIDTH_BUTTON_ICON_NAME = RESOURCE_PREFIX + "zoomFitWidth.png";

    /**
     * Loaded once when the class is initialised. Buttons read the icon through the getter when
     * they are built.
     */
    private static ImageIcon fitPageButtonIcon = BasicResourceManager.getIconResource(FIT_PAGE_BUTTON_ICON_NAME);

    private static ImageIcon fitWidthButtonIcon = BasicResourceManager.getIconResource(FIT_WIDTH_BUTTON_ICON_NAME);

    /**
     * Static and read only while controls are added. Changing it affects only panels built
     * afterwards.
     */
    private static boolean includeIncrementSpinner = true;

    /**
     * The Zoom Percent JComboBox.
     */
    protected final ZoomComboBox ZOOM_COMBO_BOX;

    /**
     * The Zoom Factor JToggleButton.
     */
    protected final ToolbarToggleButton ZOOM_FACTOR_BUTTON;

    /**
     * The Fit Page JToggleButton.
     */
    protected final ToolbarToggleButton FIT_PAGE_BUTTON;

    /**
     * The Fit Width JToggleButton.
     */
    protected final ToolbarToggleButton FIT_WIDTH_BUTTON;

    /**
     * The zoom JLabel.
     */
    protected final JLabel ZOOM_LABEL;

    /**
     * The ZoomOut AbstractAction object.
     */
    private final ZoomOutAction zoomOutAction = new ZoomOutAction();

    /**
     * The ZoomIn AbstractAction object.
     */
    private final ZoomInAction zoomInAction = new ZoomInAction();

    /**
     * Creates a ZoomFactorToolbarPanel.
     * <p>
     * 
     * @param previewControlPanel The control panel.
     */
    public ZoomFactorToolbarPanel(PreviewPrintableControlPanel previewControlPanel) {
        // A null locale selects the fixed English labels.
        this(previewControlPanel, null);
    }

    /**
     * Creates a ZoomFactorToolbarPanel.
     * <p>
     * 
     * @param previewControlPanel The control panel.
     * @param languageLocale The locale.
     */
    public ZoomFactorToolbarPanel(PreviewPrintableControlPanel previewControlPanel, Locale languageLocale) {

        super(previewControlPanel);

        // The combo is created first, because the fit buttons' actions refer to it.
        this.ZOOM_COMBO_BOX = new ZoomComboBox();
        this.ZOOM_FACTOR_BUTTON = new ZoomFactorButton();

        if (languageLocale == null) {
            this.FIT_PAGE_BUTTON = new ZoomFitPageButton();
            this.FIT_WIDTH_BUTTON = new ZoomFitWidthButton();

            this.ZOOM_LABEL = new JLabel("Zoom: ");
        }
        else {
            this.FIT_PAGE_BUTTON = new ZoomFitPageButton(languageLocale);
            this.FIT_WIDTH_BUTTON = new ZoomFitWidthButton(languageLocale);

            this.ZOOM_LABEL = new JLabel(ResourceAdministrator.getLocalizedString("zoom") + ": ");
        }

        // The key bindings are installed on the preview panel, not on this toolbar.
        bindZoomKeys();

        addControls();
    }

    /**
     * Adds the controls to the toolbar.
     * <p>
     * 
     */
    protected void addControls() {
        // The group makes the factor, Fit Page and Fit Width toggles mutually exclusive, so only
        // one zoom mode is shown as selected.
        final ButtonGroup buttonGroup = new ButtonGroup();
        final JPanel zoomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

        zoomPanel.setOpaque(false);
        zoomPanel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 4));

        zoomPanel.add(ZOOM_LABEL);

        if (isToIncludeIncrementSpinner()) {
            // The spinner step of 0.1 matches the step of the zoom in and out actions.
            zoomPanel.add(ZOOM_COMBO_BOX.buildPanel(0.1f));
        }
        else {
            zoomPanel.add(ZOOM_COMBO_BOX);
        }

        add(zoomPanel);
        add(FIT_PAGE_BUTTON);
        add(FIT_WIDTH_BUTTON);
        // ZOOM_FACTOR_BUTTON is grouped but not added to the panel.
        buttonGroup.add(ZOOM_FACTOR_BUTTON);
        buttonGroup.add(FIT_PAGE_BUTTON);
        buttonGroup.add(FIT_WIDTH_BUTTON);
    }

    /**
     * Build menu items for ZoomFactorButton.
     * <P>
     * 
     */
    @Override
    public JMenuItem[] buildMenuItemList() {
        JMenuItem zoomInMenuItem = null;
        JMenuItem zoomOutMenuItem = null;
        // The list returned for the factor button is extended with zoom in and zoom out items.
        final ArrayList menuList = buildMenuItemListForButtons(ZOOM_FACTOR_BUTTON);

        // The menu items share the action instances used by the key bindings, so both run the same
        // step code.
        zoomInMenuItem = new JMenuItem(zoomInAction);

        zoomInMenuItem.setText(ResourceAdministrator.getLocalizedString("zoomIn"));
        // This accelerator is only displayed on the menu item; the working key bindings are set in
        // bindZoomKeys.
        zoomInMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_MASK));
        menuList.add(zoomInMenuItem);

        zoomOutMenuItem = new JMenuItem(zoomOutAction);

        zoomOutMenuItem.setText(ResourceAdministrator.getLocalizedString("zoomOut"));
        zoomOutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK));
        menuList.add(zoomOutMenuItem);

        return (JMenuItem[]) menuList.toArray(new JMenuItem[0]);
    }

    /**
     * Returns the ImageIcon used for the Fit Page JToggleButton.
     * 
     * @return the ImageIcon for the button.
     */
    public static ImageIcon getFitPageButtonIcon() {
        return fitPageButtonIcon;
    }

    /**
     * Returns the ImageIcon used for the Fit Width JToggleButton.
     * 
     * @return the ImageIcon for the button.
     */
    public static ImageIcon getFitWidthButtonIcon() {
        return fitWidthButtonIcon;
    }

    /**
     * Handles the notification of Zoom Factor value changes from the parent
     * panel.
     * 
     * @param zoomFactor The value.
     * @param forFitWidth True if set to fit width.
     * @param forFitPage True if set to fit page.
     */
    public void handleZoomFactorChange(float zoomFactor, boolean forFitWidth, boolean forFitPage) {
        // A fit notification is ignored while the preview panel is under 25 pixels wide or high.
        // In that case neither the selection nor the combo value changes.
        if (forFitWidth) {
            if (previewControlPanel.getWidth() < 25) {
                return;
            }

            if (previewControlPanel.getHeight() < 25) {
                return;
            }

            FIT_WIDTH_BUTTON.setSelected(true);
        }
        else if (forFitPage) {
            if (previewControlPanel.getWidth() < 25) {
                return;
            }

            if (previewControlPanel.getHeight() < 25) {
                return;
            }

            FIT_PAGE_BUTTON.setSelected(true);
        }
        else {
            ZOOM_FACTOR_BUTTON.setSelected(true);
        }

        // Set silently so that reflecting the panel's zoom does not send it back as a new manual
        // zoom.
        ZOOM_COMBO_BOX.setZoomFactorSilently(zoomFactor);
    }

    /**
     * Returns the includeIncrementSpinner.
     * 
     * @return includeIncrementSpinner
     */
    public static boolean isToIncludeIncrementSpinner() {
        return includeIncrementSpinner;
    }

    /**
     * Sets the ImageIcon used for the Fit Page JToggleButton.
     * 
     * @param fitPageButtonIcon The ImageIcon for the button.
     */
    public static void setFitPageButtonIcon(ImageIcon fitPageButtonIcon) {
        // Affects only Fit Page buttons built after this call.
        ZoomFactorToolbarPanel.fitPageButtonIcon = fitPageButtonIcon;
    }

    /**
     * Sets the ImageIcon used for the Fit Width JToggleButton.
     * 
     * @param fitWidthButtonIcon The ImageIcon for the button.
     */
    public static void setFitWidthButtonIcon(ImageIcon fitWidthButtonIcon) {
        // Affects only Fit Width buttons built after this call.
        ZoomFactorToolbarPanel.fitWidthButtonIcon = fitWidthButtonIcon;
    }

    /**
     * Sets the includeIncrementSpinner.
     * 
     * @param includeIncrementSpinner The new value of includeIncrementSpinner.
     */
    public static void setToIncludeIncrementSpinner(boolean includeIncrementSpinner) {
        ZoomFactorToolbarPanel.includeIncrementSpinner = includeIncrementSpinner;
    }

    /**
     * Binds the Zoom keys.
     * 
     */
    private void bindZoomKeys() {
        KeyStroke zoomInKeyStroke = null;
        KeyStroke zoomOutKeyStroke = null;

        // WHEN_IN_FOCUSED_WINDOW lets the keys work wherever focus is inside the window, not only
        // when the preview panel has focus.
        final InputMap inputMap = previewControlPanel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        final ActionMap actionMap = previewControlPanel.getActionMap();
        final String zoomInKeyName = "zoomIn";
        final String zoomOutKeyName = "zoomOut";

        // Ctrl+Shift+= and Ctrl+= both zoom in, so the key works with or without Shift pressed.
        zoomInKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK);
        inputMap.put(zoomInKeyStroke, zoomInKeyName);

        zoomInKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_MASK);
        inputMap.put(zoomInKeyStroke, zoomInKeyName);
        actionMap.put(zoomInKeyName, zoomInAction);

        // Ctrl+- zooms out.
        zoomOutKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK);
        inputMap.put(zoomOutKeyStroke, zoomOutKeyName);
        actionMap.put(zoomOutKeyName, zoomOutAction);
    }

}
