package bellator.gui.info;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import priritec.gui.layout.RowLayout;

/**
 * Toolbar row: its components are laid out left to right, and icon buttons added to it, also
 * inside added panels, get the icon placement set on the row.
 */
public class RowPanel extends JPanel {

   private static final int DEFAULT_SPACING = 3;

   /**
    * SwingConstants position of the button text relative to its icon; -1 keeps the buttons as
    * they are.
    */
   private int iconPlacement = -1;
   private int toolbarHeight = 0;

   public RowPanel(boolean isDoubleBuffered) {
      this(isDoubleBuffered, DEFAULT_SPACING);
   }

   public RowPanel(boolean isDoubleBuffered, int spacing) {
      super(new RowLayout(SwingConstants.LEFT, spacing), isDoubleBuffered);
      setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
   }

   /**
    * Returns a transparent, empty panel of the given width, used as a gap between components.
    */
   public static JPanel createSpacer(int width) {
      JPanel spacer = new JPanel();
      spacer.setOpaque(false);
      spacer.setPreferredSize(new Dimension(width, 1));
      return spacer;
   }

   /**
    * Places the text of the row's buttons at the given side of their icons, e.g.
    * SwingConstants.BOTTOM puts the text under the icon.
    */
   public void setIconPlacement(int placement) {
      iconPlacement = placement;
      applyIconPlacement(this);
   }

   /**
    * The row is never shorter than this height, whatever it holds.
    */
   public void setToolbarHeight(int height) {
      toolbarHeight = height;
      revalidate();
   }

   @Override
   public Dimension getPreferredSize() {
      Dimension size = super.getPreferredSize();
      size.height = Math.max(size.height, toolbarHeight);
      return size;
   }

   @Override
   protected void addImpl(Component comp, Object constraints, int index) {
      super.addImpl(comp, constraints, index);
      applyIconPlacement(comp);
   }

   private void applyIconPlacement(Component comp) {
      if (iconPlacement < 0) {
         return;
      }
      if (comp instanceof AbstractButton) {
         AbstractButton button = (AbstractButton)comp;
         if (button.getIcon() == null) {
            return;
         }
         if (iconPlacement == SwingConstants.TOP || iconPlacement == SwingConstants.BOTTOM) {
            button.setVerticalTextPosition(iconPlacement);
            button.setHorizontalTextPosition(SwingConstants.CENTER);
         } else {
            button.setVerticalTextPosition(SwingConstants.CENTER);
            button.setHorizontalTextPosition(iconPlacement);
         }
      } else if (comp instanceof Container) {
         Component[] children = ((Container)comp).getComponents();
         for (int i = 0; i < children.length; i++) {
            applyIconPlacement(children[i]);
         }
      }
   }
}
