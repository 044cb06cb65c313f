package bellator.gui.info;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import bellator.gui.OptionsView;

/**
 * The primary application window, holding options and a display-panel
 * in which a variety of html-documents and displays may be loaded
 */

public class InfoWindow extends InfoContainer
   {

   //INSTANCE VARIABLES

   final private HtmlInfoPanel contentLoader = new HtmlInfoPanel( null );

   //CTOR

   public InfoWindow( OptionsView options )
      {
      buildLayout( options );
      }

   public HtmlInfoPanel getContentLoader()
      {
      return contentLoader;
      }

   /**
    * Adds the pages which will be instantiated to this application window.
    */

   private InfoPanelContainer buildNavigator( NavigationToolbar toolBar,HtmlInfoPanel infoPanel )
      	{
      	InfoPanelContainer navigator = null;
      	InfoPagePanel[] panels = null;

      	//Construct the instances of each card-page panel
      	panels = new InfoPagePanel[1];

      	// This window holds a single page, at index 0.
      	panels[ 0] = new IntroductionPage( toolBar,infoPanel );

      	navigator = new InfoPanelContainer( this,toolBar,panels );
      	// The navigator must be registered before findPage or runSelected is used, because both
      	// dereference it.
      	setNavigator( navigator );
      	return navigator;
      	}

   private NavigationToolbar createToolBar( HtmlInfoPanel infoPanel )
   	{
   	return new NavigationToolbar( infoPanel,false,false,false );
   	}

   private void buildLayout( OptionsView options )
      {
      // The toolbar and navigator share the one contentLoader, so pages loaded by links show up in
      // the centre panel.
      NavigationToolbar toolBar = createToolBar( this.contentLoader );
      InfoPanelContainer navigator = buildNavigator( toolBar,this.contentLoader );
      
      final JPanel pnlDisplay = new JPanel( new BorderLayout() );
      pnlDisplay.add( toolBar,BorderLayout.NORTH );
      pnlDisplay.add( this.contentLoader,BorderLayout.CENTER );
      add( pnlDisplay,BorderLayout.CENTER );

      final JPanel pnlLinkArea = new JPanel( new BorderLayout() );
      // Links go in the west column, with the options view underneath them.
      pnlLinkArea.add( navigator.createScrollPane( false ),BorderLayout.CENTER );
      pnlLinkArea.add( options,BorderLayout.SOUTH );
      add( pnlLinkArea,BorderLayout.WEST );
      }
   
   }
