package jpdf.gui;

import java.awt.Component;

/**
 * Thrown by a print options controller when the user entered a value it cannot use. It carries
 * the message to show and the input component holding the value, so the dialog can raise the
 * component's tab and give it the focus.
 */
public class InputDataException extends Exception {

	private static final long serialVersionUID = 120L;

	/** The component holding the invalid value. */
	public final Component INPUT_COMPONENT;

	/**
	 * @param message the message shown to the user
	 * @param inputComponent the component holding the invalid value
	 */
	public InputDataException(String message, Component inputComponent) {
		super(message);
		INPUT_COMPONENT = inputComponent;
	}
}
