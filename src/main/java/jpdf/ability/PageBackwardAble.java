package jpdf.ability;

/**
 * A marker interface for printables that can print the page before the last one printed.
 */

public interface PageBackwardAble {

} // End - PageBackwardAble
