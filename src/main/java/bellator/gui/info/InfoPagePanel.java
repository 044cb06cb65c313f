package bellator.gui.info;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Icon;

import bellator.gui.TitledPanel;

import renvoro.gui.component.link.LinkLabel;
import renvoro.gui.component.link.LinkListPanel;
import renvoro.gui.component.link.LinkListener;

/**
 * ABSTRACT
 * 
 * The base for content panels added to the demo windows.
 * InfoPagePanels contain a <code>LinkListPanel</code> of links,
 * each carrying an <code>InfoOperation</code> that is executed
 * when the link is selected.
 * <p>
 * Usually held within an <code>InfoPanelContainer</code>,
 * which tracks the currently active page.
 */

public abstract class InfoPagePanel extends TitledPanel implements LinkListener
   {

   //INNER BASE CLASSES

   /**
    * Link list whose links are two pixels taller than the default.
    */

   private static class DemoLinkListPanel extends LinkListPanel
      {

      private DemoLinkListPanel( InfoOperation[] links )
         {
         super( links,true );
         }

      @Override
	protected LinkListPanel.ListLink createLink( Object operationIn,Icon icon )
         {
         // Adds two pixels to the default preferred height, so an 18-pixel link becomes 20.
         // Setting the size back pins that preferred size.
         LinkListPanel.ListLink ret = super.createLink( operationIn,icon );
         Dimension prefSize = ret.getPreferredSize();
         prefSize.height = prefSize.height + 2;
         ret.setPreferredSize( prefSize );

         return ret;
         }
      }

   //INSTANCE VARIABLES

   //GUI elements
   final protected NavigationToolbar toolBar;
   final protected HtmlInfoPanel contentLoader;

   private LinkListPanel linkPanel = null;

   //ctor

   //By default, create a base-level InfoPagePanel that contains the link-list panel
   //as its BorderLayout.CENTER component.
   public InfoPagePanel( String nameIn,String titleIn,NavigationToolbar toolBarIn,HtmlInfoPanel contentLoaderIn )
      {
      super( titleIn );
      this.toolBar = toolBarIn;
      this.contentLoader = contentLoaderIn;

      // createLinks is called from this superclass constructor, before any subclass field
      // initialisers run. Overrides may use toolBar and contentLoader, which are assigned above,
      // but not their own instance fields.
      init( nameIn,createLinks() );
      }

   public InfoPagePanel( String nameIn,String titleIn,Color titleColorIn,NavigationToolbar toolBarIn,HtmlInfoPanel contentLoaderIn )
      {
      super( titleIn,titleColorIn );
      this.toolBar = toolBarIn;
      this.contentLoader = contentLoaderIn;

      init( nameIn,createLinks() );
      }

   /**
    * Order matters: the previous page's links are cleared, this page becomes active, the navigator
    * records the selection, and only then does the operation run.
    */
   public void onLinkSelected( LinkListPanel panelIn,LinkLabel linkIn,boolean selectionStateIn )
      {
      InfoPagePanel activePanel = getActivePage();
      InfoPanelContainer nav = getParentNavigator();

      // With no navigator, getActivePage returns this, so this block is skipped.
      if ( activePanel != this )
         {
         if ( activePanel != null )
            {
            activePanel.getLinkPanel().deselectAll();
            }

         setActivePage( this );
         }

      if ( nav != null )
         {
         nav.updateNavigation( this,getLinkPanel().getSelectedIndex() );
         }

      ( (InfoOperation) linkIn.getValue() ).execute();
      }

   public void selectLink( int index )
      {
      getLinkPanel().selectIndex( index );
      }

   public void setLinkSelected( int index,boolean playClick )
      {
      getLinkPanel().selectIndex( index,playClick );
      }

   //imp

   protected boolean isActive()
      {
      return this == getActivePage();
      }

   protected boolean hasItems()
      {
      return getLinkPanel().isLastSelected();
      }

   /**
    * Iterates through the available links, selecting the first <code>InfoOperation</code>
    * whose key property matches the <code>keyIn</code> argument (case-sensitive).
    */

   protected boolean selectLinkByKey( String keyIn )
      {
      final LinkListPanel.ListLink[] links = null;
      InfoPagePanel activePanel = this;

      LinkListPanel pnlLinks = activePanel.getLinkPanel();
      Component[] listLinks = pnlLinks.getComponents();
      InfoOperation op = null;
      String strKey = null;
      boolean blnSet = false;
      
      // Every child of the link panel is cast to ListLink holding an InfoOperation; any other
      // child throws ClassCastException. Null keys are skipped, and false is returned when nothing
      // matches.
      for ( int l = 0; l < listLinks.length; l++ )
      	{
      	op = (InfoOperation) ((LinkListPanel.ListLink) listLinks[l]).getValue();
      	strKey = op.getKey();
      	
      	if ( strKey != null && strKey.equals( keyIn ) )
      		{
      		pnlLinks.selectIndex( l );
      		blnSet = true;
      		break;
      		}
      	}

      return blnSet;
      }

   /**
    * Advances the list-selection by one item, if this page is active.
    */

   protected void advance()
      {
      final LinkListPanel.ListLink[] links = null;
      LinkListPanel pnlLinks = null;

      // Only the active page moves its selection. Behaviour past the last link is left to
      // selectIndex.
      if ( isActive() )
         {
         pnlLinks = getLinkPanel();
         pnlLinks.selectIndex( pnlLinks.getSelectedIndex() + 1 );
         }
      }

   InfoPanelContainer getParentNavigator()
      {
      Container parent = getParent();
      // Null means the page is not directly inside an InfoPanelContainer; callers then treat the
      // page as standalone.
      if ( ! ( parent instanceof InfoPanelContainer ) )
         {
         return null;
         }
      else
         {
         return (InfoPanelContainer) parent;
         }
      }

   LinkListPanel getLinkPanel()
      {
      return linkPanel;
      }

   InfoPagePanel getActivePage()
      {
      InfoPanelContainer infoNav = getParentNavigator();
      // A page with no navigator counts as its own active page.
      return ( infoNav == null ) ? this : infoNav.getCurrentPanel();
      }

   void setActivePage( InfoPagePanel pageIn )
      {
      InfoPanelContainer infoNav = getParentNavigator();

      if ( infoNav != null )
         {
         infoNav.setCurrentPanel( pageIn );
         }
      }

   //Overridables

   abstract InfoOperation[] createLinks();

   //Internal methods

   private LinkListPanel createLinkPanel( InfoOperation[] links )
      {
      linkPanel = new DemoLinkListPanel( links );
      linkPanel.setListener( this,false );
      return linkPanel;
      }

   private void init( String nameIn,InfoOperation[] links )
      {
      setName( nameIn );
      add( createLinkPanel( links ),BorderLayout.CENTER );
      }

   }
