/*
 * Builds a one-page chemical pickup request. ChemicalPickupForm hands ReportFormBase a single
 * PickupPanel made from the work order that WorkOrderData creates for "P". The panel fills a
 * three-column grid of boxed fields from that order. It then lays the fixed chemicals list out as
 * an HTML table sized by its row count, and adds a certification text and blank signature fields.
 */
package bellator.gui.report.form;

import java.awt.Rectangle;

import javax.swing.JComponent;

import jpdf.report.form.label.HtmlFormLabel;

import bellator.gui.report.data.WorkOrder;
import bellator.gui.report.data.WorkOrderData;

/** The chemical pickup request form: the laboratory of the
 *  product evaluation work order asks for the removal of
 *  its waste chemicals.
 */

public class ChemicalPickupForm extends ReportFormBase {
  /** Name, container, quantity and hazard class of each chemical. */
  private static final String chemicals[][] = {
    { "Acetone", "Glass bottle", "4 L", "Flammable" },
    { "Methanol", "Glass bottle", "2.5 L", "Flammable, Toxic" },
    { "Hydrochloric acid, 37 %", "Glass bottle", "1 L", "Corrosive" },
    { "Sodium hydroxide, solid", "Plastic jar", "500 g", "Corrosive" },
    { "Dichloromethane", "Glass bottle", "1 L", "Toxic" },
    { "Silver nitrate solution", "Amber bottle", "250 ml", "Oxidizer" },
    { "Used pipette tips", "Sharps box", "1 box", "Contaminated" }
  };

  /** The request page, filled from the requesting lab's work order. */
  private static class PickupPanel extends BaseFormPanel {
    private PickupPanel(WorkOrder order) {
      // Fields are placed top-down on a running y, starting 10 points under the header; each
      // column is a third of FORM_WIDTH, so the three fields of a row tile the full form width.
      int y = HEADER_HEIGHT + 10, width = FORM_WIDTH / 3;

      addFormHeader("Chemical Pickup Request", 18, true);

      addField("Requested By", order.ownerName, 0, y, width, 34);
      addField("Supervisor", order.managerName, width, y, width, 34);
      addField("Date", order.date, width * 2, y, width, 34);
      y += 34;
      addField("Department", order.title, 0, y, width, 34);
      addField("Building", order.building, width, y, width, 34);
      addField("Room", order.room, width * 2, y, width, 34);
      y += 34;
      addField("Phone", order.phone, 0, y, width, 34);
      addField("E-Mail", order.email, width, y, width, 34);
      addField("Pickup Priority", order.priority, width * 2, y, width, 34);

      y += 50;
      // The height allows 24 points for the header row and 20 per chemical, so adding entries to
      // chemicals grows the table and must push everything below it down.
      add(new HtmlFormLabel(chemicalTable()), 
          new Rectangle(0, y, FORM_WIDTH, 24 + 20 * chemicals.length));

      // Trace with HEADER_HEIGHT 60: the field rows sit at 70, 104 and 138, and the table starts
      // at 188. With 7 chemicals it is 24 + 140 = 164 high, ending at 352; y becomes 188 + 40 +
      // 140 = 368, a 16-point gap, then 448 for the requester row and 508 for the safety office
      // row.
      y += 40 + 20 * chemicals.length;
      add(new HtmlFormLabel
          ("<B>Certification</B><BR>" +
           "I certify that the containers listed above are closed, not " +
           "leaking, labeled with their full chemical names and stored " +
           "in the room given above until they are picked up."),
          new Rectangle(0, y, FORM_WIDTH, 60));

      y += 80;
      // A null value makes fieldHtml put a non-breaking space in the value line, leaving the box
      // empty for handwriting.
      addField("Signature of Requester", null, 0, y, width * 2, 40);
      addField("Date", null, width * 2, y, width, 40);
      y += 60;
      addField("Picked Up By (Safety Office)", null, 0, y, width * 2, 40);
      addField("Pickup Date", null, width * 2, y, width, 40);
    }

    /**
     * Emits one table row per chemicals entry and one cell per inner value; each inner array must
     * keep its four values in header order, or cells land under the wrong heading.
     */
    private static String chemicalTable() {
      StringBuffer html = new StringBuffer
        ("<TABLE width='100%' border='1' cellspacing='0' cellpadding='2'>" +
         "<TR bgcolor='#DDDDDD'><TH>Chemical Name</TH><TH>Container</TH>" +
         "<TH>Quantity</TH><TH>Hazard Class</TH></TR>");

      for(int i = 0; i < chemicals.length; i++) {
        html.append("<TR>");
        for(int j = 0; j < chemicals[i].length; j++)
          html.append("<TD><FONT color='#0000FF'>")
              .append(chemicals[i][j]).append("</FONT></TD>");
        html.append("</TR>");
      }
      return(html.append("</TABLE>").toString());
    }
  }

  public ChemicalPickupForm() {
    super("Chemical Pickup Request");
  }

  @Override
  protected JComponent[] createFormPages() {
    return(new JComponent[] 
           { new PickupPanel(WorkOrderData.createWorkOrder("P")) });
  }
}
