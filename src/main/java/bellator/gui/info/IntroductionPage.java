package bellator.gui.info;

import javax.swing.BorderFactory;

import priritec.system.constant.PlatformConstants;

/**
 * The introduction page, linking to the introductory info files.
 */

public class IntroductionPage extends InfoFilePage
   {

   //ctor

   public IntroductionPage( NavigationToolbar toolBarIn,HtmlInfoPanel contentLoaderIn )
      {
      // The introduction page has an empty title.
      super( "introduction","",toolBarIn,contentLoaderIn );
      // Insets of 10 pixels on top and 4 on the left, none on the right or bottom.
      this.setBorder( BorderFactory.createEmptyBorder( 10,4,0,0 ) );
      }

   //Overridables

   @Override
	InfoOperation[] createLinks()
      	{
      	final InfoOperation[] links = new InfoOperation[4];
      	String key = null;
      	
      	//Mac OS X has its own variant of the usage page
      	key = PlatformConstants.isMacOsX ? "Intro_UsingThisDemo_mac" : "Intro_UsingThisDemo";
      	
      	links[0] = new DisplayInfoFileOperation( "Welcome","Intro_Welcome" );
      	// Whichever key is chosen must match a page that the content loader can load.
      	links[1] = new DisplayInfoFileOperation( "Using This Demo",key );
      	links[2] = new DisplayInfoFileOperation( "Core Capabilities","Intro_CoreCapabilities" );
      	links[3] = new DisplayInfoFileOperation( "What do I do next?","Intro_WhatNext" );
      	
      	return links;
      	}

   }
