package bellator.gui.report.data;

/**
 * Plain holder filled by LibraryData.getLibrary; fields stay null until set.
 */
public class LibraryRecord {
	public String libraryName = null;
	public String affiliation = null;
	public String contact = null;
	public String attention = null;
	
	public String street = null;
	public String city = null;
	public String zipCode = null;
	public String phone = null;
	public String areaCode = null;
}
