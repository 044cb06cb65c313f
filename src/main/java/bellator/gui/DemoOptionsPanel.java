package bellator.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jpdf.help.PrintableHelpDisplayDialog;
import jpdf.manage.PrintCustomizationFacade;

import priritec.gui.layout.ColLayout;

import bellator.DemoApplication;

/**
 *  This class builds the top (options) panel
 *  shared by both print dialogs.
 */
public class DemoOptionsPanel extends TitledPanel {
    /**
     *  Construct the options panel, using the specified
     *  demonstration frame definitions and initializing the 
     *  commonly-used settings based on the contents 
     *  of the specified state holder.  Also, create
     *  link-processing-type choices if specified.
     *
     *  @param  frame           the parent application dialog
     *  @param  stateHolder     the (initial) state of various items 
     *  @param  bordered        true if this view should be bordered
     */
    public DemoOptionsPanel(final DemoDriverFrame frame, 
                            final DemoDriverFrame.StateHolder stateHolder, 
                            boolean bordered) {
        
        // Passes an empty title and the caller's border choice to TitledPanel.
        super("", bordered);
        // This name becomes the tab title when the panel is added to a JTabbedPane.
        setName("Demo");
        add(createOptionsPanel(frame, stateHolder));
    }//constructor
    
    //== private routines for building the application panel ==
    
    private JPanel createAudibleLinkOption(final DemoDriverFrame frame, final DemoDriverFrame.StateHolder stateHolder) {
        /*---------------------------------------------------------*
         *  Create listener to track audible link navigation sts.  *
         *---------------------------------------------------------*/
        ActionListener navigationListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The cast assumes this listener is attached only to a JCheckBox, as are the
                // listeners below.
                JCheckBox   auditionCheckBox = (JCheckBox) e.getSource();
                
                // The frame and the help dialog always receive the same audible flag.
                frame.setLinksAudible(auditionCheckBox.isSelected());
                PrintableHelpDisplayDialog.setHtmlNavigationAudible(auditionCheckBox.isSelected());
            }//actionPerformed
        };
        
        // Unlike the other options, the holder's value is not pushed to the application here. It
        // only seeds the checkbox.
        return (createCheckBoxPanel("Audible Link Navigation", stateHolder.linksAudible, navigationListener));
    }//createAudibleLinkOption
    
    /**
     * Building this option applies the holder's value to the application at once, so every new
     * panel overwrites the current setting with its holder's.
     */
    private JPanel createLargeJobOption(final DemoDriverFrame.StateHolder stateHolder) {
        /*-----------------------------------------------------*
         *  Create listener to confirm job specifications.     *
         *-----------------------------------------------------*/
        ActionListener confirmationListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCheckBox   confirmCheckBox = (JCheckBox) e.getSource();
                
                DemoApplication.setToConfirmLargePrintJobs(confirmCheckBox.isSelected());
            }//actionPerformed
        };
        
        /*--------------------------*
         *  Initialize the state.   *
         *--------------------------*/
        DemoApplication.setToConfirmLargePrintJobs(stateHolder.confirmLargePrintJobs);
        
        return (createCheckBoxPanel("Confirm Large Print Jobs", stateHolder.confirmLargePrintJobs, confirmationListener));
    }//createLargeJobOption
    
    private JPanel createOptionsPanel(final DemoDriverFrame frame, final DemoDriverFrame.StateHolder stateHolder) {
        JPanel  optionsPanel = new JPanel(new ColLayout(1));
        
        //== add panels to the panel ==
        optionsPanel.add(createPrintStatusOption(stateHolder));
        optionsPanel.add(createPrintDoneOption(stateHolder));
        optionsPanel.add(createLargeJobOption(stateHolder));   
        // Only test mode shows the audible option. Otherwise a 16-pixel empty bottom border
        // replaces this panel's border to fill the missing row.
        if (DemoApplication.isInTestMode())
            optionsPanel.add(createAudibleLinkOption(frame, stateHolder));
        else
            //== add row of space to balance border ==
            setBorder(BorderFactory.createEmptyBorder(0, 0, 16, 0));
        
        return (optionsPanel);
    }//createOptionsPanel
    
    private JPanel createPrintDoneOption(final DemoDriverFrame.StateHolder stateHolder) {
        ActionListener  completionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCheckBox   toggleCheckBox = (JCheckBox) e.getSource();
                
                DemoApplication.setToDisplayPrintCompletionDialog(toggleCheckBox.isSelected());
            }//actionPerformed
        };
        
        // As with the large job option, constructing the panel pushes the holder's value to the
        // application.
        DemoApplication.setToDisplayPrintCompletionDialog(stateHolder.displayCompletionDialog);
        
        return (createCheckBoxPanel("Display Print Done Dialog", stateHolder.displayCompletionDialog, completionListener));
    }//createPrintDoneOption
    
    /**
     * Building this option sets the framework's status default from the holder before the checkbox
     * exists, overwriting any earlier choice.
     */
    private JPanel createPrintStatusOption(final DemoDriverFrame.StateHolder stateHolder) {
        ActionListener  statusListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JCheckBox   statusCheckBox = (JCheckBox) e.getSource();
                
                /*--------------------------------------------------------*
                 *  Register with the core application session state      *
                 *  manager the selection for post printing notification  *
                 *  dialog's display status.                              *
                 *--------------------------------------------------------*/
                PrintCustomizationFacade.setStatusDisplayedByDefault(statusCheckBox.isSelected());
            }//actionPerformed
        };
        
        /*------------------------------*
         *  Initialize the selection    *
         *------------------------------*/
        PrintCustomizationFacade.setStatusDisplayedByDefault(stateHolder.statusDisplayedByDefault);
        
        return (createCheckBoxPanel("Display Print Status Dialog", stateHolder.statusDisplayedByDefault, statusListener));
    }//createPrintStatusOption
}//DemoOptionsPanel
