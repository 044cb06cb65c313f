/*
 * Supplies three fixed sample library records selected by index, with the names kept in a static
 * array that getLibrary reads.
 */
package bellator.gui.report.data;

public class LibraryData {
	private static String[] libraryNames=null;

	static {
		libraryNames = new String[]{"Boston Public Library", "Chelsea Public Library", "Robbins Library"};
	}
	
	public static String[] getLibraryNames() {
		return libraryNames;
	}
	
	/**
	 * Ids 0 and 1 index the name array directly; any other value, including negatives, falls back
	 * to the third record, so the lookup never goes out of bounds. Only id 0 sets an area code;
	 * the others leave it null.
	 */
	public static LibraryRecord getLibrary(int id) {
		LibraryRecord rec = new LibraryRecord();
		
		if (id == 0) {
			rec.libraryName = libraryNames[id];
			rec.affiliation = null;
			rec.contact = "Herbert Buford";
			rec.attention = "Herbert Buford";
			rec.street  = "700 Boylston Street";
			rec.city = "Boston";
			rec.zipCode = "02116-0286";
			rec.phone = "617-234-8776";
			rec.areaCode = "713";
		} else if (id == 1) {
			rec.libraryName = libraryNames[id];
			rec.affiliation = null;
			rec.contact = "Robert Redford";
			rec.attention = "Mary Pickford";
			rec.street  = "569 Broadway";
			rec.city = "Chelsea";
			rec.zipCode = "02150-2991";
			rec.phone = "617-321-7722";
			rec.areaCode = null;
		} else {
			rec.libraryName = libraryNames[2];
			rec.affiliation = "Central Massachussets College";	
			rec.contact = "Billy Topford";
			rec.attention = "Billy Topford";
			rec.street  = "960 Massachusetts Ave.";
			rec.city = "Lunenburg";
			rec.zipCode = "01462-1321";
			rec.phone = "518-928-0011";
			rec.areaCode = null;
		}
		
		return rec;		
	}
}
