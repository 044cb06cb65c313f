/*
 * Holds a list of ListLink components, one per value, and keeps at most one of them selected. A
 * link click goes through ListLink.onClick and a call goes through selectIndex, and both end in
 * selectLink. selectLink deselects the previous link, marks the new one, records it and notifies
 * the LinkListener. The component order doubles as the link index, because addImpl refuses
 * anything but ListLink. The column count and the keep-selected flag are static, so all panels
 * share them.
 */
package renvoro.gui.component.link;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;

import priritec.gui.layout.ColLayout;
import priritec.system.manage.BasicResourceManager;

/**
 * A panel with a list of links.
 */
public class LinkListPanel extends JPanel
{
   /*----------------------------- inner classes ----------------------------*/
   /**
    * The list link.
    */
   public class ListLink extends LinkLabel
   {
      protected ListLink(final Object value, final Icon icon)
      {
         super(value, icon);
      }

      @Override
      protected void onClick()
      {
         // A user click passes true as the listener flag, and the static keep-selected setting
         // decides whether the click sound plays.
         selectLink(this, LinkListPanel.isKeepSelected(), true);
      }
   }

   /*------------------------------ class members ------------------------------*/

   private static boolean keepSelected = false;
   /**
    * Read only in init, so setColumns affects panels built afterwards, not ones that already
    * exist.
    */
   private static int columns = 1;

   /*----------------------------- member fields -----------------------------*/
   private LinkListener listener = null;
   /**
    * Null when no link is selected. Only selectLink and deselectAll change it, through
    * setSelectedLink.
    */
   private ListLink selectedLink = null;
   private Icon icon = null;

   /*---------------------------- constructors ------------------------------*/

   public LinkListPanel(final boolean useColumnLayout)
   {
      this(null, null, useColumnLayout, null, -1);
   }

   public LinkListPanel(final Object[] values, final boolean useColumnLayout)
   {
      this(null, values, useColumnLayout, null, -1);
   }

   public LinkListPanel(final LinkListener listener, final Object[] values,
         final boolean useColumnLayout, final Icon icon, final int selection)
   {
      this.icon = icon;
      // This runs before init adds any link, so nothing is selected yet and no event fires here.
      // The initial selection made in init notifies the listener itself.
      setListener(listener, true);
      init(values, useColumnLayout, selection);
   }

   /*-------------------------------  gets/sets ----------------------------------*/

   public ListLink getLink(final int index)
   {
      ListLink link = null;

      if (isValidIndex(index))
      {
         // The cast holds because addImpl lets only ListLink components in.
         link = (ListLink) getComponent(index);
      }

      return link;
   }

   public LinkListener getListener()
   {
      return listener;
   }

   public ListLink getSelectedLink()
   {
      return selectedLink;
   }

   public int getSelectedIndex()
   {
      // Returns -1 when nothing is selected.
      return indexOf(getSelectedLink());
   }

   public static int getColumns()
   {
      return columns;
   }

   public boolean isLastSelected()
   {
      int index = indexOf(getSelectedLink());
      boolean isLastSelected = false;

      if (index >= 0)
      {
         // With 4 links and index 3 selected, this is true. With no selection the index is -1 and
         // the result stays false.
         isLastSelected = index == getComponentCount() - 1;
      }

      return isLastSelected;
   }

   public static boolean isKeepSelected()
   {
      return keepSelected;
   }

   public void selectIndex(final int index)
   {
      // The keep-selected flag doubles as the click-sound choice here.
      selectIndex(index, isKeepSelected());
   }

   public void selectIndex(final int index, final boolean playClick)
   {
      if (isValidIndex(index))
      {
         // Selection by index passes false as the listener flag, unlike a click.
         selectLink(getLink(index), playClick, false);
      }
   }

   public static void setKeepSelected(final boolean isKeepSelected)
   {
      keepSelected = isKeepSelected;
   }

   public void setListener(final LinkListener listener, final boolean fireEvent)
   {
      final LinkListPanel source = this;

      this.listener = listener;

      if (fireEvent)
      {
         // A listener attached after a selection learns the current link at once, with the flag
         // false.
         final ListLink selectedLink = getSelectedLink();

         if ((selectedLink != null) && (listener != null))
         {
            listener.onLinkSelected(source, selectedLink, false);
         }
      }
   }

   public static void setColumns(final int numColumns)
   {
      columns = numColumns;
   }

   /*-------------------------------  methods ----------------------------------*/

   public void deselectAll()
   {
      final ListLink selectedLink = getSelectedLink();

      if (selectedLink != null)
      {
         selectedLink.setSelected(false);
         // The listener is not told about this deselection.
         setSelectedLink(null);
      }
   }

   @Override
   protected void addImpl(final Component component, final Object constraints, final int index)
   {
      String err = null;
      ListLink link = null;

      if (!(component instanceof ListLink))
      {
         err = "Only List Links can be added to a Link List Displayer Panel.\n";
         err += "  Invalid Component: " + component;
         // Refusing other components keeps component indexes equal to link indexes.
         throw new IllegalArgumentException(err);
      }

      super.addImpl(component, constraints, index);
   }

   protected ListLink createLink(final Object value, final Icon icon)
   {
      // Protected, so a subclass can supply its own ListLink variant.
      return new ListLink(value, icon);
   }

   /*---------------------------- helper methods ------------------------------*/

   private void addLinks(final Object[] values)
   {
      // Every link shares the one icon given to the constructor, which may be null.
      final Icon icon = getIcon();

      for (int i = 0; i < values.length; i++)
      {
         add(createLink(values[i], icon));
      }
   }

   private int indexOf(final ListLink link)
   {
      int index = -1;
      Component[] components = null;

      if (link != null)
      {
         components = getComponents();
         for (int i = 0; i < components.length; i++)
         {
            // Matches by identity, not equals, and stops at the first hit. The result is -1 when
            // link is null or not in this panel.
            if (components[i] == link)
            {
               index = i;
               break;
            }
         }
      }

      return index;
   }

   private Icon getIcon()
   {
      return icon;
   }

   private void init(final Object[] values, final boolean useColumnLayout, final int selection)
   {
      /*------- No background color. -------*/
      setOpaque(false);

      /*------- Set the number of columns in the layout. -------*/
      if (useColumnLayout)
      {
         setLayout(new ColLayout(1, getColumns()));
      }

      /*------- Add the links. -------*/
      if (values != null)
      {
         addLinks(values);
      }

      /*------- Select the 'selected' link. -------*/
      if (selection >= 0)
      {
         // The initial selection plays no sound and notifies the listener with the flag false.
         selectIndex(selection, false);
      }
   }

   private boolean isValidIndex(final int index)
   {
      return (index >= 0) && (index < getComponentCount());
   }

   private void selectLink(final ListLink link, final boolean playClick, final boolean fireEvent)
   {
      final LinkListPanel source = this;
      final LinkListener listener = getListener();
      final ListLink selectedLink = getSelectedLink();

      if (playClick)
      {
         BasicResourceManager.click();
      }

      // Selecting the link that is already selected still unselects and reselects it, and notifies
      // the listener again.
      if (selectedLink != null)
      {
         selectedLink.setSelected(false);
      }

      // link must not be null; callers pass either a checked index's link or the clicked link
      // itself.
      link.setSelected(true);

      setSelectedLink(link);

      if (listener != null)
      {
         // The listener is called after the state is updated, so getSelectedLink inside the
         // callback already returns the new link.
         listener.onLinkSelected(source, link, fireEvent);
      }
   }

   private void setSelectedLink(final ListLink selectedLink)
   {
      this.selectedLink = selectedLink;
   }

}
