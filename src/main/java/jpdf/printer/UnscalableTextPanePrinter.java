/*
 * Prints a JTextPane at a fixed scale of 1 through TextPanePrinter, either from a clone made by
 * cloneTextPaneView or from a print pane the caller supplies.
 */
package jpdf.printer;

import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JTextPane;

import jpdf.ability.Unscalable;

/**
 *  Prints an Unscalable JTextPane.
 *
 *
 */
public class UnscalableTextPanePrinter extends TextPanePrinter implements Unscalable {

  /**
   *
   * @param srcPane
   * @param content
   */
  public UnscalableTextPanePrinter(final JTextPane srcPane, final String content) {
    super(srcPane, cloneTextPaneView(srcPane), content);
  }


  public UnscalableTextPanePrinter(final JTextPane srcPane, final JTextPane printPane, final String content) {
    super(srcPane, printPane, content);
  }



  @Override
  protected float computeScaleFactor(final PageFormat format, final AttributeSet attr, final ScaleFactorInfoHolder info){
      // The fixed factor is recorded in info as well as returned, so both agree; the page format
      // and attributes are ignored.
      info.setToFixedScaleFactor(1.0F);
      return 1.0F;
  }


  @Override
  protected void configureCloneForPrinting(final JTextPane srcPane, final JTextPane printPane){
      // The parent's clone setup is used only when RUNNING_VM_1_4 holds and
      // isToUseSwingRenderingForJ4Unscalables() is false; otherwise double buffering is simply
      // turned off on the print pane.
      if(RUNNING_VM_1_4 && ! isToUseSwingRenderingForJ4Unscalables()){
          super.configureCloneForPrinting(srcPane, printPane);
      }else{
          printPane.setDoubleBuffered(false);
      }
  }


}
