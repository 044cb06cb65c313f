package priritec.gui.component.button;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;

/**
 * A HorizontalButtonPanel places its buttons in a horizontal box,
 * separated by a horizontal gap.
 *
 */
public class HorizontalButtonPanel extends ButtonPanel {

    /**
     * Create a new HorizontalButtonPanel using default button strut size.
     */
    public HorizontalButtonPanel(ActionListener listener,
                                 String[] labels,
                                 Dimension buttonSize) {
        // The default gap between adjacent buttons is 10 pixels.
        this(listener, labels, buttonSize, 10);
    }

    /**
     * Create a new HorizontalButtonPanel where you may specify the button size and horizontal gap width.
     */
    public HorizontalButtonPanel(ActionListener listener,
                                 String[] labels,
                                 Dimension buttonSize,
                                 int horizontalGap) {
        addButtons(labels, listener, buttonSize, horizontalGap);
    }

    /**
     * Retrieves the buttons from the only component in the ButtonPanel.
     * Override basis, because a Box contains the buttons
     */
    public JButton[] getButtons() {
        // Relies on the Box being the first child, as added by addButtons; putting another
        // component at index 0 breaks this cast.
        return findButtons((Box) getComponents()[0]);
    }

    /**
     * Places the buttons in a horizontal box, centered between glue
     * and separated by struts.
     */
    private void addButtons(String[] labels,
                            ActionListener listener,
                            Dimension buttonSize,
                            int horizontalGap) {

        Box box = Box.createHorizontalBox();
        // For n labels there are n-1 struts; for example three buttons get two gaps. An empty
        // array gives -1, so the loop adds nothing.
        int lastLabel = labels.length - 1;
        // Left object of the button panel is an expanding glue.
        box.add(Box.createGlue());

        // Struts go only between buttons, never after the last one, so the glue on each side stays
        // balanced and the group stays centered.
        for (int i = 0; i <= lastLabel; i++) {
            box.add(createButton(labels[i], listener, buttonSize));
            // Add in the horizontal gap.
            if (i < lastLabel) box.add(Box.createHorizontalStrut(horizontalGap));
        }

        // Add in a final glue that will expand to the width needed to justify centering buttons
        box.add(Box.createGlue());
        add(box);
    }

}
