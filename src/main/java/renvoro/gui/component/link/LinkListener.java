/*
 * Callback through which a LinkListPanel reports the newly selected link.
 */
package renvoro.gui.component.link;

public interface LinkListener
{
   void onLinkSelected(final LinkListPanel source, final LinkLabel link, boolean selection);
}
