package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.component.FocusLossUpdatable;

import priritec.gui.component.Borders;

/**
 *  This class represents container panels for tabbing print options panels.
 *
 *  <p>The container panel's constructor receives an array of
 *  <tt>PrintOptionsController</tt> objects, each of whose display components
 *  is placed on its own tab.
 */

public class TabPaneContainerPanel extends AbstractPrintOptionsContainerPanel {
    //  Inner Component Listeners
    //  -------------------------

    private class TabComponentShowListener extends ComponentAdapter {
        /**
         *  Intended for updating the panel whose tab is being raised.  This
         *  method updates the displayed panel as the tab is being raised in
         *  order for the display to be current.  To this end, it alters the
         *  cursor, so that the user has feedback that an update is taking
         *  place.
         */
        @Override
        public void componentShown(ComponentEvent event) {
            // The wait cursor is set and reset around a synchronous updateDisplay. The cast holds
            // because this listener is attached only to UpdatableDisplay components.
            TabPaneContainerPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            ((UpdatableDisplay) event.getSource()).updateDisplay();
            TabPaneContainerPanel.this.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * Static and stateless, so both tabbed pane builders can use it.
     */
    private static class TabSelectionChangeListener implements ChangeListener {
        /**
         *  <p>Intended for handling the display processes when the tab
         *  selection changes.  Calls <tt>lostFocus()</tt> for the current
         *  focus owner, if it is focus loss updatable and the newly selected
         *  component is an updatable panel.  Calls
         *  <tt>focusOnFirstInputComponent()</tt> for the panel whose tab has
         *  been raised.
         */
        public void stateChanged(ChangeEvent event) {
        	JTabbedPane pane = null;
        	pane = ((JTabbedPane) event.getSource());
        	Component selectedComponent = pane.getSelectedComponent();
        	Component focusedComponent = null;

            // The focus owner is told it lost focus only when the raised tab is an
            // UpdatableDisplay. Raising any other tab leaves it untouched.
            if (selectedComponent instanceof UpdatableDisplay) {
                focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (focusedComponent instanceof FocusLossUpdatable)
                    ((FocusLossUpdatable) focusedComponent).lostFocus();
            }
            // Runs on every selection change, whatever the kind of the raised component.
            focusOnFirstInputComponent(selectedComponent);
        }
    }

    /**
     * Assigned by whichever tabbed pane builder runs during construction; null before that.
     */
    private JTabbedPane tabbedPane = null;

    //  Container Panel Class Methods
    //  =============================

    /**
     *  Sets the focus to the first focusable input component of the given component, or to the component itself if it is not a container.
     *  @param  component  the component for which the first input component is to be set as focus owner.
     */
    public static void focusOnFirstInputComponent(Component component) {
        // The panel check must come before the Container check, so a panel that is also a
        // Container uses its own focusing. The component must not be null, because the last branch
        // calls it directly.
        if (component instanceof AbstractPrintOptionsPanel)
            ((AbstractPrintOptionsPanel) component).focusOnFirstInputComponent();
        else if (component instanceof Container)
            AbstractPrintOptionsPanel.focusOnFirstInputComponent((Container) component);
        else if (component.isFocusable())
            component.requestFocus();

        return;
    }

    //  Instance Constructors
    //  =====================

    /**
     *  Creates a <tt>TabPaneContainerPanel</tt> instance with the specified print option controllers, with component show listening enabled.
     *  @param  controllers  the specified <tt>PrintOptionsController</tt> objects.
     */
    public TabPaneContainerPanel(PrintOptionsController[] controllers) {
    	// Show listening is on by default, so updatable tabs refresh each time they are raised.
    	this(controllers, true);
    }

    /**
     *  Creates a <tt>TabPaneContainerPanel</tt> instance with given print option controllers and mode for handling component show listening.
     *  @param  controllers  the specified <tt>PrintOptionsController</tt> objects.
     *  @param  componentShowListening  whether updatable tab components refresh their display when shown.
     */
    public TabPaneContainerPanel(PrintOptionsController[] controllers, boolean componentShowListening) {
        super("Tab Pane", controllers);
        initLayout(controllers, componentShowListening);
    }

    //  Instance Methods
    //  ================

    /**
     *  Retrieves the <tt>JTabbedPane</tt> container embedded in this panel.
     *  @return  the embedded tabbed pane object.
     */
    public JTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    //  Print Info Methods
    //  ==================

    /**
     *  Updates the print options using the print options controllers of this container panel.
     *  On invalid input, the tab holding the offending component is selected.
     *
     *  @param  printInfo  the holder of the print options to update.
     *
     *  @throws  InputDataException  the exception used to handle an erroneously input value.
     *
     *  @return  whether all controllers were updated successfully.
     */
    @Override
    public boolean updatePrintOptions(PrintInfoHolder printInfo) throws InputDataException {
    	// Controllers are updated in array order, and the loop stops at the first one that returns
    	// false; later controllers are not updated. An empty list returns true.
    	PrintOptionsController[] controllers = getPrintOptionsControllerList();
        boolean done = true;

        try {
            for (int i = 0; i < controllers.length; i += 1) {
                done = controllers[i].updatePrintOptions(printInfo);
                if (!done)
                	break;
            }
        } catch (InputDataException exc) {
            // The tab holding the offending input is raised before the exception is handled, so
            // the field is visible. A component outside the tabs gives -1, and the selection is
            // left as is.
            int tabIndex = findTabIndex(exc.INPUT_COMPONENT);
            if (tabIndex >= 0)
            	getTabbedPane().setSelectedIndex(tabIndex);
            handleInputDataException(exc);
            done = false;
        }

        return done;
    }

    //  Panel Customization Methods
    //  ===========================

    private JTabbedPane createTabbedPane(PrintOptionsController[] controllers) {
        final JTabbedPane tabbedPane = new JTabbedPane();
        JComponent component = null;

        // Stored before any tab is added, so getTabbedPane and findTabIndex reach this pane.
        this.tabbedPane = tabbedPane;
        for (int i = 0; i < controllers.length; i += 1) {
            component = controllers[i].getDisplayComponent();
            tabbedPane.addTab(controllers[i].getName(), component);
        }

        // Added after the tabs, so the change event fired when the first tab becomes selected does
        // not run focus handling during construction.
        tabbedPane.addChangeListener(new TabSelectionChangeListener());

        return tabbedPane;
    }

    private JTabbedPane createTabbedPaneWithShowListeners(PrintOptionsController[] controllers) {
        final JTabbedPane tabbedPane = new JTabbedPane();
        Component component = null;

        this.tabbedPane = tabbedPane;
        for (int i = 0; i < controllers.length; i += 1) {
            component = controllers[i].getDisplayComponent();
            tabbedPane.addTab(controllers[i].getName(), component);
            // JTabbedPane shows and hides tab components as tabs are selected, so componentShown
            // fires whenever this tab is raised. Only UpdatableDisplay components get the
            // listener.
            if (component instanceof UpdatableDisplay)
                component.addComponentListener(new TabComponentShowListener());
        }

        tabbedPane.addChangeListener(new TabSelectionChangeListener());

        return tabbedPane;
    }

    /**
     * Walks up the parents until reaching the direct child of the tabbed pane and returns that
     * child's tab index. Returns -1 when the component is not inside the pane. Example: a field
     * inside a controller panel resolves to that panel's tab.
     */
    private int findTabIndex(Component component) {
        final JTabbedPane CONTAINER = getTabbedPane();
        int index = -1;
        Component ancestor = component.getParent();
        while (ancestor != CONTAINER && ancestor != null) {
            component = ancestor;
            ancestor = component.getParent();
        }
        if (ancestor == CONTAINER)
        	index = CONTAINER.indexOfComponent(component);

        return index;
    }

    private void initLayout(PrintOptionsController[] controllers, boolean componentShowListening) {
        setLayout(new BorderLayout());
        setBorder(Borders.emptyBorder(4));
        if (componentShowListening)
        	add(createTabbedPaneWithShowListeners(controllers), BorderLayout.CENTER);
        else
        	add(createTabbedPane(controllers), BorderLayout.CENTER);
    }
}
