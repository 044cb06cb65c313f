/*
 * Presents an existing print service under an alias name, keeping a private copy of its attributes
 * that the setters can change while callers only ever receive a read-only view of that copy. The
 * constructor copies the wrapped service's attributes and UI factory, and the setters then
 * overwrite entries by category. The nested factory builds a small Swing dialog or panel with a
 * fixed label, owned by whichever Dialog or Frame has focus. Two wrappers are equal when they
 * share a class and an alias name.
 */
package jpdf.wrap;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.AttributeSetUtilities;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterMakeAndModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import priritec.gui.dialog.BaseDialog;

/**
 * Wraps a print service and exposes it under an alias name, with its own
 * modifiable copy of the service attributes and its own service UI factory.
 */
public class AliasPrintServiceWrapper extends PrintServiceWrapper {

	public static class BasicServiceUIFactory extends ServiceUIFactory {
		protected final PrintService PRINT_SERVICE;

		public BasicServiceUIFactory(PrintService ps) {
			this.PRINT_SERVICE = ps;
		}

		@Override
		public Object getUI(int role, String rolename) {
			// Only the two names reported by getUIClassNamesForRole are accepted; role is passed
			// on, but createPanelUi ignores it.
			Container container;
			if ("javax.swing.JDialog".equals(rolename)) {
				container = createDialogUi(role);
			} else if ("javax.swing.JComponent".equals(rolename)) {
				container = createPanelUi(role);
			} else {
				throw new IllegalArgumentException("Invalid UI Class Name: " + rolename + "\n" +
						"This Service UI Factory supports only the following UI Class Names:\n   " + "javax.swing.JDialog" + " and " + "javax.swing.JComponent");
			}
			return container;
		}

		@Override
		public String[] getUIClassNamesForRole(int role) {
			return new String[]{"javax.swing.JDialog", "javax.swing.JComponent"};
		}

		protected JDialog createDialogUi(int role) {
			JDialog dialog = null;
			// The size is fixed, and the title appends " Properties" to the service name, so a
			// service named "Office" gives "Office Properties".
			Dimension dlgSize = new Dimension(300, 150);
			String dlgTitle = PRINT_SERVICE.getName();
			dlgTitle += " Properties";
			Frame dlgOwner = null;
			Window activeWindow = KeyboardFocusManager
					.getCurrentKeyboardFocusManager().getActiveWindow();
			Dialog owner = null;
			// Dialog and Frame are separate Window subclasses; a null active window (nothing
			// focused) or any other window kind throws instead of building an ownerless dialog.
			if (activeWindow instanceof Dialog) {
				owner = (Dialog) activeWindow;
				dialog = new BaseDialog(owner, dlgTitle, dlgSize,
						true, 2);
			} else if (activeWindow instanceof Frame) {
				dlgOwner = (Frame) activeWindow;
				dialog = new BaseDialog(dlgOwner, dlgTitle, dlgSize,
						true, 2);
			} else {
				throw new IllegalStateException("A Dialog or Frame must be the Active Window.");
			}
			// Add the Service Dialog Panel into the Content Pane
			dialog.getContentPane().add(createPanelUi(role));
			return dialog;
		}

		protected JPanel createPanelUi(int role) {
			JPanel panel = new JPanel();
			panel.add(new JLabel("Test Print Service Properties"));
			return panel;
		}
	}
	// Fields
	private final String name;

	private final PrintServiceAttributeSet attributes;

	private ServiceUIFactory serviceUIFactory = null;

	public AliasPrintServiceWrapper(String name, PrintService service) {
		super(service);
		this.name = name;
		// The copy means that attributes added through this wrapper do not reach the wrapped
		// service's own set.
		this.attributes = new HashPrintServiceAttributeSet(service.getAttributes());
		// This starts as the wrapped service's factory, which may be null, until
		// setServiceUIFactory or setTestServiceUIFactory replaces it.
		setServiceUIFactory(service.getServiceUIFactory());
	}

	public void addAttribute(PrintServiceAttribute attribute) {
		this.attributes.add(attribute);
	}

	@Override
	public PrintServiceAttribute getAttribute(
			Class category) {
		// This returns null when no attribute of that category is present.
		return ((PrintServiceAttribute) (attributes.get(category)));
	}

	@Override
	public PrintServiceAttributeSet getAttributes() {
		// This is a view, not a snapshot, so later setter calls show through it.
		return (AttributeSetUtilities.unmodifiableView(attributes));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ServiceUIFactory getServiceUIFactory() {
		return serviceUIFactory;
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}
		if (obj.getClass() != this.getClass()) {
			return false;
		}
		// The wrapped service plays no part; only the runtime class and the alias name decide
		// equality.
		return this.name.equals(((AliasPrintServiceWrapper) obj).getName());

	}

	public void setPrinterAcceptingJobs(boolean accepting) {
		// An attribute set holds one value per category, so each call replaces the previous
		// accepting state.
		this.attributes.add(
				accepting
				? PrinterIsAcceptingJobs.ACCEPTING_JOBS
				: PrinterIsAcceptingJobs.NOT_ACCEPTING_JOBS);
	}

	public void setPrinterInfo(String printerInfo) {
		// A null locale makes the text attribute use the default locale.
		this.attributes.add(new PrinterInfo(printerInfo, null));
	}

	public void setPrinterMakeAndModel(String printerMakeAndModel) {
		this.attributes.add(new PrinterMakeAndModel(printerMakeAndModel, null));
	}

	public void setServiceUIFactory(ServiceUIFactory serviceUIFactory) {
		this.serviceUIFactory = serviceUIFactory;
	}

	/**
	 * Installs a simple test UI factory for this service.
	 */
	public void setTestServiceUIFactory() {
		// Passing this wrapper means the dialog title uses the alias name.
		this.setServiceUIFactory(new BasicServiceUIFactory(this));
	}

	@Override
	public String toString() {
		return ("Alias : " + this.name);
	}
}
