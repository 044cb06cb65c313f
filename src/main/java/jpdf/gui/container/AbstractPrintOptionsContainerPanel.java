package jpdf.gui.container;

import java.awt.Component;
import java.lang.reflect.Array;
import java.util.ArrayList;

import javax.swing.JPanel;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.PrintServiceSetter;
import jpdf.gui.PrintableViewer;
import jpdf.gui.preview.AbstractViewControlPanel;

/**
 * The abstract base type for containers of PrintOptionsController instances.<br>
 */
public abstract class AbstractPrintOptionsContainerPanel extends AbstractPrintOptionsPanel {

	//-------------------------------------------------------------------------------------------
	// Variables
	//-------------------------------------------------------------------------------------------

	/** The PrintOptionsController instances contained in this container. */
	private PrintOptionsController[] controllers = null;


	//-------------------------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------------------------

	/**
	 * Creates a new container instance with the given name.<br>
	 * @param name the presentable name of this container
	 * @param printOptionsControllerList the set of PrintOptionsController instances contained in this container
	 */
	public AbstractPrintOptionsContainerPanel(String name, PrintOptionsController[] printOptionsControllerList) {
		super(name);
		// The caller's array is stored as is, so later changes to it show through here until
		// addToList replaces it.
		controllers = printOptionsControllerList;
	}


	//-------------------------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------------------------

	/**
	 * Adds the given list of controllers to this container. This method can be useful when
	 * extending this container. Also note that as this couple of controllers is added to the
	 * bottom of the controllers list (appended), the order of controllers is only maintained if
	 * called upon construction of the extending container. Otherwise you might have to add
	 * the controllers by yourself, using the inherited method (getPrintOptionsControllerList).<br>
	 * @param printOptionsControllerList the array of controllers to add to the list of controllers in this container
	 */
	public void addToList(PrintOptionsController[] printOptionsControllerList) {
		// The result is a fresh array and the previous one is not modified. Neither the current
		// list nor the argument may be null.
		final PrintOptionsController[] oldList = getPrintOptionsControllerList();
		final PrintOptionsController[] resultingList;

		// For example, 3 existing plus 2 new give 5 entries, with the new ones at indexes 3 and 4.
		resultingList = new PrintOptionsController[oldList.length + printOptionsControllerList.length];
		for (int i = 0; i < oldList.length; i++) {
			resultingList[i] = oldList[i];
		}
		for (int i = 0; i < printOptionsControllerList.length; i++) {
			resultingList[oldList.length + i] = printOptionsControllerList[i];
		}
		controllers = resultingList;
	}

	/**
	 * Returns the printable viewer instance associated with this container.<br>
	 * Note that this container may not be viewable, hence this method might return null.<br>
	 * @return the viewer instance associated with this container, or null
	 */
	public PrintableViewer getPrintableViewer() {
		return (PrintableViewer) getPrintOptionsController(PrintableViewer.class);
	}

	/**
	 * Returns the PrintOptionsController instance of the given class contained in this container.<br>
	 * The search stops at the first match, diving into subcontainers as needed.<br>
	 * @param clazz the class of the controller to return
	 * @return the controller contained in this container fulfilling the request
	 */
	public PrintOptionsController getPrintOptionsController(Class clazz) {
		// Depth-first in list order: a subcontainer earlier in the list is searched before a
		// direct match further on. A container that itself matches clazz is returned without
		// looking inside it. Null entries are skipped because isInstance and instanceof are false
		// for null.
		final PrintOptionsController[] printOptionsControllers = getPrintOptionsControllerList();
		PrintOptionsController controller = null;

		for (int i = 0; i < printOptionsControllers.length; i++) {
			if (clazz.isInstance(printOptionsControllers[i])) {
				controller = printOptionsControllers[i];
				break;
			} else if (printOptionsControllers[i] instanceof AbstractPrintOptionsContainerPanel) {
				controller = ((AbstractPrintOptionsContainerPanel) printOptionsControllers[i]).getPrintOptionsController(clazz);
				if (controller != null) return controller;
			}
	   	}
		// null when nothing matches at any depth.
		return controller;
	}

	/**
	 * Returns the PrintOptionsController instances contained in this container.<br>
	 * @return the controllers contained in this container
	 */
	public PrintOptionsController[] getPrintOptionsControllerList() {
		return controllers;
	}

	/**
	 * Returns the PrintOptionsController instances of the given class contained in this container.<br>
	 * Controllers contained in subcontainers (instances of AbstractPrintOptionsContainerPanel) are collected as well.<br>
	 * @param clazz the class of the controllers to return
	 * @return the controllers contained in this container fulfilling the request, or null if there are none
	 */
	public Object[] getPrintOptionsControllerList(Class clazz) {
		// Unlike getPrintOptionsController, this keeps going after a match. A top-level container
		// is searched whether or not it matches, just as collectControllers also descends into
		// matching ones.
		final PrintOptionsController[] printOptionsControllers = getPrintOptionsControllerList();
		Object[] result = null;
		ArrayList controllerList = new ArrayList(4);

		for (int i = 0; i < printOptionsControllers.length; i++) {
			if (clazz.isInstance(printOptionsControllers[i])) {
				controllerList.add(printOptionsControllers[i]);
			}
			if (printOptionsControllers[i] instanceof AbstractPrintOptionsContainerPanel) {
				collectControllers((AbstractPrintOptionsContainerPanel) printOptionsControllers[i], clazz, controllerList);
			}
	   	}
		final int controllerCount = controllerList.size();

		if (controllerCount > 0) {
			// The array's runtime type is clazz[], so callers can cast it to that type.
			result = controllerList.toArray((Object[]) Array.newInstance(clazz, controllerCount));
		}
		// null rather than an empty array when nothing matched.
		return result;
	}

	/**
	 * Convenience method to return the contained print service setter instance.<br>
	 * This method is equivalent to getPrintOptionsController(PrintServiceSetter.class).<br>
	 * @return the PrintServiceSetter of this container, or null if none is contained
	 */
	public PrintServiceSetter getPrintServiceSetter() {
		return (PrintServiceSetter) getPrintOptionsController(PrintServiceSetter.class);
	}

	/**
	 * Initializes the contained print options with the relevant parts of the values provided in the argument.<br>
	 * <p>
	 * <B>Implementation Detail:</B>
	 * <p>
	 * If an implementation extends this class, and wants to transfer the values from the provided holder instance to the contained
	 * controllers, both getPrintOptionsControllerList() and the controllers' initializePrintOptions() method have to be invoked.<br>
	 * @param pih a holder of printer parameters
	 */
	public void initializePrintOptions(PrintInfoHolder pih) {
		final PrintOptionsController[] printOptionsControllers = getPrintOptionsControllerList();

		// Null entries are skipped. Subcontainers are handled through their own
		// initializePrintOptions.
		for (int i = 0; i < printOptionsControllers.length; i++) {
			if (printOptionsControllers[i] != null) {
				printOptionsControllers[i].initializePrintOptions(pih);
			}
		}
	}

	/**
	 * Recursively sets all controllers enabled/disabled.<br>
	 * @param b whether the controllers should be enabled
	 * @param controlViews whether view controls should get disabled as well
	 */
	public void setAllControllersEnabled(boolean b, boolean controlViews) {
		final PrintOptionsController[] printOptionsControllers = getPrintOptionsControllerList();

		for (int i = 0; i < printOptionsControllers.length; i++) {
			if (printOptionsControllers[i] != null) {
				// Containers are not switched themselves; only their leaf controllers are.
				if (printOptionsControllers[i] instanceof AbstractPrintOptionsContainerPanel) {
					AbstractPrintOptionsContainerPanel contPanel = (AbstractPrintOptionsContainerPanel) printOptionsControllers[i];

					contPanel.setAllControllersEnabled(b, controlViews);
				}
				else if (controlViews || !(printOptionsControllers[i] instanceof AbstractViewControlPanel)) {
					((Component) printOptionsControllers[i]).setEnabled(b);
				}
			}
		}
	}

	/**
	 * Updates the contained print options with the relevant parts of the config values provided in the argument.<br>
	 * <p>
	 * <B>Implementation Detail:</B>
	 * <p>
	 * If an implementation extends this class, and wants to transfer the values from the provided holder instance to the contained
	 * controllers, both getPrintOptionsControllerList() and the controllers' updatePrintOptions() method have to be invoked.<br>
	 * @param pih a holder of printer parameters
	 * @throws InputDataException if any of the controlled values are out of range or invalid
	 * @return whether all configurations have been valid
	 */
	public boolean updatePrintOptions(PrintInfoHolder pih) throws InputDataException {
		final PrintOptionsController[] printOptionsControllers = getPrintOptionsControllerList();
		boolean result = true;

		// Stops at the first controller that returns false, so later controllers are not updated.
		// An exception also ends the loop early. An empty list returns true.
		for (int i = 0; i < printOptionsControllers.length; i++) {
			if (printOptionsControllers[i] != null) {
				result = printOptionsControllers[i].updatePrintOptions(pih);
				if (!result) break;
			}
		}
		return result;
	}


	//-------------------------------------------------------------------------------------------
	// PROTECTED/PRIVATE METHODS
	//-------------------------------------------------------------------------------------------

	protected void addPrintOptionDisplayComponents() {
		// 9999 stands for "through the last controller"; it is clamped below.
		addPrintOptionDisplayComponents(this, 0, 9999);
	}

	protected void addPrintOptionDisplayComponents(JPanel panelPrintParameterOptions) {
		addPrintOptionDisplayComponents(panelPrintParameterOptions, 0, 9999);
	}

	protected void addPrintOptionDisplayComponents(JPanel panelPrintParameterOptions, int firstIndex, int lastIndex) {
		final PrintOptionsController[] printOptionsControllers = getPrintOptionsControllerList();
		final int maxIndex = printOptionsControllers.length - 1;

		// Only the upper bound is clamped. firstIndex must be between 0 and the length, and an
		// empty list adds nothing.
		if (lastIndex > maxIndex) lastIndex = maxIndex;
		for (int i = firstIndex; i <= lastIndex; i++) {
			if (printOptionsControllers[i] != null) {
				panelPrintParameterOptions.add(printOptionsControllers[i].getDisplayComponent());
			}
	   	}
	}


	//-------------------------------------------------------------------------------------------
	// PRIVATE SUPPORT METHODS
	//-------------------------------------------------------------------------------------------

	/**
	 * Collects the print options controllers in the provided container, diving into subcontainers.<br>
	 * @param container the container to be searched for the indicated controller type
	 * @param clazz the class of controller to collect
	 * @param controllerList the list to add all found controllers to, if any
	 */
	private static void collectControllers(AbstractPrintOptionsContainerPanel container, Class clazz, ArrayList controllerList) {
		// As in the top-level scan, a container that matches clazz is both collected and searched
		// further.
		PrintOptionsController[] printOptionsControllers = container.getPrintOptionsControllerList();

		for (int i = 0; i < printOptionsControllers.length; i++) {
			if (clazz.isInstance(printOptionsControllers[i])) {
				controllerList.add(printOptionsControllers[i]);
			}
			if (printOptionsControllers[i] instanceof AbstractPrintOptionsContainerPanel) {
				collectControllers((AbstractPrintOptionsContainerPanel) printOptionsControllers[i], clazz, controllerList);
			}
		}
	}

}

/* ----- End of AbstractPrintOptionsContainerPanel.java ----- */
