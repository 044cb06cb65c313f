/*
 * Holds a customer's name, contact and address fields and renders them as a short HTML block.
 */
package bellator.gui.report.data;

public class Customer {
	public final String code;
	
	public String firstName = null;
	public String lastName = null;
	public String middleName = null;
	
	public String company = null;
	public String phone = null;
	public String email = null;
	
	public String street = null;
	public String addressLine2 = "";
	public String city = null;
	public String state = null;
	public String zipCode = null;
	
	public Customer(String code) {
		this.code = code;
	}
	
	public String getFullName() {
		return firstName + " " + lastName + " " + middleName;
	}
	
	/**
	 * The second address line is appended after a comma only when it is non-null and non-empty, so
	 * whitespace-only text is still shown. Null fields such as company print as the text null.
	 */
	public String toHtml() {
		String address = addressLine2 == null || addressLine2.equals("")? 
				"" : ", " + addressLine2;
		return "<HTML>" + 
					"<B>" + getFullName() + "</B>" + "<BR>" +
					company + "<BR>" +								
					street + address + "<BR>" +						
					city + ", " + state + "  " + zipCode + 
				"</HTML>";		
	}
}
