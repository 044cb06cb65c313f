/*
 * Lays out a two-page 401K enrollment. Employee401KForm passes ReportFormBase an EnrollmentPanel
 * filled from BenefitsData employee 1 and enrollment 1, followed by an Instructions401KPanel. The
 * enrollment panel places a four-column grid of boxed fields, then two HTML tables built from the
 * enrollment's fund allocations and beneficiaries. It pins the signature row to the bottom of the
 * form.
 */
package bellator.gui.report.form;

import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import jpdf.report.form.label.HtmlFormLabel;

import bellator.gui.report.data.Beneficiary;
import bellator.gui.report.data.BenefitsData;
import bellator.gui.report.data.Employee;
import bellator.gui.report.data.Enrollment;

/** The 401K enrollment form of an employee: the filled-in
 *  enrollment page followed by the instructions page.
 */

public class Employee401KForm extends ReportFormBase {
  /** The enrollment page: employee, fund allocations and beneficiaries. */
  private static class EnrollmentPanel extends BaseFormPanel {
    private EnrollmentPanel(Employee emp, Enrollment enroll) {
      // Each column is FORM_WIDTH / 4; Name and Address span several columns so that every row
      // still fills four columns.
      int y = HEADER_HEIGHT + 10, width = FORM_WIDTH / 4;
      HtmlFormLabel table = null;

      addFormHeader("401K Plan Employee Enrollment Form", 15, true);

      addField("Name", emp.name, 0, y, width * 2, 30);
      addField("Employee ID", emp.employeeId, width * 2, y, width, 30);
      addField("Social Security No.", emp.ssn, width * 3, y, width, 30);
      y += 30;
      // street2 is optional: when it is null, the address reads "street, city, state zip" without
      // the extra segment.
      addField("Address", emp.street + 
               ((emp.street2 == null) ? "" : ", " + emp.street2) + ", " +
               emp.city + ", " + emp.state + " " + emp.zipCode,
               0, y, width * 3, 30);
      addField("Phone", emp.phone, width * 3, y, width, 30);
      y += 30;
      addField("Birth Date", emp.birthDate, 0, y, width, 30);
      addField("Hire Date", emp.hireDate, width, y, width, 30);
      // Concatenating with "" turns planCode into the String that addField takes.
      addField("Plan Code", "" + enroll.planCode, width * 2, y, width, 30);
      addField("Enrollment Date", enroll.enrollDate, width * 3, y, width, 30);

      // Trace with HEADER_HEIGHT 60: the field rows sit at 70, 100 and 130, the allocation table
      // gets 170 to 570 and the beneficiary table 575 to 655. Both heights are fixed, so longer
      // lists get no extra room.
      y += 40;
      table = new HtmlFormLabel(allocationTable(enroll.allocations));
      table.setVerticalAlignment(SwingConstants.TOP);
      add(table, new Rectangle(0, y, FORM_WIDTH, 400));

      y += 405;
      table = new HtmlFormLabel(beneficiaryTable(enroll.beneficiaries));
      table.setVerticalAlignment(SwingConstants.TOP);
      add(table, new Rectangle(0, y, FORM_WIDTH, 80));

      // The signature row is anchored to FORM_HEIGHT rather than to y, 45 points from the bottom
      // with a 40-point box, so it keeps its place whatever the tables hold.
      y = FORM_HEIGHT - 45;
      addField("Employee Signature", null, 0, y, width * 3, 40);
      addField("Date", null, width * 3, y, width, 40);
    }

    /** Each fund with the percentage of the contributions it receives. */
    private static String allocationTable(int allocations[]) {
      // allocations is read by fund index, so it needs at least one entry per fund name; a zero
      // share prints as a blank cell rather than "0 %".
      String funds[] = BenefitsData.getFundNames();
      StringBuffer html = new StringBuffer
        ("<B>Investment Allocation</B> (whole percentages, totaling 100 %)" +
         "<TABLE width='100%' border='1' cellspacing='0' cellpadding='1'>");

      for(int i = 0; i < funds.length; i++)
        html.append("<TR><TD>").append(funds[i])
            .append("</TD><TD align='right' width='60'><FONT color='#0000FF'>")
            .append((allocations[i] == 0) ? "&nbsp;" : allocations[i] + " %")
            .append("</FONT></TD></TR>");

      return(html.append("</TABLE>").toString());
    }

    private static String beneficiaryTable(Beneficiary beneficiaries[]) {
      StringBuffer html = new StringBuffer
        ("<B>Beneficiaries</B>" +
         "<TABLE width='100%' border='1' cellspacing='0' cellpadding='1'>" +
         "<TR bgcolor='#DDDDDD'><TH>Name</TH><TH>Relationship</TH>" +
         "<TH>Birth Date</TH><TH>Social Security No.</TH><TH>Share</TH></TR>");

      // A primary beneficiary shows "Primary" in place of its relationship; percent is printed as
      // given, with no check that the shares total 100.
      for(int i = 0; i < beneficiaries.length; i++) {
        Beneficiary b = beneficiaries[i];
        html.append("<TR><TD>").append(b.name)
            .append("</TD><TD>").append(b.primary ? "Primary" : b.relationship)
            .append("</TD><TD>").append(b.birthDate)
            .append("</TD><TD>").append(b.ssn)
            .append("</TD><TD align='right'>").append(b.percent)
            .append(" %</TD></TR>");
      }
      return(html.append("</TABLE>").toString());
    }
  }

  public Employee401KForm() {
    super("401K Plan Employee Enrollment Form");
  }

  @Override
  protected JComponent[] createFormPages() {
    return(new JComponent[] 
           { new EnrollmentPanel(BenefitsData.createEmployee(1),
                                 BenefitsData.createEnrollment(1)),
             new Instructions401KPanel() });
  }
}
