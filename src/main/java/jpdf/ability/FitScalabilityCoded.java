package jpdf.ability;

/**
 * An interface for printables that tell how far they support fitting their content to the pages.
 */

public interface FitScalabilityCoded {

	/**
	 * Answers the code for the fit scaling this printable supports: 0 for none, 1 for fitting
	 * to the whole page and to the page width, 2 or 3 for fitting to the page width only.
	 * 
	 * @return		The fit scaling support code.
	 */
	
	int	getFitScalingSupportCode();

	/**
	 * @return		The scale factor the content is printed with.
	 */
	
	float	getScaleFactor();

} // End - FitScalabilityCoded
