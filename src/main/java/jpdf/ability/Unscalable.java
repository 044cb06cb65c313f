package jpdf.ability;

/**
 * A marker interface for printables whose content cannot be scaled.
 */

public interface Unscalable {

} // End - Unscalable
