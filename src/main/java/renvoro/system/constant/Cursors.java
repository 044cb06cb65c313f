/*
 * Holds the shared default and hand cursors as constants fetched once from AWT; the private
 * constructor prevents instances.
 */
package renvoro.system.constant;

import java.awt.Cursor;

/**
 * The mouse cursors the components share.
 */
public class Cursors
{
   public static final Cursor DEFAULT_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

   public static final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

   private Cursors()
   {
   }
}
