package priritec.gui.ability;

/**
 * Marks a component that takes the keyboard input focus itself and shows when it has it.
 */
public interface InputFocusable {
}
