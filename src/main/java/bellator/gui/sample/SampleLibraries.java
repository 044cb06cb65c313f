/*
 * Supplies a fixed sample table of Massachusetts public libraries. getRegionNames gives the five
 * column headings, and getRows gives the rows, each holding one value per heading in heading
 * order, so a change to one method needs the matching change in the other. Rows are grouped by
 * region, and the region values are limited to the six names listed in the documentation.
 */
package bellator.gui.sample;

/**
 * Sample table of Massachusetts public libraries, grouped by library region.
 */
public class SampleLibraries {

	/**
	 * The names of the library table's columns. Column 0 holds the region, which must be one of
	 * Boston, Central, Metrowest, Northeast, Southeastern or Western.
	 */
	public static String[] getRegionNames() {
		// Column order: 0 region, 1 municipality, 2 library name, 3 phone number, 4 street address
		// ending with the municipality and ZIP code.
		return new String[] {"Region", "Municipality", "Library", "Phone", "Address"};
	}

	/**
	 * Returns a new copy of the library rows, ordered by region and, within a region, by
	 * municipality, so callers may sort it in place.
	 */
	public static Object[][] getRows() {
		// Evaluating the array literal creates new outer and row arrays on each call, so
		// reordering or editing one result leaves later calls unaffected; the String cells
		// themselves are shared but immutable. Each of the 36 rows has exactly five values, six
		// rows per region. Regions follow alphabetical order, and municipalities are alphabetical
		// within each region. A new row must be inserted at its sorted place to keep that
		// ordering.
		return new Object[][] {
			{"Boston", "Boston", "Boston Public Library", "617-234-8776", "700 Boylston Street, Boston 02116"},
			{"Boston", "Brookline", "Public Library of Brookline", "617-555-0142", "361 Washington Street, Brookline 02445"},
			{"Boston", "Cambridge", "Cambridge Public Library", "617-555-0178", "449 Broadway, Cambridge 02138"},
			{"Boston", "Chelsea", "Chelsea Public Library", "617-321-7722", "569 Broadway, Chelsea 02150"},
			{"Boston", "Quincy", "Thomas Crane Public Library", "617-555-0113", "40 Washington Street, Quincy 02169"},
			{"Boston", "Somerville", "Somerville Public Library", "617-555-0166", "79 Highland Avenue, Somerville 02143"},
			{"Central", "Fitchburg", "Fitchburg Public Library", "978-555-0121", "610 Main Street, Fitchburg 01420"},
			{"Central", "Gardner", "Levi Heywood Memorial Library", "978-555-0135", "55 West Lynde Street, Gardner 01440"},
			{"Central", "Leominster", "Leominster Public Library", "978-555-0190", "30 West Street, Leominster 01453"},
			{"Central", "Lunenburg", "Robbins Library", "518-928-0011", "960 Massachusetts Ave., Lunenburg 01462"},
			{"Central", "Shrewsbury", "Shrewsbury Public Library", "508-555-0157", "609 Main Street, Shrewsbury 01545"},
			{"Central", "Worcester", "Worcester Public Library", "508-555-0104", "3 Salem Square, Worcester 01608"},
			{"Metrowest", "Framingham", "Framingham Public Library", "508-555-0183", "49 Lexington Street, Framingham 01702"},
			{"Metrowest", "Marlborough", "Marlborough Public Library", "508-555-0129", "35 West Main Street, Marlborough 01752"},
			{"Metrowest", "Natick", "Morse Institute Library", "508-555-0171", "14 East Central Street, Natick 01760"},
			{"Metrowest", "Newton", "Newton Free Library", "617-555-0148", "330 Homer Street, Newton 02459"},
			{"Metrowest", "Waltham", "Waltham Public Library", "781-555-0116", "735 Main Street, Waltham 02451"},
			{"Metrowest", "Wellesley", "Wellesley Free Library", "781-555-0162", "530 Washington Street, Wellesley 02482"},
			{"Northeast", "Andover", "Memorial Hall Library", "978-555-0133", "2 North Main Street, Andover 01810"},
			{"Northeast", "Beverly", "Beverly Public Library", "978-555-0187", "32 Essex Street, Beverly 01915"},
			{"Northeast", "Gloucester", "Sawyer Free Library", "978-555-0109", "2 Dale Avenue, Gloucester 01930"},
			{"Northeast", "Lawrence", "Lawrence Public Library", "978-555-0154", "51 Lawrence Street, Lawrence 01841"},
			{"Northeast", "Lowell", "Pollard Memorial Library", "978-555-0176", "401 Merrimack Street, Lowell 01852"},
			{"Northeast", "Salem", "Salem Public Library", "978-555-0127", "370 Essex Street, Salem 01970"},
			{"Southeastern", "Barnstable", "Hyannis Public Library", "508-555-0195", "401 Main Street, Hyannis 02601"},
			{"Southeastern", "Brockton", "Brockton Public Library", "508-555-0118", "304 Main Street, Brockton 02301"},
			{"Southeastern", "Fall River", "Fall River Public Library", "508-555-0164", "104 North Main Street, Fall River 02720"},
			{"Southeastern", "New Bedford", "New Bedford Free Public Library", "508-555-0139", "613 Pleasant Street, New Bedford 02740"},
			{"Southeastern", "Plymouth", "Plymouth Public Library", "508-555-0181", "132 South Street, Plymouth 02360"},
			{"Southeastern", "Taunton", "Taunton Public Library", "508-555-0111", "12 Pleasant Street, Taunton 02780"},
			{"Western", "Amherst", "Jones Library", "413-555-0145", "43 Amity Street, Amherst 01002"},
			{"Western", "Greenfield", "Greenfield Public Library", "413-555-0192", "402 Main Street, Greenfield 01301"},
			{"Western", "Holyoke", "Holyoke Public Library", "413-555-0123", "250 Chestnut Street, Holyoke 01040"},
			{"Western", "Northampton", "Forbes Library", "413-555-0168", "20 West Street, Northampton 01060"},
			{"Western", "Pittsfield", "Berkshire Athenaeum", "413-555-0107", "1 Wendell Avenue, Pittsfield 01201"},
			{"Western", "Springfield", "Springfield City Library", "413-555-0150", "220 State Street, Springfield 01103"}
		};
	}
}
