package priritec.gui.plaf;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.UIManager;

import priritec.gui.plaf.print.PrintXpUI;

/************************************************************************************
 * the windows XP look and feel
 ***********************************************************************************/
public class WindowsXpPlaf extends WindowsPlaf
{
	// various XP Colors
	public static final Color xpBlue = new Color(80,100,180);	
	public static final Color xpGreen = new Color(33,160,33);	
	public static final Color xpBeige = new Color(247,243,239); 	

	/************************************************************************************
	 *  constructor
	 ***********************************************************************************/
	protected WindowsXpPlaf()
	{
		// Uses PrintXpUI instead of WindowsPlaf's default PrintTreeUIInstaller. The title color
		// set next is a global UIManager default, applied to titled borders created afterwards
		// across the application.
		super(new PrintXpUI());

		// make titled border titles use the active caption color
		UIManager.put("TitledBorder.titleColor", SystemColor.activeCaption); 
	}

	/** return "WindowsXP" */
	@Override
	public String getLookAndFeelName()
	{
		return("WindowsXP");
	}
}
