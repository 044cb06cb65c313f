package jpdf.ability;

/**
 * A marker interface for components whose background color a printer may set directly.
 */

public interface BackgroundColorSettable {

} // End - BackgroundColorSettable
