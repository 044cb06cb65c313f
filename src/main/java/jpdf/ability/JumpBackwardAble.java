package jpdf.ability;

/**
 * A marker interface for printables that can print a page index lower than the last one printed.
 */

public interface JumpBackwardAble {

} // End - JumpBackwardAble
