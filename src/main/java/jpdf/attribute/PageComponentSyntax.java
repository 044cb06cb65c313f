package jpdf.attribute;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;

import jpdf.manage.PrintParameterHolder;

import priritec.system.constant.PlatformConstants;

/**
 * Header or footer attribute that paints a Swing component. The component is transient, so it is
 * null after deserialization.
 */
public abstract class PageComponentSyntax
implements Serializable, CloneableValueAttribute,
    PageHeaderFooterAttribute
{
  private static final long serialVersionUID = 120L;

  final transient JComponent component;


  /**
   * Create an instance for the given component.
   */
  public PageComponentSyntax(JComponent component) {

    this.component = component;
  }


  /**
   * Return whether this attributes are the same;
   * comparison is by reference.
   */
  @Override
  public boolean equals(Object obj) {

    if (!(obj instanceof PageComponentSyntax))
      return false;

    // Compare by reference (this is the same instance).
    PageComponentSyntax other = (PageComponentSyntax) obj;
    // Identity comparison of the components. hashCode uses the same component, which keeps the two
    // consistent.
    return (component == other.component);
  }

  /**
   * From the PageHeaderFooterAttribute interface.
   */
  public int getRequiredHeight(int pageWidth, PrintParameterHolder printParms) {

    // The preferred height is read before validating. The width is then forced to the page width,
    // and that height is kept.
    Dimension dim = component.getPreferredSize();

    component.validate();

    component.setVisible(false);
    component.setSize(pageWidth, dim.height);
    component.setVisible(true);

    return dim.height;
  }


  /**
   * Overriden to provide the requested hash code.  Otherwise,
   * if an overriden equals() is changed, this method must be
   * changed as well to be consistent.
   */
  @Override
  public int hashCode() {

    return component.hashCode();
  }


  /**
   * From the PageHeaderFooterAttribute interface.
   */
  public int print(Graphics2D gr, int pageWidth, int xLeft, int yTop,
      PrintParameterHolder printParms)
  {
    Rectangle savedClip = null;

    // Replace markers
    boolean toReplace = (printParms != null);
    if (toReplace)
    {
      // The title is compared by value with this literal. When they match, marker replacement
      // and the later restore are both skipped.
      toReplace = !"[[No Replace]]".equals(printParms.title);
    }
    if (toReplace)
    {
      replaceMarkers(printParms);
    }

    // A height of 0 below means the component was never sized, so it is sized to the page width
    // first.
    component.validate();

    // Get the height of the component.
    int height = component.getHeight();

    // Ensure the component is initialized.
    if (height == 0) {

      // Set the component's size appropriately and report the height.
      height = getRequiredHeight(pageWidth, printParms);
    }
    // Compute the offset from the passed in bottom of the page.
    if (this instanceof PageFooterAttribute) {

      // For footers, yTop is the bottom of the area, so the component is moved up by its own
      // height.
      yTop -= height;
    }
    // Saving and restoring the clip happens only under the isJava14 flag, the same flag that
    // enables clipToComponentHeight.
    if (PlatformConstants.isJava14) {

      // Save the current clipping area.
      savedClip = gr.getClipBounds();
    }

    // Inset 2 pixels from xLeft. The matching translate below returns gr to its original origin.
    gr.translate(xLeft + 2, yTop);
    if (PlatformConstants.isJava14) clipToComponentHeight(gr, height);
    component.paint(gr);
    gr.translate(-(xLeft + 2), -yTop);

    // Restore the previous clipping area.
    if (PlatformConstants.isJava14) gr.setClip(savedClip);

    // Markers are restored only if they were replaced, so the component keeps its tokens for the
    // next page.
    if (toReplace) restoreMarkers();

    return height;
  }


  /**
   * Return a string representation of this attribute.
   * It designates the name or class of the given component.
   */
  @Override
  public String toString() {

    // First try to get the component's name.
    String compName = component.getName();
    // Unnamed components fall back to their class name.
    if (compName == null)
      compName = component.getClass().getName();

    return "[" + compName + "]";
  }


  /**
   * Subclasses must implement replacing of any tokens with the
   * actual values before printing.
   */
  abstract protected void replaceMarkers(PrintParameterHolder printParms);


  /**
   * Subclasses must implement restoring any tokens enclosed in
   * braces.
   */
  abstract protected void restoreMarkers();


  /**
   * Subclasses may implement this method to clip the graphics
   * context to the component's height.  It is invoked only when the platform
   * flag is set.
   * This implementation does nothing.
   */
  void clipToComponentHeight(Graphics2D gr, int height) {

  }
}
