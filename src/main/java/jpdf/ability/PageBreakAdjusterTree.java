package jpdf.ability;

/**
 * An interface for trees that move a page break so that rows which belong together stay on one page.
 */

public interface PageBreakAdjusterTree {

	/**
	 * Adjusts a candidate page break between two tree rows.
	 * 
	 * @param pageIndex		The index of the page that ends at the break.
	 * @param firstRowIndex	The index of the last row on the page.
	 * @param candidateRowsPerPage	The number of rows the candidate break leaves on the page.
	 * @param scaleFactor	The scale factor the tree is printed with.
	 * @param emptySpace	The empty space left at the bottom of the page.
	 * @return		The number of rows to move from the end of the page to the next page.
	 */
	
	int	adjustCandidatePageBreakNode(int pageIndex, int firstRowIndex, int candidateRowsPerPage, float scaleFactor, int emptySpace);

} // End - PageBreakAdjusterTree
