/*
 * Decorates a PrintService by forwarding every PrintService call to the wrapped service. The
 * exception is the print jobs it creates, which are wrapped so that their getPrintService returns
 * this wrapper rather than the inner service. Equality and hash code are taken from the wrapped
 * service.
 */
package jpdf.wrap;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;

public class PrintServiceWrapper implements PrintService {
	/**
	 * The wrapped service; every method below dereferences it, so a null target fails on first
	 * use.
	 */
	protected PrintService TARGET_PRINT_SERVICE;
	
	public PrintServiceWrapper (PrintService target) {
		this.TARGET_PRINT_SERVICE = target;
	}
	
	@Override
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		this.TARGET_PRINT_SERVICE.addPrintServiceAttributeListener(listener);
	}

	@Override
	public DocPrintJob createPrintJob() {
		DocPrintJob job = this.TARGET_PRINT_SERVICE.createPrintJob();
		// Wrapping keeps callers on the wrapper: a job asked for its service hands back this
		// object.
		return new JobWrapper(job);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj.getClass() != this.getClass()) {
			return false;
		} else {
			return this.TARGET_PRINT_SERVICE.equals(((PrintServiceWrapper) obj).TARGET_PRINT_SERVICE);
		}
	}

	@Override
	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
		return this.TARGET_PRINT_SERVICE.getAttribute(category);
	}

	@Override
	public PrintServiceAttributeSet getAttributes() {
		return this.TARGET_PRINT_SERVICE.getAttributes();
	}

	@Override
	public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
		return this.TARGET_PRINT_SERVICE.getDefaultAttributeValue(category);
	}

	@Override
	public String getName() {
		return this.TARGET_PRINT_SERVICE.getName();
	}

	@Override
	public ServiceUIFactory getServiceUIFactory() {
		return this.TARGET_PRINT_SERVICE.getServiceUIFactory();
	}

	@Override
	public Class<?>[] getSupportedAttributeCategories() {
		return this.TARGET_PRINT_SERVICE.getSupportedAttributeCategories();
	}

	@Override
	public Object getSupportedAttributeValues(Class<? extends Attribute> category,
			DocFlavor flavor, AttributeSet attributes) {
		return this.TARGET_PRINT_SERVICE.getSupportedAttributeValues(category, flavor, attributes);
	}

	@Override
	public DocFlavor[] getSupportedDocFlavors() {
		return this.TARGET_PRINT_SERVICE.getSupportedDocFlavors();
	}

	@Override
	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
		return this.TARGET_PRINT_SERVICE.getUnsupportedAttributes(flavor, attributes);
	}

	@Override
	public int hashCode() {
		// Matches equals: wrappers of equal services compare equal and share this hash.
		return this.TARGET_PRINT_SERVICE.hashCode();
	}

	@Override
	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
		return this.TARGET_PRINT_SERVICE.isAttributeCategorySupported(category);
	}

	@Override
	public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor,
			AttributeSet attributes) {
		return this.TARGET_PRINT_SERVICE.isAttributeValueSupported(attribute, flavor, attributes);
	}

	@Override
	public boolean isDocFlavorSupported(DocFlavor flavor) {
		return this.TARGET_PRINT_SERVICE.isDocFlavorSupported(flavor);
	}

	@Override
	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
		this.TARGET_PRINT_SERVICE.removePrintServiceAttributeListener(listener);
	}
	
	/**
	 * An inner class, so getPrintService can reach the enclosing wrapper instance.
	 */
	private class JobWrapper extends DocPrintJobWrapper {
		public JobWrapper(DocPrintJob inner) {
			super(inner);
		}
		
		@Override
		public PrintService getPrintService() {
			return PrintServiceWrapper.this;
		}
	}
}
