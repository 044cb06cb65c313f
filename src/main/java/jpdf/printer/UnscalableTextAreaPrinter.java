package jpdf.printer;

import java.awt.print.PageFormat;

import javax.print.attribute.AttributeSet;
import javax.swing.JTextArea;

import jpdf.ability.Unscalable;

/**
 *  Prints an Unscalable JTextArea.
 *
 *
 */
public class UnscalableTextAreaPrinter extends TextAreaPrinter implements Unscalable {

  /**
   *
   * @param srcTextArea JTextArea
   * @param content String
   */
  public UnscalableTextAreaPrinter(final JTextArea srcTextArea, final String content) {
      // Builds the print view from the source area with cloneTextAreaView; the three-argument
      // constructor takes a ready-made print area instead.
      super(srcTextArea, cloneTextAreaView(srcTextArea), content);
  }


  public UnscalableTextAreaPrinter(final JTextArea srcTextArea, final JTextArea printTextArea, final String content) {
    super(srcTextArea, printTextArea, content);
  }



  /**
   * Always prints at a fixed scale factor of 1.
   *
   * @param format PageFormat
   * @param attr AttributeSet
   * @param info ScaleFactorInfoHolder
   * @return float
   */
  @Override
  protected float computeScaleFactor(final PageFormat format, final AttributeSet attr, final ScaleFactorInfoHolder info) {
    // The holder is marked fixed so a factor of 1 is recorded with the return value and never
    // computed from the page format.
    info.setToFixedScaleFactor(1.0F);
    return 1.0F;
  }


  /**
   *
   * @param srcTextArea JTextArea
   * @param printTextArea JTextArea
   */
    @Override
    protected void configureCloneForPrinting(final JTextArea srcTextArea, final JTextArea printTextArea) {
      // Only a 1.4 VM without Swing rendering gets the inherited setup; every other case just
      // turns off double buffering so painting goes straight to the print graphics.
      if(RUNNING_VM_1_4 && ! isToUseSwingRenderingForJ4Unscalables()){
          super.configureCloneForPrinting(srcTextArea, printTextArea);
      }else{
          printTextArea.setDoubleBuffered(false);
      }
    }


}
