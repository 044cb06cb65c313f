package renvoro.gui.component.link;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import renvoro.system.constant.Cursors;

/**
 * A link label that has its text drawn with a line below it.
 */
public abstract class LinkLabel extends JLabel implements LinkColors
{
   /*----------------------------------------------------------------------------*/
   /**
    * Mouse event listener that changes the label color when the mouse hovers over a link.
    * On click, sends the click event to the link.
    */
   private static class MouseEventListener extends MouseAdapter
   {
      /**
       * One listener is shared by every label, so this target is the single pending press across
       * all labels.
       */
      LinkLabel target = null;

      /**
       * Called when a mouse button has been pressed on a component.
       */
      @Override
      public final void mousePressed(final MouseEvent evt)
      {
         setTarget((LinkLabel) evt.getSource());
      }

      /**
       * Called when a mouse button has been released on a component.
       */
      @Override
      public final void mouseReleased(final MouseEvent evt)
      {
         final LinkLabel link = (LinkLabel) evt.getSource();

         // A click fires only when the press and release land on the same label with no exit in
         // between.
         if (link == getTarget())
         {
            link.onClick();
         }
      }

      /**
       * Called when the mouse enters a component.
       */
      @Override
      public void mouseEntered(final MouseEvent evt)
      {
         ((LinkLabel) evt.getSource()).setForeground(hoverColor);
      }

      /**
       * Called when the mouse exits a component.
       */
      @Override
      public void mouseExited(final MouseEvent evt)
      {
         ((LinkLabel) evt.getSource()).setForeground(enabledColor);
         // Leaving a label cancels its pending click.
         setTarget(null);
      }

      private LinkLabel getTarget()
      {
         return target;
      }

      private void setTarget(final LinkLabel target)
      {
         this.target = target;
      }
   }
   /*----------------------------------------------------------------------------*/

   public static final MouseEventListener mouseListener = new MouseEventListener();
   public static final EmptyBorder emptyBorder = new EmptyBorder(0, 5, 0, 5);

   /**
    * Null until setDefaultFont is called. The one-argument constructor reads it at construction
    * time, so set it first.
    */
   private static Font defaultFont = null;
   private Object value = null;
   private boolean selected = false;
   private boolean enabled = true;

   /*---------------------------- constructors ------------------------------*/

   public LinkLabel(final Object value, final Icon icon)
   {
      // value must be non-null and supplies the label text.
      this(value.toString(), value, null, icon, getDefaultFont());
   }

   public LinkLabel(final String text, final Object value, final String toolTip,
         final Icon icon, final Font font)
   {
      // value is stored before init so that getValue and toString work during initialisation.
      super();
      this.value = value;
      init(text, value, toolTip, icon, font);
   }

   /*------------------------------ gets/sets -------------------------------*/

   /**
    * Gets the cursor.
    */
   @Override
   public Cursor getCursor()
   {
      // A selected link shows the default cursor because it no longer reacts to clicks.
      if (!isEnabled())
      {
         return Cursors.DEFAULT_CURSOR;
      }
      else
      {
         return isSelected() ? Cursors.DEFAULT_CURSOR : Cursors.HAND_CURSOR;
      }
   }

   public static Font getDefaultFont()
   {
      return defaultFont;
   }

   public Object getValue()
   {
      return value;
   }

   @Override
   public boolean isEnabled()
   {
      return enabled;
   }

   public boolean isSelected()
   {
      return selected;
   }

   public static void setDefaultFont(final Font defaultFont)
   {
      LinkLabel.defaultFont = defaultFont;
   }

   @Override
   public void paint(final Graphics g)
   {
      final String text = null;
      Icon icon = null;
      int x1 = 0, x2 = 0, y = 0;
      Dimension size = null;

      super.paint(g);

      // The underline is drawn only on unselected links, along the bottom pixel row, in the
      // current foreground colour.
      if (!isSelected())
      {
         size = getSize();
         icon = getIcon();

         g.setColor(getForeground());
         y = size.height - 1;

         if (icon == null)
         {
            x1 = 3;
            x2 = size.width - 4;
         }
         else
         {
            // With an icon, the line starts past the icon so that only the text is underlined.
            x1 = 6 + icon.getIconWidth();
            x2 = size.width - 4;
         }

         g.drawLine(x1, y, x2, y);
      }
   }

   @Override
   public void setEnabled(final boolean enabled)
   {
      super.setEnabled(enabled);
      this.enabled = enabled;

      if (enabled)
      {
         setForeground(enabledColor);
         removeMouseListener(mouseListener);
         if (!isSelected())
         {
            addMouseListener(mouseListener);
         }
      }
      else
      {
         setForeground(disabledColor);
         removeMouseListener(mouseListener);
      }
   }

   public void setSelected(final boolean selected)
   {
      this.selected = selected;

      // A selected link paints its background and stops receiving mouse events until it is
      // deselected.
      if (selected)
      {
         setForeground(selectedColor);
         setOpaque(true);
         removeMouseListener(mouseListener);
      }
      else
      {
         setForeground(enabledColor);
         setOpaque(false);
         // Swing keeps duplicate listeners, so the listener is removed before it is added. This
         // keeps exactly one registration, including when init calls this after adding the
         // listener.
         removeMouseListener(mouseListener);
         addMouseListener(mouseListener);
      }
   }

   /*---------------------------- methods ------------------------------*/

   /**
    * Action taken when the link is clicked.
    */
   protected abstract void onClick();

   @Override
   public String toString()
   {
      return getText() + " -> " + getValue();
   }

   /*--------------------------- helper methods -----------------------------*/

   private void init(final String text, final Object value, final String toolTip,
         final Icon icon, final Font font)
   {
      /*------- Set font. -------*/
      setFont(font);

      /*------- Set border. -------*/
      setBorder(emptyBorder);

      /*------- Set label text. -------*/
      setText(text);

      /*------- Set background color. -------*/
      setBackground(backgroundColor);

      /*------- Set tool tip text. -------*/
      setToolTipText(toolTip);

      /*------- Set the icon if it's not null. -------*/
      if (icon != null)
      {
         setIcon(icon);
         // The 3 pixels apply only when an icon is present.
         setIconTextGap(3);
      }

      /*------- Add as a mouse listener that changes color on hover. -------*/
      addMouseListener(mouseListener);

      /*------- Unselected by default. -------*/
      setSelected(false);
   }

}
