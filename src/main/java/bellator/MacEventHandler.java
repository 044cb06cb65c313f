package bellator;

import com.apple.mrj.MRJAboutHandler;
import com.apple.mrj.MRJApplicationUtils;
import com.apple.mrj.MRJQuitHandler;

import bellator.gui.DemoDriverFrame;
import bellator.gui.about.AboutDialog;

/**
 *  This class provides the implementation of the
 *  MacOS X HIG application event handling interfaces.
 */
public class MacEventHandler implements MRJAboutHandler, MRJQuitHandler {
    /**
     * Registration happens in the constructor, so creating one instance is enough to take over the
     * About and Quit menu items.
     */
    public MacEventHandler() {
        /*---------------------------------------------------*
         *  Register with the MacOS X application handler to *
         *  process standard window/frame actions.           *
         *---------------------------------------------------*/
         MRJApplicationUtils.registerAboutHandler(this);
         MRJApplicationUtils.registerQuitHandler(this);
    }//constructor
    
    /**
     *  This method is invoked by the MacOS X runtime
     *  when the end-user selects the "About" item 
     *  on the application window's menu.
     */
    public void handleAbout() {
        // A fresh dialog, owned by the main frame, is built on every About request.
        new AboutDialog(DemoDriverFrame.getInstance(), 
                        "About...", 
                        DemoApplication.isInTestMode());
    }//handleAbout
    
    /**
     *  This method is invoked by the MacOS X runtime
     *  when the end-user elects to quit the application
     *  via the application menu <code>Quit</code> item.
     */
    public void handleQuit() throws IllegalStateException {        
        // Quits by disposing the main frame rather than exiting. Nothing here throws, so the quit
        // is never refused.
        DemoDriverFrame.getInstance().dispose();
    }//handleQuit
}//MacEventHandler
