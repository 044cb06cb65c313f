package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.NumberUp;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import jpdf.attribute.NumberUpPrintPageEdges;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.preview.AbstractPageImageDisplayPanel;
import jpdf.gui.preview.PageSetupPreviewPanel;
import jpdf.gui.preview.PreviewPageSetupControlPanel;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;
import jpdf.wrap.PageUpPrintableWrapper;

import priritec.gui.constant.Fonts;
import priritec.gui.layout.ColLayout;
import priritec.gui.plaf.PlafBase;

/**
 * Number of Logical Pages per Physical Page setup panel. By default, this panel
 * displays the selection controls for the "Number Up" capability.
 *
 * <p>
 * A set of {@code JRadioButton}s allow for the user to select the number of
 * page images per sheet. A {@code JCheckBox} has a print edges option for
 * showing edges of the logical pages. At the {@code BorderLayout.WEST} is a
 * drawable panel that shows a preview of the layout choices. Call {@link
 * #setSelectionObserver(jpdf.gui.controller.NumberUpPanel.SelectionObserver)
 * setSelectionObserver} with a non-{@code null} listener in order to receive
 * changes in the selection of the number of pages.
 *
 * @see jpdf.gui.controller.NumberUpPanel.SelectionObserver NumberUpPanel.SelectionObserver
 */
@SuppressWarnings("serial")
public class NumberUpPanel extends AbstractRadioButtonPanel implements UpdatableDisplay {

	/*
	 * The inner class stores the "state" of the setup for the drawer to use
	 * to draw preview pages as appropriate.
	 */
	private class PreviewNumberUpDrawer extends PageSetupPreviewPanel.PreviewPageContentDrawer {

		/*
		 * The "page count" for a paper (aka. the physical page) is initially 1.
		 */
		private int pageCount = 1; 

		/*
		 * {@code true} if the "print edges" flag has been set, and false if not
		 * set.
		 */
		private boolean printEdges = true;
		/**
		 * This stays null until applyPageCount first runs with a count above 1. drawPageContents
		 * reads it only when pageCount is not 1, so it is always set by then. It is also passed
		 * back to the builder for reuse.
		 */
		private PageUpPrintableWrapper.PageUpParamHolder pageUpParams = null;

		/**
		 * Draws the "contents" of a page. For a single page per sheet only the
		 * text lines are drawn; otherwise each logical page of the grid is
		 * drawn with its text lines, optional blue edges and a page number.
		 *
		 * @param g2d
		 *            the graphics object to draw
		 *
		 * @param pf
		 *            page format object with specific size and margins
		 *
		 * @param printableRect
		 *            the printable area
		 *
		 * @param scaleFactor
		 *            how much to scale the image drawn
		 *
		 * @param scaledLandscape
		 *            {@code true} if the page contents were drawn with scaling
		 *            and if the image should be oriented in landscape (i.e.
		 *            width greater than height).
		 */
		@Override
		protected void drawPageContents(Graphics2D g2d, PageFormat pf,
				Rectangle printableRect, float scaleFactor, boolean scaledLandscape) {

			int x; // used by inner loop
			int y; // used by outer loop
			Dimension logicalPageGrid;
			float totalScale;
			int scaledPageWidth;
			int scaledPageHeight;
			int im_width = 17;
			int im_height = 15;
			int x_im_margin;
			int y_im_margin;
			int sh_count = 0;
			int greyLineGap = 6;
			int translateX = 0;
			int translateY = 0;
			int lineOffset = 0;

			// This single-page path draws with the panel's pageFormat and printableRectangle
			// fields, which initializePrintOptions refreshes, and not with the pf argument.
			if (pageCount == 1) { // the obvious case first
				drawTextLines(g2d, pageFormat, printableRectangle, scaleFactor, greyLineGap);
				return;
			}

			logicalPageGrid = pageUpParams.logicalPageGrid;
			// The total scale combines the logical-page scale with the preview scale. For example,
			// 0.5 times 0.4 gives 0.2, so a page 612 wide is drawn 122 pixels wide.
			totalScale = pageUpParams.scaleFactor * scaleFactor;

			scaledPageWidth = (int) (pageFormat.getWidth() * totalScale);
			scaledPageHeight = (int) (pageFormat.getHeight() * totalScale);

			// This centres the 17 by 15 number box in each cell. With a cell 122 wide, the box
			// starts (122 - 17) / 2 = 52 pixels in.
			x_im_margin = (scaledPageWidth - im_width) / 2;
			y_im_margin = (scaledPageHeight - im_height) / 2;

			// Adding 0.5 before the int cast rounds to the nearest pixel. With a scale of 0.4, 36
			// * 0.4 = 14.4, plus 0.5 gives 14.9, which truncates to 14.
			int offset = (int) (scaleFactor * 36 + 0.5f);
			g2d.translate(offset, offset);
			// Only positive alignment offsets move the grid. Zero or negative offsets leave the
			// translation at 0.
			if (pageUpParams.alignmentOffsets.width > 0) {
				translateX = (int) (scaleFactor * pageUpParams.alignmentOffsets.width + 0.5f);
			}
			if (pageUpParams.alignmentOffsets.height > 0) {
				translateY = (int) (scaleFactor * pageUpParams.alignmentOffsets.height + 0.5f);
			}
			g2d.translate(translateX, translateY);
			// This removes any clip so that grid cells drawn after the translations are not cut
			// off.
			g2d.setClip(null);
			/*
			 * need to set lower limit on lineOffset
			 */
			lineOffset = (int) (greyLineGap * pageUpParams.scaleFactor + 0.5f);
			// The gap must stay at least 1, because drawTextLines steps by it and a gap of 0 would
			// never finish. For example, a gap of 6 at scale 0.2 gives (int)(1.2 + 0.5) = 1, which
			// is raised to 2.
			if (lineOffset < 2) {
				lineOffset = 2;
			}
			// Cells are drawn row by row. Each cell moves the origin one page width right. Each
			// row then moves back by the full row width and down one page height.
			for (y = 0; y < logicalPageGrid.height; y++) {
				for (x = 0; x < logicalPageGrid.width; x++) {
					drawTextLines(g2d, pf, printableRectangle, totalScale,
							lineOffset);

					if (printEdges) {
						g2d.setColor(Color.BLUE);
						g2d.drawRect(0, 0, scaledPageWidth, scaledPageHeight);
					}

					g2d.setFont(Fonts.MONOSPACED_BOLD_14);

					g2d.setColor(Color.WHITE);
					g2d.fillRect(x_im_margin, y_im_margin, im_width, im_height);
					g2d.setColor(Color.BLACK);
					g2d.drawRect(x_im_margin, y_im_margin, im_width, im_height);

					// pagination numbers
					g2d.setColor(Color.RED);
					// The counter is incremented before the test, so numbering starts at 1.
					// Single-digit numbers are inset 5 pixels and two-digit numbers 1 pixel, so
					// they fit inside the 17-pixel box.
					int textOffset = (++sh_count < 10) ? 5 : 1;
					g2d.drawString(Integer.toString(sh_count), x_im_margin + textOffset, y_im_margin + im_height - 3);

					g2d.translate(scaledPageWidth, 0);
				}
				g2d.translate(-(scaledPageWidth * logicalPageGrid.width),
						scaledPageHeight);
			}
		}

		/**
		 * Draws a number of horizontal black lines within the scaled printable
		 * rectangle.
		 *
		 * @param g2d
		 *            the Java2D {@code Graphics2D} to use for the drawing
		 *            operations
		 *
		 * @param pf
		 *            {@code PageFormat} object for the "paper page"
		 *
		 * @param pr
		 *            the printable rectangle
		 *
		 * @param scaleFactor
		 *            value that is multiplied by the rectangle's position and
		 *            size to get the scaled product
		 *
		 * @param lineSep
		 *            separation between consecutive lines
		 */
		protected void drawTextLines(
				Graphics2D g2d, PageFormat pf, Rectangle pr,
				float scaleFactor, int lineSep) {
			// The 1-pixel inset and the inclusive right and bottom edges (rx, ry) keep the lines
			// inside the scaled printable rectangle. Lines start at py and stop before ry.
			int px = (int) (pr.x * scaleFactor) + 1;
			int py = (int) (pr.y * scaleFactor) + 1;
			int pw = (int) (pr.width * scaleFactor);
			int ph = (int) (pr.height * scaleFactor);
			int rx = px + pw - 1;
			int ry = py + ph - 1;
			int i;

			g2d.setColor(Color.BLACK);
			i = py;
			while (i < ry) {
				g2d.drawLine(px, i, rx, i);
				i += lineSep;
			}
		}

		/*
		 * Logic to perform once the user has selected a page count.
		 *
		 * @param pc the newly selected page count
		 */
		private void applyPageCount(int pc) {
			// attributeSet is the user's set. paperSet belongs to adjustedHolder, which must
			// already be created by initializePrintOptions, or this throws NullPointerException.
			PrintRequestAttributeSet attributeSet =
					NumberUpPanel.this.getPrintInfoHolder().getAttributeSet();

			PrintRequestAttributeSet paperSet =
					adjustedHolder.getAttributeSet();

			pageCount = pc;

			if (pageCount == 1) {
				/*
				 * One page per sheet: add in all the actual parameters a user
				 * has specified, no "paper"-specific adjustments made.
				 */
				paperSet.addAll(attributeSet);
			}
			else {
				/*
				 * Multiple pages per paper are being selected; the previously
				 * built PageUpParamHolder is passed in for reuse.
				 */
				pageUpParams = PageUpPrintableWrapper.buildPageUpParamHolder(
						attributeSet, pageCount, pageUpParams);

				// Only the physical-sheet attributes computed for the page-up layout go to the
				// preview's set.
				paperSet.addAll(pageUpParams.physicalAttributeSet);
			}
		}

		/*
		 * Logic to perform once the user has selected whether or not to show
		 * page edges in the preview or not.
		 *
		 * @param edges {@code true} if the page edges are to be shown
		 */
		private void setPrintEdges(boolean edges) {
			printEdges = edges;
		}
	}

	/*
	 * Preview control panel whose display panel draws with the number up
	 * drawer.
	 */
	private class PreviewNumberUpControlPanel extends PreviewPageSetupControlPanel {

		/**
		 * Create an {@code PreviewNumberUpControlPanel} with the given
		 * {@code preferredSize}.
		 * @param preferredSize the {@code Dimension} for this {@code Panel}'s
		 *                      preferred size
		 */
		public PreviewNumberUpControlPanel(Dimension preferredSize) {
			super(preferredSize);
		}

		/**
		 * Create an {@code PreviewNumberUpControlPanel} for the given
		 * {@code Locale} with the given {@code preferredSize}.
		 *
		 * @param locale the {@code Locale} for this {@code JPanel}
		 * @param preferredSize the {@code Dimension} for this {@code Panel}'s
		 *                      preferred size
		 */
		public PreviewNumberUpControlPanel(Locale locale,Dimension preferredSize) {
			super(locale, preferredSize);
		}

		/**
		 * Create an appropriate display panel for the "Number Up" document
		 *
		 * @return the scalable preview panel
		 */
		@Override
		protected PageSetupPreviewPanel createDisplayPanel() {
			// previewDrawer is assigned by its field initializer, which runs after super(title)
			// and before initLayout creates this panel, so it is never null here.
			return new PageSetupPreviewPanel(previewDrawer);
		}
	}

	/*
	 * The drawer's state is set by the call to {@code initializePrintOptions()}.
	 *
	 * @see #initializePrintOptions(PrintInfoHolder)
	 */
	private final PreviewNumberUpDrawer previewDrawer = new PreviewNumberUpDrawer();
	/**
	 * These are shared with the drawer and refreshed from the user's set in
	 * initializePrintOptions.
	 */
	private final PageFormat pageFormat = new PageFormat();
	private final Rectangle printableRectangle = new Rectangle();

	/**
	 * Assigned in createAdjustedHolder. It stays null until initializePrintOptions runs.
	 */
	private PrintInfoHolder adjustedHolder = null;

	// The following variables are loaded by the method that populates the GUI
	private PreviewNumberUpControlPanel controlPanel = null;
	private JCheckBox printEdgesCheckBox = null;
	private SelectionObserver selectionObserver = null;

	/**
	 * Construct the panel.
	 */
	public NumberUpPanel() {
		this(null, "Layout");
	}

	/**
	 * Construct the panel for a specified locale.
	 * @param locale the {@code Locale} to place components on this {@code Panel}
	 */
	public NumberUpPanel(Locale locale) {
		this(locale, ResourceAdministrator.getLocalizedString("layout"));
	}

	/**
	 * Construct the panel.
	 * @param locale the {@code Locale} to place components on this {@code Panel}
	 * @param title the title to put on the UI border enclosing this {@code Panel}
	 */
	public NumberUpPanel(Locale locale, String title) {
		super(title);
		initLayout(locale);
	}

	/**
	 * Gets the {@link SelectionObserver SelectionObserver}.
	 * @return the observer of this {@code Panel}, or {@code null} if none
	 */
	public SelectionObserver getSelectionObserver() {
		return selectionObserver;
	}

	/**
	 * Returns the number of user pages for each physical page.
	 *
	 * @return the number of selected pages per sheet
	 */
	public int getSelectedPageCount() {
		/*
		 * Get the index of the selected JRadioButton. The first button is for
		 * one page per sheet; the other buttons are therefore one-offset.
		 */
		int offset = getSelectedButtonIndex();
		// Index 0 is the one-page button. Index n maps to the nth supported count, so index 2
		// gives the second entry in the list.
		if (offset == 0) {
			return 1;
		}
		else {
			return PageUpPrintableWrapper.getSupportedPageCounts()[offset - 1];
		}
	}

	/**
	 * Initializes the GUI of this {@code JPanel} for printing with values in the
	 * given {@code PrintInfoHolder}, searching for the following attributes in
	 * the {@code PrintRequestAttributeSet} returned by {@code PrintInfoHolder}'s
	 * {@code getAttributeSet()} method:
	 *
	 * <ul>
	 * <li>{@code NumberUp} - determines the number of pages per physical sheet;
	 * if present, the corresponding pages-per-sheet button is selected</li>
	 * <li>{@link NumberUpPrintPageEdges} - determines whether the page edges
	 * check box is selected</li>
	 * </ul>
	 *
	 * @param holder
	 *            holds the attribute set to use to affect the state of this
	 *            {@code Panel}
	 *
	 * @throws NullPointerException
	 *             if the parameter is {@code null}
	 *
	 * @see #updatePrintOptions(PrintInfoHolder)
	 */
	public void initializePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet printAttributeSet = holder.getAttributeSet();
		NumberUp numberUp = null;
		// If NumberUp is absent, the drawer gets 1 and the one-page button is selected.
		int pageCount = 1; // 1 is the base "number of pages to print"
		getButtonList()[0].setSelected(true);

		numberUp = (NumberUp) printAttributeSet.get(NumberUp.class);
		// The adjusted holder, and with it the adjustedHolder field, must exist before
		// applyPageCount runs at line 1042.
		getControlPanel().initializePrintOptions(createAdjustedHolder(holder));

		if (numberUp != null) {
			int[] supportedLengths;
			pageCount = numberUp.getValue();

			JRadioButton[] radioButtonList = getButtonList();
			JRadioButton jrb;
			supportedLengths = PageUpPrintableWrapper.getSupportedPageCounts();

			// The button index is i + 1 because the one-page button comes first. A value not in
			// the supported list, including 1, leaves the one-page button selected.
			for (int i = 0; i < supportedLengths.length; i++) {
				if (supportedLengths[i] == pageCount) {
					jrb = radioButtonList[i + 1];
					jrb.setSelected(true);
					break;
				}
			}
		}

		/* Load the "print page edges" state */
		boolean edges = NumberUpPrintPageEdges.isToPrintPageEdges(printAttributeSet);
		getPrintEdgesCheckBox().setSelected(edges);

		// The drawer state is set first. The page format and printable rectangle are then
		// recomputed from the user's set, so the preview draws against the current values.
		previewDrawer.applyPageCount(pageCount);
		previewDrawer.setPrintEdges(edges);
		PrintUtility.updatePageFormat(printAttributeSet, pageFormat);
		AbstractPageImageDisplayPanel.updatePrintableRectangle(
				pageFormat, printableRectangle);

		// call UpdatableContainer implementation
		initializeUpdatableContainer(holder);
	}

	/**
	 * Sets this panel's preferred size to square the preview.
	 *
	 * @return {@code true} if the preferred size was updated,
	 *         {@code false} if not
	 *
	 * @see #setPreviewPreferredSize(int)
	 * @see PreviewNumberUpControlPanel
	 */
	public boolean squarePreviewToHeight() {
		PreviewNumberUpControlPanel control = getControlPanel();
		int dim;
		boolean requester = false;

		// Height alone drives the size. The width is made to match it, and the result is never
		// less than 250.
		dim = control.getHeight(); // get the "height"
		if (dim != control.getWidth()) {
			// need to update to make a square again
			setPreviewPreferredSize(dim);
			requester = true;
		}

		return requester;
	}

	/**
	 * Sets this {@code NumberUpPanel}'s preview preferred size to the given
	 * length. If the length is less than 250,
	 * the length will be enforced to be 250 pixels within this method.
	 *
	 * @param length
	 *            the size of the sides of the preview, in pixels
	 *
	 * @see #squarePreviewToHeight()
	 */
	public void setPreviewPreferredSize(int length) {
		// Lengths below 250, including zero and negative values, become a 250 by 250 preview.
		if (length < 250) {
			length = 250;
		}
		getControlPanel().setPreferredSize(new Dimension(length, length));
	}

	/**
	 * Sets the selection observer for this panel, which will then receive
	 * notifications concerning each change in the selected number of pages.
	 * <p>
	 * If the selection observer is not {@code null}, then immediately
	 * update it with the current selected number of pages through the
	 * {@link SelectionObserver#selectedNumberUp(int) selectedNumberUp} method.
	 *
	 * @param observer the {@code SelectionObserver} for this {@code Panel}
	 *
	 * @see SelectionObserver
	 */
	public void setSelectionObserver(SelectionObserver observer) {
		selectionObserver = observer;
		if (observer != null) {
			// The new observer is told the current count at once, so it does not have to wait for
			// the next click.
			observer.selectedNumberUp(getSelectedPageCount());
		}
	}

	/**
	 * Updates the preview to reflect any changes in the internal
	 * {@code Printing Attributes} governing its displayed appearance.
	 */
	public void updateDisplay() {
		getControlPanel().updateDisplay();
	}

	/**
	 * Updates the {@code PrintInfoHolder} based on the state of this
	 * {@code JPanel}. The attribute set object of the given holder may be
	 * affected by updating the following attributes:
	 * {@link NumberUpPrintPageEdges NumberUpPrintPageEdges},
	 * {@code NumberUp}
	 *
	 * @param holder
	 *            holds the attribute set to update
	 *
	 * @return {@code true}
	 *
	 * @throws NullPointerException
	 *             if the parameter is {@code null}
	 *
	 * @see #initializePrintOptions(PrintInfoHolder)
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet printAttributeSet = holder.getAttributeSet();

		int val = getSelectedPageCount();
		// A count of 1 is stored as the absence of NumberUp, not as NumberUp(1).
		if (val == 1) { // then remove the requirement that there are multiple pages per physical page
			printAttributeSet.remove(NumberUp.class);
		}
		else {
			printAttributeSet.add(new NumberUp(val));
		}

		/*
		 * Store whether or not page edges are to be printed.
		 */
		printAttributeSet.add(
				(getPrintEdgesCheckBox().isSelected()) ?
				NumberUpPrintPageEdges.TRUE : NumberUpPrintPageEdges.FALSE);

		return true;
	}

	/*
	 * Creates the panel holding the pages-per-sheet buttons and the print
	 * edges check box.
	 */
	private JPanel createContentPanel(Locale locale) {
		JPanel mainPanel = new JPanel(new ColLayout(1, 7));

		// Load with the "Number Up" buttons
		mainPanel.add(createPagesPerSheetPanel(locale));

		// Load with the "print edges?" check box
		mainPanel.add(createPrintEdgesCheckBox(locale));

		return mainPanel;
	}

	private JRadioButton[] createPageCountButtons() {
		JRadioButton[] radioButtonList;
		RadioButtonActionListener listener = new RadioButtonActionListener();
		ButtonGroup buttons = getButtonGroup();
		JRadioButton jrb;
		int[] pageCountList = PageUpPrintableWrapper.getSupportedPageCounts();
		int index = 0;

		// the "pageCountList" never includes '1'"  so add in the base # of radio buttons
		radioButtonList = new JRadioButton[pageCountList.length + 1];

		// the one-page button comes first
		jrb = new JRadioButton("1");
		jrb.addActionListener(listener);
		radioButtonList[index] = jrb;
		buttons.add(jrb);

		for (int i = 0; i < pageCountList.length; i++) { // the supported page counts follow
			jrb = new JRadioButton(Integer.toString(pageCountList[i]));
			jrb.addActionListener(listener);
			radioButtonList[i + 1] = jrb;

			buttons.add(jrb);
		}

		// The first one should be the one initially selected
		radioButtonList[0].setSelected(true);
		return radioButtonList;
	}

	/**
	 * Generate a panel with the radio buttons for selection of the number of
	 * logical pages per physical page.
	 *
	 * @param locale
	 *            the location the UI should align itself to.
	 *
	 * @return the UI {@code JPanel} where the radio buttons for
	 *         selection of the number of logical pages
	 */
	private JPanel createPagesPerSheetPanel(Locale locale) {
		JPanel panel = createGridRadioButtonsPanel(createPageCountButtons(), 4);
		String text = null;

		// add the border to the panel
		if (locale == null) {
			text = "Pages per Sheet";
		}
		else {
			text = ResourceAdministrator.getLocalizedString("pagesPerSheet");
		}
		panel.setBorder(BorderFactory.createTitledBorder(text));
		return panel;
	}

	private PrintInfoHolder createAdjustedHolder(PrintInfoHolder origHolder) {
		// The user's attributes are copied so that PrintUtility adjusts only this copy and the
		// caller's set stays unchanged.
		PrintRequestAttributeSet adjustedSet = new HashPrintRequestAttributeSet();
		adjustedSet.addAll(origHolder.getAttributeSet());
		PrintUtility.updateAttributeSet(false, 0.5f, adjustedSet, false);
		// This is kept in a field because applyPageCount writes the preview's attributes into this
		// holder's set.
		adjustedHolder = new PrintInfoHolder(adjustedSet,
				origHolder.getDocFlavor(),
				origHolder.getPrintServiceSetter(),
				origHolder.getSelectedPrintService(),
				origHolder.getAdditionalInfoObject());
		return adjustedHolder;
	}

	private PreviewPageSetupControlPanel createPreviewPanel(Locale locale) {
		Dimension classPreviewSize = new Dimension(260, 260);

		controlPanel = new PreviewNumberUpControlPanel(locale, classPreviewSize);
		controlPanel.setBackground(PlafBase.getInstance().colors.background);
		controlPanel.setBorder(BorderFactory.createLoweredBevelBorder());
		controlPanel.setMediaLabelVisible(false);

		return controlPanel;
	}

	private JCheckBox createPrintEdgesCheckBox(Locale locale) {
		String text = null;
		// create the label etc
		if (locale == null) {
			text = "Print Edges";
		}
		else {
			text = ResourceAdministrator.getLocalizedString("printEdges");
		}
		printEdgesCheckBox = new JCheckBox(text);
		// Selected by default, which matches the drawer's initial printEdges value of true.
		printEdgesCheckBox.setSelected(true);

		printEdgesCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				JCheckBox cb = (JCheckBox) evt.getSource();
				/*
				 * Store whether or not we should draw page edges in the
				 * preview.
				 */
				previewDrawer.setPrintEdges(cb.isSelected());

				// Redraw the sample page
				updateDisplay();
			}
		});

		return printEdgesCheckBox;
	}

	/**
	 * Gets the preview control panel.
	 *
	 * @return the {@code ControlPanel} for this {@code Panel}
	 */
	private PreviewNumberUpControlPanel getControlPanel() {
		return controlPanel;
	}

	/**
	 * Gets the print edges check box.
	 *
	 * @return the print edges {@code JCheckBox} for this {@code Panel}
	 */
	private JCheckBox getPrintEdgesCheckBox() {
		return printEdgesCheckBox;
	}

	private void initLayout(Locale locale) {
		setLayout(new BorderLayout());
		setBorder(EMPTY_BORDER);

		add(createContentPanel(locale), BorderLayout.CENTER);

		// createPreviewPanel assigns controlPanel, so getControlPanel returns null until the
		// constructor has finished.
		add(createPreviewPanel(locale), BorderLayout.WEST);
	}

	/**
	 * Interface to notify of the number up selection.
	 * 
	 */
	public static interface SelectionObserver {

		/**
		 * Update the selection observers after page up selection.
		 * @param numberUp the new selected number up value
		 */
		void selectedNumberUp(int numberUp);
	}

	private class RadioButtonActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent evt) {
			int value;
			JRadioButton jrb;

			// get the observer before doing anything else...
			SelectionObserver observer = getSelectionObserver();
			jrb = (JRadioButton) evt.getSource();
			// The count comes from the button text, for example "4" gives 4.
			value = Integer.parseInt(jrb.getText());

			// The drawer is updated before the redraw, and the observer is notified last.
			previewDrawer.applyPageCount(value);
			updateDisplay();

			/* Observer for #/sheet selection; it will be non-null when set */
			if (observer != null) {
				observer.selectedNumberUp(value);
			}
		}
	}

}
