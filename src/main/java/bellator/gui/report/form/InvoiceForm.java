package bellator.gui.report.form;

import javax.swing.JComponent;

import bellator.gui.report.data.OrderData;

/** The invoice form: the first invoice of May 2009
 *  laid out on an InfoLinkPanel.
 */

public class InvoiceForm extends ReportFormBase {
  public InvoiceForm() {
    super("Invoice");
  }

  @Override
  protected JComponent[] createFormPages() {
    return(new JComponent[] 
           { new InfoLinkPanel(OrderData.createInvoices(5, 2009)[0]) });
  }
}
