package jpdf.attribute;

/**
 * A page header: printed at the top of each page. All page headers share
 * this interface as their category, so an attribute set holds one of them.
 */
public interface PageHeaderAttribute extends PageHeaderFooterAttribute {
}
