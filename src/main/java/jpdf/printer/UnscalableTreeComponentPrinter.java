/*
 * Prints a JTree through TreeComponentPrinter but pins the scale factor to 1, recording it in the
 * ScaleFactorInfoHolder and ignoring the page format and attributes.
 */
package jpdf.printer;

import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JTree;

import jpdf.ability.Unscalable;

/**
 * Prints an Unscalable JTree.
 *
 */
public class UnscalableTreeComponentPrinter extends TreeComponentPrinter implements Unscalable {

  public UnscalableTreeComponentPrinter(final JTree srcTree, final String text) {
    // The two-argument form passes noClip as true.
    this(srcTree, text, true);
  }

  public UnscalableTreeComponentPrinter(final JTree srcTree, final String text, final boolean noClip) {
    super(srcTree, text, noClip);
  }



  @Override
  protected float computeScaleFactor(final PageFormat format, final AttributeSet attr, final ScaleFactorInfoHolder info){
      info.setToFixedScaleFactor(1.0F);
      return 1.0F;
  }


}
