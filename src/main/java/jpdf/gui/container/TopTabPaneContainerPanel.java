package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.KeyboardFocusManager;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.component.FocusLossUpdatable;
import jpdf.gui.dialog.AbstractPrintDialog;

import priritec.gui.component.Borders;
import priritec.gui.layout.ColLayout;

/**
 *  This class represents container panels for tabbing print options panels,
 *  showing the first controller's display component at the top and the
 *  remaining controllers in a tabbed pane below it.
 *
 *  <p>A dialog button panel may be added once, to the right of the tabbed pane.
 */

public class TopTabPaneContainerPanel extends AbstractPrintOptionsContainerPanel {
    //  Inner Component Listeners
    //  -------------------------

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
            // Same handling as TabPaneContainerPanel's listener. The focus owner loses focus only
            // when the raised tab is an UpdatableDisplay.
            JTabbedPane pane = null;
            pane = ((JTabbedPane) event.getSource());
            Component selectedComponent = pane.getSelectedComponent();
            Component focusedComponent = null;

            if (selectedComponent instanceof UpdatableDisplay) {
                focusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                if (focusedComponent instanceof FocusLossUpdatable)
                    ((FocusLossUpdatable) focusedComponent).lostFocus();
            }
            // Reuses the shared static focus helper, which needs a non-null component.
            TabPaneContainerPanel.focusOnFirstInputComponent(selectedComponent);
        }
    }

    //  Instance Constructors
    //  =====================

    /**
     *  Creates a TopTabPaneContainerPanel instance with given specified print option controllers.
     *  @param  controllers  the specified <tt>PrintOptionsController</tt> objects.
     */
    public TopTabPaneContainerPanel(PrintOptionsController[] controllers) {
        // The first controller must exist, because initLayout shows it above the tabs.
        super("Top Tab Pane", controllers);
        initLayout();
    }

    //  Instance Methods
    //  ================

    /**
     *  Adds the dialog button panel next to the tabbed pane.  It can be added only once.
     * @param buttonPanel  the dialog button panel to add.
     */
    public void addDialogButtonPanel(AbstractPrintDialog.ButtonPanel buttonPanel) {
        final int VSEP = 6;
        // Relies on initLayout's add order: component 0 is the first controller, and component 1
        // is the panel wrapping the tabs.
        JPanel centerPanel = (JPanel) getComponent(1);
        JPanel northPanel = new JPanel(new BorderLayout());

        // Only one button panel is allowed. The check runs before anything is rearranged, so a
        // second call changes nothing.
        if (getDialogButtonPanel() != null)
            throw new IllegalComponentStateException("The Button Panel was previously added.  It cannot be added again.");

        // The button panel's own layout is replaced by a column layout with a 6 pixel spacing.
        buttonPanel.setLayout(new ColLayout(3, VSEP));
        // The tab area is taken out of the SOUTH slot so the wrapper can occupy it, with the tabs
        // in its center and the buttons to the east.
        remove(centerPanel);
        northPanel.add(centerPanel, BorderLayout.CENTER);
        northPanel.add(buttonPanel, BorderLayout.EAST);
        add(northPanel, BorderLayout.SOUTH);
        // Recorded last, so the guard above rejects any later call.
        setDialogButtonPanel(buttonPanel);

        return;
    }

    /**
     * @return  the added dialog button panel, or <tt>null</tt> if none was added.
     */
    public AbstractPrintDialog.ButtonPanel getDialogButtonPanel() {
        return dialogButtonPanel;
    }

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
    	// Array order, stopping at the first false. Controller 0 is updated too, even though it
    	// sits outside the tabs.
    	PrintOptionsController[] controllers = getPrintOptionsControllerList();
        boolean done = true;

        try {
            for (int i = 0; i < controllers.length; i += 1) {
                done = controllers[i].updatePrintOptions(printInfo);
                if (!done)
                	break;
            }
        } catch (InputDataException exc) {
            // An input error in controller 0 is outside the tabbed pane, so the index is -1 and no
            // tab is selected.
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
        // The first controller is shown above the tabbed pane, not in a tab
        for (int i = 1; i < controllers.length; i += 1) {
            component = controllers[i].getDisplayComponent();
            tabbedPane.addTab(controllers[i].getName(), component);
        }

        // Added after the tabs, so selecting the first tab during construction does not trigger
        // focus handling.
        tabbedPane.addChangeListener(new TabSelectionChangeListener());

        return tabbedPane;
    }

    /**
     * Returns the tab index of the tabbed pane's direct child that contains the component, or -1
     * if the component is outside the pane.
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

    private void initLayout() {
        PrintOptionsController[] controllers = getPrintOptionsControllerList();
        // Wrapping the tabbed pane in a plain panel keeps it at its preferred size instead of
        // stretching across the SOUTH slot.
        JPanel centerPanel = new JPanel();

        setLayout(new BorderLayout());
        setBorder(Borders.emptyBorder(4));
        centerPanel.add(createTabbedPane(controllers));
        // The first controller in CENTER takes the extra space. The add order fixes the component
        // indices that addDialogButtonPanel reads.
        add(controllers[0].getDisplayComponent(), BorderLayout.CENTER);
        add(centerPanel, BorderLayout.SOUTH);
    }

    private void setDialogButtonPanel(AbstractPrintDialog.ButtonPanel buttonPanel) {
        this.dialogButtonPanel = buttonPanel;
        return;
    }

    //  TopTabPaneContainerPanel Instance Variables
    //  ===========================================

    private AbstractPrintDialog.ButtonPanel dialogButtonPanel = null;

    private JTabbedPane tabbedPane = null;
}
