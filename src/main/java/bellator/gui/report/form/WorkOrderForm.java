/*
 * Produces two work order pages, one for each WorkOrder that WorkOrderData creates for "F" and
 * "P". Each WorkOrderPanel fills a four-row, three-column grid of order fields. It then adds two
 * large bordered boxes left empty for handwritten notes, and a completion signature row.
 */
package bellator.gui.report.form;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import jpdf.report.form.label.HtmlFormLabel;

import bellator.gui.report.data.WorkOrder;
import bellator.gui.report.data.WorkOrderData;

/** The work order form: one page for each sample work
 *  order, the shipping order and the product evaluation.
 */

public class WorkOrderForm extends ReportFormBase {
  /** A work order page filled from a WorkOrder. */
  private static class WorkOrderPanel extends BaseFormPanel {
    private WorkOrderPanel(WorkOrder order) {
      // Trace with HEADER_HEIGHT 60: the field rows sit at 70, 104, 138 and 172, the description
      // box at 222 for 250 points, the materials box at 482 for 120, and the completion row at
      // 612.
      int y = HEADER_HEIGHT + 10, width = FORM_WIDTH / 3;

      addFormHeader("Work Order", 18, true);

      addField("Department", order.title, 0, y, width * 2, 34);
      addField("Work Order No.", order.code, width * 2, y, width, 34);
      y += 34;
      addField("Requested By", order.ownerName, 0, y, width, 34);
      addField("Manager", order.managerName, width, y, width, 34);
      addField("Date", order.date, width * 2, y, width, 34);
      y += 34;
      addField("Phone", order.phone, 0, y, width, 34);
      addField("Alternate Phone", order.altPhone, width, y, width, 34);
      addField("E-Mail", order.email, width * 2, y, width, 34);
      y += 34;
      addField("Building", order.building, 0, y, width, 34);
      addField("Room", order.room, width, y, width, 34);
      // The priority is wrapped in bold tags inside the field's blue value text.
      addField("Priority", "<B>" + order.priority + "</B>", 
               width * 2, y, width, 34);

      y += 50;
      add(box("Description of Work"), new Rectangle(0, y, FORM_WIDTH, 250));
      y += 260;
      add(box("Materials Used"), new Rectangle(0, y, FORM_WIDTH, 120));
      y += 130;
      addField("Completed By", null, 0, y, width * 2, 40);
      addField("Date Completed", null, width * 2, y, width, 40);
    }

    /**
     * Unlike addField, this builds only a bordered label with a bold caption and does not add it,
     * so the caller positions it.
     */
    private static HtmlFormLabel box(String title) {
      HtmlFormLabel label = new HtmlFormLabel
        ("<B>" + title + "</B>", new LineBorder(Color.BLACK));
      label.setFont(FIELD_FONT);
      label.setVerticalAlignment(SwingConstants.TOP);
      return(label);
    }
  }

  public WorkOrderForm() {
    super("Work Order");
  }

  @Override
  protected JComponent[] createFormPages() {
    return(new JComponent[] 
           { new WorkOrderPanel(WorkOrderData.createWorkOrder("F")),
             new WorkOrderPanel(WorkOrderData.createWorkOrder("P")) });
  }
}
