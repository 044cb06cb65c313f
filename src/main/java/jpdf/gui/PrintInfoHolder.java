package jpdf.gui;

import java.util.ArrayList;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.manage.PrintManager;

/**
 * Holds the print information that the print options controllers of a dialog read and write:
 * the attribute set, the document flavor and the print service setter, which keeps the selected
 * print service. A dialog's holder also carries the dialog's state and an additional object the
 * dialog hands on.
 */
public class PrintInfoHolder {

	/**
	 * The print service setter of a holder that was given none: it keeps the selected print
	 * service and tells its observers of each change.
	 */
	private class HolderPrintServiceSetter implements PrintServiceSetter {
		private final ArrayList selectionObservers = new ArrayList(5);
		private PrintService selectedPrintService = null;

		public void addSelectionObserver(PrintServiceSelectionObserver observer) {
			if (!selectionObservers.contains(observer))
				selectionObservers.add(observer);
		}

		public PrintService getSelectedPrintService() {
			return selectedPrintService;
		}

		public ArrayList getSelectionObserverList() {
			return new ArrayList(selectionObservers);
		}

		public void informSelectionObservers() {
			// A copy is walked, so observers added while being told are told only next time.
			ArrayList observers = getSelectionObserverList();

			for (int i = 0; i < observers.size(); i++)
				((PrintServiceSelectionObserver) observers.get(i)).selectedPrintService(PrintInfoHolder.this);
		}

		public boolean removeSelectionObserver(PrintServiceSelectionObserver observer) {
			return selectionObservers.remove(observer);
		}

		public PrintService setSelectedPrintService(PrintService printService) {
			if (printService == null)
				printService = PrintManager.getDefaultPrintService();
			if ((printService == null) || !printService.equals(selectedPrintService)) {
				selectedPrintService = printService;
				informSelectionObservers();
			}
			return printService;
		}
	}


	//-------------------------------------------------------------------------------------------
	// Variables
	//-------------------------------------------------------------------------------------------

	private PrintRequestAttributeSet attributeSet = null;
	private DocFlavor docFlavor = null;
	private PrintServiceSetter printServiceSetter = null;
	/** The object the creator hands on, such as a dialog's help browser; may be null. */
	private final Object additionalInfoObject;
	/** The state of the dialog owning this holder, or null outside a dialog. */
	private final AbstractPrintDialog.DialogState printDialogState;


	//-------------------------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------------------------

	/**
	 * Creates the holder of a print dialog. The dialog gives it its values later with
	 * {@link #setValues}.
	 * @param additionalInfoObject the object handed on by the dialog, may be null
	 * @param printDialogState the state of the dialog
	 */
	public PrintInfoHolder(Object additionalInfoObject, AbstractPrintDialog.DialogState printDialogState) {
		this.additionalInfoObject = additionalInfoObject;
		this.printDialogState = printDialogState;
	}

	/**
	 * @param attributeSet the attribute set the controllers work on
	 * @param docFlavor the document flavor printed
	 * @param printServiceSetter the setter keeping the selected print service; with null the
	 *            holder keeps the selection itself
	 * @param printService the print service to select, the default one if null
	 */
	public PrintInfoHolder(PrintRequestAttributeSet attributeSet, DocFlavor docFlavor, PrintServiceSetter printServiceSetter, PrintService printService) {
		this(attributeSet, docFlavor, printServiceSetter, printService, null);
	}

	/**
	 * @param attributeSet the attribute set the controllers work on
	 * @param docFlavor the document flavor printed
	 * @param printServiceSetter the setter keeping the selected print service; with null the
	 *            holder keeps the selection itself
	 * @param printService the print service to select, the default one if null
	 * @param additionalInfoObject an object handed on to the controllers, may be null
	 */
	public PrintInfoHolder(PrintRequestAttributeSet attributeSet, DocFlavor docFlavor, PrintServiceSetter printServiceSetter, PrintService printService, Object additionalInfoObject) {
		this.additionalInfoObject = additionalInfoObject;
		this.printDialogState = null;
		setValues(attributeSet, docFlavor, printServiceSetter, printService);
	}


	//-------------------------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------------------------

	public Object getAdditionalInfoObject() {
		return additionalInfoObject;
	}

	public PrintRequestAttributeSet getAttributeSet() {
		return attributeSet;
	}

	public DocFlavor getDocFlavor() {
		return docFlavor;
	}

	/**
	 * @return the state of the dialog owning this holder, or null outside a dialog
	 */
	public AbstractPrintDialog.DialogState getPrintDialogState() {
		return printDialogState;
	}

	public PrintServiceSetter getPrintServiceSetter() {
		return printServiceSetter;
	}

	/**
	 * @return the print service selected in the print service setter
	 */
	public PrintService getSelectedPrintService() {
		return printServiceSetter.getSelectedPrintService();
	}

	public void setAttributeSet(PrintRequestAttributeSet attributeSet) {
		this.attributeSet = attributeSet;
	}

	/**
	 * Selects a print service in the print service setter, which tells its observers when the
	 * selection changed.
	 * @param printService the print service to select, the default one if null
	 */
	public void setSelectedPrintService(PrintService printService) {
		printServiceSetter.setSelectedPrintService(printService);
	}

	/**
	 * Sets all values at once. The print service is selected in the setter.
	 * @param attributeSet the attribute set the controllers work on
	 * @param docFlavor the document flavor printed
	 * @param printServiceSetter the setter keeping the selected print service; with null the
	 *            holder keeps the selection itself
	 * @param printService the print service to select, the default one if null
	 */
	public void setValues(PrintRequestAttributeSet attributeSet, DocFlavor docFlavor, PrintServiceSetter printServiceSetter, PrintService printService) {
		this.attributeSet = attributeSet;
		this.docFlavor = docFlavor;
		this.printServiceSetter = (printServiceSetter != null) ? printServiceSetter : new HolderPrintServiceSetter();
		setSelectedPrintService(printService);
	}
}
