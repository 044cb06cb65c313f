/*
 * Shows a choice of historical HTML texts, each with a short foot note, and builds a multi-part
 * printer from a copy of itself. The layout is a header with the title combo, a scrolling HTML
 * pane, and a foot note panel. Choosing a title loads the page and foot note at the same index.
 * Printing takes four pieces of a fresh clone, in a fixed order, and gives each its own attribute
 * set. The getters that pick those pieces depend on the order in which initLayout adds the panels.
 */
package bellator.gui.sample;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jpdf.ability.CloneableViewComponent;
import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.AlignmentFactorVertical;
import jpdf.attribute.ContentFrame;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.PageContentFrame;
import jpdf.attribute.ScaleFactor;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.UseBackgroundColor;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.ComponentListPrinter;
import jpdf.printer.swing.SwingPropertyCopier;

import priritec.gui.component.html.SynchronousHtmlPane;
import priritec.gui.component.scroll.ScrollablePanel2;
import priritec.gui.component.text.ColoredCaret;

import bellator.DemoApplication;
import bellator.attribute.SynchronizedPrintAttributes;

public class HistoricalTextsPanel
extends ScrollablePanel2
implements CloneableViewComponent, PrinterProvider, ItemListener {
	
	/**
	 * Panel type used for the header; its constructor keeps the clone flag in selectable.
	 */
	private static class TextSelectionPanel
	extends JPanel {		
		private boolean selectable;
		
		private TextSelectionPanel(LayoutManager lm, boolean isClone) {
			super(lm);
			selectable = isClone;
		}
		
	}

	/**
	 * Shared fill of the header and foot note panels; the foot note title row and the text area
	 * are non-opaque, so this colour shows through them.
	 */
	private final static Color panelColor = new Color(188, 222, 255);
	
	/**
	 * Combo entries; index i pairs with resourcePaths[i] and with branch i of showDescription, so
	 * all three must stay in the same order.
	 */
	private final String[] titles = {
		"The Gettysburg Address",
		"Give Me Liberty or Give Me Death",
		"President George Washington's Farewell Address"
	};

	private final String[] resourcePaths = {
		"sample/Sample_GettysburgAddress.html",
		"sample/Sample_LibertyOrDeath.html",
		"sample/Sample_GWFarewell.html"
	};

    private SynchronousHtmlPane htmlView = null;
    private JTextArea textArea = null;

	public HistoricalTextsPanel() { this(false); }
	
	/**
	 * isClone true builds a panel whose title combo has no listener, so changing the clone's
	 * selection loads nothing.
	 */
	private HistoricalTextsPanel(boolean isClone) {
		super(new BorderLayout(), 5);
		initLayout(isClone);
	}

	public FullyNavigableAttributeSetPrintable buildPrinter() {
		// Prints a fresh clone rather than this panel, so printing never disturbs the live view;
		// pass[i] is the attribute set for components[i].
		final PrintRequestAttributeSet[] pass = new PrintRequestAttributeSet[4];
		JComponent[] components = new JComponent[4];
		ComponentListPrinter clPrinter = null;
		try {
			HistoricalTextsPanel clone = (HistoricalTextsPanel) cloneView();
			components[0] = clone.getHeaderPanel();
			components[1] = clone.getHtmlView();
			components[2] = clone.getFootNoteHeader();
			components[3] = clone.getTextArea();
			
			final PrintRequestAttributeSet pras = SynchronizedPrintAttributes.getFormatAttributes();
			
			// Header: a copy of the shared format attributes, at scale 1, sized to the page width,
			// with a content frame and without fit-to-pages.
			pass[0] = new HashPrintRequestAttributeSet(pras);
			pass[0].add(new ScaleFactor(1.0f));
			pass[0].add(SizeToFitPageWidth.TRUE);
			pass[0].add(ContentFrame.TRUE);
			pass[0].add(FitToPagesSelected.FALSE);

			// The HTML pane uses the shared format attributes object itself, not a copy.
			pass[1] = pras;

			// Foot note title row: scale 1, no content or page frame, painted with its background
			// colour and aligned to the top left (0, 0).
			pass[2] = new HashPrintRequestAttributeSet(pras);
			pass[2].add(new ScaleFactor(1.0f));
			pass[2].add(ContentFrame.FALSE);
			pass[2].add(PageContentFrame.FALSE);
			pass[2].add(FitToPagesSelected.FALSE);
			pass[2].add(UseBackgroundColor.TRUE);
			pass[2].add(new AlignmentFactorHorizontal(0.0f));
			pass[2].add(new AlignmentFactorVertical(0.0f));
			
			// The text area shares the same set object as the foot note title row, so a change to
			// one applies to both.
			pass[3] = pass[2];
			
			clPrinter = new ComponentListPrinter(components, 1, getName(), pass, 0);
			// The default start-new-page height is 36; indexes 2 and 3 match the foot note title
			// row (72) and the text area (0) in components.
			clPrinter.setStartNewPageHeight(36);
			clPrinter.setStartNewPageHeight(2, 72);
			clPrinter.setStartNewPageHeight(3, 0);			
			
		} catch (Exception e) {
			// On any failure clPrinter stays null, so callers must handle a null printer.
			DemoApplication.handleException(e);
		}

		return (clPrinter);
    }

	/**
	* Creates a new panel of this kind and copies the visible container properties of this
	* panel to it.
	*
	* @return a clone of this <code>HistoricalTextsPanel</code>.
	*/
	public JComponent cloneView() throws Exception {

        // The clone's own constructor loads page 0 and foot note 0; its combo has no listener.
        HistoricalTextsPanel clone = new HistoricalTextsPanel(true);
        SwingPropertyCopier.copyContainerVisibleProperties(this, clone);

        return (clone);
	}
	
	/**
	* Track viewport height, always.
	*
	* @return <code>true</code>, always.
	*/
	public boolean getScrollableTracksViewportHeight() {
		// Tracking both dimensions makes the panel take the viewport's size, so the inner scroll
		// pane scrolls the HTML instead of the outer viewport.
		return (true);
	}
	
	/**
	* Track viewport width, always.
	*
	* @return <code>true</code>, always.
	*/
	public boolean getScrollableTracksViewportWidth() {
		return (true);
	}
	
	public void itemStateChanged(ItemEvent ise) {
		// A combo change fires DESELECTED for the old item and SELECTED for the new one; filtering
		// on SELECTED loads each choice once.
		if (ise.getStateChange() == ItemEvent.SELECTED) {
			final int selectedNdx = ((JComboBox) ise.getSource()).getSelectedIndex();
			loadPage(selectedNdx);
			showDescription(selectedNdx);
		}
	}
	
	public void setBackground(Color c) {
		// htmlView is null until initLayout creates it, so background changes made before then
		// only reach this panel.
		JComponent jc = getHtmlView();
	
		super.setBackground(c);
		if (jc != null) {
			jc.setBackground(c);
		}
	}
	
	private JPanel createFootNotePanel(boolean isClone) {
		JPanel viewPart = new JPanel(new BorderLayout());
		
		
       // Transparent title row that shows the panel colour; getFootNoteHeader finds it as
       // component 0 of this panel.
       JPanel jp = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
       JLabel view = null;
       
       view = new JLabel( 
            "<HTML>" +
            "<H3 STYLE='margin-left: 4px; margin-top: 5px; margin-bottom: 0px; '>" +
            "Historical Foot Note" +
            "</H3>" +
            "</HTML>"
        );
       		jp.add( view );
       		jp.setOpaque( false );
		
		viewPart.setBackground(panelColor);
		viewPart.setOpaque(true);
		viewPart.add(jp, BorderLayout.NORTH);
		// createTextArea also assigns the textArea field that getTextArea and buildPrinter read.
		viewPart.add(createTextArea(isClone), BorderLayout.CENTER);
		return (viewPart);
	}

	private JComboBox createTitleCombo(boolean isClone) {
		JComboBox titleCombo = new JComboBox(titles);
		if (! isClone) {
			// Only the original panel reacts to selections.
			titleCombo.addItemListener(this);
		}
		
		return (titleCombo);
	}
	
	private JPanel createTitleBar(boolean isClone) {

       JPanel jp = new JPanel( new FlowLayout( FlowLayout.LEFT, 5, 3 ) );
       JLabel comboLabel = null;
       		
        comboLabel = new JLabel( "Text Title:" );
            jp.add( comboLabel );
            jp.add( createTitleCombo(isClone) );
            jp.setOpaque(false);
            
        return jp;		
	}
	
	private JTextArea createTextArea(boolean isClone) {
		// The field is assigned before showDescription(0) runs, because showDescription writes
		// through getTextArea.
		textArea = new JTextArea();
		textArea.setOpaque(false);
		textArea.setEditable(false);
		textArea.setMargin(new Insets(0, 4, 4, 4));
		textArea.setWrapStyleWord(true);
		textArea.setLineWrap(true);
		
		Font font = textArea.getFont();
		// Two points smaller than the default, e.g. 12 becomes 10.
		textArea.setFont(font.deriveFont(font.getSize2D() - 2.0f));

		showDescription(0);
		
	    return textArea;
	}

	private SynchronousHtmlPane createHtmlView() {

		// As with the text area, the field must be set before loadPage(0) reads it through
		// getHtmlView.
		htmlView = new SynchronousHtmlPane();
		htmlView.setCaret(new ColoredCaret());
		loadPage(0);
		
		return (htmlView);
	}

	
	private JPanel createTitlePanel(boolean isClone) {
		TextSelectionPanel panel = new TextSelectionPanel(new BorderLayout(), isClone);
		
       JLabel view = null;
		
        view = new JLabel(
            "<HTML>" +
            "<H1 STYLE='margin-left: 4px; margin-top: 0px; margin-bottom: 0px; '>" +
            "Historical Texts" +
            "</H1>" +
            "</HTML>"
        );
       
		panel.setBackground(panelColor);
		panel.setOpaque(true);
		panel.add(view, BorderLayout.NORTH);
		panel.add(createTitleBar(isClone), BorderLayout.CENTER);
		
		// Records NORTH under this client property, matching the constraint the label was added
		// with.
		view.putClientProperty("LayoutConstraint", BorderLayout.NORTH);
		
		return (panel);
	}
	
	SynchronousHtmlPane getHtmlView() { return (htmlView); }
	JTextArea getTextArea() { return (textArea); }
	
	/**
	 * Index 0 is the title panel because initLayout adds it first.
	 */
	JPanel getHeaderPanel() { return ((JPanel) getComponent(0)); }
	/**
	 * Index 2 is the foot note panel, and its component 0 is the transparent title row.
	 */
	JPanel getFootNoteHeader() { return ((JPanel) ((JPanel) getComponent(2)).getComponent(0));	}
	
	private void initLayout(boolean isClone) {
		setOpaque(true);
		// The add order fixes the component indices (title 0, scroll pane 1, foot note 2) that the
		// getters rely on.
		add(createTitlePanel(isClone), BorderLayout.NORTH);
		
		add(new JScrollPane(createHtmlView()), BorderLayout.CENTER);
		
		add(createFootNotePanel(isClone), BorderLayout.SOUTH);
	}
	
	private void loadPage(int titleNdx) {
		try {
			// An index outside resourcePaths throws here and goes to the handler, leaving the
			// current page shown.
			getHtmlView().setPage(DemoApplication.getResourceUrl(resourcePaths[titleNdx]));
		} catch (Exception e) {			
			DemoApplication.handleException(e);
		}
	}
	
	private void showDescription(int titleNdx) {
	
		String definitionText = null;
		// Any index other than 0 or 1, including out-of-range ones, gets the third text.
		if (titleNdx == 0) {
			definitionText = "Of the five known manuscript copies of the Gettysburg Address, the Library of Congress has two. President Lincoln gave one of these to each of his two private secretaries, John Nicolay and John Hay. There are numerous variations in words and punctuation between these two drafts. Because these variations provide clues into Lincoln's thinking, they continue to be consulted by scholars of the period.";
		} else if (titleNdx == 1) {
			definitionText = "Patrick Henry was born in Hanover County, Virginia in 1736, to John and Sarah Winston Henry. A symbol of America's struggle for liberty and self-government, Patrick Henry was a lawyer, patriot, orator, and willing participant in virtually every aspect of the founding of America. He was twice married, to Sarah Shelton, and to Dorothea Dandridge.";
		} else {
			definitionText = "Born in Westmoreland County, Va., on Feb. 22, 1732, George Washington was the eldest son of Augustine Washington and Mary Ball Washington, who were prosperous Virginia gentry of English descent. George spent his early years on the family estate on Pope's Creek along the Potomac River. His early education included the study of such subjects as mathematics, surveying, the classics, and \"rules of civility.\"";
		}
		
		getTextArea().setText(definitionText);
	}

}
