package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JCheckBox;

import jpdf.attribute.HighlightSelections;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Panel with a control check box for the {@code HighlightSelections}
 * attribute. By default the check box is labelled "Highlight Selections" and
 * placed in the "Center" {@code BorderLayout} region.
 * 
 * <p>
 * A selected control check box corresponds to
 * {@code HighlightSelections.TRUE}, an unselected one to
 * {@code HighlightSelections.FALSE}.
 * 
 * @see #initializePrintOptions(PrintInfoHolder)
 * 
 * @see #updatePrintOptions(PrintInfoHolder)
 * 
 * @see jpdf.manage.ResourceAdministrator#getLocalizedString(String)
 */
public class HighlightSelectionsPanel extends AbstractImmediateUpdateCheckBoxPanel {

	/**
	 * Creates a {@code HighlightSelectionPanel} with a default control check
	 * box. Its {@code boolean updateOnPress} parameter tells whether using the
	 * check box updates the print options at once.
	 * <p>
	 * The panel's control check box will be positioned to the {@code "Center"}
	 * of a {@code BorderLayout} and given the heading "Highlight Selections".
	 * 
	 * @param updateOnPress
	 *            {@code true} if using the {@code JCheckBox} should update
	 *            the print options at once, {@code false} if not
	 */
	public HighlightSelectionsPanel(boolean updateOnPress) {
		// The heading is the fixed English "Highlight Selections" and is placed in the centre
		// region.
		this("Highlight Selections", updateOnPress, BorderLayout.CENTER);
	}

	/**
	 * Creates a {@code HighlightSelectionPanel} with a default control check
	 * box and a localized heading. Its {@code boolean updateOnPress}
	 * parameter tells whether using the check box updates the print options
	 * at once.
	 * <p>
	 * The panel's control check box will be positioned to the {@code "Center"}
	 * of a {@code BorderLayout}.
	 * 
	 * @param locale
	 *            the {@code Locale} for which the components are to be placed
	 * @param updateOnPress
	 *            {@code true} if using the {@code JCheckBox} should update
	 *            the print options at once, {@code false} if not
	 */
	public HighlightSelectionsPanel(Locale locale, boolean updateOnPress) {
		// The heading comes from the resource key "highlightSelections". The locale argument is
		// not forwarded to the other constructor.
		this(ResourceAdministrator.getLocalizedString("highlightSelections"),
				updateOnPress, BorderLayout.CENTER);
	}

	/**
	 * Creates a {@code HighlightSelectionPanel} with a default control check
	 * box. The {@code String heading} parameter will be used to label the
	 * {@code ControlCheckBox}.
	 * <p>
	 * The panel's control check box will be positioned to the {@code "Center"}
	 * of a {@code BorderLayout}.
	 * 
	 * @param heading
	 *            {@code String} to place on the control check box
	 * @param updateOnPress
	 *            {@code true} if using the {@code JCheckBox} should update
	 *            the print options at once, {@code false} if not
	 */
	public HighlightSelectionsPanel(String heading, boolean updateOnPress) {
		this(heading, updateOnPress, BorderLayout.CENTER);
	}

	/**
	 * Creates a {@code HighlightSelectionPanel} with a default control check
	 * box. The {@code String heading} parameter will be used to label the
	 * {@code ControlCheckBox}. The panel's check box will be positioned to the
	 * specified BorderLayout {@code position}.
	 * 
	 * @param heading
	 *            {@code String} to place on the control check box
	 * @param updateOnPress
	 *            {@code true} if using the {@code JCheckBox} should update
	 *            the print options at once, {@code false} if not
	 * @param position
	 *            the position of the ControlCheckBox in the BorderLayout
	 *            manager this {@code JPanel} is given
	 */
	public HighlightSelectionsPanel(String heading, boolean updateOnPress, String position) {
		// The superclass receives the heading first. The check box itself is created afterwards in
		// initLayout.
		super(heading);
		initLayout(heading, updateOnPress, position);
	}

	/**
	 * Initializes the state of this {@link HighlightSelectionsPanel} from the
	 * {@code HighlightSelections} attribute present in the
	 * {@code PrintRequestAttributeSet} of the given {@code PrintInfoHolder}.
	 * 
	 * @param holder
	 *            holds the attribute set to use to affect the state of this
	 *            {@code JPanel}
	 * 
	 * @throws NullPointerException
	 *             if the parameter is {@code null}
	 * 
	 * @see #updatePrintOptions(PrintInfoHolder)
	 */
	public void initializePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet printAttributeSet = holder.getAttributeSet();
		
		// store panel's reference to integral attribute object
		setPrintInfoHolder(holder);
		
		// check for HighlightSelections
		HighlightSelections paraValue = (HighlightSelections) printAttributeSet.get(HighlightSelections.class);
		// If the attribute is absent, the check box keeps its current state, which is the
		// attribute's default value on first use.
		if (paraValue != null) {
			// Only HighlightSelections.TRUE selects the box. Any other value in the set deselects
			// it.
			getControlCheckBox().setSelected(paraValue.equals(HighlightSelections.TRUE));
		}

		// call UpdatableContainer implementation
		initializeUpdatableContainer(holder);
	}

	/**
	 * Updates the {@code PrintInfoHolder} based on the state of this
	 * {@code JPanel}. This checks whether the {@code ControlCheckBox} is
	 * selected and adds {@code HighlightSelections.TRUE} for yes or
	 * {@code HighlightSelections.FALSE} if the {@code JCheckBox} is not
	 * selected.
	 * 
	 * @param holder
	 *            holds the attribute set to update
	 * 
	 * @return {@code true}
	 * 
	 * @throws NullPointerException
	 *             if {@code holder} is {@code null}
	 * 
	 * @see #initializePrintOptions(PrintInfoHolder)
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet printAttributeSet = holder.getAttributeSet();
		
		// One of the two values is always added, so after an update the set holds a
		// HighlightSelections attribute even if it had none before.
		printAttributeSet.add(getControlCheckBox().isSelected() ? 
				HighlightSelections.TRUE : HighlightSelections.FALSE);
		
		// call UpdatableContainer implementation
		updateUpdatableContainer(holder);
		return true;
	}

	/**
	 * Laying out the controls for the {@code HighlightSelectionsPanel}.
	 * 
	 * <p>
	 * This panel will be laid out with a default {@code ControlCheckBox}
	 * positioned in the layout's {@code position} region.
	 * 
	 * @param heading
	 *            the text to set on the control check box
	 * @param updateOnPress
	 *            whether using the control check box updates the print options
	 *            at once
	 * @param position
	 *            the position of the ControlCheckBox in the BorderLayout
	 *            manager this {@code JPanel} is given
	 */
	private void initLayout(String heading, boolean updateOnPress, String position) {
		setLayout(new BorderLayout(7, 7));
		// The attribute's default value is passed along with the caller's updateOnPress flag.
		JCheckBox cbox = createControlCheckBox(heading, updateOnPress,
				HighlightSelections.getDefaultValue());
		// position must be a BorderLayout constraint such as BorderLayout.CENTER, because the
		// layout set just above is a BorderLayout.
		add(cbox, position);
	}
}
