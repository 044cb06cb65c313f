/*
 * Creates one of two fixed sample work orders, chosen by the first character of the prefix.
 */
package bellator.gui.report.data;

public class WorkOrderData {
	public static WorkOrder createWorkOrder(String prefix) {
		WorkOrder workOrder = new WorkOrder();
		
		// Only an uppercase F selects the first record; any other first character, lowercase f
		// included, gets the second. An empty prefix throws StringIndexOutOfBoundsException, and a
		// null prefix throws NullPointerException.
		if (prefix.charAt(0) == 'F') {
			workOrder.title = "Shipping and Receiving";
			workOrder.ownerName = "Lakisha S. Johnson";
			workOrder.date = "Sep 4, 2009";
			workOrder.phone = "7-6232";
			workOrder.email = "lsjohnson@acmelabs.com";
			workOrder.code = "WC-345";
			workOrder.managerName = "Larry Z. McMurtry";
			workOrder.altPhone = "7-6552";
			workOrder.building = "Warehouse C";
			workOrder.room= "Loading Dock";
			workOrder.priority = "ASAP";
		} else {
			workOrder.title = "Product Evaluation";
			workOrder.ownerName = "Dr. Otto Von Nostrum";
			workOrder.date = "Sep 6, 2009";
			workOrder.phone = "3-4432";
			workOrder.email = "ovnostrum@acmelabs.com";
			workOrder.code = "A1-023";		
			workOrder.managerName = "Marry J. Bilge";
			workOrder.altPhone = "3-4433";			
			workOrder.building = "Rackham";	
			workOrder.room= "Product Testing Lab";							
			workOrder.priority = "ASAP";						
		}
		return workOrder;
	}		
}
