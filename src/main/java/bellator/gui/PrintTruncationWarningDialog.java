/*
 * Warns that content may be too wide for a portrait page and records which orientation the user
 * picks. The constructor either builds and shows a message, three buttons and a do-not-warn check
 * box, or, when warnings were turned off earlier, picks portrait without showing anything and
 * disposes itself. Each print button stores its orientation through setPrintOrientationRequested
 * before disposing the dialog. Callers then read getPrintOrientationRequested, which gives
 * PORTRAIT, LANDSCAPE, or null after a cancel. The showWarning flag is static, so the check box
 * governs every later dialog in the same run.
 */
package bellator.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.attribute.standard.OrientationRequested;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import priritec.gui.dialog.BaseDialog;
import priritec.gui.utility.WindowUtility;
import priritec.system.manage.BasicResourceManager;

/**
 *  This class displays a warning dialog 
 *  when the material to be printed may not fit on a portrait-oriented
 *  page (e.g., a wide image or a java source code listing in the content).
 */
public class PrintTruncationWarningDialog extends BaseDialog {
    //== class fields ==
    private static boolean          showWarning = true;
    
    //== private instance fields ==
    private OrientationRequested    printOrientation = null;
    
    //====================================================
    //== private class PrintPortraitButton
    //====================================================
    private class PrintPortraitButton extends JButton implements ActionListener {
        /**
         * Each button registers itself as its own action listener, so its label and its click
         * handling stay together in one small class.
         */
        public PrintPortraitButton() {
            super("Print Portrait");
            addActionListener(this);
        }//constructor
        
        public void actionPerformed(ActionEvent e) {
            // The orientation is stored before dispose so the value is still there when the caller
            // queries this dialog after it closes.
            setPrintOrientationRequested(OrientationRequested.PORTRAIT);
            dispose();
        }//actionPerformed
    }//PrintPortraitButton
    
    //====================================================
    //== private class PrintLandscapeButton
    //====================================================
    private class PrintLandscapeButton extends JButton implements ActionListener {
        public PrintLandscapeButton() {
            super("Print Landscape");
            addActionListener(this);
        }//constructor
        
        public void actionPerformed(ActionEvent e) {
            setPrintOrientationRequested(OrientationRequested.LANDSCAPE);
            dispose();
        }//actionPerformed
    }//PrintLandscapeButton
    
    //====================================================
    //== private class CancelPrintingButton
    //====================================================
    private class CancelPrintingButton extends JButton implements ActionListener {
        public CancelPrintingButton() {
            super("Cancel Printing");
            addActionListener(this);
        }//constructor
        
        /**
         * Cancel stores nothing, which leaves printOrientation at its initial null. A caller uses
         * that null to tell a cancel apart from a real choice.
         */
        public void actionPerformed(ActionEvent e) {
            dispose();
        }//actionPerformed
    }//CancelPrintingButton
    
    //====================================================
    //== private class DoNotWarnAgainCheckBox
    //====================================================
    private class DoNotWarnAgainCheckBox extends JCheckBox implements ActionListener {
        public DoNotWarnAgainCheckBox() {
            super("Do not show this warning again");
            addActionListener(this);
        }//constructor
        
        public void actionPerformed(ActionEvent e) {
            // A ticked box means stop warning, so the stored flag is the inverse of the selection.
            // The change takes effect on the click itself, whichever button later closes the
            // dialog, and unticking the box turns warnings back on.
            setShowWarning(!isSelected());
        }//actionPerformed
    }//DoNotWarnAgainCheckBox
    
    /**
     *  Create a new <code>PrintTruncationWarningDialog</code>.
     */
    public PrintTruncationWarningDialog() {
        super(DemoDriverFrame.getInstance(), "Print Truncation Warning", null, true, 2);
        // The static flag is checked before any content is built, so a suppressed warning creates
        // no components at all.
        if (isShowWarning()) {
            layoutContent();
            
            //== show the dialog ==
            BasicResourceManager.beep();
            // pack sizes the dialog from its laid-out content before it is placed relative to the
            // owner frame and made visible.
            pack();
            WindowUtility.setNewWindowLocation(getOwner(), this);
            setVisible(true);
        } else {
            // With warnings turned off, the dialog answers portrait without asking, which is the
            // same result as pressing Print Portrait.
            setPrintOrientationRequested(OrientationRequested.PORTRAIT);
            dispose();
        }//if-else
    }//constructor
    
    /**
     *  Return the print orientation requested.
     * 
     *  @return the user-selected print orientation requested
     */
    public OrientationRequested getPrintOrientationRequested() {
        // This is null unless a print button was pressed or the warning was suppressed. For
        // example, Cancel, or closing the dialog without pressing a button, leaves it null.
        return (printOrientation);
    }//getPrintOrientationRequested
    
    //== private routines ==
    
    private JPanel createButtonPanel() {
        JPanel          pageSetupPanel = new JPanel();
        
        pageSetupPanel.add(new PrintPortraitButton());
        pageSetupPanel.add(new PrintLandscapeButton());
        pageSetupPanel.add(new CancelPrintingButton());
        
        return (pageSetupPanel);
    }//createButtonPanel
    
    private JPanel createContentPanel() {
        JPanel  contentPanel = new JPanel(new BorderLayout());
        
        contentPanel.add(createMessageLabel(), BorderLayout.CENTER);
        contentPanel.add(createButtonPanel(), BorderLayout.SOUTH);
        
        return (contentPanel);
    }//createContentPanel
    
    private JLabel createMessageLabel() {
        Icon        messageIcon = null;
        JLabel      messageLabel = null;
        String      messageText = null;
        
        // HTML markup lets the JLabel break the text at the BR tags and colour the closing
        // question. Plain label text would show as a single line.
        messageText = "<HTML><FONT size=\"+0\">"
                    + "The material to be printed may not fit on the page in portrait mode. <BR>"
                    + "This may be due to a wide image or a java source code listing in the content. <BR>"
                    + "You can continue to print this conent on a portrait page, specify that a <BR>"
                    + "landscape page be used for just this content, or cancel the printing. <BR><BR>"
                    + "<FONT Color=\"blue\"><B> "
                    + "What do you want to do? "
                    + "</B></FONT>"
                    + "</FONT></HTML>";
        
        // The icon comes from the current look and feel. UIManager returns null if that key is
        // absent, and JLabel then simply shows the text without an icon.
        messageIcon = UIManager.getIcon("OptionPane.warningIcon");
        messageLabel = new JLabel(messageText, messageIcon, SwingConstants.LEFT);
        messageLabel.setIconTextGap(8);
        
        return (messageLabel);
    }//createMessageLabel
    
    private void layoutContent() {
        Container   contentPane = getContentPane();
        
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        
        // The message and buttons sit on the west side and the check box along the bottom, so the
        // check box spans the full width of the dialog.
        contentPane.add(createContentPanel(), BorderLayout.WEST);
        contentPane.add(new DoNotWarnAgainCheckBox(), BorderLayout.SOUTH);
    }//layoutContent
    
    private static boolean isShowWarning() {
        return (showWarning);
    }//isShowWarning
    
    public void setPrintOrientationRequested(OrientationRequested orientation) {
        this.printOrientation = orientation;
    }//setPrintOrientationRequested
    
    /**
     * The field is static, so the setting outlives this instance and applies to every dialog
     * created later.
     */
    private static void setShowWarning(boolean showWarning) {
        PrintTruncationWarningDialog.showWarning = showWarning;
    }//setShowWarning
}//PrintTruncationWarningDialog
