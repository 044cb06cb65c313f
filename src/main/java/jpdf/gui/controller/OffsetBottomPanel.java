package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.attribute.OffsetBottom;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Offset panel for the {@code OffsetBottom} attribute.
 */
public class OffsetBottomPanel extends AbstractOffsetPanel {
	
	/**
	 * Creates a {@code OffsetBottomPanel} with the given {@code boolean state},
	 * visible value and enabled value.
	 * 
	 * @param selected {@code true} if checked box is selected, else {@code false}
	 * @param visible {@code true} if panel is visible, else {@code false}
	 * @param enabled {@code true} if panel enabled, else {@code false}
	 */
	public OffsetBottomPanel(boolean selected, boolean visible,
			boolean enabled) {
		// The heading is the fixed English "Bottom".
		super("Bottom", selected, visible, enabled);
	}

	/**
	 * Return an instance of a {@code OffsetBottomPanel} with a localized
	 * heading, the given {@code boolean state}, visible value and enabled
	 * value.
	 * 
	 * @param loc the {@code Locale} where the components should be placed
	 * @param selected {@code true} if checked box is selected, else {@code false}
	 * @param visible {@code true} if panel is visible, else {@code false}
	 * @param enabled {@code true} if panel enabled, else {@code false}
	 *
	 * @see jpdf.manage.ResourceAdministrator#getLocalizedString(String)
	 */
	public OffsetBottomPanel(Locale loc, boolean selected, boolean visible, boolean enabled) {
		// The heading comes from the resource key "marginBottom". The loc argument is not used by
		// this constructor.
		super(ResourceAdministrator.getLocalizedString("marginBottom"), selected, visible, enabled);
	}
	
	/**
	 * Creates a {@code OffsetBottomPanel} with the given {@code String}
	 * as the {@code heading}, the given {@code boolean state},
	 * visible value and enabled value.
	 * 
	 * @param heading the spinner heading
	 * @param selected {@code true} if checked box is selected, else {@code false}
	 * @param visible {@code true} if panel is visible, else {@code false}
	 * @param enabled {@code true} if panel enabled, else {@code false}
	 */
	public OffsetBottomPanel(String heading, boolean selected, boolean visible,
			boolean enabled) {
		super(heading, selected, visible, enabled);
	}

	/**
	 * Initializes the state of this {@link OffsetBottomPanel} from the
	 * {@code OffsetBottom} attribute present in the
	 * <code>PrintRequestAttributeSet</code>.
	 * 
	 * @param holder holds the attribute set to use to affect the state of this
	 * <code>Panel</code>
	 * 
	 * @throws NullPointerException if the parameter is <code>null</code>
	 * 
	 * @see #updatePrintOptions(PrintInfoHolder)
	 */
	
	public void initializePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet printAttributeSet = holder.getAttributeSet();
		// store panel's reference to integral attribute object
		setPrintInfoHolder(holder);
		OffsetBottom offsetBottom = (OffsetBottom) printAttributeSet.get(OffsetBottom.class);
		// If OffsetBottom is absent, the spinner keeps its current value. Lengths are read in
		// OFFSET_UNITS.
		if (offsetBottom != null) {
			getMeasurementSpinner().setValue(offsetBottom.getLength(OFFSET_UNITS));
		}
		// call UpdatableContainer implementation
		initializeUpdatableContainer(holder);		
	}	

		
	/**
	 * Updates the {@code PrintInfoHolder} based on the state of this
	 * {@code JPanel}. An {@code OffsetBottom} attribute is added when none is
	 * present or its length differs from the spinner value.
	 * 
	 * @param holder
	 *            holds the attribute set to update
	 * 
	 * @return {@code true}
	 * 
	 * @throws NullPointerException
	 *             if the parameter is {@code null}
	 * 
	 * @see #initializePrintOptions(jpdf.gui.PrintInfoHolder)
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet printAttributeSet = holder.getAttributeSet();
		
		float value = getMeasurementSpinner().getFloatValue();
		OffsetBottom offsetBottom = (OffsetBottom) printAttributeSet.get(OffsetBottom.class);
		
		// check the OffsetBottom value .. 
		if (offsetBottom == null || offsetBottom.getLength(OFFSET_UNITS) != value) {
			printAttributeSet.add(new OffsetBottom(value, OFFSET_UNITS));
		}
		// call UpdatableContainer implementation
		updateUpdatableContainer(holder);
		return true;
	}
}
