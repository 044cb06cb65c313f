/*
 * Holds two ZoomComboBoxes, one for multi-page and one for single-page zoom, and exposes each
 * combo's float value. Each combo's selected index is written back to a static field on every
 * change. Each new ZoomPanel therefore opens with the last choice.
 */
package bellator.gui.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import priritec.gui.component.combo.ZoomComboBox;

public class ZoomPanel extends RadioGroupPanel {
  /**
   * Index 2 is the 0.3 entry of the multi-page list and index 5 the 1.0 entry of the single-page
   * list.
   */
  static private int multiPageIndex = 2;
  static private int singlePageIndex = 5;

  private ZoomComboBox multiPageCombo = null;
  private ZoomComboBox singlePageCombo = null;

  public ZoomPanel()
  {
    super("Fixed Zoom Percentage");
    layoutComponents();
  } // c'tor

  public float getMultiPageZoom() {
    return getMultiPageCombo().getFloatValue();
  } // getMultiPageZoom()

  public float getSinglePageZoom() {
    return getSinglePageCombo().getFloatValue();
  } // getSinglePageZoom()

  private ZoomComboBox createMultiPageCombo() {
    ZoomComboBox result = null;
    float[] zoomValues = {0.1f, 0.2f, 0.3f, 0.4f, 0.5f};

    // The field is assigned before the listener exists, so the listener's getMultiPageCombo call
    // finds it.
    multiPageCombo = result = new ZoomComboBox(
      zoomValues, 0.1f, 1.0f, "Multi-page Zoom Percentage");
    // The stored index is applied before the listener is attached, so this selection does not
    // write back.
    result.setSelectedIndex(getMultiPageIndex());

    ItemListener il = new ItemListener() {
      public void itemStateChanged(ItemEvent ie) {
        setMultiPageIndex(getMultiPageCombo().getSelectedIndex());
      } // itemStateChanged()
    }; // il

    result.addItemListener(il);

    return result;
  } // createMultiPageCombo()

  private ZoomComboBox createSinglePageCombo() {
    ZoomComboBox result = null;
    float[] zoomValues = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};

    // As for the multi-page combo, the field is set first so the listener below can read it.
    singlePageCombo = result = new ZoomComboBox(
      zoomValues, 0.1f, 1.0f, "Single Page Zoom Percentage");
    result.setSelectedIndex(getSinglePageIndex());

    ItemListener il = new ItemListener() {
      public void itemStateChanged(ItemEvent ie) {
        setSinglePageIndex(getSinglePageCombo().getSelectedIndex());
      } // itemStateChanged()
    }; // il

    result.addItemListener(il);

    return result;
  } // createSinglePageCombo()

  private ZoomComboBox getMultiPageCombo() {
    return multiPageCombo;
  } // getMultiPageCombo()

  private static int getMultiPageIndex() {
    return multiPageIndex;
  } // getMultiPageIndex()

  private static int getSinglePageIndex() {
    return singlePageIndex;
  } // getSinglePageIndex()

  private ZoomComboBox getSinglePageCombo() {
    return singlePageCombo;
  } // getSinglePageCombo()

  private void layoutComponents() {
    add(new JLabel("Multi-page:"));
    // Each combo follows its label in the layout.
    add(createMultiPageCombo());

    add(new JLabel("Single Page:"));
    add(createSinglePageCombo());

  } // layoutComponents()

  private static void setMultiPageIndex(int i) {
    multiPageIndex = i;
  } // setMultiPageIndex()

  private static void setSinglePageIndex(int i) {
    singlePageIndex = i;
  } // setSinglePageIndex()

} // class ZoomPanel
