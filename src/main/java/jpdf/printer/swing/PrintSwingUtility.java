/*
 * Static helpers for preview and printing. One turns on fractional metrics and antialiasing for
 * screen preview; the other walks a container's children and makes those whose background came
 * from the look and feel (a UIResource) non-opaque, so a background set on the container shows
 * through.
 */
package jpdf.printer.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.UIResource;

/**
 * Swing helper methods used for printing and preview.
 */
public final class PrintSwingUtility {

  /**
   * Not instantiable; all members are static.
   */
  private PrintSwingUtility() {
  }

  /**
   * Configure a Graphics context to present the best possible image
   * for the monitor
   *
   * @param g2 Graphics2D
   */
  public static void configureGraphicsForPreview(final Graphics2D g2) {
    // Only these two hints are set; any other hints already on g2 stay as they were.
    g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
  }

  /**
   * Makes the children of a container whose background was applied by the UI
   * (marked UIResource) non-opaque, so that the container's background shows through.
   *
   * @param container JComponent
   */
  public static void makeBackgroundColorSettable(final JComponent container) {
    final Component[] children = container.getComponents();
    Component child = null;
    Color background = null;
    int i = 0;

    // Only direct children are visited, except JPanel and Box children with a UIResource
    // background, which are recursed into; component types not tested below are left unchanged.
    for (i = 0; i < children.length; i++) {
      child = children[i];
      background = child.getBackground();

      if (child instanceof JPanel || child instanceof Box) {
        if (background instanceof UIResource) {
          ( (JComponent) child).setOpaque(false);
          makeBackgroundColorSettable( (JComponent) child); //recurse into nested containers

        }
      }
      else if (child instanceof JTextField) {
        // Text fields keep their opacity when the UI background is exactly white; any other
        // UIResource background makes them non-opaque.
        if (background instanceof UIResource && !background.equals(Color.WHITE)) {
          ( (JComponent) child).setOpaque(false);
        }
      }
      else if (child instanceof AbstractButton || child instanceof JTextField) {
        // Buttons lose opacity whenever their background is a UIResource, white included.
        if (background instanceof UIResource) {
          ( (JComponent) child).setOpaque(false);
        }
      }
      else if (child instanceof JComboBox) {
        if (background instanceof UIResource && !background.equals(Color.WHITE)) {
          ( (JComponent) child).setOpaque(false);
        }

        // The combo's renderer and editor component are judged by their own backgrounds, even when
        // the combo itself stays opaque because its background is white.
        final ListCellRenderer renderer = ( (JComboBox) child).getRenderer();
        if (renderer instanceof JComponent) {
          final JComponent rendererComp = (JComponent) renderer;
          background = rendererComp.getBackground();
          if (background instanceof UIResource) {
            rendererComp.setOpaque(false);
          }
        }

        final ComboBoxEditor editor = ( (JComboBox) child).getEditor();
        if (editor instanceof ComboBoxEditor) {
          final Component editorComp = editor.getEditorComponent();
          if (editorComp instanceof JComponent) {
            final JComponent rendererComp = (JComponent) editorComp;
            background = rendererComp.getBackground();
            if (background instanceof UIResource) {
              rendererComp.setOpaque(false);
            }
          }
        }

      }
      else if (child instanceof JSpinner) {

        // A spinner is handled only when its own background is a UIResource; its editor and, for a
        // DefaultEditor, the text field are then each made non-opaque if their backgrounds are
        // UIResource too.
        if (background instanceof UIResource) {
          ( (JSpinner) child).setOpaque(false);
          final JComponent editor = ( (JSpinner) child).getEditor();
          if (editor.getBackground() instanceof UIResource) {
            editor.setOpaque(false);
          }

          if (editor instanceof JSpinner.DefaultEditor) {
            final JComponent textField = ( (JSpinner.DefaultEditor) editor).getTextField();
            if (textField.getBackground() instanceof UIResource) {
              textField.setOpaque(false);
            }
          }
        }
      }

    }
  }
}
