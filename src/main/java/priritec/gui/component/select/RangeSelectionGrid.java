package priritec.gui.component.select;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import priritec.system.manage.BasicResourceManager;

/**
 * Grid of numbered cells where a single cell or a contiguous run of cells can be selected. A value
 * of -9999 in the fields below means "none".
 */
public class RangeSelectionGrid extends NumberSelectionGrid {
   private final Color selectedForeground = Color.WHITE;
   private final Border selectedBorder = new LineBorder(selectedForeground);

   private final MouseListener mouseListener;
   private SelectionObserver observer = null;

   private SelectAllButton selectAllButton = null;
   private int maxSelection = -1;
   /**
    * Value of the cell drawn with the selected border and foreground. Shift-click ranges start
    * from it, and selectValueRange keeps it when it is one end of the new range.
    */
   private int focusedValue = -9999;


   public interface SelectionObserver {
      public void selectedValue(int value);

      public void selectedValueRange(int startValue, int endValue);

      public void unselectedAllValues(int startValue, int endValue);
   }

   /**
    * Clicking always selects all cells up to the maximum, whichever label is showing; only
    * updateSelectAllButton switches the label.
    */
   private class SelectAllButton extends JButton implements ActionListener {
      private String selectLabel;
      private String deselectLabel;


      private SelectAllButton(String selectLabel, String deselectLabel, Dimension size, boolean labelSelect) {
         super(labelSelect ? selectLabel : deselectLabel);

         setLabels(selectLabel, deselectLabel);

         if (size != null)
            setPreferredSize(size);

         addActionListener(this);
      }

      public void actionPerformed(ActionEvent event) {
         selectAll(true);
      }

      private void showSelectLabel() {
         setText(selectLabel);
      }

      private void showDeselectLabel() {
         setText(deselectLabel);
      }

      private void setLabels(String selectLabel, String deselectLabel) {
         this.selectLabel = selectLabel;
         this.deselectLabel = deselectLabel;
      }
   }

   /**************************************************************
    * Handles single-click, shift-click and drag selection of
    * ranges of cells.
    **************************************************************
    */
   private class RangeSelectionMouseListener extends MouseAdapter {
      /**
       * anchorValue is set on press and lastValue on drag. Both return to -9999 on release, so a
       * value other than -9999 means a gesture is in progress.
       */
      private int anchorValue = -9999;
      private int lastValue = -9999;
      private int[] savedRange = null;
      private boolean cancelled = false;

      @Override
      public void mouseEntered(MouseEvent event) {
         // When the mouse pointer is over a selection cell...
         int value = ((NumberRangeSelectionCell) event.getSource()).getValue();

         // Ignore any events if the gesture is cancelled.
         if (cancelled)
            return;

         // Only the left button counts as a drag; entering a cell with no button held shows the
         // hover border instead.
         boolean buttonDown = (event.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) ==
               InputEvent.BUTTON1_DOWN_MASK;

         if (anchorValue != -9999) {
            // If an anchor cell has been selected, ...
            if (buttonDown) {
               // ...extend the selection while the mouse button is held down...
               selectValueRange(anchorValue, value, false);
               // Remembered so the release applies the dragged range with notification, even if
               // the button is released over a different cell.
               lastValue = value;
            }
         } else {
            // If there is no anchor cell, and the mouse button is not held down, ...
            if (!buttonDown) {
               // ...clear any previous hover effect and show it on this cell.
               clearHover();

               ((NumberRangeSelectionCell) event.getSource()).setBorder(hoverBorder);
            }
         }
      }

      @Override
      public void mouseExited(MouseEvent event) {
         // When the mouse pointer leaves a selection cell, set the
         // appropriate border for the cell.
         NumberRangeSelectionCell cell = (NumberRangeSelectionCell) event.getSource();

         // The focused cell keeps the selected border; other highlighted cells go back to the
         // highlight border, and all others to the normal one.
         if (cell.isFilled())
            cell.setBorder(cell.isRangeSelected() ? selectedBorder : highlightBorder);
         else
            cell.setBorder(normalBorder);
      }

      @Override
      public void mousePressed(MouseEvent event) {
         // When the mouse button is pressed in a grid's cell...
         NumberRangeSelectionCell cell = (NumberRangeSelectionCell) event.getSource();
         int value = cell.getValue();

         // Request focus for the grid so that it receives key events.
         requestFocus();

         // Save current selection so it may be restored should the gesture be cancelled.
         savedRange = getSelectedRange();

         // Selection is shown here without notification; the observer is told only on release.
         if (event.isShiftDown())
            // ...and Shift is being held down, select the range from the focused cell.
            selectValueRange(getFocusedValue(), value, false);
         else
            selectCell(cell, false);

         // Save the cell being pressed as the current anchor.
         anchorValue = value;
         // Clear the last value reached by dragging in a mouseEntered() event.
         lastValue = -9999;
      }

      @Override
      public void mouseReleased(MouseEvent event) {
         // When the mouse button is released in a grid's cell after an anchor has been selected...
         NumberRangeSelectionCell cell = (NumberRangeSelectionCell) event.getSource();
         int value = cell.getValue();

         if (anchorValue != -9999 && !cancelled) {
            // A drag takes priority over Shift, so shift-dragging selects anchor to last dragged
            // cell.
            if (lastValue != -9999)
               // If the mouse was dragged to another cell, select the dragged range.
               selectValueRange(anchorValue, lastValue, true);
            else if (event.isShiftDown())
               // ...and the Shift key is down, select the range from the focused cell.
               selectValueRange(getFocusedValue(), value, true);
            else
               selectCell(cell, true);
         }

         // Reset on every release, even a cancelled one, so the next press starts a fresh gesture.
         anchorValue = -9999;
         lastValue = -9999;
         savedRange = null;
         cancelled = false;
      }

      /**
       * Does nothing unless a press has set an anchor. Events stay ignored until the button is
       * released.
       */
      private void cancelGesture() {
         // Called when the user presses the ESC key while an anchor cell has been selected.
         if (anchorValue != -9999) {
            // Restore the selection that existed before the gesture started.
            if (savedRange == null)
               clearSelection(false);
            else
               selectValueRange(savedRange[0], savedRange[1], false);

            // Ignore any further events in this gesture.
            cancelled = true;
         }
      }
   }

   protected class NumberRangeSelectionCell extends NumberSelectionGrid.NumberSelectionCell {
      private boolean rangeSelected;

      /**
       * The cell starts not range-selected; setFocusedValue is what turns this on.
       */
      protected NumberRangeSelectionCell(MouseListener mouseListener, int value) {
         super(mouseListener, value);
         rangeSelected = false;
      }

      @Override
      public void setHovered(boolean hoveredOver) {
         // Shows or removes the hovering effect.
         if (hoveredOver)
            setBorder(hoverBorder);
         else
            if (isFilled())
               setBorder(isRangeSelected() ? selectedBorder : highlightBorder);
            else
               setBorder(normalBorder);
      }

      private boolean isRangeSelected() {
         return rangeSelected;
      }

      /**
       * True gives the focused look. False falls back to the highlight or normal look, depending
       * on whether the cell is filled.
       */
      private void setRangeSelected(boolean rangeSelectedStatus) {
         rangeSelected = rangeSelectedStatus;

         if (rangeSelectedStatus) {
            this.setBorder(selectedBorder);
            this.setForeground(selectedForeground);
         } else
            if (isFilled()) {
               this.setBorder(highlightBorder);
               this.setForeground(highlightForeground);
            } else {
               this.setBorder(normalBorder);
               this.setForeground(normalForeground);
            }
      }
   }

   /**************************************************************
    * Cancels the current mouse gesture when Escape is pressed.
    **************************************************************
    */
   private static class CancelGestureKeyListener extends KeyAdapter {
      private final RangeSelectionMouseListener gestureListener;

      private CancelGestureKeyListener(RangeSelectionMouseListener gestureListener) {
         this.gestureListener = gestureListener;
      }

      /**
       * Only Escape is handled; other keys pass through unchanged.
       */
      @Override
      public void keyPressed(KeyEvent event) {
         if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
            gestureListener.cancelGesture();
      }
   }

   public RangeSelectionGrid(SelectionObserver observer, int selectionMode) {
      // Eighteen cells numbered 1 to 18 in three columns, with a button panel.
      this(observer, selectionMode, 1, 18, 3, true);
   }

   /**
    * selectionMode 1 uses CellSelectionMouseListener and 2 uses RangeSelectionMouseListener. Any
    * other mode leaves cells with no mouse listener.
    */
   public RangeSelectionGrid(SelectionObserver observer, int selectionMode,
                             int startValue, int count, int columns, boolean addButton) {
      super(startValue, count, columns, addButton);

      if (selectionMode == 1)
         mouseListener = new CellSelectionMouseListener();
      else
         if (selectionMode == 2)
            mouseListener = new RangeSelectionMouseListener();
         else
            mouseListener = null;

      setObserver(observer);
      initFocusHandling();
   }

   /**
    * focusMode is passed to JComponent.getInputMap, so it must be one of the JComponent WHEN_*
    * conditions. Page Down and Page Up step through the grid by the current range size; Home and
    * End jump to the ends.
    */
   public void bindPagingKeys(int focusMode) {
      InputMap inputMap = this.getInputMap(focusMode);
      ActionMap actionMap = this.getActionMap();
      KeyStroke keyStroke = null;
      String actionKey;

      actionKey = "pageDown";
      keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0);
      inputMap.put(keyStroke, actionKey);
      actionMap.put(actionKey, new ForwardAction());

      actionKey = "pageUp";
      keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0);
      inputMap.put(keyStroke, actionKey);
      actionMap.put(actionKey, new BackwardAction());

      actionKey = "pageFirst";
      keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0);
      inputMap.put(keyStroke, actionKey);
      actionMap.put(actionKey, new FirstAction());

      actionKey = "pageLast";
      keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_END, 0);
      inputMap.put(keyStroke, actionKey);
      actionMap.put(actionKey, new LastAction());
   }

   public JButton createSelectAllButton(String selectHeader, String deselectHeader,
                                        Dimension size) {
      // The label is corrected at once for the current maximum selection.
      selectAllButton = new SelectAllButton(selectHeader, deselectHeader, size, true);
      updateSelectAllButton();
      return selectAllButton;
   }

   public int getMaxSelection() {
      return maxSelection;
   }

   /**
    * Only the first and last filled cells are found, so a gap between them is not reported.
    */
   public int[] getSelectedRange() {
      // Returns the first and last selected values, or null if no cell is selected.

      Component[] components = getComponents();
      boolean cellSelected = false;
      int[] range = new int[2];
      int firstCellIndex = getFirstCellIndex();

      // Get the start value of the range.
      for (int i = firstCellIndex; i < components.length; i++) {
         if (((NumberRangeSelectionCell) components[i]).isFilled()) {
            cellSelected = true;
            // Get the value assigned to the cell; the value cells
            // start at the first cell index of the component array.
            range[0] = startValue + i - firstCellIndex;
            break;
         }
      }

      // Get the end value of the range.
      if (cellSelected)
         for (int i = components.length - 1; i >= 0; i--) {
            if (((NumberRangeSelectionCell) components[i]).isFilled()) {
               range[1] = startValue + i - firstCellIndex;
               break;
            }
         }

      return cellSelected ? range : null;
   }

   public SelectionObserver getObserver() {
      return observer;
   }

   /**
    * Does nothing on an empty grid. Example: 18 cells with a maximum of 5 highlight values 1 to 5
    * and report (1, 5).
    */
   public void selectAll(boolean notify) {
      // Highlight the cells from the first value on, limited to the maximum selection.
      Component[] components = getComponents();
      int maxSelection = getMaxSelection();
      int cellCount = getCellCount();
      int firstCellIndex = 0;
      int lastValue = 0;

      if (cellCount > 0) {
         // Old highlights are cleared only when capping, since otherwise every cell is highlighted
         // anyway.
         if (maxSelection > 0 && cellCount > maxSelection) {
            clearHighlights();
            cellCount = maxSelection;
         }

         firstCellIndex = getFirstCellIndex();

         for (int i = firstCellIndex, e = i + cellCount; i < e; i++)
            ((NumberRangeSelectionCell) components[i]).setHighlighted(true);

         setFocusedValue(startValue);
         repaint();

         if (notify) {
            SelectionObserver observer;

            if ((observer = getObserver()) != null)
               observer.selectedValueRange(startValue, startValue + cellCount - 1);
         }
      }
   }

   /**
    * Moves the selection to the start, keeping its size. Example: 7..10 becomes 1..4 when
    * startValue is 1. Beeps when nothing is selected or the selection already starts at
    * startValue.
    */
   public void selectFirstPage(boolean notify) {
      int[] valueRange = getSelectedRange();
      int firstValue = 0;

      if (valueRange != null && valueRange[0] > startValue) {
         int rangeSize = valueRange[1] - valueRange[0];
         selectValueRange(startValue, startValue + rangeSize, notify);
      } else
         BasicResourceManager.beep();
   }

   public void selectLastPage(boolean notify) {
      // Used in handling key press event.
      int[] valueRange = getSelectedRange();
      int lastValue = getEndValue();

      // Example: with end value 18, 3..5 becomes 16..18.
      if (valueRange != null && valueRange[1] < lastValue)
         selectValueRange(lastValue - (valueRange[1] - valueRange[0]),
               lastValue, notify);
      else
         BasicResourceManager.beep();
   }

   /**
    * Shifts by the number of selected cells and clamps both ends to the end value. Example with
    * end value 18: 1..6 becomes 7..12, and 10..15 becomes 16..18. Beeps once the selection reaches
    * the end.
    */
   public void selectNextPage(boolean notify) {
      int[] valueRange = getSelectedRange();
      int lastValue = getEndValue();

      if (valueRange != null && valueRange[1] < lastValue) {
         int rangeSize = (valueRange[1] - valueRange[0]) + 1;

         valueRange[0] += rangeSize;

         if (valueRange[0] > lastValue)
            valueRange[0] = lastValue;

         valueRange[1] += rangeSize;

         if (valueRange[1] > lastValue)
            valueRange[1] = lastValue;

         selectValueRange(valueRange[0], valueRange[1], notify);
      } else
         BasicResourceManager.beep();
   }

   /**
    * Mirror of selectNextPage with end value 18 and startValue 1: 13..18 becomes 7..12, and 4..9
    * becomes 1..3. Beeps once the selection reaches the start.
    */
   public void selectPreviousPage(boolean notify) {
      // Used in handling key press event.
      int[] valueRange = getSelectedRange();

      if (valueRange != null && valueRange[0] > startValue) {
         int rangeSize = (valueRange[1] - valueRange[0]) + 1;

         valueRange[0] -= rangeSize;

         if (valueRange[0] < startValue)
            valueRange[0] = startValue;

         valueRange[1] -= rangeSize;

         if (valueRange[1] < startValue)
            valueRange[1] = startValue;

         selectValueRange(valueRange[0], valueRange[1], notify);
      } else
         BasicResourceManager.beep();
   }

   /**
    * The ends may come in either order. A range wholly outside the cell values is ignored without
    * notification; one partly outside is clipped.
    */
   public void selectValueRange(int startValue, int endValue, boolean notify) {
      // Highlight cells spanning the range of numbers, up to maxSelection cells.
      // Return if the range lies entirely outside the range of values
      // assigned to the grid's cells.
      Component[] components = getComponents();
      boolean swapValues = false;
      int maxSelection = getMaxSelection();
      int lastValue = this.startValue + getCellCount() - 1;
      int selectedStartValue = 0;
      int selectedEndValue = 0;
      int focusedValue = getFocusedValue();
      int selectionSize = 0;
      int startIndex = 0;
      int endIndex = 0;

      if (startValue > endValue) {
         // Since right-to-left dragging of a cursor is permitted, swap the values
         // and note that they were swapped.
         int temp = startValue;

         startValue = endValue;
         endValue = temp;
         swapValues = true;
      }

      if (startValue > lastValue || endValue < this.startValue)
         return;

      if (startValue < this.startValue)
         startValue = this.startValue;

      if (endValue > lastValue)
         endValue = lastValue;

      selectionSize = endValue - startValue + 1;

      // The trim keeps the end the range was given from. Example with a maximum of 4: (10, 2)
      // becomes 7..10, while (2, 10) becomes 2..5.
      if (maxSelection > 0 && selectionSize > maxSelection)
         if (swapValues)
            startValue += selectionSize - maxSelection;
         else
            endValue = startValue + maxSelection - 1;

      selectedStartValue = startValue;
      selectedEndValue = endValue;
      startIndex = (startValue - this.startValue) + getFirstCellIndex();
      endIndex = startIndex + (endValue - startValue);

      clearHighlights();

      for (int i = startIndex; i <= endIndex; i++)
         ((NumberRangeSelectionCell) components[i]).setHighlighted(true);

      // Keeping the focus when it is already an end lets repeated shift-clicks extend from the
      // same cell.
      if (startValue != focusedValue && endValue != focusedValue)
         setFocusedValue(startValue);

      repaint();

      // The observer gets the clipped and trimmed values, not the ones passed in.
      if (notify) {
         SelectionObserver observer;

         if ((observer = getObserver()) != null)
            observer.selectedValueRange(selectedStartValue, selectedEndValue);
      }
   }

   public void selectFirstRow(boolean notify) {
      // Select the first row of cells (i.e. possibly ignoring the blank ones).
      int cellsInRow = ((GridLayout) getLayout()).getColumns();
      int unblankCellIndex = (startValue + cellsInRow) - 1;
      int endRangeIndex = unblankCellIndex - getFirstCellIndex();

      selectValueRange(startValue, endRangeIndex, notify);
      return;
   }

   /**
    * A column count of 0 or less is treated as 1. Cells are removed from, or added to, the end of
    * the grid only.
    */
   public void setCountAndColumns(int cellCount, int cellsInRow) {
      // Set this grid's cells without creating a new grid.
      GridLayout gridLayout = (GridLayout) getLayout();
      int componentCount = getComponentCount();
      int oldCellCount = getCellCount();
      int extraCellCount = 0;
      int oldLastValue = getEndValue();

      gridLayout.setColumns(cellsInRow > 0 ? cellsInRow : 1);

      if (oldCellCount > cellCount) {
         // If there are too many cells...
         extraCellCount = oldCellCount - cellCount;

         // Remove extra cells from the grid.
         for (int i = 0; i < extraCellCount; i++)
            remove(componentCount - (i + 1));

         // The focus is dropped if its cell was among those just removed.
         int focusedComponentIndex = valueToComponentIndex(getFocusedValue());

         if (focusedComponentIndex >= componentCount - extraCellCount)
            setFocusedValue(-9999);
      } else
         if (cellCount > oldCellCount) {
            // ...add the difference in cells until the grid has enough cells.
            extraCellCount = cellCount - oldCellCount;

            // New cells continue the numbering. Example: old end 18 grown by 3 adds cells 19, 20
            // and 21.
            for (int i = 1; i <= extraCellCount; i++)
               add(new NumberRangeSelectionCell(mouseListener, oldLastValue + i));
         }

      // Passes the old and new end values so the cell width is recomputed only when the digit
      // count changes.
      adjustCellSize(oldLastValue, getEndValue());
      updateSelectAllButton();
      invalidate();
   }

   public void setMaxSelection(int max) {
      maxSelection = max;
      updateSelectAllButton();
   }

   public void setObserver(SelectionObserver observer) {
      this.observer = observer;
   }

   /**
    * Does nothing on an empty grid, so observers are told only when cells exist.
    */
   public void clearSelection(boolean notify) {
      // Get rid of any cells still marked as selected.

      Component[] components = null;
      SelectionObserver observer = null;

      if (getCellCount() > 0) {
         components = getComponents();

         for (int i = getFirstCellIndex(); i < components.length; i++)
            ((NumberRangeSelectionCell) components[i]).setHighlighted(false);

         setFocusedValue(-9999);
         repaint();

         if (notify && ((observer = getObserver()) != null))
            observer.unselectedAllValues(startValue, getEndValue());
      }
   }

   /**
    * createSelectAllButton must have been called first.
    */
   public void setSelectAllLabels(String newSelectLabel, String newDeselectLabel) {
      getSelectAllButton().setLabels(newSelectLabel, newDeselectLabel);
      updateSelectAllButton();
   }

   @Override
   protected void notifySelectedValue(int value) {
      SelectionObserver observer = getObserver();

      if (observer != null)
         observer.selectedValue(value);
   }

   /**
    * Unlike the base version, this also moves the focus to the selected cell.
    */
   @Override
   protected void selectCell(SelectionCell cell, boolean notify) {
      // Selects a single cell and makes it the focused value.
      int value = 0;

      if (cell != null) {
         value = ((NumberRangeSelectionCell) cell).getValue();
         clearHighlights();
         cell.setHighlighted(true);
         setFocusedValue(value);
         repaint();

         if (notify)
            notifySelectedValue(value);
      }
   }

   private SelectAllButton getSelectAllButton() {
      return this.selectAllButton;
   }

   private int getFocusedValue() {
      return focusedValue;
   }

   private void initFocusHandling() {
      // Make the grid focusable, turn off flyover handling and, for range
      // selection, let Escape cancel the current mouse gesture.
      setFocusable(true);
      setFlyoverEnabled(false);

      if (mouseListener instanceof RangeSelectionMouseListener)
         addKeyListener(new CancelGestureKeyListener((RangeSelectionMouseListener) mouseListener));
   }

   /**
    * focusValue must be -9999 or a value that has a cell. The old cell is skipped when its index
    * is past the end, because it may already have been removed by setCountAndColumns.
    */
   private void setFocusedValue(int focusValue) {
      // Marks the cell of the given value as focused and unmarks the old one.
      int index = 0;

      if (this.focusedValue != -9999) {
         // ...update the appearance of the old cell...
         index = valueToComponentIndex(this.focusedValue);

         if (index < getComponentCount())
            ((NumberRangeSelectionCell) getComponent(index)).setRangeSelected(false);
      }

      this.focusedValue = focusValue;

      // If the new focused value is set, paint the new focused cell.
      if (this.focusedValue != -9999) {
         ((NumberRangeSelectionCell) getComponent(valueToComponentIndex(focusValue))).setRangeSelected(true);
      }
   }

   /**
    * Shows the deselect label when there are more components than the maximum selection allows.
    * Without a maximum, or with no button, only the select label or nothing is shown.
    */
   private void updateSelectAllButton() {
      RangeSelectionGrid.SelectAllButton selectAllButton = getSelectAllButton();
      int maxSelection = 0;

      if (selectAllButton != null) {
         maxSelection = getMaxSelection();

         if (maxSelection > 0 && getComponentCount() > maxSelection)
            selectAllButton.showDeselectLabel();
         else
            selectAllButton.showSelectLabel();
      }
   }



   /**************************************************************
    * Action for paging forward through the grid's range of cells.
    **************************************************************
    */
   private class ForwardAction extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
         selectNextPage(true);
      }
   }

   /**************************************************************
    * Action for paging backward through the grid's range of cells.
    **************************************************************
    */
   private class BackwardAction extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
         selectPreviousPage(true);
      }
   }

   /**************************************************************
    * Action for moving to the first page of this grid's range of cells.
    **************************************************************
    */
   private class FirstAction extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
         selectFirstPage(true);
      }
   }

   /**************************************************************
    * Action for moving to the last page of this grid's range of cells.
    **************************************************************
    */
   private class LastAction extends AbstractAction {
      public void actionPerformed(ActionEvent e) {
         selectLastPage(true);
      }
   }
}
