package jpdf.gui.component;

/**
 * An input component that commits its value when it loses the focus. Containers call
 * lostFocus() when they hide the component without moving the focus, for example when another
 * tab is raised.
 */
public interface FocusLossUpdatable {

	/**
	 * Commits the value as if the component had lost the focus.
	 */
	public void lostFocus();
}
