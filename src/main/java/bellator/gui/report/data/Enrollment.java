/*
 * Mutable holder pairing fund allocation percentages with a beneficiary list.
 */
package bellator.gui.report.data;

public class Enrollment {
	public int planCode = 0;
	public String enrollDate = null;
	public int[]  allocations = null;
	public Beneficiary[] beneficiaries = null;
}
