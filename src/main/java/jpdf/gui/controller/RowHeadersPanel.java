package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.RowHeaders;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * A row headers panel is a check box panel that enables users to specify 
 * whether row headers are to be included in the printed text.
 */
public class RowHeadersPanel extends AbstractImmediateUpdateCheckBoxPanel {

	/**
	 * Constructs a new row headers panel. This panel is titled 
	 * <i>Row Headers</i>.
	 * 
	 * @param updateOnPress	If true, using the check box updates the print options at once.
	 * 
	 * precondition:	None
	 * postcondition:	This panel is constructed with a label check box. 
	 * 					The title of this panel is <i>Row Headers</i>.
	 */
	public RowHeadersPanel(boolean updateOnPress) {
		// Fixed English title; the locale constructors take the title from ResourceAdministrator
		// instead.
		this("Row Headers", updateOnPress, BorderLayout.CENTER);
	}
	
	/**
	 * Constructs a new row headers panel. This panel is titled with the 
	 * localized "rowHeaders" string of <code>ResourceAdministrator</code>.
	 * 
	 * @param locale	The locale of the panel.
	 * @param updateOnPress	If true, using the check box updates the print options at once.
	 * 
	 * precondition:	None
	 * postcondition:	This panel is constructed with a label check box. 
	 * 					The title of this panel is the localized "rowHeaders" 
	 * 					string of <code>ResourceAdministrator</code>.
	 */
	public RowHeadersPanel(Locale locale, boolean updateOnPress) {
		// The title is looked up by key only; the locale argument is not passed on.
		this(ResourceAdministrator.getLocalizedString("rowHeaders"), updateOnPress, 
				BorderLayout.CENTER);
	}
	
	/**
	 * Constructs a new row headers panel. The panel is titled as 
	 * specified by the <code>title</code> argument, which is also the 
	 * check box label.
	 * 
	 * @param title		The title of the panel.
	 * @param updateOnPress	If true, using the check box updates the print options at once.
	 * 
	 * precondition:	<code>title</code> is not null.
	 * postcondition:	This panel is constructed with a label check box. 
	 */
	public RowHeadersPanel(String title, boolean updateOnPress) {
		this(title, updateOnPress, BorderLayout.CENTER);
	}
	
	/**
	 * Constructs a new row headers panel. The panel is titled as 
	 * specified by the <code>title</code> argument, which is also the 
	 * check box label.
	 * 
	 * @param title		The title of the panel.
	 * @param updateOnPress	If true, using the check box updates the print options at once.
	 * @param position	The check box position.
	 * 
	 * precondition:	1) position is a valid <code>java.awt.BorderLayout</code> 
	 * 						position.
	 * 					2) the title is not null.
	 * postcondition:	This panel is constructed with a label check box at
	 * 					position.
	 */
	public RowHeadersPanel(String title, boolean updateOnPress, String position) {
		super(title);
		this.buildLayout(title, updateOnPress, position);
	}

	/* 
	 * Sets the state of the check box to the value of the print attribute 
	 * <code>rowheaders</code> in the print attribute set of <code>holder
	 * </code>.
	 */
	public void initializePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		RowHeaders rowHeaders = null;
		this.setPrintInfoHolder(holder);
		// If the set holds no RowHeaders value, the check box keeps the state given at
		// construction.
		rowHeaders = (RowHeaders) attributes.get(RowHeaders.class);
		if (rowHeaders != null) {
			// Any value other than RowHeaders.TRUE unchecks the box.
			this.getControlCheckBox().setSelected(rowHeaders.equals(RowHeaders.TRUE));
		}
		this.initializeUpdatableContainer(holder);
	} /* End initializePrintOptions(PrintInfoHolder). */

	/* 
	 * Sets the print attribute <code>rowheaders</code> in the print 
	 * attribute set of <code>holder</code> equal to the that of the 
	 * current state of the check box. 
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		RowHeaders rowHeaders = null;
		// An explicit TRUE or FALSE is always written, so after any update the set holds a
		// RowHeaders value even if it had none before. Adding replaces the earlier value of the
		// same category. Always returns true.
		rowHeaders = this.getControlCheckBox().isSelected() ?
				RowHeaders.TRUE : RowHeaders.FALSE;
		attributes.add(rowHeaders);
		this.updateUpdatableContainer(holder);
		return true;
	} /* End updatePrintOptions(PrintInfoHolder). */
	
	/*
	 * Builds the layout of this panel and it containing components.
	 */
	private void buildLayout(String title, boolean updateOnPress, String position) {
		this.setLayout(new BorderLayout(7,7));
		// The check box is placed at the given BorderLayout position; the title doubles as its
		// label.
		this.add(this.createControlCheckBox(title, updateOnPress, 
				RowHeaders.getDefaultValue()), position);
	}
} /* End RowHeadersPanel class. */
