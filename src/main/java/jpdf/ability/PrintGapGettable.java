package jpdf.ability;

/**
 * An interface for components that tell the gap to leave below them when they are printed in a list.
 */

public interface PrintGapGettable {

	/**
	 * @return		The height of the gap below this component, in points.
	 */
	
	int	getPrintGapBelow();

} // End - PrintGapGettable
