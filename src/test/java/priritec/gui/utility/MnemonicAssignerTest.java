package priritec.gui.utility;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The dialogs' buttons and options get mnemonics that are unique across the button row and the
 * options together; mnemonics set by the code are kept.
 */
public class MnemonicAssignerTest {

    @Test
    public void mnemonicsAreUniqueAcrossContainers() {
        JPanel buttons = new JPanel();
        JButton print = new JButton("Print");
        JButton cancel = new JButton("Cancel");
        buttons.add(print);
        buttons.add(cancel);
        JPanel options = new JPanel();
        JCheckBox collate = new JCheckBox("Collate");
        collate.setMnemonic('L');
        JCheckBox copies = new JCheckBox("Copies");
        JLabel plain = new JLabel("Pages");
        JLabel labelling = new JLabel("Pages:");
        labelling.setLabelFor(new JTextField());
        options.add(collate);
        options.add(copies);
        options.add(plain);
        options.add(labelling);

        MnemonicAssigner assigner = new MnemonicAssigner(20);
        assigner.assignMnemonics(buttons);
        assigner.assignMnemonics(options);

        assertEquals('P', print.getMnemonic());
        assertEquals('C', cancel.getMnemonic());
        assertEquals('L', collate.getMnemonic());
        assertEquals('O', copies.getMnemonic());
        assertEquals(1, copies.getDisplayedMnemonicIndex());
        assertEquals(0, plain.getDisplayedMnemonic());
        assertEquals('A', labelling.getDisplayedMnemonic());
    }
}
