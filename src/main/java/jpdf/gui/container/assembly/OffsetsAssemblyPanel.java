/*
 * Builds a titled panel of four print offset controllers and arranges them in one of three
 * layouts. The base constructors are private, so a panel can only be made through the nested
 * OneRowLayout, TwoRowLayout or DiamondLayout subclasses. Each subclass calls a base constructor,
 * which builds the controller array and hands it to the container superclass. The subclass then
 * reads the array back with getPrintOptionsControllerList and adds the display components. Every
 * layout relies on the fixed array order: index 0 left, 1 right, 2 top, 3 bottom. The border title
 * gets the media size units string appended in parentheses.
 */
package jpdf.gui.container.assembly;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jpdf.gui.PrintOptionsController;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.controller.AbstractOffsetPanel;
import jpdf.gui.controller.OffsetBottomPanel;
import jpdf.gui.controller.OffsetLeftPanel;
import jpdf.gui.controller.OffsetRightPanel;
import jpdf.gui.controller.OffsetTopPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.RowLayout;

/**
 * Subclasses must build their layout after calling super, because the controllers exist only once
 * the base constructor has handed them to the superclass.
 */
public class OffsetsAssemblyPanel extends AbstractPrintOptionsContainerPanel {

    /**
     * A row layout method to layout the print offset controllers
     * in a single row across the screen:
     * Left, Right, Top, and Bottom.
     */
    public static class OneRowLayout extends OffsetsAssemblyPanel {

        /**
         * Delegates to the title constructor with the fixed English title "Offsets", so the border
         * reads "Offsets (" plus the units string plus ")".
         */
        public OneRowLayout(final boolean usePercentage) {
            this("Offsets", usePercentage);
        }

        public OneRowLayout(final Locale locale,
                            final boolean usePercentage) {
            // Passes false for extra-wide padding, so the controllers in this layout always get
            // normal padding.
            super(locale, false, usePercentage);

            // Uses getName() as the title, so the border text is whatever component name the
            // superclass constructor left, not a string passed in here.
            buildOneRowLayout(getName());
        }

        public OneRowLayout(final String titleText,
                            final boolean usePercentage) {

            super(titleText, false, usePercentage);

            buildOneRowLayout(titleText);
        }

        private void buildOneRowLayout(final String titleText) {
            final PrintOptionsController controllerList[] = getPrintOptionsControllerList();

            // Example: a title of "Offsets" gives "Offsets (X)", where X is the string from
            // ResourceAdministrator.getMediaSizeUnitsString().
            final String borderLabel = titleText
                                       + " (" + ResourceAdministrator.getMediaSizeUnitsString() +")";

            setLayout(new RowLayout(0, 7));

            setBorder(BorderFactory.createTitledBorder(borderLabel));

            // Adds the controllers in array order, so the row reads left, right, top, bottom from
            // left to right.
            add(controllerList[0].getDisplayComponent());
            add(controllerList[1].getDisplayComponent());
            add(controllerList[2].getDisplayComponent());
            add(controllerList[3].getDisplayComponent());
        }
    }

    /**
     * A two row column layout for the print offset controllers.
     * The horizontal alignment setting of the FlowLayout for the
     * two column panel is requested.
     * Specify the horizontal alignment as
     * FlowLayout.LEFT, FlowLayout.CENTER, or FlowLayout.RIGHT.
     */
    public static class TwoRowLayout extends OffsetsAssemblyPanel {

        public TwoRowLayout(final boolean usePercentage,
                            final int horizontalAlignment) {
            // Same fixed English title as the one-row form; only the layout and alignment differ.
            this("Offsets", usePercentage, horizontalAlignment);
        }

        public TwoRowLayout(final Locale locale,
                            final boolean usePercentage,
                            final int horizontalAlignment) {
            // Like the one-row form, this layout never asks for extra-wide controller padding.
            super(locale, false, usePercentage);

            buildTwoRowLayout(getName(), horizontalAlignment);
        }

        public TwoRowLayout(final String titleText,
                            final boolean usePercentage,
                            final int horizontalAlignment) {

            super(titleText, false, usePercentage);

            buildTwoRowLayout(titleText, horizontalAlignment);
        }

        /* Create a two row column panel with two columns */
        private JPanel createTwoColumnPanel(final PrintOptionsController controllerList[]) {
            final JPanel twoColumnPanel;

            // One ColLayout instance is given to both column panels built below.
            final ColLayout columnLayout = new ColLayout(0, 4, 7);

            JPanel layoutPanel;

            // One row of two equal-width cells with a 7-pixel horizontal gap, one for each column
            // panel.
            twoColumnPanel = new JPanel(new GridLayout(1,2,7,0));

            /* Left column: left offset and top offset */
            layoutPanel = new JPanel(columnLayout);
            // The left column takes left then top, and the right column takes right then bottom.
            // The first row therefore shows left and right, and the second row shows top and
            // bottom.
            layoutPanel.add(controllerList[0].getDisplayComponent());
            layoutPanel.add(controllerList[2].getDisplayComponent());
            twoColumnPanel.add(layoutPanel);

            /* Right column: right offset and bottom offset */
            layoutPanel = new JPanel(columnLayout);
            layoutPanel.add(controllerList[1].getDisplayComponent());
            layoutPanel.add(controllerList[3].getDisplayComponent());
            twoColumnPanel.add(layoutPanel);

            return(twoColumnPanel);
        }

        private void buildTwoRowLayout(final String titleText, final int horizontalAlignment) {
            final PrintOptionsController controllerList[] = getPrintOptionsControllerList();

            final String borderLabel = titleText
                                       + " (" + ResourceAdministrator.getMediaSizeUnitsString() + ")";

            // FlowLayout keeps the two-column panel at its preferred size and places it according
            // to horizontalAlignment, using FlowLayout's default 5-pixel gaps.
            setLayout(new FlowLayout(horizontalAlignment));

            setBorder(BorderFactory.createTitledBorder(borderLabel));

            add(createTwoColumnPanel(controllerList));
        }
    }

    /**
     * A diamond layout for the print offset controllers.
     * The horizontal alignment setting of the FlowLayout for the
     * diamond panel is requested.
     * Specify the horizontal alignment as
     * FlowLayout.LEFT, FlowLayout.CENTER, or FlowLayout.RIGHT.
     */
    public static class DiamondLayout extends OffsetsAssemblyPanel {

        public DiamondLayout(final boolean usePercentage,
                             final int horizontalAlignment,
                             final boolean widenPanelPadding) {
            this("Offsets", usePercentage, horizontalAlignment, widenPanelPadding);
        }

        public DiamondLayout(final Locale locale,
                             final boolean usePercentage,
                             final int horizontalAlignment,
                             final boolean widenPanelPadding) {
            // widenPanelPadding serves twice: as extraWidePadding for every offset controller, and
            // in buildDiamondLayout as the choice between the spaced and the stacked panel.
            super(locale, widenPanelPadding, usePercentage);

            buildDiamondLayout(getName(), horizontalAlignment, widenPanelPadding);
        }

        public DiamondLayout(final String titleText,
                             final boolean usePercentage,
                             final int horizontalAlignment,
                             final boolean widenPanelPadding) {

            super(titleText, widenPanelPadding, usePercentage);

            buildDiamondLayout(titleText, horizontalAlignment, widenPanelPadding);
        }

        /* Create a stacked column panel for the top, left, right, and bottom offsets */
        private JPanel createStackedPanel(final PrintOptionsController controllerList[]) {
            final JPanel stackedPanel;

            final RowLayout rowLayout = new RowLayout(0,7);

            final JPanel layoutPanel;

            // Three equal-height rows with a 7-pixel vertical gap. GridLayout fills cells in add
            // order, so the top offset must be added first, the left/right row second and the
            // bottom offset last.
            stackedPanel = new JPanel(new GridLayout(3,1,0,7));

            /* Stacked top offset */
            layoutPanel = new JPanel(rowLayout);
            ((AbstractOffsetPanel)controllerList[2]).centerAlignment();
            // Only the top and bottom controllers get centerAlignment before they are added; the
            // left and right controllers keep their own alignment.
            stackedPanel.add(controllerList[2].getDisplayComponent());

            /* Left offset and right offset on left and right sides */
            layoutPanel.add(controllerList[0].getDisplayComponent());
            layoutPanel.add(controllerList[1].getDisplayComponent());
            // The middle row holds left and right side by side, matching their positions on the
            // page.
            stackedPanel.add(layoutPanel);

            /* Stacked bottom offset */
            ((AbstractOffsetPanel)controllerList[3]).centerAlignment();
            // Added last so it lands in the third grid row, below the left/right pair.
            stackedPanel.add(controllerList[3].getDisplayComponent());

            return(stackedPanel);
        }

        /* Create a large spaced panel for the top, left, right, and bottom offsets */
        private JPanel createSpacedPanel(final PrintOptionsController controllerList[]) {
            final JPanel spacedPanel;

            // Middle row for the widened form: two equal cells 40 pixels apart, spreading left and
            // right further than the RowLayout used in the stacked form.
            final GridLayout gridLayout = new GridLayout(1,2,40,0);

            final JPanel layoutPanel;

            // No gap between rows here, unlike the 7-pixel gap in the stacked form.
            spacedPanel = new JPanel(new GridLayout(3,1,0,0));

            /* Stacked top offset */
            layoutPanel = new JPanel(gridLayout);
            ((AbstractOffsetPanel)controllerList[2]).centerAlignment();
            // Same add order as the stacked form (top, middle row, bottom), which GridLayout needs
            // to place the rows correctly.
            spacedPanel.add(controllerList[2].getDisplayComponent());

            /* Left offset and right offset on left and right sides */
            layoutPanel.add(controllerList[0].getDisplayComponent());
            layoutPanel.add(controllerList[1].getDisplayComponent());
            spacedPanel.add(layoutPanel);

            /* Stacked bottom offset */
            ((AbstractOffsetPanel)controllerList[3]).centerAlignment();
            spacedPanel.add(controllerList[3].getDisplayComponent());

            return(spacedPanel);
        }

        private void buildDiamondLayout(final String titleText,
                                        final int horizontalAlignment,
                                        final boolean widenPanelPadding) {

            final PrintOptionsController controllerList[] = getPrintOptionsControllerList();

            final String borderLabel = titleText
                                       + " (" + ResourceAdministrator.getMediaSizeUnitsString() +")";

            // Zero gaps so the diamond sits flush inside the titled border, aligned by
            // horizontalAlignment.
            setLayout(new FlowLayout(horizontalAlignment, 0, 0));

            setBorder(BorderFactory.createTitledBorder(borderLabel));

            // True selects the 40-pixel spaced form and false the compact stacked form. The
            // controllers were already built with the matching padding flag.
            if(widenPanelPadding) {
                add(createSpacedPanel(controllerList));
            } else {
                add(createStackedPanel(controllerList));
            }
        }
    }

    /* Hide standard constructors - must use a subclass with a layout method */
    private OffsetsAssemblyPanel(final Locale locale,
                                 final boolean extraWidePadding,
                                 final boolean usePercentage) {
        // Localized path: the superclass receives the localized "offsets" string as its title, and
        // the locale is passed on to each offset controller.
        super(ResourceAdministrator.getLocalizedString("offsets"),
              createLocalizedOffsetControllers(locale, extraWidePadding, usePercentage));
    }

    /* Hide standard constructors - must use a subclass with a layout method */
    private OffsetsAssemblyPanel(final String titleText,
                                 final boolean extraWidePadding,
                                 final boolean usePercentage) {

        // Default English path: the controllers are built without a locale, and the caller's title
        // text goes to the superclass.
        super(titleText, createOffsetControllers(extraWidePadding, usePercentage));
    }

    /* Create default english controller list for offset panels */
    private static PrintOptionsController[] createOffsetControllers(final boolean extraWidePadding,
                                                                   final boolean usePercentage) {

        // Fixed order that the layout subclasses index into: 0 left, 1 right, 2 top, 3 bottom.
        final PrintOptionsController controllerList[] = new PrintOptionsController[4];

        /* 25400 micrometers per inch */
        final boolean useInches = (ResourceAdministrator.getMediaSizeUnits() == 25400);

        // useInches is true only when the media size units equal exactly 25400; any other unit
        // value gives false. All four controllers share the same unit, padding and percentage
        // settings.
        controllerList[0] = new OffsetLeftPanel(useInches, extraWidePadding, usePercentage);
        controllerList[1] = new OffsetRightPanel(useInches, extraWidePadding, usePercentage);
        controllerList[2] = new OffsetTopPanel(useInches, extraWidePadding, usePercentage);
        controllerList[3] = new OffsetBottomPanel(useInches, extraWidePadding, usePercentage);

        return(controllerList);
    }

    /* Create localized controller list for offset panels */
    private static PrintOptionsController[] createLocalizedOffsetControllers(final Locale locale,
                                                                            final boolean extraWidePadding,
                                                                            final boolean usePercentage) {

        // Same four-slot order as the English list, so the layouts work with either path.
        final PrintOptionsController controllerList[] = new PrintOptionsController[4];

        /* 25400 micrometers per inch */
        final boolean useInches = (ResourceAdministrator.getMediaSizeUnits() == 25400);

        // The localized controllers take the locale first, then the same unit, padding and
        // percentage flags as the English ones.
        controllerList[0] = new OffsetLeftPanel(locale, useInches, extraWidePadding, usePercentage);
        controllerList[1] = new OffsetRightPanel(locale, useInches, extraWidePadding, usePercentage);
        controllerList[2] = new OffsetTopPanel(locale, useInches, extraWidePadding, usePercentage);
        controllerList[3] = new OffsetBottomPanel(locale, useInches, extraWidePadding, usePercentage);

        return(controllerList);
    }
}
