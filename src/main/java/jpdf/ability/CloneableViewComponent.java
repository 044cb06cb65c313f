package jpdf.ability;

import javax.swing.JComponent;

/**
 * An interface for components that make their own clone for printing.
 */

public interface CloneableViewComponent {

	/**
	 * Creates a copy of this component that shows the same view.
	 * 
	 * @return		The clone of this component.
	 * @throws Exception	If the component cannot be cloned.
	 */
	
	JComponent	cloneView() throws Exception;

} // End - CloneableViewComponent
