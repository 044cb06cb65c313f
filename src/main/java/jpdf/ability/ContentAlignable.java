package jpdf.ability;

/**
 * An interface for printables whose content may be aligned on the page.
 */

public interface ContentAlignable {

	/**
	 * @return		Whether the content may be aligned horizontally.
	 */
	
	boolean	isHorizontallyAlignable();

	/**
	 * @return		Whether the content may be aligned vertically.
	 */
	
	boolean	isVerticallyAlignable();

} // End - ContentAlignable
