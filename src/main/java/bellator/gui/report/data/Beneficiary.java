/*
 * Plain holder for one beneficiary of an enrollment, with public mutable fields.
 */
package bellator.gui.report.data;

public class Beneficiary {
	public String name = null;
	public String birthDate = null;
	public boolean primary = true;
	public String relationship = null;
	public String ssn = null;	
	public int percent = 0;
}
