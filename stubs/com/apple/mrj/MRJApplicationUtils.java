/*
 * Stand-in for Apple's old MRJ application-menu registry (Mac OS only, long gone from every JDK).
 * It hands the handlers on to java.awt.Desktop's About and Quit hooks where the platform has
 * them, and does nothing elsewhere.
 */
package com.apple.mrj;

import java.awt.Desktop;

public class MRJApplicationUtils {

    public static void registerAboutHandler(MRJAboutHandler handler) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_ABOUT))
            Desktop.getDesktop().setAboutHandler(e -> handler.handleAbout());
    }

    public static void registerQuitHandler(MRJQuitHandler handler) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER))
            Desktop.getDesktop().setQuitHandler((e, response) -> {
                handler.handleQuit();
                response.cancelQuit();
            });
    }
}
