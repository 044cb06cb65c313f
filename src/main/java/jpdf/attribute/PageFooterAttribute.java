package jpdf.attribute;

/**
 * A page footer: printed at the bottom of each page. All page footers share
 * this interface as their category, so an attribute set holds one of them.
 */
public interface PageFooterAttribute extends PageHeaderFooterAttribute {
}
