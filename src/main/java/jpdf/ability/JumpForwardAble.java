package jpdf.ability;

/**
 * A marker interface for printables that can skip forward over page indexes.
 */

public interface JumpForwardAble {

} // End - JumpForwardAble
