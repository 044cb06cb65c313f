/*
 * Passes each DocPrintJob call unchanged to the job given at construction, so a subclass can
 * replace a single call, such as print, and inherit the rest. The attributes and print service
 * belong to the target job and not to this wrapper.
 */
package jpdf.wrap;

import javax.print.Doc;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;

/**
 * Forwards every call to the target print job. Subclasses override the calls they change.
 */
public class DocPrintJobWrapper implements DocPrintJob {
	protected final DocPrintJob TARGET_DOC_PRINT_JOB;
	
	public DocPrintJobWrapper (DocPrintJob target) {
		this.TARGET_DOC_PRINT_JOB = target;
	}
	
	/**
	 * Listeners are registered with the target, so the events about the job come from the target
	 * and this wrapper never sees them.
	 */
	@Override
	public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
		this.TARGET_DOC_PRINT_JOB.addPrintJobAttributeListener(listener, attributes);
	}

	@Override
	public void addPrintJobListener(PrintJobListener listener) {
		this.TARGET_DOC_PRINT_JOB.addPrintJobListener(listener);
	}

	@Override
	public PrintJobAttributeSet getAttributes() {
		return this.TARGET_DOC_PRINT_JOB.getAttributes();
	}

	@Override
	public PrintService getPrintService() {
		return this.TARGET_DOC_PRINT_JOB.getPrintService();
	}

	/**
	 * The doc and the request attributes reach the target as given, and any PrintException comes
	 * straight from the target without being wrapped.
	 */
	@Override
	public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
		this.TARGET_DOC_PRINT_JOB.print(doc, attributes);
	}

	@Override
	public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
		this.TARGET_DOC_PRINT_JOB.removePrintJobAttributeListener(listener);
	}

	@Override
	public void removePrintJobListener(PrintJobListener listener) {
		this.TARGET_DOC_PRINT_JOB.removePrintJobListener(listener);
	}
}
