package priritec.gui.layout;

/**
 * A RowLayout whose components all take the full height of the container.
 */
public class FullHeightRowLayout extends RowLayout {

    public FullHeightRowLayout(int alignment, int horizontalGap) {
        super(alignment, horizontalGap);
    }

    boolean isFillingHeight() {
        return true;
    }
}
