package bellator.gui.info;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * An <code>InfoPagePanel</code> whose links load info pages,
 * identified by key, into the content loader.
 */

public abstract class InfoFilePage extends InfoPagePanel
   {

   //INNER BASE CLASSES

   protected class DisplayInfoFileOperation implements InfoOperation
      {

      /**
       * The title is the link text shown through toString.
       */
      protected final String title;
      /**
       * The content key is both the page to load and this link's lookup key, so it must be unique
       * within the page.
       */
      protected final String contentKey;

      protected DisplayInfoFileOperation( String titleIn,String keyIn )
         {
         title = titleIn;
         contentKey = keyIn;
         }

      @Override
	public void execute()
         {
         // Whether or not the page loads, the toolbar's shown component is cleared; a failed load
         // also repaints the toolbar.
         final boolean blnSet = contentLoader.loadPage( contentKey );

         if ( blnSet == true )
            {
            // The cast fixes which showComponent signature the null argument matches.
            toolBar.showComponent( (JComponent) null );
            }
         else
            {
            toolBar.showComponent( (JComponent) null );
            toolBar.repaint();
            }
         }

      @Override
	public String getKey()
         {
         return contentKey;
         }

      @Override
	public String toString()
         {
         return title;
         }
      }

   //ctor

   //By default, create a base-level InfoFilePage that contains a basic link-list panel
   //as its BorderLayout.CENTER component.
   public InfoFilePage( String nameIn,String titleIn,NavigationToolbar toolBarIn,HtmlInfoPanel contentLoaderIn )
      {
      super( nameIn,titleIn,toolBarIn,contentLoaderIn );
      }

   public InfoFilePage( String nameIn,String titleIn,Color titleColorIn,NavigationToolbar toolBarIn,HtmlInfoPanel contentLoaderIn )
      {
      super( nameIn,titleIn,titleColorIn,toolBarIn,contentLoaderIn );
      }

   }
