package jpdf.ability;

/**
 * A marker interface for printables that can print any page index first.
 */

public interface JumpAnywhereAble {

} // End - JumpAnywhereAble
