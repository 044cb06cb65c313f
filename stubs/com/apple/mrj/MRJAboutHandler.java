/*
 * Stand-in for Apple's old MRJ "About" menu hook (Mac OS only, long gone from every JDK).
 * The application menu it belongs to does not exist here, so nothing ever calls it.
 */
package com.apple.mrj;

public interface MRJAboutHandler {
    void handleAbout();
}
