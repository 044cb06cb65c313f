package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.SelectedRows;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Selected rows panel is a check box panel that enables users to specify 
 * whether only the selected rows are to be included in the printed text.
 */
public class SelectedRowsPanel extends AbstractImmediateUpdateCheckBoxPanel {
	
	/**
	 * Constructs a new selected rows panel. This panel is titled
	 * <i>Selected Rows Only</i>.
	 * 
	 * @param updateOnPress	If true, using the check box updates the print options at once.
	 * 
	 * precondition:	None
	 * postcondition:	This panel is constructed with a label check box. 
	 * 					The title of this panel is <i>Selected Rows Only</i>.
	 */
	public SelectedRowsPanel(boolean updateOnPress) {
		// Fixed English title; the locale constructors take the title from ResourceAdministrator
		// instead.
		this("Selected Rows Only", updateOnPress, BorderLayout.CENTER);
	}
	
	/**
	 * Constructs a new selected rows panel. This panel is titled with the 
	 * localized "selectedRows" string of <code>ResourceAdministrator</code>.
	 * 
	 * @param locale	The locale of the panel.
	 * @param updateOnPress	If true, using the check box updates the print options at once.
	 * 
	 * precondition:	None
	 * postcondition:	This panel is constructed with a label check box. 
	 * 					The title of this panel is the localized "selectedRows" 
	 * 					string of <code>ResourceAdministrator</code>.
	 */
	public SelectedRowsPanel(Locale locale, boolean updateOnPress) {
		// The title is looked up by key only; the locale argument is not passed on.
		this(ResourceAdministrator.getLocalizedString("selectedRows"), updateOnPress, 
				BorderLayout.CENTER);
	}
	
	/**
	 * Constructs a new selected rows panel. The panel is titled as 
	 * specified by the <code>title</code> argument, which is also the 
	 * check box label.
	 * 
	 * @param title		The title of the panel.
	 * @param updateOnPress	If true, using the check box updates the print options at once.
	 * 
	 * precondition:	<code>title</code> is not null.
	 * postcondition:	This panel is constructed with a label check box. 
	 */
	public SelectedRowsPanel(String title, boolean updateOnPress) {
		this(title, updateOnPress, BorderLayout.CENTER);
	}
	
	/**
	 * Constructs a new selected rows panel. The panel is titled as 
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
	public SelectedRowsPanel(String title, boolean updateOnPress, String position) {
		super(title);
		this.buildLayout(title, updateOnPress, position);
	}

	/* 
	 * Sets the state of the check box to the value of the print attribute 
	 * <code>selectedrows</code> in the print attribute set of <code>holder
	 * </code>.
	 */
	public void initializePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		SelectedRows selectedRows = null;
		this.setPrintInfoHolder(holder);
		// If the set holds no SelectedRows value, the check box keeps the state given at
		// construction.
		selectedRows = (SelectedRows) attributes.get(SelectedRows.class);
		if (selectedRows != null) {
			// Any value other than SelectedRows.TRUE unchecks the box.
			this.getControlCheckBox().setSelected(selectedRows.equals(SelectedRows.TRUE));
		}
		this.initializeUpdatableContainer(holder);
	} /* End initializePrintOptions(PrintInfoHolder). */

	/* 
	 * Sets the print attribute <code>selectedrows</code> in the print 
	 * attribute set of <code>holder</code> equal to the that of the 
	 * current state of the check box. 
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		SelectedRows selectedRows = null;
		// An explicit TRUE or FALSE is always written, replacing any earlier value, so the set
		// holds a SelectedRows value after every update. Always returns true.
		selectedRows = this.getControlCheckBox().isSelected() ?
				SelectedRows.TRUE : SelectedRows.FALSE;
		attributes.add(selectedRows);
		this.updateUpdatableContainer(holder);
		return true;
	} /* End updatePrintOptions(PrintInfoHolder). */
	
	/*
	 * Builds the layout of this panel and it containing components.
	 */
	private void buildLayout(String title, boolean updateOnPress, String position) {
		this.setLayout(new BorderLayout(7,7));
		// The check box is placed at the given BorderLayout position and uses the title as its
		// label.
		this.add(this.createControlCheckBox(title, updateOnPress, 
				SelectedRows.getDefaultValue()), position);
	}
} /* End SelectedRowsPanel class. */
