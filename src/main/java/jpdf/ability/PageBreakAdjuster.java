package jpdf.ability;

/**
 * An interface for components that move a page break so that no content is cut in two.
 */

public interface PageBreakAdjuster {

	/**
	 * Adjusts a candidate page break.
	 * 
	 * @param pageIndex		The index of the page that ends at the break.
	 * @param pageBreakOffset	The candidate page break, as an offset from the top of the component.
	 * @param scaleFactor	The scale factor the component is printed with.
	 * @param availableHeight	The height available on the page.
	 * @return		The number of pixels by which the page break moves up.
	 */
	
	int	adjustCandidatePageBreakOffset(int pageIndex, int pageBreakOffset, float scaleFactor, int availableHeight);

} // End - PageBreakAdjuster
