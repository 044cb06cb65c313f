package priritec.system.manage;

import javax.swing.ImageIcon;

/**
 * This class provides convenience methods for obtaining icon graphics.
 */
public class IconRetriever extends BasicResourceManager {

	/**
	 * @return A filled arrow icon pointing to the left.
	 */
	public static ImageIcon getArrowLeftIcon() {
		// Each path is handed unchanged to getIconResource. Files in the preview and help folders
		// are separate from the top-level files, and the extension (.png or .gif) must match the
		// stored file exactly.
		return getIconResource("preview/arrowLeft.png");
	}
	
	/**
	 * @return A filled arrow stop icon pointing to the left.
	 */
	public static ImageIcon getArrowLeftStopIcon() {
		return getIconResource("preview/arrowLeftStop.png");
	}
	
	/**
	 * @return A filled arrow icon pointing to the right.
	 */
	public static ImageIcon getArrowRightIcon() {
		return getIconResource("preview/arrowRight.png");
	}
	
	/**
	 * @return A filled arrow stop icon pointing to the right.
	 */
	public static ImageIcon getArrowRightStopIcon() {
		return getIconResource("preview/arrowRightStop.png");
	}
	
	/**
	 * @return A background color icon.
	 */
	public static ImageIcon getBackgroundColorIcon() {
		return getIconResource("colorBackground.gif");
	}
	
	/**
	 * @return A foreground color icon.
	 */
	public static ImageIcon getForegroundColorIcon() {
		return getIconResource("colorForeground.gif");
	}
	
	/**
	 * @return An execute icon.
	 */
	public static ImageIcon getExecuteIcon() {
		return getIconResource("execute.gif");
	}
	
	/**
	 * @return A close file icon.
	 */
	public static ImageIcon getFileCloseIcon() {
		return getIconResource("fileClose.gif");
	}
	
	/**
	 * @return A flush file icon.
	 */
	public static ImageIcon getFileFlushIcon() {
		return getIconResource("fileFlush.gif");
	}
	
	/**
	 * @return A new file icon.
	 */
	public static ImageIcon getFileNewIcon() {
		return getIconResource("fileNew.gif");
	}
	
	/**
	 * @return An open file icon.
	 */
	public static ImageIcon getFileOpenIcon() {
		return getIconResource("fileOpen.gif");
	}
	
	/**
	 * @return A save file icon.
	 */
	public static ImageIcon getFileSaveIcon() {
		return getIconResource("fileSave.gif");
	}
	
	/**
	 * @return A make font bigger icon.
	 */
	public static ImageIcon getFontBiggerIcon() {
		return getIconResource("fontBigger.gif");
	}
	
	/**
	 * @return A make font smaller icon.
	 */
	public static ImageIcon getFontSmallerIcon() {
		return getIconResource("fontSmaller.gif");
	}
	
	/**
	 * @return A help topic icon.
	 */
	public static ImageIcon getHelpTopicIcon() {
		return getIconResource("help/helpTopic.gif");
	}
	
	/**
	 * @param alternate If TRUE this retrieves the alternate help topic icon, FALSE
	 * retrieves the default help topic icon.
	 * 
	 * @return A help topic icon for the Mac.
	 */
	public static ImageIcon getHelpTopicIcon_Mac(boolean alternate) {
		// The two Mac variants differ only by the 2 in the file name.
		ImageIcon icon = null;
		if(alternate) {
			icon = getIconResource("help/helpTopic2_mac.png");
		}
		else {
			icon = getIconResource("help/helpTopic_mac.png");
		}
		return icon;
	}
	
	/**
	 * @return A no graphic icon.
	 */
	public static ImageIcon getNullIcon() {
		// null.gif names an image file; the name does not mean this method returns a null
		// reference.
		return getIconResource("null.gif");
	}
	
	/**
	 * @return A print icon.
	 */
	public static ImageIcon getPrintIcon() {
		// This loads the top-level print.png. getPrinterSmallIcon loads the print.png under
		// preview, a different file with the same name.
		return getIconResource("print.png");
	}
	
	/**
	 * @return A printer icon.
	 */
	public static ImageIcon getPrinterIcon() {
		// printer.gif is a separate image from the print.png used by getPrintIcon.
		return getIconResource("printer.gif");
	}
	
	/**
	 * @return A small print icon.
	 */
	public static ImageIcon getPrinterSmallIcon() {
		// The same file name as getPrintIcon, but read from the preview folder.
		return getIconResource("preview/print.png");
	}
	
	/**
	 * @return A print preview icon
	 */
	public static ImageIcon getPrintPreviewIcon() {
		return getIconResource("printPreview.png");
	}
	
	/**
	 * @return A refresh icon.
	 */
	public static ImageIcon getRefreshIcon() {
		return getIconResource("refresh.gif");
	}
	
	/**
	 * @return A remove icon.
	 */
	public static ImageIcon getRemoveIcon() {
		return getIconResource("remove.gif");
	}
	
	/**
	 * @return A remove button icon.
	 */
	public static ImageIcon getRemoveButtonIcon() {
		return getIconResource("removeButton.gif");
	}
	
	/**
	 * @return A window maximize icon.
	 */
	public static ImageIcon getWindowMaximizeIcon() {
		return getIconResource("windowMaximize.gif");
	}
	
	/**
	 * @return A window minimize icon.
	 */
	public static ImageIcon getWindowMinimizeIcon() {
		return getIconResource("windowMinimize.gif");
	}
}
