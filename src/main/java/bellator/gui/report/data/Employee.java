/*
 * Renders one employee record as an HTML card. toHtml looks up a photo URL from a resource path
 * built from employeeId, picks one of two inner layouts, and wraps the result in a bordered table
 * under a bold name banner. The two private builders produce the same rows of details beside the
 * photo and differ only in column widths.
 */
package bellator.gui.report.data;

import java.net.URL;

import priritec.system.constant.PlatformConstants;
import bellator.DemoApplication;

public class Employee {
	public String employeeId = null;
	public String name = null;
	public String position = null;

	public String phone = null;
	public String email = null;

	public String street = null;
	public String street2 = null;
	public String city = null;
	public String state = null;
	public String zipCode = null;

	public String birthDate = null;
	public String hireDate = null;
	public String ssn = null;
	public boolean active = true;
	
	
	public String toHtml() {			
		String streetStr = null;
		String detailsTableStr = null;
		String address1 = null;
		Object 	urlImage = null;
		
		// The image name embeds employeeId verbatim, so a value such as 0001 from the sample data
		// must match the file name exactly.
		URL url = DemoApplication.getResourceUrl("acme/Acme_emp_" + employeeId + ".jpg");
		
		// The platform flag chooses the compact layout, which fixes the label column at 65 and
		// gives the data cells percentage widths; otherwise the wider layout is used.
		if (PlatformConstants.isJava14) {
			detailsTableStr = buildCompactCardHtml(url);
		} else {
			detailsTableStr = buildCardHtml(url);
		}
		
		String employeeInfoStr = "<TABLE width='100%' BORDER='2' VALIGN='top' align='left' CELLPADDING='0' CELLSPACING='0'>" + 
						  		"<TR>" + 
						  			"<TD>" + detailsTableStr + "</TD>" +
						  		"</TR>" +
						  "</TABLE>";
		
		String htmlStr = "<HTML BGCOLOR='#F0F0DD'>" + 
						"<BODY>" + 
						"<DIV style='BACKGROUND-COLOR: #A5C0C0; PADDING: 3px; FONT-SIZE: 14; FONT-FAMILY: sans-serif,arial,georgia; FONT-WEIGHT: bold';>" + 
						   name +
						  "</DIV>" +
						employeeInfoStr + 
						"</BODY>" +
					 "</HTML>";
		return htmlStr;
	}		
	
	/**
	 * Builds a five-row label and value table and places it to the right of a photo cell that is
	 * 80 wide and 96 high; the data cell takes 80% of the outer row.
	 */
	private String buildCompactCardHtml(URL url) {
		String streetStr = null;
		String address1 = null;
		
		// The address cell adds a line for street2 only when it is not null, so an empty string
		// still produces a blank line break.
		String detailsTableStr = "<TABLE width='100%' BORDER='0' VALIGN='top' align='left' CELLPADDING='1' CELLSPACING='1'>" + 
						  		"<TR align='left'>" + 
						  			"<TD ALIGN='right' WIDTH='65'><B>Employee&nbsp;ID:&nbsp;</B></TD>" +
						  			"<TD WIDTH='75%'>" + employeeId + "</TD>" +
						  		"</TR>" +
						  		"<TR>" + 
						  			"<TD ALIGN='right'><B>Position:&nbsp;</B></TD>" +
						  			"<TD>" + position + "</TD>" +
						  		"</TR>" +
						  		"<TR>" + 
						  			"<TD ALIGN='right'><B>E-Mail:&nbsp;</B></TD>" +
						  			"<TD>" + email + "</TD>" +
						  		"</TR>" +
						  		"<TR>" + 
						  			"<TD ALIGN='right'><B>Address:&nbsp;</B></TD>" +
						  			"<TD>" + 
						  				    street + "<BR>" +
						  				    (street2 == null ? "" : street2 + "<BR>") + 
						  				    city + ", " + state + " " + zipCode +
						  			"</TD>" +
						  		"</TR>" +
						  		"<TR>" + 
				  					"<TD ALIGN='right'><B>Phone:&nbsp;</B></TD>" +
						  			"<TD>" + phone + "</TD>" +
						  		"</TR>" +
					     "</TABLE>";
		
		// The URL goes into the IMG source through its string form.
		String html = "<TABLE WIDTH='100%' BORDER='0' VALIGN='top' align='left' CELLPADDING='5' CELLSPACING='0'><TR>" +
				 "<TD WIDTH='100'><IMG SRC='" + url + "' ALIGN='left' HEIGHT='96' WIDTH='80'></TD>" + 
				 "<TD width='80%'> "+ detailsTableStr + "</TD>" +
				 "</TR></TABLE>";
		return html;
	}

	/**
	 * Has the same rows as the compact layout, but the label column is 75 wide and the data cells
	 * carry no width, which lets the table size them.
	 */
	private String buildCardHtml(URL url) {
		String streetStr = null;
		String address1 = null;
		
		String detailsTableStr = "<TABLE width='100%' BORDER='0' VALIGN='top' align='left' CELLPADDING='1' CELLSPACING='1'>" + 
						  		"<TR align='left'>" + 
						  			"<TD ALIGN='right' WIDTH='75'><B>Employee&nbsp;ID:&nbsp;</B></TD>" +
						  			"<TD>" + employeeId + "</TD>" +
						  		"</TR>" +
						  		"<TR>" + 
						  			"<TD ALIGN='right'><B>Position:&nbsp;</B></TD>" +
						  			"<TD>" + position + "</TD>" +
						  		"</TR>" +
						  		"<TR>" + 
						  			"<TD ALIGN='right'><B>E-Mail:&nbsp;</B></TD>" +
						  			"<TD>" + email + "</TD>" +
						  		"</TR>" +
						  		"<TR>" + 
						  			"<TD ALIGN='right'><B>Address:&nbsp;</B></TD>" +
						  			"<TD>" + 
						  				    street + "<BR>" +
						  				    (street2 == null ? "" : street2 + "<BR>") + 
						  				    city + ", " + state + " " + zipCode +
						  			"</TD>" +
						  		"</TR>" +
						  		"<TR>" + 
				  					"<TD ALIGN='right'><B>Phone:&nbsp;</B></TD>" +
						  			"<TD>" + phone + "</TD>" +
						  		"</TR>" +
					     "</TABLE>";
		
		String html = "<TABLE WIDTH='100%' BORDER='0' VALIGN='top' align='left' CELLPADDING='5' CELLSPACING='0'><TR>" +
				 "<TD WIDTH='100'><IMG SRC='" + url + "' ALIGN='left' HEIGHT='96' WIDTH='80'></TD>" + 
				 "<TD> "+ detailsTableStr + "</TD>" +
				 "</TR></TABLE>";
		return html;
	}
}
