package bellator.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import jpdf.ability.CloneableViewComponent;
import jpdf.printer.swing.SwingPropertyCopier;

import priritec.system.constant.PlatformConstants;
import priritec.system.manage.IconRetriever;

import bellator.DemoApplication;
import bellator.gui.help.FallbackHelpPanel;
import bellator.gui.help.ContentHelpPanel;

/**
 *  This class provides the top (options) view
 *  of the demo application.
 */
public class OptionsView extends TitledPanel implements CloneableViewComponent {
    //====================================================
    //== private class MinMaxButton
    //====================================================
    private class MinMaxButton extends TitleBarButton implements ActionListener {
        /**
         * True while the options content is shown: a click then hides it and switches to the
         * maximize icon. The starting icon matches this starting value.
         */
        private boolean     minimized = true;
        
        private MinMaxButton() {
            super(IconRetriever.getWindowMinimizeIcon());
            configureButton();
        }//constructor
        
        //== ActionListener method ==
        public void actionPerformed(ActionEvent e) {
            // Toggles this view's second child, so children must be added with the options content
            // at index 1.
            Component   minMaxView = OptionsView.this.getComponent(1);
            
            if (isMinimized()) {
                minMaxView.setVisible(false);
                setIcon(IconRetriever.getWindowMaximizeIcon());
                setMinimized(false);
            } else {
                minMaxView.setVisible(true);
                setIcon(IconRetriever.getWindowMinimizeIcon());
                setMinimized(true);
            }//if
        }//actionPerformed
        
        //== private routines ==
        private void configureButton() {
            Insets  buttonMargin = getMargin();

            /*-------------------------------------------------------*
             *  Obtain the default UI button margin for customizing. *
             *  Note that some look and feels cover the entire area  *
             *  within the margin with the button icon -- others     *
             *  will actually display the margins.                   *
             *-------------------------------------------------------*/
            setFocusable(false);
            // Not focusable, so a click leaves keyboard focus where it was. The left margin is
            // reduced by 2 pixels from the look and feel's default.
            addActionListener(this);
            buttonMargin.left -= 2;
            setMargin(buttonMargin);
        }//configureButton
        
        private boolean isMinimized() {
            return (minimized);
        }//isMinimized
        
        private void setMinimized(boolean state) {
            minimized = state;
        }//setMinimized
    }//MinMaxButton
    
    //====================================================
    //== private class DoubleClickMouseListener 
    //====================================================
    private static class DoubleClickMouseListener extends MouseAdapter {
        private final   MinMaxButton    button;
        
        private DoubleClickMouseListener(MinMaxButton minMaxButton) {
            button = minMaxButton;
        }//constructor
        
        public void mouseClicked(MouseEvent e) {
            // Only a count of exactly 2 toggles. A third click in the same burst reports 3 and is
            // ignored.
            if (e.getClickCount() == 2) {
                // The event is passed as null because actionPerformed never reads it.
                button.actionPerformed(null);
            }//if
        }//mouseClicked
    }//DoubleClickMouseListener
    
    /**
     *  Construct the panel to contain the specified
     *  options panels.
     *
     *  @param  options the options panels to be contained
     */
    public OptionsView(JPanel[] options) {
        /*---------------------------------------------------*
         *  Create the options view.                         *
         *---------------------------------------------------*/
        super("Options", SystemColor.activeCaptionText);
        addPanels(options);
    }//constructor
    
    //== CloneableViewComponent method ==
    public JComponent cloneView() throws Exception {    
        // Each clone gets a new state holder and new panels, so it shares no panels with this
        // view. Building the options panel also pushes the new holder's values into the
        // application settings.
        DemoDriverFrame.StateHolder states = new DemoDriverFrame.StateHolder();
        JPanel  optionsPanel = null;
        JPanel  preferencesPanel = null;
        JPanel  testPanel = null;
        JPanel  panels[] = null;
        
        if (DemoApplication.isInTestMode()) {
            /*-----------------------------------------------*
             *  This is a test instance, so initialize the   *
             *  application preferences associated with the  *
             *  test model, and show the test-options panel. *
             *-----------------------------------------------*/
            preferencesPanel =  new PreferencesPanel(false, states);
            
            optionsPanel = new DemoOptionsPanel(DemoDriverFrame.getInstance(), 
                                                states, 
                                                false);
            
            // Test mode adds a third tab after preferences and options.
            testPanel = new TestPanel(false);
            panels = new JPanel[] {preferencesPanel, optionsPanel, testPanel};
        } else {
            /*-----------------------------------------------*
             *  This is a "normal" instance, so initialize   *
             *  the application preferences associated with  *
             *  "normal" interactive operation.              *
             *-----------------------------------------------*/
            preferencesPanel =  new PreferencesPanel(false, states);
            
            optionsPanel = new DemoOptionsPanel(DemoDriverFrame.getInstance(), 
                                                states, 
                                                false);
            
            panels = new JPanel[] {preferencesPanel, optionsPanel};
        }//if-else

        //== return a new instance of this class ==
        OptionsView clonedDialog = new OptionsView(panels);
        
        // Runs after the clone is fully built and copies container properties from this view onto
        // it.
        SwingPropertyCopier.copyContainerVisibleProperties(this, clonedDialog);
        
        return (clonedDialog);
    }//cloneView
    
    //== protected methods of TitledPanel ==
    /*
     *   This is an override of the standard TitledPanel method, 
     *   intended to add the MinMax capability to the options panel.
     */
    @Override
    protected JPanel createTitlePanel(String title, Color foreground) {
        // Created on every platform because the double-click listener needs it, even on MacOS X,
        // where it is never added to the title bar.
        MinMaxButton    restorationButton = new MinMaxButton();
        JPanel          titlePanel = new JPanel(new BorderLayout());
        JPanel          titleLabelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        Color           titleToneColor = null;
        int             testColorSum = 0;
        int             titleColorSum = 0;
        
        /*-------------------------------------------------*
         *  Create the title panel with the standard look. *
         *-------------------------------------------------*/
        if (PlatformConstants.isMacOsX) {
            // The look and feel may have no such color, and a null background makes the panel use
            // its parent's background.
            titleToneColor = UIManager.getColor("inactiveCaptionBorder");
        } else {
            //== choose an appropriate color for the title _background_ ==
            titleToneColor = SystemColor.activeCaption;
            
            // Channel sums run from 0 to 765. When both the background and the text sums are below
            // 155, the text switches to white: a background of (40, 40, 60) sums to 140 and black
            // text to 0, so white is used.
            testColorSum = titleToneColor.getRed() + titleToneColor.getGreen() + titleToneColor.getBlue();
            titleColorSum = foreground.getRed() + foreground.getGreen() + foreground.getBlue();
            
            // The reassigned foreground affects only the label created below.
            if (testColorSum < 155 && titleColorSum < 155)
                foreground = Color.white;
        }//if-else
        
        /*--------------------------------------------------------------*
         *  Specify a gap of 3 pixels to be inserted between icon/label  *
         *--------------------------------------------------------------*/
        titleLabelPanel.setOpaque(false);
        titleLabelPanel.add(createColoredLabel(title, foreground));
        
        if (PlatformConstants.isMacOsX)
            titleLabelPanel.add(new ContentHelpPanel(0));
        else 
            titleLabelPanel.add(new FallbackHelpPanel(0));
        
        titlePanel.setOpaque(true);
        titlePanel.setBackground(titleToneColor);
        titlePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        titlePanel.add(titleLabelPanel, BorderLayout.CENTER);
        if (!PlatformConstants.isMacOsX) {
            //== add minmax only if _not_ running on MacOS ==
            titlePanel.add(restorationButton, BorderLayout.EAST);
        }
        
        // Installed on all platforms, so a double-click on the title toggles the content even
        // where no button is shown.
        titlePanel.addMouseListener(
            new DoubleClickMouseListener(restorationButton)
        );

        return (titlePanel);
    }//createTitlePanel
    
    //== private routines for building/laying out view ==
    
    private JTabbedPane createTabbedPane(JPanel options[]) {
        JTabbedPane optionsTabPane = null;
        
        /*--------------------------------*
         *  Create the tabbed options.    *
         *--------------------------------*/
        optionsTabPane = new JTabbedPane();
        
        /*-----------------------------------------------*
         *  Add each options panel to the tabbed pane.   *
         *-----------------------------------------------*/
        for (int optionNumber = 0; optionNumber < options.length; optionNumber++) {
            // JTabbedPane.add(Component) takes the tab title from the component's name, so each
            // panel needs a name set. An empty array gives a pane with no tabs.
            optionsTabPane.add(options[optionNumber]);
        }//for
        
        return (optionsTabPane);
    }//createTabbedPane
    
    private void addPanels(JPanel options[]) {
        add(createTabbedPane(options));
    }//addPanels
}//OptionsView
