/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package bellator;

public class ApplicationConstant {
}
