/*
 * Wraps a preview area in a scroll pane, with a toolbar container above it, and keeps the preview
 * and its toolbar components in step. Components added through addToolBarComponent or
 * registerObserver are sorted by interface into four observer lists. Zoom, layout, page and
 * attribute-set changes are sent to those lists, always skipping the object that started the
 * change. Before each zoom or layout change a PreviewInfoHolder records the page and view
 * position, so notifyZoomFactorChange can scroll back to the same spot afterwards. The navigate
 * methods raise the navigating flag, so the viewport listener reports only top/bottom transitions
 * while they report the page change themselves.
 */
package jpdf.gui.preview2;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.Serializable;

import javax.swing.JComponent;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.ability.Unscalable;
import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintableViewer;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.preview2.toolbar.AbstractPageNavigationToolbarPanel;
import jpdf.gui.preview2.toolbar.PageFormatDisplayToolbarPanel;
import jpdf.gui.preview2.toolbar.PageLayoutToolbarPanel;
import jpdf.gui.preview2.toolbar.PageNavigationFieldToolbarPanel;
import jpdf.gui.preview2.toolbar.PageNavigationToolbarPanel;
import jpdf.gui.preview2.toolbar.ZoomFactorToolbarPanel;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printable.ValidatingPrintable;

import priritec.gui.component.toolbar.ToolbarPanel;
import priritec.system.manage.BasicResourceManager;

/**
 * An embeddable component that allows scrolling among pages and zooming in or
 * out of pages.
 */
public class PreviewPrintableControlPanel extends AbstractPreviewControlPanel
implements InitializableDisplay, UpdatableDisplay, PrintableViewer 
{
    /**
     * Static, so it is shared by every instance; navigateToPageLast reads it to decide whether to
     * scroll to the last page's bottom after navigating there.
     */
    private static boolean toGoToLastPageBottom = false;
    
    /**
     * Serializable snapshot of the display settings, filled by storePreviewState and applied by
     * setPreviewState, where either fit flag takes precedence over zoomFactor.
     */
    public static class PreviewState implements Serializable {
        /**
         * Fixed so that serialized states stay compatible; changing it makes previously serialized
         * instances fail to deserialize.
         */
        private static final long serialVersionUID = 200L;
        public PageLayout pageLayout = PageLayout.SINGLE_PAGE;
        
        public boolean fitWidthZoomSelected = false;
        public boolean fitPageZoomSelected = false;
        public float zoomFactor = 1.0f;

        public boolean autoHideEnabled = false;

        public PreviewState() {}
        
        /**
         * An explicit zoom with both fit modes off; setPreviewState applies this zoom only if it
         * differs from the current one.
         */
        public PreviewState(float zoomFactor) {
            this.zoomFactor = zoomFactor;
            this.fitWidthZoomSelected = false;
            this.fitPageZoomSelected = false;
        }

        @Override
        public String toString() {
            // Each field starts on its own line after a newline, so the text reads as an indented
            // block when appended to a label.
            return
                "\n  pageLayout = " + pageLayout +
                
                "\n  fitWidthZoomSelected = " + fitWidthZoomSelected + 
                "\n  fitPageZoomSelected = " + fitPageZoomSelected +
                "\n  zoomFactor = " + zoomFactor +
                
                "\n  autohideToolbars = " + autoHideEnabled;
        }
    }
    
    /* 
     * Contains current zoom factor and page index, so that it is possible to
     * update preview to what it was after operations that can result in a 
     * different page or zoom factor.
     */
    private static class PreviewInfoHolder {
        /**
         * The page position and the view position are both absolute coordinates in the preview
         * area, taken at the old zoom.
         */
        private java.awt.Point viewPosition = null;
        private java.awt.Point pagePosition = null;
        private float zoomFactor = 0.0f;
        /**
         * These defaults never last, because the only constructor overwrites all four fields.
         */
        private int pageIndex = -1;
        
        /**
         * Must be created before the zoom or layout changes, as every caller does, because it
         * records the state the view is restored from.
         */
        private PreviewInfoHolder(PreviewPrintableControlPanel previewPrintableControlPanel) {
            pageIndex = previewPrintableControlPanel.getCurrentPageIndex();
            pagePosition = previewPrintableControlPanel.previewArea.computePagePosition(pageIndex);
            viewPosition = previewPrintableControlPanel.getViewPosition();
            zoomFactor = previewPrintableControlPanel.getZoomFactor();
        }

        /*
         * This is the information to set in the view port so that it shows the
         * same absolute portion of the same page as the current.
         */
        private java.awt.Point computeScrolledPosition(
                PreviewPrintableControlPanel previewPrintableControlPanel) 
        {
            java.awt.Point currentViewPosition = previewPrintableControlPanel.getViewPosition();
            float currentZoomFactor = previewPrintableControlPanel.getZoomFactor();
            float zoomRatio = 0.0f;
            int y = 0;
            
            // A view at the origin is left at the origin, since there is no offset into a page to
            // preserve.
            if (currentViewPosition.x == 0 && currentViewPosition.y == 0)
                return currentViewPosition;
            
            // The page's position is recomputed at the new zoom. Only the vertical offset into the
            // page is scaled; x comes from the new page position as is.
            java.awt.Point currentPagePosition = previewPrintableControlPanel.previewArea.computePagePosition(pageIndex);
            zoomRatio = currentZoomFactor / zoomFactor;
            // Example: the page was at y=1000 and the view at y=1100, giving an offset of 100.
            // After a zoom from 1.0 to 2.0 (ratio 2), with the page now at 2000, the result is y =
            // 2000 + 200 = 2200.
            y = viewPosition.y - pagePosition.y;

            // Scale the vertical offset within the page by the zoom change.
            currentPagePosition.y += (int)(((float)y) * zoomRatio);
                
            return currentPagePosition;
        }
    }
    
    /**
     * Attached to the scroll pane's viewport, which fires a change event whenever the view
     * position or the view size changes.
     */
    private class ViewportChangeListener implements javax.swing.event.ChangeListener {
        /*
         * Detect change of view position and change of view size in order to:
         *     (1) keep page navigation fields up-to-date and
         *     (2) possibly refresh preview view if zoom factor is
         *         fitWidthZoomSelected or fitPageZoomSelected.
         *     (3) Detect scrolling and moving from top or bottom of page, and
         *         notify.
         * 
         * The last view rectangle is kept so that the listener can tell
         * whether the view port has been moved or resized.
         */
        private java.awt.Rectangle lastViewRect = null;
        /**
         * The starting values match a view at the top of the preview, so the first event at the
         * top reports nothing.
         */
        private boolean lastAtBottom = false;
        private boolean lastAtTop = true;

        @Override
        public void stateChanged(javax.swing.event.ChangeEvent changeEvent) {
            // The change flags default to true, so the first event (no lastViewRect yet) counts as
            // both moved and resized.
            java.awt.Rectangle viewRect = getViewRect();
            boolean newViewPosition = true;
            boolean widthChanged = true;
            boolean heightChanged = true;
            boolean atBottom = true;
            boolean atTop = false;
            
            // During navigation the navigate methods report the page change themselves, so here
            // only top/bottom transitions are sent. The rect is still stored, so the next ordinary
            // event compares against the position after navigation.
            if (isNavigating()) {
                atTop = (viewRect.y == 0);
                // At the bottom once the view's lower edge reaches the preview height; for
                // example, y=700 with a height of 300 in a 1000-pixel preview.
                atBottom = viewRect.y + viewRect.height >= previewArea.getHeight();
                
                if (atTop != lastAtTop || atBottom != lastAtBottom)
                    notifyScrollAtTopBottom(PreviewPrintableControlPanel.this, atTop, atBottom, 
                        getCurrentPageIndex());
                
                lastViewRect = viewRect;
                lastAtTop = atTop;
                lastAtBottom = atBottom;
                return;
            }
            
            // When lastViewRect is set, the new rect is compared with it field by field to tell a
            // move from a resize.
            if (lastViewRect != null) {
                boolean xChanged = viewRect.x != lastViewRect.x;
                boolean yChanged = viewRect.y != lastViewRect.y;
                newViewPosition = xChanged || yChanged;
                widthChanged = viewRect.width != lastViewRect.width;
                heightChanged = viewRect.height != lastViewRect.height;
                
                // Top and bottom are recomputed only when y moved; otherwise the previous values
                // carry over, so no transition is reported.
                if (yChanged) {
                    atTop = viewRect.y == 0;
                    atBottom = viewRect.y + viewRect.height >= previewArea.getHeight();
                } else {
                    atTop = lastAtTop;
                    atBottom = lastAtBottom;
                }
            } else {
                atTop = viewRect.y == 0;
                atBottom = viewRect.y + viewRect.height >= previewArea.getHeight();
            }
            // Nothing changed, so the method returns early and the stored state stays as it was.
            if (!newViewPosition && !widthChanged && !heightChanged) 
                return;
            
            // Fit-width recomputes the zoom only when the width changes; fit-page recomputes it
            // when either dimension changes.
            if (previewArea.isFitWidthSelected()) {
                if (widthChanged)
                    setZoomFactorFitWidth(PreviewPrintableControlPanel.this);
            } else if (previewArea.isFitPageSelected()) {
                if (widthChanged || heightChanged)
                    setZoomFactorFitPage(PreviewPrintableControlPanel.this);
            }
            
            // The page under the view rect is compared with the preview's current page, and
            // observers get the new index, with this panel as the source.
            int currentPageIndex = getCurrentPageIndex();
            int newPageIndex = previewArea.pageIndexAt(viewRect);

            if (newPageIndex != currentPageIndex)
                notifyPageNavigation(PreviewPrintableControlPanel.this, newPageIndex);
            
            if (atTop != lastAtTop || atBottom != lastAtBottom)
                notifyScrollAtTopBottom(PreviewPrintableControlPanel.this, atTop, atBottom, 
                    newPageIndex);
            
            lastViewRect = viewRect;
            lastAtTop = atTop;
            lastAtBottom = atBottom;
        }
    }
    
    /**
     * The scroll pane installs its own key bindings and the viewport listener when it is
     * constructed.
     */
    private class PreviewScrollPane extends javax.swing.JScrollPane {
        private PreviewScrollPane(AbstractPagePanel pagePanel) {
            super(pagePanel);
            
            installKeyBindings();
        }
        
        /*
        * Hande mouse-wheel event when Ctrl key is down.
        */
        @Override
        protected void processMouseWheelEvent(java.awt.event.MouseWheelEvent event) {
            /*
             * Zoom with the mouse wheel only when the Ctrl key is pressed.
             */
            if (!event.isControlDown()) {
                // Without Ctrl the wheel scrolls as usual.
                super.processMouseWheelEvent(event);
                return;
            }
            
            float currentZoom = getZoomFactor();
            float delta;
            
            // Each wheel event steps the zoom by 0.1 whatever the rotation amount; rotating away
            // (negative) zooms in, so 1.0 becomes 1.1.
            delta = event.getWheelRotation() < 0 ? 0.1f : -0.1f;
            
            // Going through setZoomFactor also turns off the fit modes and restores the as-needed
            // scroll bar policies.
            setZoomFactor(PreviewPrintableControlPanel.this, currentZoom + delta);
        }
        
        private void installKeyBindings() {
            javax.swing.KeyStroke key = null;
            // WHEN_IN_FOCUSED_WINDOW makes the arrow keys act whenever the window has focus, not
            // only when the scroll pane does.
            javax.swing.InputMap inputMap = getInputMap(WHEN_IN_FOCUSED_WINDOW);
            javax.swing.ActionMap actionMap = getActionMap();
            javax.swing.Action action = null;
            String actionName = null;
            
            /*
             * Scroll continuously
             */
            getVerticalScrollBar().setUnitIncrement(5);
            getHorizontalScrollBar().setUnitIncrement(5);
            
            // Each arrow key is bound by name in the input map and given an action under the same
            // name in the action map; the scroll bar's model keeps the new value inside its range.
            actionName = "arrowDown";
            key = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DOWN, 0);
            inputMap.put(key, actionName);

            action = new javax.swing.AbstractAction(actionName) {
                  public void actionPerformed(ActionEvent e) {
                    final javax.swing.JScrollBar scrollBar = getVerticalScrollBar();
                    scrollBar.setValue(scrollBar.getValue() + 5);
                  }
            };
            
            actionMap.put(actionName, action);

            actionName = "arrowUp";
            key = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_UP, 0);
            inputMap.put(key, actionName);

            action = new javax.swing.AbstractAction(actionName) {
                  public void actionPerformed(ActionEvent e) {
                    final javax.swing.JScrollBar scrollBar = getVerticalScrollBar();
                    scrollBar.setValue(scrollBar.getValue() - 5);
                  }
            };
            
            actionMap.put(actionName, action);

            actionName = "arrowRight";
            key = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_RIGHT, 0);
            inputMap.put(key, actionName);

            action = new javax.swing.AbstractAction(actionName) {
                  public void actionPerformed(ActionEvent e) {
                    final javax.swing.JScrollBar scrollBar = getHorizontalScrollBar();
                    scrollBar.setValue(scrollBar.getValue() + 5);
                  }
            };
            
            actionMap.put(actionName, action);

            actionName = "arrowLeft";
            key = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_LEFT, 0);
            inputMap.put(key, actionName);

            action = new javax.swing.AbstractAction(actionName) {
                  public void actionPerformed(ActionEvent e) {
                    final javax.swing.JScrollBar scrollBar = getHorizontalScrollBar();
                    scrollBar.setValue(scrollBar.getValue() - 5);
                  }
            };
            
            actionMap.put(actionName, action);
            
            priritec.gui.mouse.ScrollPaneDragHandler.makeDraggable(this);
            
            // This is the listener that keeps navigation fields, the fit zoom and the top/bottom
            // state in step with scrolling.
            getViewport().addChangeListener(new ViewportChangeListener());
        }
    }
    
    /*
     * On Mac OS X, a glass pane is shown during popup menu display to
     * intercept all events.
     */
    private class PreviewPopupMenu extends javax.swing.JPopupMenu
    implements javax.swing.event.PopupMenuListener {
        /**
         * Kept from the show event so that the hide event makes the same glass pane invisible
         * again.
         */
        private java.awt.Component glassPane = null;
        
        private PreviewPopupMenu() {
            super();
            
            // The listener is added only on Mac OS X, so on other platforms the glass pane is
            // never shown or hidden by this menu.
            if (priritec.system.constant.PlatformConstants.isMacOsX)
                addPopupMenuListener(this);

            // Make it clear that the popup is over the preview
            setBorder(javax.swing.BorderFactory.createLineBorder(
                AbstractPagePanel.getBorderColor(), 3));
        }

        @Override
        public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent event) {
            // Looked up each time the menu is shown, so it belongs to whatever window holds the
            // panel at that moment.
            glassPane = findGlassPane(PreviewPrintableControlPanel.this); 
            glassPane.setVisible(true);
        }

        @Override
        public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent event) {
            glassPane.setVisible(false);
        }

        @Override
        public void popupMenuCanceled(javax.swing.event.PopupMenuEvent event) {
            // Nothing to do.
        }
        
        /**
         * Returns the glass pane only when the top-level ancestor is a JDialog or a JFrame;
         * otherwise it returns null.
         */
        private java.awt.Component findGlassPane(javax.swing.JComponent component) {
            final java.awt.Container topLevel = component.getTopLevelAncestor();
            java.awt.Component glassPane = null;
            
            if (topLevel instanceof javax.swing.JDialog)
                glassPane = ((javax.swing.JDialog)topLevel).getGlassPane();
            else if (topLevel instanceof javax.swing.JFrame)
                glassPane = ((javax.swing.JFrame)topLevel).getGlassPane();
            
            return glassPane;
        }
    }
    
    /**
     * External observer told of attribute-set updates by handleAttributeSetUpdate; it may be null,
     * and that case is checked before use.
     */
    private final AttributeSetUpdateObserver attributeSetObserver;
    /**
     * Holds the toolbar components in index order, which addToolBarComponent and
     * getToolBarComponent rely on. Its parent is the ToolBarHolder that getToolBarHolder casts to.
     */
    private final ToolbarPanel toolBarContainer;
    private final PreviewArea previewArea;
    private final PreviewScrollPane scrollPane;
    
    /**
     * Filled by registerObserver. Every notify method loops over a toArray copy, so observers
     * registered during a notification do not disturb the loop.
     */
    private final java.util.ArrayList attributeSetObservers = 
        new java.util.ArrayList(4);
    private final java.util.ArrayList zoomFactorObservers = 
        new java.util.ArrayList(4);
    private final java.util.ArrayList pageNavigationObservers = 
        new java.util.ArrayList(4);
    private final java.util.ArrayList pageLayoutObservers = 
        new java.util.ArrayList(4);
    /**
     * Items are added by the addPopupMenu methods; it is attached to the preview area only by
     * initPopupMenu.
     */
    private final PreviewPopupMenu popupMenu = new PreviewPopupMenu(); 
    /**
     * This and toolBarPanel are null for a non-embeddable panel; setAutoHideEnabled and
     * isAutoHideEnabled check for that.
     */
    private final AutoHideController toolBarController;
    private final PreviewPinToolbarPanel toolBarPanel;
    
    // To discard page changes resulting from a page navigation.
    private boolean navigating = false;
    /**
     * Ensures the popup trigger listener is installed on the preview area only once.
     */
    private boolean popupMenuInitialized = false;
    
    /**
     * Starts with NothingPrintable and no print info; setPrintable installs the real printable
     * later.
     */
    public PreviewPrintableControlPanel(String title,
            final AttributeSetUpdateObserver attributeSetObserver,
            boolean isEmbeddable) 
    {
        this(title, new NothingPrintable(), null, attributeSetObserver, 
            isEmbeddable);
    }
            
    public PreviewPrintableControlPanel(String title,
            final FullyNavigableAttributeSetPrintable printable,
            final jpdf.gui.PrintInfoHolder printInfo,
            final AttributeSetUpdateObserver attributeSetObserver,
            boolean isEmbeddable) 
    {
        // Fields are assigned in dependency order: the toolbar container before its holder, and
        // the preview area before the scroll pane that wraps it.
        super(title, null);

        toolBarContainer = new ToolbarPanel(
            AbstractPagePanel.getBorderColor());
        
        final ToolBarHolder toolBarContainerHolder = new ToolBarHolder(toolBarContainer);
        
        this.attributeSetObserver = attributeSetObserver;
        
        // The embeddable form gets an auto-hide controller and a pin panel. The other form
        // explicitly uses a BorderLayout for the NORTH and CENTER constraints below.
        if (isEmbeddable) {
            toolBarController = new AutoHideController(this, toolBarContainerHolder);
            toolBarPanel = new PreviewPinToolbarPanel(this, java.util.Locale.getDefault());
        } else {
            toolBarController = null;
            toolBarPanel = null;
            setLayout(new java.awt.BorderLayout());
        }

        setPrintInfoHolder(printInfo);
        
        previewArea = new PreviewArea(this, printable);
        
        // Except under Java 1.6, the preview area is initialized here; under Java 1.6,
        // initialization waits for initializeDisplay.
        if (!priritec.system.constant.PlatformConstants.isJava16)
            previewArea.initialize();
        
        // Constructing the scroll pane also binds the arrow keys and attaches the viewport
        // listener.
        scrollPane = new PreviewScrollPane(previewArea);
        
        add(toolBarContainerHolder, java.awt.BorderLayout.NORTH);
        add(scrollPane, java.awt.BorderLayout.CENTER);

        // The auto-hide controller watches both the scroll pane and the preview; the toolbar
        // holder starts hidden, and the pin panel is added last.
        if (isEmbeddable) {
            toolBarController.attachHideListener(scrollPane);
            toolBarController.attachHideListener(previewArea);
            toolBarController.setFocusComponent(this);
            
            toolBarContainerHolder.setVisible(false);
            addToolBarComponent(toolBarPanel);
            toolBarContainer.addComponent(toolBarPanel);
        }
    }

    /**
     * The first item added installs the popup trigger; a menu that never gets an item is never
     * attached to the preview.
     */
    public void addPopupMenuItem(final javax.swing.JMenuItem menuItem) {
        popupMenu.add(menuItem);
        
        initPopupMenu();
    }
    
    public void addPopupMenuItem(final javax.swing.JMenuItem menuItem, int pos) {
        popupMenu.insert(menuItem, pos);
        
        initPopupMenu();
    }
    
    /**
     * Adds every item the factory builds, after a separator when requested and the menu already
     * has items.
     */
    public void addPopupMenuItems(MenuItemFactory menuItemFactory,
            boolean writeSeparator) 
    {
        final javax.swing.JMenuItem[] menuItemList =
            menuItemFactory.buildMenuItemList();
        
        // A null or empty list adds nothing, not even the separator.
        if (menuItemList == null || menuItemList.length == 0)
            return;
        
        // Only if the menu already has items.
        if (popupMenu.getComponentCount() > 0 && writeSeparator)
            popupMenu.addSeparator();
            
        for (int i = 0; i < menuItemList.length; i++)
            popupMenu.add(menuItemList[i]);
        
        initPopupMenu();
    }
    
    /**
     * Separators alone do not install the popup trigger; only adding a menu item does.
     */
    public void addPopupMenuSeparator() {
        popupMenu.addSeparator();
    }
    
    public void addPopupMenuSeparator(int pos) {
        popupMenu.insert(new javax.swing.JPopupMenu.Separator(), pos);
    }
    
    /**
     * Appends the navigation and layout panels, and the zoom panel only when the printable is not
     * Unscalable. The layout panel's true flag also lets it contribute popup items if it is a
     * MenuItemFactory.
     */
    public void addStandardToolBars(final java.util.Locale locale) {
        final FullyNavigableAttributeSetPrintable printable =
            getPreviewPrintable();
        
        addToolBarComponent(new PageNavigationToolbarPanel(this, locale,
            PreviewPrintableDialog.isPageNavigationAudible()), false);
        
        addToolBarComponent(new PageLayoutToolbarPanel(this, locale), true);
        
        if (!(printable instanceof Unscalable))
            addToolBarComponent(new ZoomFactorToolbarPanel(this, locale), 
                false);
    }
    
    public void addToolBarComponent(final JComponent comp) {
        // 9999 is clamped to the current toolbar count, so the component is appended at the end.
        addToolBarComponent(comp, false, 9999);
    }
    
    public void addToolBarComponent(final JComponent comp,
            boolean writeSeparator) {
        addToolBarComponent(comp, writeSeparator, 9999);
    }
    
    /*
     * @param pos From 0 to n. If negative, pos represents toolbar count less
     * alignement. For example, if there are two existing pre-installed
     * toolbars, and pos is -2, comp is inserted inFIRST position; if -1,
     * comp is inserted in SECOND position.
     */
    public void addToolBarComponent(final JComponent comp,
            boolean writeSeparator,
            int pos) 
    {
        // Example with 3 toolbars: pos -1 becomes 2; pos -5 becomes -2 and then 0; pos 9999
        // becomes 3.
        final int toolBarCount = getToolBarCount();
        
        if (pos < 0)
            pos = toolBarCount + pos;
        
        // Don't allow negative overshoot.
        if (pos < 0)
            pos = 0;
        else if (pos > toolBarCount)
            pos = toolBarCount;
        
        toolBarContainer.add(comp, pos);
        
        // The component is registered under each observer interface it implements, so it starts
        // receiving notifications at once.
        registerObserver(comp);
        
        // The writeSeparator flag also decides whether a MenuItemFactory's items go into the popup
        // menu; with false, none are added.
        if (writeSeparator && comp instanceof MenuItemFactory) {
            addPopupMenuItems((MenuItemFactory)comp, true);
        }
    }
    
    /*
     * Embeddable display, suitable for other dialog boxes.
     */
    public static PreviewPrintableControlPanel createEmbeddableInstance(
            final AttributeSetUpdateObserver attributeSetObserver,
            boolean addPageNumberField) 
    {
        // Builds a panel in the non-embeddable form (isScrolling is passed as isEmbeddable), so it
        // has no auto-hide controller and uses a BorderLayout.
        PreviewPrintableControlPanel previewControlPanel = null;
        javax.swing.JPanel southPanel = null;
        PageFormatDisplayToolbarPanel pageFormatPanel = null;
        AbstractPageNavigationToolbarPanel pageNavigatorPanel = null;
        final java.util.Locale locale = java.util.Locale.getDefault();
        final String title = jpdf.manage.ResourceAdministrator
            .getLocalizedString("preview");
        final boolean isScrolling = false;
        
        previewControlPanel = new PreviewPrintableControlPanel(title, 
            attributeSetObserver, isScrolling);
        
        // Set the default page layout and zoom display to be in sync.
        previewControlPanel.setPageLayout(null, PageLayout.SINGLE_COL);
        // A null source means no observer is skipped, so every registered component sees the
        // single-column layout and the fit-width zoom.
        previewControlPanel.setZoomFactorFitWidth(null);
        
        previewControlPanel.setPreferredSize(new java.awt.Dimension(200, 200));
        
        // The navigation field is always created and registered as an observer, but it is placed
        // on the panel only when addPageNumberField is true.
        pageNavigatorPanel = new PageNavigationFieldToolbarPanel(previewControlPanel, locale,
            PreviewPrintableDialog.isPageNavigationAudible());
        pageNavigatorPanel.setBorder(null);
        
        previewControlPanel.registerObserver(pageNavigatorPanel);
        
        // The page format display goes on the left and the navigation field on the right of a
        // south panel, with a 4-pixel gap above.
        if (addPageNumberField) {
            pageFormatPanel = new PageFormatDisplayToolbarPanel(previewControlPanel,
                locale);
            pageFormatPanel.setBorder(null);
            previewControlPanel.registerObserver(pageFormatPanel);
            
            southPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
            southPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(
                4, 0, 0, 0));
            
            southPanel.add(pageFormatPanel, java.awt.BorderLayout.WEST);
            southPanel.add(pageNavigatorPanel, java.awt.BorderLayout.EAST);
            
            previewControlPanel.add(southPanel, java.awt.BorderLayout.SOUTH);
        }
        
        return previewControlPanel;
    }
    
    /**
     * The image is built by the preview area.
     */
    public BufferedImage createPageImage(int pageIndex, boolean isPrintImage) {
        return previewArea.createPageImage(pageIndex, isPrintImage);
    }
    
    public int getCurrentPageIndex() { return previewArea.currentPageIndex(); }
    
    public int getPageCount() { return previewArea.pageCount(); }
    
    public PageLayout getPageLayout() { return previewArea.pageLayout(); }
    
    public FullyNavigableAttributeSetPrintable getPreviewPrintable() { 
        return previewArea.previewPrintable(); 
    }
    
    /**
     * Returns the same object as getPreviewPrintable, typed as a plain Printable.
     */
    public Printable getPrintable() { 
        return previewArea.previewPrintable(); 
    }
    
    public javax.print.attribute.PrintRequestAttributeSet getPrintAttributeSet()
    {
        return previewArea.previewPrintable().getAttributeSet();
    }
    
    /**
     * Returns null for an index outside the current toolbar range.
     */
    public javax.swing.JComponent getToolBarComponent(int pos) { 
        javax.swing.JComponent toolBarComponent = null;
        
        if (pos >= 0 && pos < getToolBarCount())
            toolBarComponent = (javax.swing.JComponent)
                (toolBarContainer.getComponent(pos));
        
        return toolBarComponent;
    }
    
    /**
     * Returns the first component whose class is exactly componentClass, or null if there is none.
     */
    public javax.swing.JComponent getToolBarComponent(Class componentClass)
    {
        javax.swing.JComponent toolBarComponent = null;
        java.awt.Component component = null;
        
        final int count = toolBarContainer.getComponentCount();
        for (int i = 0; i < count; i++) {
            component = toolBarContainer.getComponent(i);
            // An exact class match, so instances of subclasses are not found.
            if (component.getClass() == componentClass) {
                toolBarComponent = (javax.swing.JComponent)component;
                break;
            }
        }
        
        return toolBarComponent;
    }

    public int getToolBarCount() { return toolBarContainer.getComponentCount(); }

    public float getZoomFactor() { return previewArea.zoomFactor(); }

    /*
     * Updates the attribute set elements and their consumers: previewArea
     * and zoom factor-dependent components.
     * 
     * Uses the source reference to avoid updating the source component. If the
     * attribute set or zoom factor updates come from different components
     * (preview panel, hierarchy selectors), the source references will also be
     * different so that it is possible to sync those components.
     */
    public void handleAttributeSetUpdate(Object source) {
        final FullyNavigableAttributeSetPrintable printable = getPreviewPrintable();
        final javax.print.attribute.PrintRequestAttributeSet attributeSet = getPrintAttributeSet();
        // Recorded before anything is applied, so the zoom check below and the scroll restore
        // compare against the old state.
        final PreviewInfoHolder infoHolder = new PreviewInfoHolder(this);
            
        // A validating printable checks the page format built from the new attributes first; if
        // the check throws, the error is reported, the previous attribute set is copied back, and
        // nothing is applied.
        if (printable instanceof ValidatingPrintable) {
            try {
                final java.awt.print.PageFormat pageFormat = 
                    jpdf.utility.PrintUtility.createPageFormat(attributeSet);

                ((ValidatingPrintable)printable).validate(pageFormat);
            } catch (final Exception e) {
                jpdf.manage.PrintManager.handleException(e);
                
                // Return to what was the previous attribute set.
                jpdf.utility.PrintUtility.updateAttributeSet(
                    previewArea.previousAttributeSet, attributeSet, false);
                // A null source notifies every observer, including the one that made the rejected
                // change, so all of them show the restored values.
                notifyAttributeSetChange(null);
                return;
            }
        }
        
        // The wait cursor is shown only when the window supports it, and the same check later
        // restores the default cursor.
        final java.awt.Window window =
            javax.swing.SwingUtilities.windowForComponent(this);
        
        if (window instanceof priritec.gui.ability.WaitCursorable)
            ((priritec.gui.ability.WaitCursorable)window).setWaitCursor();

        // Order matters: apply the attributes, reconcile the layout, then refresh the pages,
        // before observers are told.
        previewArea.applyAttributeSet(attributeSet);
        // Because the layout passed in is the preview's own, setPageLayout sees no layout change
        // here. It only clamps a view that extends past the preview and sends the page and
        // fit-zoom notifications.
        setPageLayout(source, previewArea.pageLayout());
        previewArea.refreshPages();
        
        notifyAttributeSetChange(source);

        // The zoom can change as a result of new attributes under a fit mode; observers are told
        // only if it differs from the zoom recorded before.
        final float zoomFactor = getZoomFactor();
        
        if (zoomFactor != infoHolder.zoomFactor)
            notifyZoomFactorChange(source, infoHolder, zoomFactor,
                isFitWidthZoomSelected(), isFitPageZoomSelected());

        // The external observer is not told when the source is null (updateDisplay, setPrintable,
        // a rejected change) or when the source is a print dialog.
        if (attributeSetObserver != null && source != null &&
                !(source instanceof jpdf.gui.dialog.AbstractPrintDialog))
            attributeSetObserver.updatedAttributeSet(attributeSet, source);
        
        if (window instanceof priritec.gui.ability.WaitCursorable)
            ((priritec.gui.ability.WaitCursorable)window).setDefaultCursor();
    }
    
    /**
     * Under Java 1.6 this performs the initialization the constructor deferred; it must be called
     * before the preview is used there.
     */
    public void initializeDisplay() {
        if (priritec.system.constant.PlatformConstants.isJava16) {
            previewArea.initialize();
            previewArea.refreshPages();
        }

        requestFocus();
    }
    
    public boolean isFitPageZoomSelected() {
        return previewArea.isFitPageSelected();
    }
    
    public boolean isFitWidthZoomSelected() {
        return previewArea.isFitWidthSelected();
    }

    /**
     * Swing uses this to decide whether children may be painted assuming they do not overlap. It
     * is reported only without auto-hide or while the toolbar container is hidden.
     */
    @Override
    public boolean isOptimizedDrawingEnabled() {
        return (toolBarController == null) ||
            !toolBarContainer.isVisible();
    }
    /**
     * Allows 5 pixels of slack: in a 1000-pixel preview with a 300-pixel view, y=696 already
     * counts as the bottom (996 >= 995).
     */
    public boolean isScrolledToBottom() {
        final java.awt.Rectangle viewRect = getViewRect();
        return viewRect.y + viewRect.height >= previewArea.getHeight() - 5;
    }
    
    /**
     * The same 5-pixel tolerance as isScrolledToBottom, measured from the top.
     */
    public boolean isScrolledToTop() {
        return getViewPosition().y <= 5;
    }
    
    public static boolean isToGoToLastPageBottom() {
        return toGoToLastPageBottom;
    }
    
    /**
     * Returns true only if the current page index changed; the source is skipped when observers
     * are notified.
     */
    public boolean navigateToPage(Object source, int pageIndex) {
        int currentPageIndex = getCurrentPageIndex();
        int newPageIndex = 0;
        boolean isPageChange = false;
        
        // While this flag is set, the viewport listener reports no page change, so observers are
        // not told twice.
        setNavigating(true);
        
        clampAndSetViewPosition(previewArea.computeNavigationPosition(pageIndex));
        
        newPageIndex = getCurrentPageIndex();
        isPageChange = (currentPageIndex != newPageIndex);
            
        if (isPageChange)
            notifyPageNavigation(source, newPageIndex);
        
        setNavigating(false);
        
        return isPageChange;
    }
    
    /**
     * Jumps to the last page; if it is already showing, only scrolls to its bottom and returns
     * false.
     */
    public boolean navigateToPageLast(Object source) {
        int pageIndex = 0;
        boolean isPageChange = false;

        pageIndex = getPageCount() - 1;

        // Already at last page, so make sure scroll is at bottom.
        if (getCurrentPageIndex() == pageIndex) {
            scrollToBottom();
            return false;
        }
        
        // After a real jump, the bottom of the last page is shown only when the static flag is
        // set.
        isPageChange = navigateToPage(source, pageIndex);
        
        if (isToGoToLastPageBottom()) {
            scrollToBottom();
        }

        return isPageChange;
    }

    /**
     * The next position is computed from the current view rect, so from mid-page it may move
     * within a page rather than to another page.
     */
    public boolean navigateToPageNext(Object source) {
        int currentPageIndex = getCurrentPageIndex();
        int newPageIndex = 0;
        boolean isPageChange = false;
        
        setNavigating(true);
        
        // Clamping keeps the move inside the preview, so on the last page the index may not change
        // and false is returned.
        clampAndSetViewPosition(previewArea.computeNextPagePosition(getViewRect()));
        
        newPageIndex = getCurrentPageIndex();
        isPageChange = (currentPageIndex != newPageIndex);
            
        if (isPageChange)
            notifyPageNavigation(source, newPageIndex);
        
        setNavigating(false);
        
        return isPageChange;
    }
    
    /**
     * Steps back until the view actually moves or page 0 is reached, because a clamped step can
     * leave the view where it was.
     */
    public boolean navigateToPagePrevious(Object source) {
        boolean firstPass = true;
        java.awt.Point previousViewPosition = getViewPosition();
        java.awt.Point viewPosition = previousViewPosition;
        int currentPageIndex = getCurrentPageIndex();
        int newPageIndex = 0;
        boolean isPageChange = false;

        setNavigating(true);
        
        // The first pass always runs; later passes repeat only while the position still equals the
        // starting one and the page index is above 0.
        while (firstPass ||
                (getCurrentPageIndex() > 0 &&
                previousViewPosition.equals(getViewPosition()))) 
        {
            viewPosition = previewArea.computePreviousPagePosition(
                getViewRect());
            firstPass = false;
                
            clampAndSetViewPosition(viewPosition);
            
            // Stop once the top of another page has been reached.
            if (previewArea.isTopOfPage() && previousViewPosition.x == 0 &&
                getCurrentPageIndex() != currentPageIndex)
                break;
        }

        // Observers hear of the move only if the page index actually changed.
        newPageIndex = getCurrentPageIndex();
        isPageChange = (currentPageIndex != newPageIndex);
            
        if (isPageChange)
            notifyPageNavigation(source, newPageIndex);
        
        setNavigating(false);
        
        return isPageChange;
    }
    
    /**
     * Play the page turn sound.
     */
    public void playPageTurn() {
        // The sound is played by the resource manager.
        BasicResourceManager.playPageTurn();
    }

    /**
     * If the view is taller than the preview, the computed y is negative and clampAndSetViewPosition
     * clamps it to 0.
     */
    public void scrollToBottom() {
        // Example: a 1000-pixel preview with a 300-pixel view gives y=700; x is kept as it is.
        java.awt.Rectangle viewRect = getViewRect();
        int newY = previewArea.getHeight() - viewRect.height;
        
        clampAndSetViewPosition(new java.awt.Point(viewRect.x, newY));
    }

    public void setEmptyDisplayComponent(javax.swing.JComponent emptyCanvas) {
        setEmptyDisplayComponent(emptyCanvas, java.awt.BorderLayout.WEST);
    }
    
    public void setEmptyDisplayComponent(javax.swing.JComponent emptyCanvas,
            String borderLayoutConstraint) 
    {
        // Wraps the canvas with a 10-pixel margin on every side.
        javax.swing.JPanel emptyPanel = new javax.swing.JPanel(new java.awt.BorderLayout()); 
        
        emptyPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 
            10, 10, 10));
        
        emptyPanel.add(emptyCanvas, borderLayoutConstraint);
        // Not opaque, so the preview's own background shows around the canvas.
        emptyPanel.setOpaque(false);
        previewArea.setEmptyPanel(emptyPanel);
    }
    
    public void setHighlightingMargins(boolean isHighlighting) {
        previewArea.setHighlightingMargins(isHighlighting);
    }
    
    /*
     * Ensure that the view position does not extend beyond the preview area.
     * This necessitates resetting the view position after setting the layout.
     */
    public void setPageLayout(final Object source, final PageLayout newLayout) { 
        // The state is recorded before the layout changes, so a fit-zoom notification can scroll
        // back to the same place on the same page.
        final PreviewInfoHolder infoHolder = new PreviewInfoHolder(this);
        final java.awt.Rectangle viewRect = getViewRect();
        java.awt.Point viewPosition = null;
        // Compared by identity with the preview's current layout.
        boolean isLayoutChange = (newLayout != previewArea.pageLayout());
        
        viewPosition = previewArea.computeLayoutPosition(newLayout, viewRect);
        
        // The view is moved when the layout changes, or when the current view already extends past
        // the preview.
        if (isLayoutChange || !isWithinPreview(viewRect))
            clampAndSetViewPosition(viewPosition);

        if (isLayoutChange)
            notifyPageLayoutChange(source, newLayout);

        // Always sends the current page and page count to every observer (null source), even when
        // the layout is unchanged.
        notifyCurrentPageNavigation(null);
        
        if (previewArea.isFitWidthSelected() || previewArea.isFitPageSelected())
            notifyZoomFactorChange(null, infoHolder, getZoomFactor(), 
                isFitWidthZoomSelected(), isFitPageZoomSelected());
    }

    /**
     * Applies the stored layout first, so a fit zoom is then computed against that layout.
     */
    public void setPreviewState(final PreviewState prepState) {
        if (prepState.pageLayout != getPageLayout()) {
            setPageLayout(this, prepState.pageLayout);
        }
        
        // Fit-width wins over fit-page; an explicit zoom is applied only when neither fit flag is
        // set and it differs from the current zoom.
        if (prepState.fitWidthZoomSelected) {
            setZoomFactorFitWidth(this);
        } else if (prepState.fitPageZoomSelected) {
            setZoomFactorFitPage(this);
        } else if (prepState.zoomFactor != getZoomFactor()) {
            setZoomFactor(this, prepState.zoomFactor);
        }
        
        // The pin panel is reconfigured too, because the source is this panel and not the pin
        // panel.
        setAutoHideEnabled(this, prepState.autoHideEnabled);
    }
    
    /**
     * Puts the printable's attribute set into the print info holder, shows it from page 0, then
     * runs a full attribute update.
     */
    public void setPrintable(final Printable printable) {
        FullyNavigableAttributeSetPrintable fullyNavigableAttributeSetPrintable = null;
        
        // Anything else, including null, fails the instanceof test and is rejected with
        // IllegalArgumentException.
        if (!(printable instanceof FullyNavigableAttributeSetPrintable)) {
            throw new IllegalArgumentException(
                "This dialog can only be used with a " + 
                "FullyNavigableAttributeSetPrintable.\n Invalid Printable: " +
                printable);
        }
        
        fullyNavigableAttributeSetPrintable =
            (FullyNavigableAttributeSetPrintable)printable;
        
        getPrintInfoHolder().setAttributeSet(
            fullyNavigableAttributeSetPrintable.getAttributeSet());
        
        previewArea.setPrintable(fullyNavigableAttributeSetPrintable, 0);
        
        // Forces notification of page count in initial state.
        handleAttributeSetUpdate(null);
    }
    
    /**
     * Static, so it changes navigateToPageLast for every instance.
     */
    public static void setToGoToLastPageBottom(boolean goToLastPageBottom) {
        toGoToLastPageBottom = goToLastPageBottom;
    }
    
    public void setToolBarBottomComponent(final JComponent component,
            boolean separate) {
        getToolBarHolder().addBottomComponent(component, separate);
    }
    
    public void setToolBarTopComponent(final JComponent getComponent,
            boolean separate) {
        getToolBarHolder().addTopComponent(getComponent, separate);
    }
    
    /**
     * Setting an explicit zoom turns both fit modes off, which is why observers get false for both
     * flags.
     */
    public void setZoomFactor(Object source, float zoomFactor) {
        final PreviewInfoHolder infoHolder = new PreviewInfoHolder(this);
        
        // Might be disabled previously by fit-page.
        scrollPane.setHorizontalScrollBarPolicy(
            javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(
            javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // The preview is resized first; notifyZoomFactorChange then compares against the recorded
        // zoom to restore the scroll position.
        previewArea.setZoomFactor(zoomFactor);

        notifyZoomFactorChange(source, infoHolder, zoomFactor, false, false);
    }
    
    public float setZoomFactorFitPage(Object source) {
        PreviewInfoHolder infoHolder = new PreviewInfoHolder(this);
        float zoomFactor = 0.0f;
           
        // Hide the horizontal scroll bar and always show the vertical one.
        scrollPane.setHorizontalScrollBarPolicy(
            javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(
            javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                
        // The zoom is computed from the viewport after the scroll bar policies change, so it
        // accounts for the vertical bar that is always shown.
        zoomFactor = previewArea.fitPageZoom(getViewRect());
        
        notifyZoomFactorChange(source, infoHolder, zoomFactor,
            false, true);
        
        return zoomFactor;
    }
    
    /**
     * Returns zoom factor determined by fit-width.
     */
    public float setZoomFactorFitWidth(Object source) {
        PreviewInfoHolder infoHolder = new PreviewInfoHolder(this);
        float zoomFactor = 0.0f;
           
        // Hide the horizontal scroll bar and always show the vertical one.
        scrollPane.setHorizontalScrollBarPolicy(
            javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setVerticalScrollBarPolicy(
            javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        zoomFactor = previewArea.fitWidthZoom(getViewRect());
        
        notifyZoomFactorChange(source, infoHolder, zoomFactor,
            true, false);
        
        return zoomFactor;
    }
    
    /**
     * Fills the caller's object in place; setPreviewState applies these values.
     */
    public void storePreviewState(PreviewState previewState) {
        previewState.pageLayout = getPageLayout();
        previewState.fitWidthZoomSelected = isFitWidthZoomSelected();
        previewState.fitPageZoomSelected = isFitPageZoomSelected();
        previewState.zoomFactor = getZoomFactor();
        previewState.autoHideEnabled = isAutoHideEnabled();
    }
    
    /**
     * Updates the attribute set elements and their consumers.
     * 
     * @see #handleAttributeSetUpdate(Object)
     */
    @Override
    public void updateDisplay() { handleAttributeSetUpdate(null); }
    
    /**
     * Does nothing for a non-embeddable panel, which has no auto-hide controller.
     */
    void setAutoHideEnabled(Object source, boolean isAutoHideEnabled) {
        if (toolBarController == null) // Not embeddable
            return;
        
        // The pin panel is reconfigured only when setEnabled returns true and the request did not
        // come from the pin panel itself, so the pin panel is not sent its own change back.
        if (toolBarController.setEnabled(isAutoHideEnabled) &&
            source != toolBarPanel)
            toolBarPanel.configure(isAutoHideEnabled);
    }
    
    /*
     * Shows the error in the preview and reports it.
     */
    void showError(final Throwable throwable) {
        // The failing printable is replaced by an error printer, so the preview shows the error.
        setPrintable(new PreviewErrorPrinter(throwable, throwable.getMessage()));
        // Reporting is posted to the event queue, so it runs after the current event has finished.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() { jpdf.manage.PrintManager.handleException(throwable); }
        });
    }
    
    /**
     * A non-embeddable panel always reports false.
     */
    boolean isAutoHideEnabled() {
        if (toolBarController == null)
            return false;
        
        return toolBarController.isEnabled();
    }
    
    /*
     * The preview display can go from 0 page to many pages and then to zero
     * again. In fit-page or fit-width, the zoom factor is first set to 1
     * when calculating the preferred size.
     */
    void updatePreferredSize(int preferredHeightExtent, boolean notifyZoomFactor) {
        // Recorded before the zoom is reset to 1, so the later notification compares against the
        // real previous zoom.
        PreviewInfoHolder infoHolder = new PreviewInfoHolder(this);
        java.awt.Dimension panelPreferredDimension = previewArea.getPreferredSize();
        java.awt.Dimension previewPreferredDimension = null;
        int pageCount = 0;
        boolean isFixedZoom = false;
        boolean isFitPage = previewArea.isFitPageSelected();
        boolean isFitWidth = previewArea.isFitWidthSelected();
        
        // In a fit mode the size is measured at zoom 1 across all columns; otherwise a single page
        // is measured at the current zoom.
        if (isFitPage || isFitWidth) {
            isFixedZoom = true;
            previewArea.setZoomFactor(1f);
            pageCount = previewArea.columnCount();
        } else {
            pageCount = 1;
        }
        
        // Example: a fixed-zoom result of 600x800 becomes 600x810; in a free zoom, 600x800 becomes
        // 605x805.
        previewPreferredDimension = previewArea.computePreferredDimension(pageCount, 1);
        
        if (!isFixedZoom) { // For the shadow
            previewPreferredDimension.width += 5;
            previewPreferredDimension.height += 5;
        } else {
            previewPreferredDimension.height += 10;
        }

        // Hack to make preview diminish when number of pages decreases to 0.
        previewArea.setPreferredSize(previewPreferredDimension);
        // Clearing the panel's own preferred size lets the layout compute it from the children,
        // including the preview size just set.
        setPreferredSize(null);
        // The width is replaced by the preview width, with 25 pixels added when a vertical scroll
        // bar is expected; the height is extended by the caller's amount.
        java.awt.Dimension dimension = getPreferredSize();
        dimension.width = previewPreferredDimension.width;
        if (previewPreferredDimension.height <= panelPreferredDimension.height)
            dimension.width += 25; // Expected vertical scroll bar
        dimension.height += preferredHeightExtent;
        setPreferredSize(dimension);
        // The preview gets back the preferred size it had before, so only the panel keeps the new
        // measurement.
        previewArea.setPreferredSize(panelPreferredDimension);

        // The fit zoom is recomputed against the viewport, because it was forced to 1 above.
        if (isFixedZoom) {
            if (isFitPage)
                previewArea.fitPageZoom(getViewRect());
            else
                previewArea.fitWidthZoom(getViewRect());
            
            if (notifyZoomFactor)
                notifyZoomFactorChange(null, infoHolder, getZoomFactor(),
                    isFitWidth, isFitPage);
        }
    }
    
    /**
     * Installs the popup trigger on the preview area the first time an item is added.
     */
    private void initPopupMenu() {
        if (!isPopupMenuInitialized()) {
            priritec.gui.component.popupmenu.PopupTriggerListener.install(
                previewArea, popupMenu);
            
            markPopupMenuInitialized();
        }
    }


    private ToolBarHolder getToolBarHolder() {
        // The cast holds because the constructor placed the toolbar container inside a
        // ToolBarHolder.
        return (ToolBarHolder)toolBarContainer.getParent();
    }
    private java.awt.Rectangle getViewRect() {
        return scrollPane.getViewport().getViewRect();
    }
    
    private java.awt.Point getViewPosition() {
        return scrollPane.getViewport().getViewPosition();
    }
    
    private void notifyAttributeSetChange(final Object source) {        
        // The attribute set is read once and passed to every observer; the source is skipped by
        // identity.
        final Object[] observerList = attributeSetObservers.toArray();
        final javax.print.attribute.PrintRequestAttributeSet attributeSet =
            getPrintAttributeSet();
        AttributeSetChangeObserver attributeSetChangeObserver = null;
        int observerCount = observerList.length;
            
        for (int i = 0; i < observerCount; i++) {
            attributeSetChangeObserver =
                (AttributeSetChangeObserver)observerList[i];
            // The same identity skip is used in every notify method, so a component that started a
            // change is not called back for it.
            if (attributeSetChangeObserver == source)
                continue;
                
            attributeSetChangeObserver.handleAttributeSetChange(attributeSet);
        }
    }
    
    private void notifyPageLayoutChange(final Object source,
            final PageLayout pageLayout)
    {
        final Object[] observerList = pageLayoutObservers.toArray();
        PageLayoutObserver pageLayoutObserver = null;
        int observerCount = observerList.length;
            
        for (int i = 0; i < observerCount; i++) {
            pageLayoutObserver =
                (PageLayoutObserver)observerList[i];
            if (pageLayoutObserver == source)
                continue;
                
            pageLayoutObserver.handlePageLayoutChange(pageLayout);
        }
    }
    
    /**
     * Reports the current page and page count with the given source.
     */
    private void notifyCurrentPageNavigation(final Object source) { 
        notifyPageNavigation(source, getCurrentPageIndex(), getPageCount()); 
    }
    
    private void notifyPageNavigation(final Object source, final int pageIndex) 
    { 
        notifyPageNavigation(source, pageIndex, getPageCount()); 
    }
       
    private void notifyPageNavigation(final Object source,
            final int pageIndex, final int pageCount)
    {
        final Object[] observerList = pageNavigationObservers.toArray();
        PageNavigationObserver pageNavigationObserver = null;
        int observerCount = observerList.length;
        
        for (int i = 0; i < observerCount; i++) {
            pageNavigationObserver =
                (PageNavigationObserver)observerList[i];
            if (pageNavigationObserver == source)
                continue;
                
            pageNavigationObserver.handlePageNavigation(pageIndex, pageCount);
        }
    }
    
    private void notifyScrollAtTopBottom(final Object source,
            boolean atTop, boolean atBottom, final int pageIndex) 
    { 
        notifyScrollAtTopBottom(source, atTop, atBottom, pageIndex, 
            getPageCount()); 
    }
    
    private void notifyScrollAtTopBottom(final Object source,
            boolean atTop, boolean atBottom, final int pageIndex,
            final int pageCount)
    {
        // Top/bottom events go to the page-navigation observers, the same list that page changes
        // use.
        final Object[] observerList = pageNavigationObservers.toArray();
        PageNavigationObserver pageNavigationObserver = null;
        int observerCount = observerList.length;
            
        for (int i = 0; i < observerCount; i++) {
            pageNavigationObserver =
                (PageNavigationObserver)observerList[i];
            if (pageNavigationObserver == source)
                continue;
                
            pageNavigationObserver.handleScrollAtTopBottom(atTop, atBottom, pageIndex, pageCount);
        }
    }
    
    private void notifyZoomFactorChange(final Object source,
            final PreviewInfoHolder infoHolder, final float zoomFactor,
            boolean fitWidthZoomSelected, boolean fitPageZoomSelected)
    {
        // Observers are told before the scroll position is adjusted.
        final Object[] observerList = zoomFactorObservers.toArray();
        ZoomFactorChangeObserver zoomFactorChangeObserver = null;
        int observerCount = observerList.length;
            
        for (int i = 0; i < observerCount; i++) {
            zoomFactorChangeObserver =
                (ZoomFactorChangeObserver)observerList[i];
            if (zoomFactorChangeObserver == source)
                continue;
                
            zoomFactorChangeObserver.handleZoomFactorChange(zoomFactor,
                fitWidthZoomSelected, fitPageZoomSelected);
        }
        
        // The scroll position is restored only when the zoom really changed, using the position
        // recorded in the PreviewInfoHolder.
        if (zoomFactor != infoHolder.zoomFactor)
            clampAndSetViewPosition(infoHolder.computeScrolledPosition(this));
    }
    
    private boolean isNavigating() { return navigating; }
    
    private boolean isPopupMenuInitialized() { return popupMenuInitialized; }
    
    /**
     * Checks whether the view rect lies inside the preview area on both axes.
     */
    private boolean isWithinPreview(java.awt.Rectangle viewRect) {
        int previewMaxX = previewArea.getWidth();
        int previewMaxY = previewArea.getHeight();
        
        // Uses the last pixel covered: in an 800-pixel-wide preview, x=0 with width 800 gives 799,
        // which is inside.
        int viewRectX = viewRect.x + viewRect.width - 1;
        int viewRectY = viewRect.y + viewRect.height - 1;
        
        return viewRectX < previewMaxX && viewRectY < previewMaxY;
    }
    
    private void registerObserver(final Object component) {
        // One component can land in several lists. There is no duplicate check, so registering it
        // twice makes it receive each notification twice.
        if (component instanceof AttributeSetChangeObserver)
            attributeSetObservers.add(component);
        
        if (component instanceof ZoomFactorChangeObserver)
            zoomFactorObservers.add(component);
        
        if (component instanceof PageNavigationObserver)
            pageNavigationObservers.add(component);
        
        if (component instanceof PageLayoutObserver)
            pageLayoutObservers.add(component);
    }
    
    private void setNavigating(boolean isNavigating) {
        this.navigating = isNavigating;
    }
    
    private void markPopupMenuInitialized() { popupMenuInitialized = true; }
    
    /**
     * Modifies and returns the point it is given, after moving it so that the view fits inside the
     * preview.
     */
    private java.awt.Point clampAndSetViewPosition(java.awt.Point viewPosition) {
        final java.awt.Rectangle viewRect = getViewRect();
        int previewMaxX = previewArea.getWidth();
        int previewMaxY = previewArea.getHeight();
            
        // Example: with a 1000-pixel-wide preview and an 800-pixel view, a requested x of 400
        // overshoots by 200 and becomes 200.
        if (viewPosition.x < 0) {
            viewPosition.x = 0;
        } else if (viewPosition.x + viewRect.width > previewMaxX) {
            // Keep the view within the preview area.
            viewPosition.x -= (viewPosition.x + viewRect.width) - 
                previewMaxX; 
            if (viewPosition.x < 0)
                viewPosition.x = 0;
        }
        
        // When the preview is shorter than the view, subtracting the overshoot gives a negative y,
        // which becomes 0.
        if (viewPosition.y < 0) {
            viewPosition.y = 0;
        } else if (viewPosition.y + viewRect.height > previewMaxY) {
            viewPosition.y -= (viewPosition.y + viewRect.height) - 
                previewMaxY; 
            if (viewPosition.y < 0)
                viewPosition.y = 0;
        }
        
        // The viewport change this causes reaches the viewport listener, which sees the navigating
        // flag when a navigate method is running.
        scrollPane.getViewport().setViewPosition(viewPosition);
        
        return viewPosition;
    }
}
