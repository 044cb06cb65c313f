package priritec.gui.utility;

import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JPanel;

/**
 * Waits a limited time for an image that is still loading.
 */
public class ImageLoadWaiter {

    private final MediaTracker tracker = new MediaTracker(new JPanel());

    /**
     * Waits until the image has loaded or failed, but no longer than the given seconds. Returns
     * whether it loaded.
     */
    public boolean waitForLoad(Image image, int seconds) {
        return ImageLoader.waitForImage(tracker, image, seconds * 1000L);
    }
}
