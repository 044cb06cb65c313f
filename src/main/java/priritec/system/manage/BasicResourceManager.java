package priritec.system.manage;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

import priritec.system.constant.PlatformConstants;
import priritec.system.utility.SystemUtility;

/**
 *  The <CODE>BasicResourceManager</CODE> provides
 *  access to and management of resources
 *  for the application - particularly, icons and
 *  sounds.
 */
public class BasicResourceManager
{
    /**
     *  The prefix (directory and package) of the
     *  resources directory where the application
     *  JAR is stored
     */
    public static final String RESOURCE_URL_PREFIX;

    /**
     * Both fields are final and assigned only in the static block below.
     */
    private static final ImageIcon applicationIcon;
    private static final Image applicationIconImage;
    /**
     * This field initializer runs before the static block and reads the look and feel active at
     * class load. A later look-and-feel change does not update it.
     */
    private static final Icon questionIcon=getLookAndFeelIcon("OptionPane.questionIcon");

    /**
     * The clips stay null until initialize() runs, so the play methods do nothing before then.
     */
    private static AudioClip baapClip=null;
    private static AudioClip boopClip=null;
    private static AudioClip clickClip=null;
    private static AudioClip pageTurnClip=null;


    /**
      *  Locate the application icon through
      *  SystemUtility.getResourceDirectory() (aborting the
      *  startup if it cannot be found) and load it.
      */
    static
    {   String resourceName=
            PlatformConstants.isMacOsX
            ? "icon_big.png" : "icon.gif" ;
        // The icon sits directly in the resource directory, so resourceName alone resolves against
        // RESOURCE_URL_PREFIX.
        String iconResourcePath=
            "priritec/resources/" + resourceName;

        // RESOURCE_URL_PREFIX is final and assigned only here.
        RESOURCE_URL_PREFIX=
            SystemUtility.getResourceDirectory(iconResourcePath);

        if (RESOURCE_URL_PREFIX == null)
        {   String errorMsg="The Icon Resource File (" +
                iconResourcePath + ") could " +
                "not be found.\n" +
                "This may indicate that the CLASSPATH is not correct.";
            // Uses the class name as the abort log base, giving "BasicResourceManager.abort".
            BasicApplicationManager.abortStart(
                BasicResourceManager.class.getSimpleName(),
                new Exception(errorMsg));
        }

        // Must follow the prefix assignment, because getImageResource() builds its URL from
        // RESOURCE_URL_PREFIX.
        applicationIconImage=getImageResource(resourceName);
        applicationIcon = new ImageIcon(applicationIconImage);
    }


    /**
     *  Play the "Baap" sound clip if it has been loaded
     */
    public static void baap()
    {
        if (baapClip != null)
        {   baapClip.play();
        }
    }

    /**
     *  Issue a standard system/VM beep.
     */
    public static void beep()
    {
        Toolkit.getDefaultToolkit().beep();
    }

    /**
     *  Construct and return a {@link Cursor AWT mouse cursor}
     *  that indicates (by an icon and the platform cursor shape)
     *  that something can be dragged with a mouse (but currently
     *  is not)
     */
    public static Cursor createDraggableCursor()
    {
        Toolkit     toolkit=Toolkit.getDefaultToolkit();
        Cursor      cursor;

        Image       cursorImage;
        // The hot spot is the pixel inside the cursor image that marks the click position, 8
        // pixels right and 8 pixels down from the top-left corner.
        Point       hotPoint=new Point(8, 8);
        String      cursorName="DragableCursor";


        cursorImage=BasicResourceManager.getImageResource("cursorHandOpen.gif");
        cursor=toolkit.createCustomCursor(cursorImage, hotPoint, cursorName);

        return cursor;
    }

    /**
     *  Construct and return a {@link Cursor AWT mouse cursor}
     *  that indicates (by an icon and the platform cursor shape)
     *  that something is being dragged with a mouse (and
     *  currently is held)
     */
    public static Cursor createDraggingCursor()
    {
        Toolkit     toolkit=Toolkit.getDefaultToolkit();
        Cursor      cursor;

        Image       cursorImage;
        // Uses the same hot spot as the draggable cursor so the pointer does not jump when the
        // cursor switches.
        Point       hotPoint=new Point(8, 8);
        String      cursorName="DragingCursor";


        cursorImage=BasicResourceManager.getImageResource("cursorHandClosed.gif");
        cursor=toolkit.createCustomCursor(cursorImage, hotPoint, cursorName);

        return cursor;
    }

    /**
     *  Play the "Boop" sound clip if it has been loaded.
     */
    public static void boop()
    {
        if (boopClip != null)
        {   boopClip.play();
        }
    }



    /**
     *  Play the link click sound clip if it has been loaded.
     */
    public static void click()
    {
        if (clickClip != null)
        {   clickClip.play();
        }
    }




    /**
     *  Return the application stock icon
     */
    public static ImageIcon getApplicationIcon()
    {
        return applicationIcon;
    }



    /**
     *  Return the application stock icon image
     */
    public static Image getApplicationIconImage()
    {
        return applicationIconImage;
    }


    /**
     *  Return a new copy of a picture
     *  referenced by the given <CODE>filePath</CODE>
     *  or <CODE>null</CODE> if cannot construct
     *  the picture.
     *
     *  @param filePath the name or path of the image file to be loaded
     *                  into the icon
     *  @return An {@link javax.swing.ImageIcon icon} reference to
     *          the picture stored in the <CODE>filePath</CODE>
     *          or <CODE>null</CODE>
     */
    public static ImageIcon getIconFromFile(
            String filePath)
    {
        ImageIcon icon=null;

        // Construction problems are reported through the error handler with logging on, and null
        // is returned.
        try
        {   icon=new ImageIcon(filePath);
        }
        catch (Exception exc)
        {   BasicApplicationManager.handleError(exc);
        }
        return icon;
    }

    /**
     *  Return a new copy of a picture
     *  referenced by the given URL
     *  or <CODE>null</CODE> if cannot construct
     *  the picture.
     *
     *  @param url the URL linking to the image file, which can be
     *             a file on disk or a resource within a ClassLoader
     *  @return An {@link javax.swing.ImageIcon icon} reference to
     *          the picture stored at the <CODE>url</CODE>
     *          or <CODE>null</CODE>
     */
    public static ImageIcon getIconFromUrl(
            URL url)
    {
        ImageIcon icon=null;

        try
        {   icon=new ImageIcon(url);
        }
        catch (Exception exc)
        {   BasicApplicationManager.handleError(exc);
        }
        return icon;
    }

    /**
      *  Get the {@link javax.swing.ImageIcon icon} specified in the resource path
      *
      *  @param resourceName (UNIX format since resources are loaded from inside
      *                        the JAR file where path delimiter is '/'.)
      *  @return The new instance of the icon resource requested or <CODE>null</CODE>
      *          if it cannot be retrieved
      */
    public static ImageIcon getIconResource(String resourceName)
    {
        // The URL is built by plain concatenation, so resourceName must be relative with '/'
        // separators, for example "sound/baap.au".
        try
        {   return getIconFromUrl(
                new URL(RESOURCE_URL_PREFIX + resourceName));
        }
        catch (Exception exc)
        {   BasicApplicationManager.handleError(exc);
        }
        return null;
    }

    /**
     *  Return a new copy of a picture
     *  referenced by the given <CODE>filePath</CODE>
     *  or <CODE>null</CODE> if cannot construct
     *  the picture.
     *
     *  @param filePath the name or path of the image file to be loaded
     *  @return An {@link java.awt.Image image} of
     *          the picture stored in the <CODE>filePath</CODE>
     *          or <CODE>null</CODE>
     */
    public static Image getImageFromFile(
            String filePath)
    {
        Image icon=null;

        // Toolkit.createImage() returns at once and loads the image data lazily.
        try
        {   icon=
                Toolkit.getDefaultToolkit().createImage(filePath);
        }
        catch (Exception exc)
        {   BasicApplicationManager.handleError(exc);
        }
        return icon;
    }


    /**
     *  Return a new copy of a picture
     *  referenced by the given URL
     *  or <CODE>null</CODE> if cannot construct
     *  the picture.
     *
     *  @param url the URL linking to the image file, which can be
     *             a file on disk or a resource within a ClassLoader
     *  @return An {@link java.awt.Image image} of
     *          the picture stored at the <CODE>url</CODE>
     *          or <CODE>null</CODE>
     */
    public static Image getImageFromUrl(
            URL url)
    {
        Image icon=null;

        try
        {   icon=
                Toolkit.getDefaultToolkit().createImage(url);
        }
        catch (Exception exc)
        {   BasicApplicationManager.handleError(exc);
        }
        return icon;
    }


    /**
      *  Get the {@link java.awt.Image image} specified in the resource path
      *
      *  @param resourceName (UNIX format since resources are loaded from inside
      *                        the JAR file where path delimiter is '/'.)
      *  @return The new instance of the image resource requested or <CODE>null</CODE>
      *          if it cannot be retrieved
      */
    public static Image getImageResource(String resourceName)
    {
        // A malformed URL is reported through the error handler and null is returned.
        try
        {   return getImageFromUrl(
                new URL(RESOURCE_URL_PREFIX + resourceName));
        }
        catch (Exception exc)
        {   BasicApplicationManager.handleError(exc);
        }
        return null;
    }

    /**
     *  Return the "look and feel"-specific icon for the given key,
     *  as provided by the {@link javax.swing.UIManager UIManager}.
     */
    public static Icon getLookAndFeelIcon(Object objectId)
    {
        // UIManager returns null for a key the current look and feel does not define.
        return UIManager.getIcon(objectId);
    }

    /**
     *  Returns the question icon - the
     *  {@link javax.swing.UIManager look and feel}-specific icon.
     */
    public static Icon getQuestionIcon()
    {
        return questionIcon;
    }

    /**
      *  Get the resource requested, prefixed with the
      *  resource URL prefix (i.e., resource directory,
      *  package, etc.) as a URL
      *
      *  @param resourceName (UNIX format since resources are loaded from inside
      *                        the JAR file where path delimiter is '/'.)
      *  @return The new instance of the URL resource requested or <CODE>null</CODE>
      *          if it cannot be retrieved
      */
    public static URL getResourceURL(String resourceName)
    {
        URL url=null;

        // Returns null after reporting a malformed URL.
        try
        {   url=new URL(RESOURCE_URL_PREFIX + resourceName);
        }
        catch (Exception exc)
        {   BasicApplicationManager.handleError(exc);
        }
        return url;
    }


    /**
      * Initialize the stock resources, i.e., sound files - using
      * the lower volume link click and page turn sounds on
      * Windows when not on Java 1.4 (run from the
      * {@link BasicApplicationManager#initialize
      * initialize() method}).
      *
      * @see #baapClip
      * @see #boopClip
      */
    public static void initialize()
    {
        // Runs from BasicApplicationManager.initialize(); until then the clip fields are null.
        baapClip=Applet.newAudioClip(getResourceURL("sound/baap.au"));
        boopClip=Applet.newAudioClip(getResourceURL("sound/boop.au"));

        // The lower-volume click and page-turn clips are used only on Windows when not running on
        // Java 1.4.
        if (PlatformConstants.isWindows
            && (!PlatformConstants.isJava14))
        {
            clickClip=Applet.newAudioClip(getResourceURL("sound/linkClick_lower.au"));
            pageTurnClip=Applet.newAudioClip(getResourceURL("sound/pageTurn_lower.au"));
        }
        else
        {
            clickClip=Applet.newAudioClip(getResourceURL("sound/linkClick.au"));
            pageTurnClip=Applet.newAudioClip(getResourceURL("sound/pageTurn.au"));
        }
    }


    /**
     *  Play the page turn sound clip if it has been loaded.
     */
    public static void playPageTurn()
    {
        if (pageTurnClip != null)
        {   pageTurnClip.play();
        }
    }
}
