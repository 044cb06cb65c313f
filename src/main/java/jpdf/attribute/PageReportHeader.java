package jpdf.attribute;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.print.attribute.Attribute;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;

import jpdf.manage.PrintParameterHolder;
import jpdf.printer.swing.NoClipPrintLabel;

import priritec.gui.plaf.PlafBase;

/**
 * A header for a print page that looks like this:
 * <pre>
 * +------------------------------------------------------+
 * | Title String That Can Be Multiple Lines              |
 * | Left Input 0: Value            Right Input 0: Value  |
 * | Left Input 1: Value            Right Input 1: Value  |
 * | Left Input n: Value            Right Input n: Value  |
 * +------------------------------------------------------+
 * </pre>
 *
 */
public class PageReportHeader extends PageComponentSyntax implements PageHeaderAttribute {

    /**
     * A label used for the header's text.
     */
    private static class DisplayLabel extends NoClipPrintLabel {

        /**
         * A label used for the header's text.
         * 
         * @param text The text for the label.
         */
        private DisplayLabel(final String text) {
            super(text);
        }

        /**
         * Returns the preferred size used by this object. <p>This returns the
         * label's preferred size with its width extended by 5 pixels.
         *
         * @return The preferred size for this object.
         */
        @Override
        public Dimension getPreferredSize() {
            // Gives each label 5 pixels of slack beyond its measured width; a label that prefers
            // 80 pixels reports 85.
            final Dimension size = super.getPreferredSize();
            size.width += 5;
            return size;
        }

    }

    /**
     * A panel to hold the header.
     */
    private static class HeaderPanel extends JPanel {

	/*
	 * Keeps track of the Labels holding the Left Values.
	 */
	private JLabel[] leftValueLabels = null;

	/*
	 * Keeps track of the Labels holding the Right Values.
	 */
	private JLabel[] rightValueLabels = null;

	/*
	 * Keeps track of the Title Label.
	 */
	private JLabel titleLabel = null;

	/*
	 * The title to use.
	 */
	private String title = null;

	/**
	 * A component to hold the header.
	 * 
	 * @param title The title string.
	 * @param titleFont The font to use for the title.
	 * @param textColor The color to use for the title and labels.
	 * @param leftLabels The set of left labels.
	 * @param leftValues The set of left values.
	 * @param rightLabels The set of right labels.
	 * @param rightValues The set of right values.
	 * @param labelFont The font to use for the labels and values.
	 * @param backgroundColor Background color for this panel.
	 */
	private HeaderPanel(final String title, final Font titleFont, 
		final Color textColor, final String[] leftLabels, 
		final String[] leftValues, final String[] rightLabels, 
		final String[] rightValues, final Font labelFont, 
		final Color backgroundColor) {

            super();

            // All child panels are built here, so the title label and value label fields are set
            // by the time the constructor returns.
            layoutComponents(title, titleFont, textColor, leftLabels, 
                leftValues, rightLabels, rightValues, labelFont, 
                backgroundColor);

        }

	/**
	 * Formats the title for the report. A multi-line title that is not
	 * already HTML is converted to centered HTML lines.
	 * 
	 * @param title The title to format for display.
	 * @return The formatted title.
	 */
	private final String formatTitle(final String title) {
	    // The formatted title is stored here, so replaceMarkers later substitutes markers in the
	    // HTML form rather than in the raw string.
	    this.title = title;
	    // Only a title that has a newline and is not already HTML is wrapped. Leading whitespace
	    // and letter case are ignored when looking for the <HTML prefix.
	    if (title.indexOf('\n') >= 0 && !title.trim().
		toUpperCase().startsWith("<HTML")) {
		// For example, "Sales\nJanuary" becomes "<HTML><CENTER>Sales<BR>January</CENTER></HTML>".
		// In a "\r\n" pair the carriage return stays in front of the <BR>.
		this.title = "<HTML><CENTER>" + 
		    this.title.replaceAll("\\n", "<BR>") +
		    "</CENTER></HTML>";
            }
            return this.title;
        }

	/**
	 * Creates a panel to hold all the labels for a column.
	 * 
	 * @param textColor The color to use.
	 * @param labelFont The font to use.
	 * @param labels The labels to use.
	 * @param values The values to use.
	 * @param layout The layout manager to use for each of the panels.
	 * @return A panel with the column.
	 */
	private JPanel createColumnPanel(final Color textColor, 
		final Font labelFont, final String[] labels, 
		final JLabel[] values, final GridLayout layout) {

            // Labels go WEST at their preferred width and values fill CENTER. Both grids use the
            // same layout, so each label sits on the same row as its value.
            JPanel panel = new JPanel(new BorderLayout(0, 0));
            JPanel panelLabels = new JPanel(layout);
            JPanel panelValues = new JPanel(layout);
            JLabel label = null;

            // Two pixels on each side keep the column away from the panel edge and from the other
            // column.
            panel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
            // These panels are transparent so the header background shows through, or the page
            // itself when there is no background.
            panel.setOpaque(false);
            panelLabels.setOpaque(false);
            panelValues.setOpaque(false);

            // labels and values must be the same length. createComponent checks this before any
            // panel is built.
            for (int i = 0; i < labels.length; i++) {
        	label = new DisplayLabel(labels[i]);
        	// Right alignment lines up the end of each label against the value beside it.
        	label.setHorizontalAlignment(SwingConstants.RIGHT);
        	label.setFont(labelFont);
        	label.setForeground(textColor);
        	panelLabels.add(label);
        	panelValues.add(values[i]);
            }

            panel.add(panelLabels, BorderLayout.WEST);
            panel.add(panelValues, BorderLayout.CENTER);

            return panel;

        }

	/**
	 * Creates the dual column panel.
	 * 
	 * @param textColor The color to use.
	 * @param labelFont The font to use.
	 * @param leftLabels The set of left labels.
	 * @param leftValues The set of left values.
	 * @param rightLabels The set of right labels.
	 * @param rightValues The set of right values.
	 * @return A panel containing the labels.
	 */
	private JPanel createTwoColumnPanel(final Color textColor,
		final Font labelFont, final String[] leftLabels,
		final String[] leftValues, final String[] rightLabels,
		final String[] rightValues) {

            // The left column is anchored WEST and the right one EAST, so any extra width falls
            // between them.
            JPanel mainPanel = new JPanel(new BorderLayout());
            // One GridLayout with the larger row count is shared by all four grids. A shorter side
            // leaves blank rows at the bottom, and both sides stay row-aligned; for example, 3
            // left pairs and 1 right pair give 3 rows on each side. With no pairs at all the row
            // count is 0, which GridLayout accepts because it has one column.
            GridLayout panesLayout = null;
            int rowBase = 0;

            // Make every label end with a space.
            for (int i = 0; i < leftLabels.length; i++) {
                // An empty label becomes a single space. The padded string is
                // written back into the caller's array. A label that already ends in a space is
                // left alone, so rebuilding from the same arrays adds no second space.
                if (!leftLabels[i].endsWith(" ")) {
                    leftLabels[i] += ' ';
                }
            }
            for (int i = 0; i < rightLabels.length; i++) {
                if (!rightLabels[i].endsWith(" ")) {
                    rightLabels[i] += ' ';
                }
            }

	     mainPanel.setOpaque(false);

    	     // Number of rows needed to hold all the labels.
    	     rowBase = Math.max(leftLabels.length, rightLabels.length);

    	     // Create the layout for each panel.
    	     panesLayout = new GridLayout(rowBase, 1, 0, 0);

             // Create the left column.
             mainPanel.add(createColumnPanel(textColor, labelFont, leftLabels,
   		     createLeftValueLabels(leftValues, textColor, labelFont), 
		     panesLayout), BorderLayout.WEST);

             // Create the right column.
             mainPanel.add(createColumnPanel(textColor, labelFont, rightLabels,
     		     createRightValueLabels(rightValues, textColor, labelFont), 
    		     panesLayout), BorderLayout.EAST);

             return mainPanel;

        }

	/**
	 * Creates the left value labels for the component and adds them to the 
	 * named array. <p>The values can be used to subsequently update the 
	 * labels prior to printing.
	 * 
	 * @param values Values to display.
	 * @param textColor The color to make all labels.
	 * @param labelFont The font to use for all labels.
	 * @return The array of components with values.
	 */
	private JLabel[] createLeftValueLabels(final String[] values, 
		final Color textColor, final Font labelFont) {

            // The array is kept so replaceMarkers can reset the text of these labels before each
            // print.
            leftValueLabels = createLabels(values, textColor, labelFont);

            return leftValueLabels;

        }

	
	/**
	 * Creates the right value labels for the component and adds them to the 
	 * named array. <p>The values can be used to subsequently update the 
	 * labels prior to printing.
	 * 
	 * @param values Values to display.
	 * @param textColor The color to make all labels.
	 * @param labelFont The font to use for all labels.
	 * @return The array of components with values.
	 */
	private JLabel[] createRightValueLabels(final String[] values, 
		final Color textColor, final Font labelFont) {

            // This array is kept for replaceMarkers in the same way as the left value labels.
            rightValueLabels = createLabels(values, textColor, labelFont);

            return rightValueLabels;

        }

        /**
	 * Creates the title label.
	 * 
	 * @param textColor The color to use.
	 * @param labelFont The font to use.
	 * @param title The title for the header.
	 * @return The title label.
	 */
	private JLabel createTitleLabel(final Color textColor, 
		final Font labelFont, final String title) {

            titleLabel = new DisplayLabel(formatTitle(title));
            // This centers a single-line title. A multi-line title is also centered by the
            // <CENTER> tag that formatTitle adds.
            titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
            titleLabel.setFont(labelFont);
            titleLabel.setForeground(textColor);

            return titleLabel;

        }

	/**
	 * Creates the title panel.
	 * 
	 * @param textColor The text color to use.
	 * @param titleFont The font to use for the title.
	 * @param title The title string.
	 * @return The new panel.
	 */
	private JPanel createTitlePanel(final Color textColor, 
		final Font titleFont, final String title) {

            JPanel titlePanel = new JPanel(new BorderLayout());
            JLabel titleLabel = null;

            titleLabel = createTitleLabel(textColor, titleFont, title);

            titlePanel.setOpaque(false);
            titlePanel.add(titleLabel, BorderLayout.CENTER);

            return titlePanel;

        }

	/**
	 * Creates a set of labels.
	 * 
	 * @param values The values for the labels.
	 * @param textColor The color to make all labels.
	 * @param labelFont The font to use for all labels.
	 * @return The array of labels.
	 */
	private JLabel[] createLabels(final String[] values, 
		final Color textColor, final Font labelFont) {

            // The runtime type of this array is DisplayLabel[], so storing a plain JLabel in it
            // would throw ArrayStoreException.
            JLabel[] labels = new DisplayLabel[values.length];

            for (int i = 0; i < values.length; i++) {

        	labels[i] = new DisplayLabel(values[i]);

        	labels[i].setFont(labelFont);
        	labels[i].setForeground(textColor);

            }

            return labels;

        }

	/**
	 * Returns the array of labels that hold the left values.
	 *
	 * @return The array of labels.
	 */
	private JLabel[] getLeftValueLabels() {
            return leftValueLabels;
        }

	/**
	 * Returns the array of labels that hold the right values.
	 *
	 * @return The array of labels.
	 */
	private JLabel[] getRightValueLabels() {
            return rightValueLabels;
        }

	/**
	 * Gets the title string.
	 *
	 * @return The title string.
	 */
	private String getTitle() {
            return title;
        }

	/**
	 * Gets the title label.
	 *
	 * @return The title label.
	 */
	private JLabel getTitleLabel() {
            return titleLabel;
        }

	/**
	 * Lays out the components to hold the header.
	 * 
	 * @param title The title string.
	 * @param titleFont The font to use for the title.
	 * @param textColor The color to use for the title and labels.
	 * @param leftLabels The set of left labels.
	 * @param leftValues The set of left values.
	 * @param rightLabels The set of right labels.
	 * @param rightValues The set of right values.
	 * @param labelFont The font to use for the labels and values.
	 * @param backgroundColor Background color for this panel.
	 */
	private void layoutComponents(final String title, final Font titleFont, 
		final Color textColor, final String[] leftLabels, 
		final String[] leftValues, final String[] rightLabels, 
		final String[] rightValues, final Font labelFont,
		final Color backgroundColor) {

            JPanel dataPanel = new JPanel(new BorderLayout());

            // OverlayLayout stacks the title panel and the data panel in the same area instead of
            // placing one below the other. The title label fills its panel and is centered within
            // it, while the columns sit at the top of theirs.
            setLayout(new OverlayLayout(this));

            // With no background color the panel is transparent, and whatever lies beneath it
            // shows through.
            if (backgroundColor == null) {
                setOpaque(false);
            }
            else {
                setBackground(backgroundColor);
            }

            add(createTitlePanel(textColor, titleFont, title));

            // The data panel is non-opaque so the overlapping title panel and the header
            // background stay visible.
            dataPanel.setOpaque(false);
            // NORTH keeps the columns at their preferred height at the top, instead of stretching
            // their rows over the full height.
            dataPanel.add(
        	createTwoColumnPanel(textColor, labelFont, leftLabels, 
        	leftValues, rightLabels, rightValues), BorderLayout.NORTH);

            add(dataPanel);

        }

    }

    /**
     * The defaults are read only when a header is constructed. Changing them later leaves existing
     * headers and their clones as they are.
     */
    private static transient Color defaultTextColor = Color.BLACK;
    private static transient Color defaultBackgroundColor = null;
    private static transient Font defaultTitleFont;
    private static transient Font defaultLabelFont = 
	PlafBase.getInstance().getLabelFont();

    static {
        // Replace Tahoma with a plain Sans Serif font and keep the label font plain.
        if (defaultLabelFont.getName().equalsIgnoreCase("Tahoma")) {
            defaultLabelFont = new Font("Sans Serif", Font.PLAIN, 
                 defaultLabelFont.getSize());
        }
        else if (!defaultLabelFont.isPlain()) {
            defaultLabelFont = defaultLabelFont.deriveFont(Font.PLAIN);
        }
        // The title font is derived only once, here, so a later setDefaultLabelFont does not
        // change it. For example, an 11-point label font gives a 13-point bold title.
        defaultTitleFont = defaultLabelFont.deriveFont(Font.BOLD, 
		defaultLabelFont.getSize() + 2);
    }

    private static final long serialVersionUID = 120L;
    /**
     * The constructor arguments are kept so cloneAttribute and readResolve can rebuild the Swing
     * component. The arrays are shared with the caller, not copied.
     */
    private final String[] leftLabels;
    private final String[] rightLabels;
    private final String[] leftValues;
    private final String[] rightValues;
    private final String title;
    private final Font titleFont;
    private final Font labelFont;
    private final Color textColor;
    private final Color backgroundColor;

    /**
     * A header for a print page that looks like this:
     * <pre>
     * +------------------------------------------------------+
     * | Title String That Can Be Multiple Lines              |
     * | Left Input 0: Value            Right Input 0: Value  |
     * | Left Input 1: Value            Right Input 1: Value  |
     * | Left Input n: Value            Right Input n: Value  |
     * +------------------------------------------------------+
     * </pre>
     * 
     * <p>This constructor uses the current defaults for the title font, the
     * label font, the text color and the background color.
     *
     * @param title The title string. May wrap on newlines.
     * @param leftLabels The set of left labels.
     * @param leftValues The set of left values.
     * @param rightLabels The set of right labels.
     * @param rightValues The set of right values.
     */
    public PageReportHeader(final String title, final String[] leftLabels, 
		final String[] leftValues, final String[] rightLabels, 
		final String[] rightValues) {
        this(title, leftLabels, leftValues, rightLabels, rightValues,
	    getDefaultTitleFont(), getDefaultLabelFont(), 
		  getDefaultTextColor(), getDefaultBackgroundColor());
    }

    /**
     * A header for a print page that looks like this:
     * <pre>
     * +------------------------------------------------------+
     * | Title String That Can Be Multiple Lines              |
     * | Left Input 0: Value            Right Input 0: Value  |
     * | Left Input 1: Value            Right Input 1: Value  |
     * | Left Input n: Value            Right Input n: Value  |
     * +------------------------------------------------------+
     * </pre>
     * 
     * <p>This constructor derives the fonts from the default title and label
     * fonts at the given sizes and uses the current default text color and
     * background color.
     *
     * @param title The title string. May wrap on newlines.
     * @param leftLabels The set of left labels.
     * @param leftValues The set of left values.
     * @param rightLabels The set of right labels.
     * @param rightValues The set of right values.
     * @param titleSize The size of the font to use for the title.
     * @param labelSize The size of the font to use for the labels and values.
     */
    public PageReportHeader(final String title, final String[] leftLabels, 
		final String[] leftValues, final String[] rightLabels, 
		final String[] rightValues, final int titleSize, 
		final int labelSize) {
        // The casts to float matter: deriveFont(int) would set the style, while deriveFont(float)
        // sets the point size. A titleSize of 14 gives the default title font at 14 points, still
        // bold.
        this(title, leftLabels, leftValues, rightLabels, rightValues,
	    getDefaultTitleFont().deriveFont((float) titleSize), 
		getDefaultLabelFont().deriveFont((float) labelSize), 
			       getDefaultTextColor(), getDefaultBackgroundColor());
    }

    /**
     * A header for a print page that looks like this:
     * <pre>
     * +------------------------------------------------------+
     * | Title String That Can Be Multiple Lines              |
     * | Left Input 0: Value            Right Input 0: Value  |
     * | Left Input 1: Value            Right Input 1: Value  |
     * | Left Input n: Value            Right Input n: Value  |
     * +------------------------------------------------------+
     * </pre>
     * 
     * <p>This constructor uses the current defaults for the title font, the
     * label font and the text color.
     *
     * @param title The title string. May wrap on newlines.
     * @param leftLabels The set of left labels.
     * @param leftValues The set of left values.
     * @param rightLabels The set of right labels.
     * @param rightValues The set of right values.
     * @param backgroundColor Background color of the header or NULL.
     */
    public PageReportHeader(final String title, final String[] leftLabels, 
		final String[] leftValues, final String[] rightLabels, 
		final String[] rightValues, final Color backgroundColor) {
        this(title, leftLabels, leftValues, rightLabels, rightValues,
	    getDefaultTitleFont(), getDefaultLabelFont(), 
		       getDefaultTextColor(), backgroundColor);
    }

    /**
     * A header for a print page that looks like this:
     * <pre>
     * +------------------------------------------------------+
     * | Title String That Can Be Multiple Lines              |
     * | Left Input 0: Value            Right Input 0: Value  |
     * | Left Input 1: Value            Right Input 1: Value  |
     * | Left Input n: Value            Right Input n: Value  |
     * +------------------------------------------------------+
     * </pre>
     * 
     * <p>This constructor uses the current default background color.
     *
     * @param title The title string. May wrap on newlines.
     * @param leftLabels The set of left labels.
     * @param leftValues The set of left values.
     * @param rightLabels The set of right labels.
     * @param rightValues The set of right values.
     * @param titleFont The font to use for the title.
     * @param labelFont The font to use for the labels and values.
     * @param textColor The color to use for the title, labels and values.
     */
    public PageReportHeader(final String title, final String[] leftLabels, 
		final String[] leftValues, final String[] rightLabels, 
		final String[] rightValues, final Font titleFont, 
		final Font labelFont, final Color textColor) {
        this(title, leftLabels, leftValues, rightLabels, rightValues,
	    titleFont, labelFont, textColor, getDefaultBackgroundColor());
    }

    /**
     * A header for a print page that looks like this:
     * <pre>
     * +------------------------------------------------------+
     * | Title String That Can Be Multiple Lines              |
     * | Left Input 0: Value            Right Input 0: Value  |
     * | Left Input 1: Value            Right Input 1: Value  |
     * | Left Input n: Value            Right Input n: Value  |
     * +------------------------------------------------------+
     * </pre>
     * 
     * @param title The title string. May wrap on newlines.
     * @param leftLabels The set of left labels.
     * @param leftValues The set of left values.
     * @param rightLabels The set of right labels.
     * @param rightValues The set of right values.
     * @param titleFont The font to use for the title.
     * @param labelFont The font to use for the labels and values.
     * @param textColor The color to use for the title, labels and values.
     * @param backgroundColor Background color of the header or NULL.
     */
    public PageReportHeader(final String title, final String[] leftLabels, 
		final String[] leftValues, final String[] rightLabels, 
		final String[] rightValues, final Font titleFont, 
		final Font labelFont, final Color textColor,
		final Color backgroundColor) {
        // The component is built in the super call, before these fields are set, so
        // createComponent is static and takes everything as arguments. It throws
        // IllegalArgumentException for any null argument except backgroundColor, and for
        // mismatched array lengths.
        super(createComponent(title, titleFont, textColor, leftLabels, 
                           leftValues, rightLabels, rightValues, 
					 labelFont, backgroundColor));
        this.title = title;
        this.titleFont = titleFont;
        this.textColor = textColor;
        this.leftLabels = leftLabels;
        this.leftValues = leftValues;
        this.rightLabels = rightLabels;
        this.rightValues = rightValues;
        this.labelFont = labelFont;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Creates a clone of this object.
     *
     * @return Attribute clone for this object.
     */
    public Attribute cloneAttribute() {
        // The clone gets its own freshly built component but shares the label and value arrays
        // with this header.
        return new PageReportHeader(this.title, this.leftLabels, 
	    this.leftValues, this.rightLabels, this.rightValues, 
		this.titleFont, this.labelFont, this.textColor, 
		    this.backgroundColor);
    }

    /**
     * Gets the default background color used when unspecified.
     *
     * @return The default background color.
     */
    public static Color getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    /**
     * Gets the default label font used when unspecified.  Unless set, this is
     * the look and feel's label font made plain, with Tahoma replaced by a
     * plain Sans Serif font of the same size.
     *
     * @return The font for labels.
     */
    public static Font getDefaultLabelFont() {
        return defaultLabelFont;
    }

    /**
     * Gets the default color used when unspecified.
     *
     * @return The default text color.
     */
    public static Color getDefaultTextColor() {
        return defaultTextColor;
    }

    /**
     * Gets the default title font used when unspecified.  Unless set, this is
     * the initial default label font made bold and two points larger.
     *
     * @return The font for title.
     */
    public static Font getDefaultTitleFont() {
        return defaultTitleFont;
    }

    /**
     * Gets the category of this attribute.
     *
     * @return The category class.
     */
    public final Class getCategory() {
        return PageHeaderAttribute.class;
    }

    /**
     * Gets the name of this attribute.
     *
     * @return The attribute name.
     */
    public final String getName() {
        return "@report-header";
    }

    /**
     * Sets the default background color to use.
     *
     * @param color New color to use or NULL for none.
     */
    public static void setDefaultBackgroundColor(final Color color) {
        defaultBackgroundColor = color;
    }

    /**
     * Sets the default font to use.
     *
     * @param labelFont New font to use.
     */
    public static void setDefaultLabelFont(final Font labelFont) {

        if (labelFont == null) {
            throw new IllegalArgumentException("The Label Font cannot be "
							+ "NULL.");
        }

        defaultLabelFont = labelFont;

    }

    /**
     * Sets the default color to use.
     *
     * @param textColor New color to use.
     */
    public static void setDefaultTextColor(final Color textColor) {

        if (textColor == null) {
            throw new IllegalArgumentException("The Text Color cannot be NULL."
								);
        }

        defaultTextColor = textColor;

    }

    /**
     * Sets the default title font to use.
     *
     * @param titleFont New font to use.
     */
    public static void setDefaultTitleFont(final Font titleFont) {

        if (titleFont == null) {
            throw new IllegalArgumentException("The Title Font cannot be "
						+ "NULL.");
        }

        defaultTitleFont = titleFont;

    }

    /**
     * Gets a string representation of this object.
     *
     * @return The title in square brackets.
     */
    @Override
    public String toString() {
        // title is the unformatted constructor argument, which is never null, not the HTML form
        // held by the panel.
        return '[' + title + ']';
    }

    /**
     * Called before printing to replace any markers required in the component.
     *
     * @param parameters The print parameter's object to use for replacing text
     * what ever they are.
     */
    @Override
    protected void replaceMarkers(final PrintParameterHolder 
							parameters) {

	// Label text is always rebuilt from the stored originals, so each print starts from unreplaced
	// markers and restoreMarkers has nothing to undo. The left and right label texts themselves
	// are not replaced.
	JLabel[] valueLabels = null;
        HeaderPanel panelGen = (HeaderPanel) component;
        JLabel label = panelGen.getTitleLabel();

	// Replace markers for Title.
        label.setText(parameters.replaceMarkers(panelGen.getTitle()));

	// Update the Left Value Labels.
	valueLabels = panelGen.getLeftValueLabels();
	for (int i = 0; i < valueLabels.length; i++) {
	    valueLabels[i].setText(parameters.replaceMarkers(leftValues[i]));
        }

	// Update the Right Value Labels.
	valueLabels = panelGen.getRightValueLabels();
	for (int i = 0; i < valueLabels.length; i++) {
	    valueLabels[i].setText(parameters.replaceMarkers(rightValues[i]));
        }

    }

    /**
     * Called to restore the original content of anything that required a 
     * marker replacement in it.  Nothing needs restoring here.
     */
    @Override
    protected void restoreMarkers() {
    }

    /**
     * Creates a component to hold the header.
     * 
     * @param title The title string.
     * @param titleFont The font to use for the title.
     * @param textColor The color to use for the title and labels.
     * @param leftLabels The set of left labels.
     * @param leftValues The set of left values.
     * @param rightLabels The set of right labels.
     * @param rightValues The set of right values.
     * @param labelFont The font to use for the labels and values.
     * @param backgroundColor Background color for this panel.
     * @return A panel to present the header.
     */
    private static JComponent createComponent(final String title, 
		final Font titleFont, final Color textColor, 
		final String[] leftLabels, final String[] leftValues, 
		final String[] rightLabels, final String[] rightValues, 
		final Font labelFont, final Color backgroundColor) {

        HeaderPanel panel = null;

        // Checks run in this order and only the first failure is reported. backgroundColor may be
        // null, and the left and right sides may hold different numbers of pairs.
        if (title == null) {
            throw new IllegalArgumentException("The Title must be " +
                 "specified.");
        }
        else if (titleFont == null) {
            throw new IllegalArgumentException("The Title Font must be " +
                 "specified.");
        }
        else if (textColor == null) {
            throw new IllegalArgumentException("The Text Color must be " +
                 "specified.");
        }
        else if (leftLabels == null) {
            throw new IllegalArgumentException("The Left Labels must be " +
                 "specified.");
        }
        else if (leftValues == null) {
            throw new IllegalArgumentException("The Left Values must be " +
                 "specified.");
        }
        else if (rightLabels == null) {
            throw new IllegalArgumentException("The Right Labels must be " +
                 "specified.");
        }
        else if (rightValues == null) {
            throw new IllegalArgumentException("The Right Values must be " +
                 "specified.");
        }
        else if (labelFont == null) {
            throw new IllegalArgumentException("The Label Font must be " +
                 "specified.");
        }
        else if (leftLabels.length != leftValues.length) {
            throw new IllegalArgumentException("The Left Labels and Values " +
                 "must be equal.");
        }
        else if (rightLabels.length != rightValues.length) {
            throw new IllegalArgumentException("The Right Labels and Values " +
                 "must be equal.");
        }
        else {

            panel = new HeaderPanel(title, titleFont, textColor, leftLabels, 
		leftValues, rightLabels, rightValues, labelFont, 
		    backgroundColor);

            // Painting goes straight to the Graphics it is given rather than through an off-screen
            // buffer.
            panel.setDoubleBuffered(false);
            // addNotify makes the panel and its children displayable without adding them to a
            // window.
            panel.addNotify();

        }

        return panel;

    }

    /**
     * Rebuilds the header with its component after de-serialization.
     *
     * @return Object to use at the readObject point.
     */
    private Object readResolve() {
        // Rebuilding through the full constructor repeats the argument checks and creates a new
        // Swing component from the deserialized fields.
        return new PageReportHeader(this.title, this.leftLabels, 
	    this.leftValues, this.rightLabels, this.rightValues, 
		this.titleFont, this.labelFont, this.textColor, 
		    this.backgroundColor);
    }

}
