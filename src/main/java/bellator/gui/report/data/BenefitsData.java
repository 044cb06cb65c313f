/*
 * Builds fixed sample data for a benefits report: a list of fund names, employee records chosen by
 * number, and one enrollment whose allocation array is indexed by position in that fund list.
 * createEmployees calls createEmployee for the numbers one through six. createEnrollment relies on
 * the fund list that the static initializer fills when the class loads.
 */
package bellator.gui.report.data;

public class BenefitsData {
	/**
	 * Order matters here: createEnrollment stores percentages by index into this array, so
	 * inserting or removing an entry shifts which fund each allocation refers to.
	 */
	private static String[] fundNames = null;
	
	static {
		fundNames = new String[]{
				"DWS Balanced Fund",
				"DWS Commodity Securities Fund",
				"DWS Equity Partners Fund" ,
				"DWS Health Care Fund",
				"DWS Technology Fund" ,
				"Fidelity Aggressive Growth Fund" ,
				"Fidelity Blue Chip Growth Fund" ,
				"Fidelity Contrafund",
				"Fidelity Export and Multinational Fund", 
				"Fidelity Value Discovery Fund",
				"Fidelity Value Fund",
				"Merril Lynch Capital Fund" ,
				"Merril Lynch Corporate Bond Fund Fund", 
				"Merril Lynch Equity Index Trust Fund", 
				"Merril Lynch Preservation Trust Fund" , 
				"Vanguard Asset Allocation Fund" ,
				"Vanguard LifeStrategy Growth Fund" ,
				"Vanguard STAR Fund",
				"Vanguard Wellesley Income Fund"};
	}

	/**
	 * Returns the shared static array itself, so any element a caller overwrites changes the list
	 * for every later caller.
	 */
	public static String[] getFundNames() {
		return fundNames;
	}
	
	/**
	 * Numbers one to five each select a fixed record. Every other value, including zero, six and
	 * negatives, falls through to the last branch, which is the only one that marks the employee
	 * inactive.
	 */
	public static Employee createEmployee(int empId) {
		Employee emp = new Employee();
		// The id is the number with three zeros in front, not padded to a fixed width: 1 gives
		// 0001, and 12 gives 00012.
		emp.employeeId = "000" + empId;
		
		if (empId == 1) {
			emp.name = "Adams, Peggy J.";
			emp.position = "Vice President, Human Resources";
			emp.phone = "202-181-2772";
			emp.email = "padams@acmelabsup.com";
			emp.street = "123 Apple Orchard Way";
			emp.street2 = null;
			emp.city = "Richmond";
			emp.state = "VA";
			emp.zipCode = "00123";			
			emp.birthDate = "Sep 4, 1956";
			emp.hireDate = "Jan 4, 1998";
			emp.ssn = "333-44-5555";
		} else if (empId == 2) {
		    emp.name = "Dodge, David D.";
		    emp.position = "Chief Executive Officer";
		    emp.phone = "203-333-2171";
		    emp.email = "ddodge@acmelabsup.com";
		    emp.street = "100 Adameve St.";
		    emp.street2 = "Suite 1300";
		    emp.city = "Alexandria";
		    emp.state = "VA";
		    emp.zipCode = "00133";
			emp.birthDate = "May 14, 1951";
			emp.hireDate = "Jan 4, 1998";		    
			emp.ssn = "343-88-2322";			
		} else if (empId == 3)  {
			emp.name = "Edwards, Herbert";
			emp.position = "Chief Information Officer";
			emp.phone = "202-181-2272";
			emp.email = "hedwards@acmelabsup.com";
			emp.street = "2345 Crab Apple Way";
			emp.street2 = null;
			emp.city = "Richmond";
			emp.state = "VA";
			emp.zipCode = "00123";			
			emp.birthDate = "Jul 16, 1963";
			emp.hireDate = "Jan 11, 1998";
			emp.ssn = "532-83-4564";
		} else if (empId == 4)  {
			emp.name = "Fellows, Elizabeth W.";
			emp.position = "Chief Financial Officer";
			emp.phone = "204-181-2239";
			emp.email = "efellows@acmelabsup.com";
			emp.street = "123 Apple Pie Boulevard";
			emp.street2 = null;
			emp.city = "Roslyn";
			emp.state = "VA";
			emp.zipCode = "00122";			
			emp.birthDate = "Dec 22, 1956";
			emp.hireDate = "Jun 4, 1998";		    		
			emp.ssn = "568-34-7574";			
		} else if (empId == 5) {
		    emp.name = "Miller, Wolfgang";
		    emp.position = "Vice President, Sales";
		    emp.phone = "203-281-2772";
		    emp.email = "wmiller@acmelabsup.com";
		    emp.street = "2300 Willian Tell";
		    emp.street2 = null;
		    emp.city = "Richmond";
		    emp.state = "VA";
		    emp.zipCode = "00123";			
			emp.birthDate = "Sep 17, 1966";
			emp.hireDate = "Sep 11, 1998";		    		
			emp.ssn = "563-71-1236";			
		} else {
			emp.name = "Mott, Albert J.";
			emp.position = "Senior Sales Representative";
			emp.phone = "203-181-0072";
			emp.email = "amott@acmelabsup.com";
			emp.street = "333 Appleseed St.";
			emp.street2 = null;
			emp.city = "Richmond";
			emp.state = "VA";
			emp.zipCode = "00123";			
			emp.birthDate = "Sep 4, 1956";
			emp.hireDate = "Jan 4, 1999";		    		
			emp.ssn = "823-11-7861";			
			emp.active = false;
		}
		
		return emp;
	}
	
	/**
	 * The argument is never read, so every call returns an equal enrollment built from the same
	 * constants.
	 */
	public static Enrollment createEnrollment(int empId) {
		Enrollment enroll = new Enrollment();
		
		enroll.planCode = 8;
		enroll.enrollDate = "Jan 4, 2001";
		// Sized to the fund list, which has 19 entries, so there is one percentage per fund;
		// entries not set below stay 0.
		enroll.allocations = new int[fundNames.length];
		// The three shares of 50, 25 and 25 sum to 100; indices 4, 7 and 13 must stay below the
		// fund list length.
		enroll.allocations[4] = 50;
		enroll.allocations[7] = 25;
		enroll.allocations[13] = 25;
		
		// Two beneficiaries, one primary and one not, each take 50 percent, so the shares total
		// 100; only the second has a relationship set.
		enroll.beneficiaries = new Beneficiary[2];
		enroll.beneficiaries[0] = new Beneficiary();
		enroll.beneficiaries[0].name = "Louis Adams";
		enroll.beneficiaries[0].birthDate = "Sep 4, 1956";
		enroll.beneficiaries[0].primary = true;	
		enroll.beneficiaries[0].ssn = "839-22-6876";			
		enroll.beneficiaries[0].percent = 50;

		enroll.beneficiaries[1] = new Beneficiary();
		enroll.beneficiaries[1].name = "Jimmy Adams";
		enroll.beneficiaries[1].birthDate = "Jul 16, 1991";
		enroll.beneficiaries[1].primary = false;
		enroll.beneficiaries[1].relationship = "Son";
		enroll.beneficiaries[1].ssn = "211-22-7623";					
		enroll.beneficiaries[1].percent = 50;
		return enroll;
	}

	public static Employee[] createEmployees() {
		// The loop passes i + 1, so ids run from 1 to 6 and the sixth element comes from the
		// fallback branch of createEmployee.
		Employee emps[] = new Employee[6];
		for (int i = 0; i < emps.length; i++) {
			emps[i] = createEmployee(i + 1);
		}
		return emps;
	}
}
