package priritec.gui.component.button;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A FlowButtonPanel centers its buttons using a FlowLayout.
 *
 */
public class FlowButtonPanel extends ButtonPanel {

    /**
     * Create a newly initialized FlowButtonPanel.
     */
    public FlowButtonPanel(ActionListener listener,
                           String[] labels,
                           Dimension buttonSize) {
        addButtons(labels, listener, buttonSize);
    }

    /**
     * Install the buttons in the FlowButtonPanel.
     */
    private void addButtons(String[] labels,
                            ActionListener listener,
                            Dimension buttonSize) {
        // Uses 20 pixel horizontal and 8 pixel vertical gaps around and between buttons; when
        // space runs out, buttons wrap to another centered row.
        setLayout(new FlowLayout(FlowLayout.CENTER, 20, 8));
        JButton button;
        for (int i = 0; i < labels.length; i++) {
            button = createButton(labels[i], listener, buttonSize);
            add(button);
        }
    }
}
