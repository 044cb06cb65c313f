package priritec.gui.layout;

import javax.swing.SwingConstants;

/**
 * A ColLayout that fills the whole container: components take the full width, and the spare or
 * missing height is shared out among them in proportion to their preferred heights.
 */
public class FullColLayout extends ColLayout {

    /**
     * A full column with a 5 pixel gap.
     */
    public FullColLayout() {
        this(5);
    }

    public FullColLayout(int verticalGap) {
        super(SwingConstants.TOP, verticalGap);
    }

    boolean isStretching() {
        return true;
    }
}
