package jpdf.printer.swing;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * A PrintLabel used as a cell renderer that suppresses property change
 * notifications, validation and repainting.
 *
 */
public class PrintCellRenderer extends PrintLabel {




  /**
   * Default no-op implementation of firePropertyChange.
   */
    @Override
    public void firePropertyChange(final String propertyName, final boolean oldValue, final boolean newValue) {
    }


  /**
   * Default no-op implementation of firePropertyChange.
   */
    @Override
    public void firePropertyChange(final String propertyName, final char oldValue, final char newValue) {
    }

  /**
   * Default no-op implementation of firePropertyChange.
   */
    @Override
    public void firePropertyChange(final String propertyName, final short oldValue, final short newValue) {
    }

  /**
   * Default no-op implementation of firePropertyChange.
   */
    @Override
    public void firePropertyChange(final String propertyName, final int oldValue, final int newValue) {
    }

  /**
   * Default no-op implementation of firePropertyChange.
   */
    @Override
    public void firePropertyChange(final String propertyName, final long oldValue, final long newValue) {
    }

  /**
   * Default no-op implementation of firePropertyChange.
   */
    @Override
    public void firePropertyChange(final String propertyName, final float oldValue, final float newValue) {
    }

  /**
   * Default no-op implementation of firePropertyChange.
   */
    @Override
    public void firePropertyChange(final String propertyName, final double oldValue, final double newValue) {
    }

  /**
   * Does nothing.
   */
    @Override
    public void invalidate(){}

  /**
   * Does nothing; this component is never scheduled for repainting.
   *
   * @param tm long
   * @param x int
   * @param y int
   * @param width int
   * @param height int
   */
    @Override
    public void repaint(final long tm, final int x, final int y, final int width, final int height){}

  /**
   * Does nothing; this component is never scheduled for repainting.
   *
   * @param r Rectangle
   */
    @Override
    public void repaint(final Rectangle r){}

  /**
   * Does nothing; this component is never scheduled for repainting.
   */
    @Override
    public void repaint(){}


    //===============================================
  // Print control methods


    /**
     * A null background is replaced by white.
     */
    @Override
    public void setBackground(Color bg) {
        // Table colours passed in may be null; white is used then, so the cell always has a
        // defined background.
        if(bg == null){
            bg = Color.WHITE;
        }

      super.setBackground(bg);
    }


  /**
   * Does nothing.
   */
    @Override
    public void revalidate(){}

  /**
   * Does nothing.
   */

    @Override
    public void validate(){}



    //==============================================
  // Specialized JComponent methods



  /**
   * Only changes of the "text" property are fired.
   */
    @Override
    protected void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
      // Only "text" reaches listeners; every other Object-valued change, and a null name, is
      // dropped like the primitive overloads above.
      if (propertyName != null && propertyName.equals("text")) {
        super.firePropertyChange(propertyName, oldValue, newValue);
      }
    }



}
