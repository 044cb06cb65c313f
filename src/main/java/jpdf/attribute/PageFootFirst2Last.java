package jpdf.attribute;

import java.awt.Graphics2D;
import java.util.Locale;

import javax.print.attribute.Attribute;

import jpdf.manage.PrintParameterHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * Footer that delegates to one footer for the first page row and another for every later row.
 */
public class PageFootFirst2Last
implements PageFooterAttribute, CloneableValueAttribute,
    IndexedPageHeaderFooterAttribute
{

  private static final long serialVersionUID = 120L;

  /* Page footers assigned to the 0th and 1st index */
  final PageFooterAttribute[] footers;


  /**
   * Constructor to set the page footers used with this
   * attribute.
   *
   * @param first  The footer used for the first page.
   * @param last2Last  The footer used for the second to the last page.
   */
  public PageFootFirst2Last(PageFooterAttribute first, PageFooterAttribute last2Last) {

    // Both footers are required, so footers[0] and footers[1] are never null afterward.
    if (first == null || last2Last == null) {

      throw new IllegalArgumentException("Both the First-Page and" +
                                         " Second-to-Last-Page footers must be specified.");
    }

    // Index 0 is the first-page footer. Index 1 is used for all later pages.
    footers = new PageFooterAttribute[] {first, last2Last};
  }


  /**
   * From the CloneableValueAttribute interface.
   * @return The cloned attribute.
   */
  public Attribute cloneAttribute() {

    // Tracks whether any element was actually cloned.
    boolean isCloned = false;
    PageFooterAttribute[] newFooters = new PageFooterAttribute[footers.length];

    // Copy the array of footer page attributes.
    for (int i = 0; i < newFooters.length; ++i) {

      // Clone the attributes that implement CloneableValueAttribute.
      if (footers[i] instanceof CloneableValueAttribute) {

        newFooters[i] = (PageFooterAttribute)
                            ((CloneableValueAttribute) footers[i]).cloneAttribute();
        // Note that at least one attribute has been cloned.
        isCloned = true;

      } else {

        newFooters[i] = footers[i];
      }
    }
    // If neither footer was cloneable, the new array would hold the same references, so this
    // instance is returned.
    return (isCloned ? new PageFootFirst2Last(newFooters[0], newFooters[1]) : this);
  }


  /**
   * Compares this first-page and second-to-last-page footer attribute
   * to the passed object. Returns true if the objects are the same.
   *
   * @param obj  The object to compare to.
   * @return True if objects are the same, false otherwise.
   */
  @Override
  public boolean equals(Object obj) {

    if (!(obj instanceof PageFootFirst2Last)) {

      return false;

    } else if (!footers[0].equals(((PageFootFirst2Last) obj).footers[0])) {

      return false;

    } else if (!footers[1].equals(((PageFootFirst2Last) obj).footers[1])) {

      return false;
    }
    return true;
  }


  /**
   * From the Attribute interface.
   * @return Category (page footer attribute).
   */
  public final Class getCategory() {

    return PageFooterAttribute.class;
  }


  /**
   * From the IndexedPageHeaderFooterAttribute interface.
   */
  public int getFirstPageNoForCategory(int pageRowNo) {

    // Row 0 starts at page 1. Any other row starts at page 2.
    return (pageRowNo == 0 ? 1 : 2);
  }


  /**
   * From the Attribute interface.
   * @return The print attribute name.
   */
  public final String getName() {

    return "@page-foot-first-2last";
  }


  /**
   * From the IndexedPageHeaderFooterAttribute interface.
   */
  public String[] getPageCategoryTitles(Locale loc) {

    String[] tabTitles = new String[2];
    // A null locale yields the fixed English titles. Otherwise the titles come from the resource
    // strings.
    if (loc == null) {

      tabTitles[0] = "First";
      tabTitles[1] = "2 to Last";

    } else {
      tabTitles[0] = ResourceAdministrator.getLocalizedString("page.first");
      tabTitles[1] = ResourceAdministrator.getLocalizedString("page.2ToLast");
    }
    return tabTitles;
  }


  /**
   * From the PageHeaderFooterAttribute interface.
   */
  public int getRequiredHeight(int pageWidth, PrintParameterHolder printParms) {

    // Delegate to appropriate page footer for the 0 (first page) or
    // 1 (second to last page) index.
    int pageRowNo = 0;
    // Page rows 0 and 1 both use the first footer. Only rows above 1 use the second, e.g. row 2
    // gives index 1.
    if ((printParms != null) && (printParms.getPageRowNo() > 1))
    {
      pageRowNo = 1;
    }
    return footers[pageRowNo].getRequiredHeight(pageWidth, printParms);
  }

  /**
   * Returns a hash code value for this footer attribute.
   * @return The hash code.
   */
  @Override
  public int hashCode() {

    // Both footers are combined, so objects that are equal under equals produce the same hash.
    return footers[0].hashCode() | footers[1].hashCode();
  }


  /**
   * From the PageHeaderFooterAttribute interface.
   * <br><br>
   * Delegate the task of painting to the page footer assigned
   * to the current page.
   */
  public int print(Graphics2D gr, int pageWidth, int xLeft, int yTop,
      PrintParameterHolder printParms)
  {
    // Delegate to appropriate page footer for the 0 (first page) or
    // 1 (second to last page) index.
    int pageRowNo = 0;
    // The same row rule as getRequiredHeight, so the measured and painted footer always match.
    if ((printParms != null) && (printParms.getPageRowNo() > 1))
    {
      pageRowNo = 1;
    }

    return footers[pageRowNo].print(gr, pageWidth, xLeft, yTop, printParms);
  }


  /**
   * Return a string representation of this attribute.
   * @return String indicating the assigned page footers.
   */
  @Override
  public String toString() {

    // Only the class names of the two footers appear, not their contents.
    StringBuilder sb = new StringBuilder();
    sb.append("[")
        .append(footers[0].getClass().getName())
        .append(", ")
        .append(footers[1].getClass().getName())
        .append("]");

    return sb.toString();
  }
}
