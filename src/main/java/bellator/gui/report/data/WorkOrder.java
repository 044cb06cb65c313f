/*
 * Plain mutable record for one work order; every field is a public string that stays null until a
 * caller fills it.
 */
package bellator.gui.report.data;

public class WorkOrder { 
	public String title = null;
	public String code = null;
	public String date = null;
	
	public String phone = null;
	public String email = null;
	public String altPhone = null;
	
	public String managerName = null;
	public String building = null;
	public String room = null;
	public String priority = null;
	public String ownerName = null;
}
