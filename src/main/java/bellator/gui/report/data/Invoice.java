/*
 * Pairs an order number, date and line-item table with a Customer, and renders the order header as
 * HTML. The order details, company contact lines and shipping address sit in three cells of one
 * row. The items array is kept as passed and handed back by getItems.
 */
package bellator.gui.report.data;

import java.util.Date;

import jpdf.manage.ResourceAdministrator;

 public class Invoice {
	public Customer customer = null;
	public String orderNumber = null;
	public Date orderDate = null;	
	public Object[][] items = null;
	
	public Invoice(String orderNumber, Customer customer, Date orderDate, Object[][] items) {
		this.orderNumber = orderNumber;
		this.customer = customer;
		this.orderDate = orderDate;
		this.items = items;
	}
	
	public String toHtml() {
		String orderDateStr = null;
		String customerStr = null;
		String billingInfoStr = null;
		String shippingInfoStr = null;
		
		// customer must be non-null before toHtml runs, because its fields are read below.
		orderDateStr = ResourceAdministrator.formatAsDate(orderDate);
		customerStr = customer.lastName + " " + customer.middleName;
		
		// Unlike Customer.toHtml, this trims the second address line first, so whitespace-only
		// text is omitted along with null or empty text.
		boolean havaAddress2 = customer.addressLine2 != null && !customer.addressLine2.trim().equals("");		
		
		String orderInfo = "<TABLE VALIGN='top'>" + 
 				   		"<TR>" + 
 							"<TD ALIGN='right'><B>Order No:&nbsp;</B></TD>" + 
 									"<TD><FONT face='courier' color='#AA0000'><B>" + orderNumber + "</B></FONT></TD>" + 
						"</TR>" +
 						"<TR>" + 
 							"<TD ALIGN='right'><B>Order&nbsp;Date:&nbsp;</B></TD>" + 
 									"<TD>" + orderDateStr + "</TD>" + 
 						"</TR>" +
 						"<TR>" + 
 							"<TD ALIGN='right'><B>Customer:&nbsp;</B></TD>" + 
 									"<TD>" + customerStr + "</TD>" + 
 						"</TR>" +
 				   	"</TABLE>";
		
		billingInfoStr = "<B>Company/Phone/Email</B>" + "<BR>" + 
							 customer.company + "<BR>" + 
							 customer.phone + "<BR>" + 
							 customer.email;
		
		shippingInfoStr = "<B>Address</B>" + "<BR>" + 
							customer.street + "<BR>" + 
							(havaAddress2 ? customer.addressLine2 + "<BR>" : "") + 
							customer.city + ", " + customer.state + " " + customer.zipCode ;

		String htmlStr = "<HTML>" + "<BODY>" + 
			 				"<TABLE width='100%' VALIGN='top' CELLPADDING='0' CELLSPACING='0'>" +
								"<TR>" + 
									"<TD>" + orderInfo + "</TD>" +
									"<TD>" + billingInfoStr + "</TD>" +
									"<TD>" + shippingInfoStr + "</TD>" +
								"</TR>" +	
							"</TABLE>" +							"</BODY>" + 
		 				 "</HTML>";
		
		return htmlStr;			
	}

	/**
	 * Returns the same array given to the constructor, so changes made through either reference
	 * are shared.
	 */
	public Object[][] getItems() {
		return items;
	}
}
