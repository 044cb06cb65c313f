package jpdf.ability;

/**
 * A marker interface for printables that can restart printing at page index zero.
 */

public interface PageRestartAble {

} // End - PageRestartAble
