package bellator.gui.info;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Base panel holding the navigator over a window's info pages.
 */

public class InfoContainer extends JPanel
   {

   //INSTANCE VARIABLES

   private InfoPanelContainer navigator = null;

   //CTOR

   public InfoContainer(  )
      {
      super( new BorderLayout() );
      }

   //api
   
   public InfoPagePanel findPage( String strName )
   	{
   	// The navigator stays null until a subclass calls setNavigator, for example InfoWindow during
   	// construction. Until then this method and runSelected throw NullPointerException.
   	return getNavigator().getPanelByName( strName );
   	}

   /**
    * Shows the first link when the window opens.
    */
   public void initializeDisplay( )
      {
      runSelected();
      }

   public void runSelected( )
      {
      InfoPanelContainer navigator = getNavigator();
      // runSelected selects the navigator's first panel.
      navigator.selectFirstPanel();
      }

   //property-setters/getters

   InfoPanelContainer getNavigator()
      {
      return navigator;
      }

   void setNavigator( InfoPanelContainer navigatorIn )
      {
      this.navigator = navigatorIn;
      }

   }
