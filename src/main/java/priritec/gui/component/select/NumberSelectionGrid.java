package priritec.gui.component.select;

import java.awt.Component;
import java.awt.event.MouseListener;

public abstract class NumberSelectionGrid extends SelectionGrid {
   /**********************************************************
    * A selection cell that shows an integer value.
    ***********************************************************
    */
   protected class NumberSelectionCell extends SelectionCell {
      /**
       * The value is stored only as the label text, so that text must stay a plain decimal
       * integer.
       */
      protected NumberSelectionCell(MouseListener listener, int value) {
         super(listener, Integer.toString(value));
      }

      protected int getValue() {
         // Throws NumberFormatException if the label text has been replaced by something that is
         // not a number.
         return Integer.parseInt(getText());
      }
   }

   protected final int startValue;

   public NumberSelectionGrid(int startValue, int count, int startColumns, boolean addButtonPanel) {
      super(1, count, startColumns, addButtonPanel);
      this.startValue = startValue;
   }

   public int getStartValue() {
      return startValue;
   }

   public int getEndValue() {
      // Return the value of the last cell in the grid.
      return startValue + getCellCount() - 1;
   }

   public int valueToRowY(int value) {
      // Values outside startValue..end value are rejected rather than clamped.
      if (value < getStartValue() || value > getEndValue()) {
         String msg = "Invalid Selection Grid Cell Value: " + value;

         throw new IllegalArgumentException(msg);
      }

      return getRowY(getRowOfCell(valueToComponentIndex(value)));
   }

   /**
    * Out-of-range values are ignored without notification.
    */
   public void selectValue(int value, boolean notify) {
      if (value >= startValue && value <= getEndValue()) {
         // Use common cell-selection logic.
         int index = (value - startValue) + getFirstCellIndex();
         Component[] components = getComponents();

         selectCell(((NumberSelectionCell) components[index]), notify);
      }
   }

   /**
    * Example: startValue 1 with firstCellIndex 0 puts value 5 at component index 4.
    */
   protected int valueToComponentIndex(int value) {
      // Return the index into the array of Components that are in the grid.
      return (value - startValue) + getFirstCellIndex();
   }

   protected abstract void notifySelectedValue(int value);

   @Override
   protected void selectCell(SelectionCell cell, boolean notify) {
      // Clear all highlights, then highlight the given cell.
      int value = 0;

      if (cell != null) {
         value = ((NumberSelectionCell) cell).getValue();
         clearHighlights();
         cell.setHighlighted(true);
         repaint();

         if (notify)
            notifySelectedValue(value);
      }
   }

   /**
    * Example: going from 99 to 100 changes length 2 to 3, giving width 18 + 4 = 22. With equal
    * lengths the width is left unchanged.
    */
   protected void adjustCellSize(int startValue, int endValue) {
      // Widen the cells when the number of digits of the last value changes:
      // 18 for up to two digits, plus 4 for each further digit.
      int startLength = Integer.toString(startValue).length();
      int endLength = Integer.toString(endValue).length();

      if (endLength != startLength) {
         if (endLength <= 2)
            setCellWidth(18);
         else
            setCellWidth(18 + (endLength - 2) * 4);
      }
   }
}
