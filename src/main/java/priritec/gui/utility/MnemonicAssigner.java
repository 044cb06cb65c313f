package priritec.gui.utility;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Gives buttons, and labels that label a component, mnemonics that are unique across all the
 * containers passed to one assigner. Mnemonics already set are kept and reserved; each other
 * text gets the first of its letters or digits not taken yet, or none when all are taken.
 */
public class MnemonicAssigner {

    private final HashSet used;

    /**
     * @param expectedCount the number of mnemonics expected, to size the record of taken keys
     */
    public MnemonicAssigner(int expectedCount) {
        used = new HashSet(expectedCount);
    }

    public void assignMnemonics(Container container) {
        reserve(container);
        assign(container);
    }

    private void reserve(Container container) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component comp = container.getComponent(i);
            int key = getMnemonic(comp);
            if (key != 0) {
                used.add(Integer.valueOf(key));
            }
            if (comp instanceof Container) {
                reserve((Container) comp);
            }
        }
    }

    private void assign(Container container) {
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component comp = container.getComponent(i);
            String text = getText(comp);
            if ((text != null) && (getMnemonic(comp) == 0)) {
                for (int c = 0; c < text.length(); c++) {
                    char ch = Character.toUpperCase(text.charAt(c));
                    Integer key = Integer.valueOf(ch);
                    if ((((ch >= 'A') && (ch <= 'Z')) || ((ch >= '0') && (ch <= '9'))) && used.add(key)) {
                        setMnemonic(comp, ch, c);
                        break;
                    }
                }
            }
            if (comp instanceof Container) {
                assign((Container) comp);
            }
        }
    }

    private static String getText(Component comp) {
        if (comp instanceof AbstractButton) {
            return ((AbstractButton) comp).getText();
        }
        if ((comp instanceof JLabel) && (((JLabel) comp).getLabelFor() != null)) {
            return ((JLabel) comp).getText();
        }
        return null;
    }

    private static int getMnemonic(Component comp) {
        if (comp instanceof AbstractButton) {
            return ((AbstractButton) comp).getMnemonic();
        }
        if (comp instanceof JLabel) {
            return ((JLabel) comp).getDisplayedMnemonic();
        }
        return 0;
    }

    private static void setMnemonic(Component comp, char key, int index) {
        if (comp instanceof AbstractButton) {
            ((AbstractButton) comp).setMnemonic(key);
            ((AbstractButton) comp).setDisplayedMnemonicIndex(index);
        } else {
            ((JLabel) comp).setDisplayedMnemonic(key);
            ((JLabel) comp).setDisplayedMnemonicIndex(index);
        }
    }
}
