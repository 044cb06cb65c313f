package bellator.gui.info;

import renvoro.gui.component.link.LinkListPanel;

/**
 * Ring buffer of link selections, with index handling
 * for BACK and FORWARD navigation.
 */

public class SelectionHistory
   {

   //INNER CLASSES

   /**
    * Value-object containing a link-selector and
    * a list index.
    */

   private class SelectionInfo
      {

      private LinkListPanel linkPanel = null;
      private int index = -1;

      @Override
      public String toString()
         {
         // Valid only for a filled entry; an empty slot has a null linkPanel.
         return linkPanel.getClass().getName() + ":" + linkPanel.getLink( index ).toString();
         }

      }

   //INSTANCE VARIABLES
   private final static int MAX_ITEMS = 20;

   /**
    * Fixed ring of 20 slots. Indices wrap, so the slot after 19 is 0 and the slot before 0 is 19.
    * Once full, new records overwrite the oldest.
    */
   private final SelectionInfo[] entries = new SelectionInfo[MAX_ITEMS];

   private boolean suspended = false;
   private boolean forwardPending = false;
   private boolean backPending = false;
   /**
    * -1 means nothing is recorded yet, so the first record goes to slot 0. Current and base both
    * start at -1, so canGoForward starts false.
    */
   private int currentIndex = -1;
   private int baseIndex = -1;

   //api

   /**
    * Returns true only if the current item is not the
    * most-recently recorded selections
    */

   protected boolean canGoForward()
      {
      return getCurrentIndex() != getBaseIndex();
      }

   /**
    * Returns true only if the current item is not the
    * oldest historical selection currently stored
    */

   protected boolean canGoBack()
      {
      int prevIndex = getPreviousIndex();
      // Base holds the newest record, so reaching it while stepping back means the ring has been
      // walked full circle.
      return ( entries[prevIndex] != null ) && ( prevIndex != getBaseIndex() );
      }

   protected void recordSelection( LinkListPanel panelIn,int indexIn )
      {
      // During goBack the target is the previous slot, otherwise the next one, matching the slot
      // that restoreSelection reselects.
      final int newIndex = getRecordIndex();

      //nothing is recorded while suspended
      if ( isSuspended() )
         {
         return;
         }

      //selections restored by BACK or FORWARD only move the current index
      if ( ! isForwardPending() && ! isBackwardPending() )
         {
         // Each slot's SelectionInfo is allocated once and then reused.
         if ( entries[newIndex] == null )
            {
            entries[newIndex] = new SelectionInfo();
            }

         entries[newIndex].linkPanel = panelIn;
         entries[newIndex].index = indexIn;

         // A fresh record becomes the newest entry. Anything that was ahead of it is no longer
         // reachable by FORWARD.
         setBaseIndex( newIndex );
         }

      setCurrentIndex( newIndex );
      }

   protected boolean goForward()
      {
      boolean ret = false;

      if ( canGoForward() )
         {
         setForwardPending( true );
         // If the slot is empty, nothing is reselected and false is returned.
         ret = restoreSelection( getNextIndex() );
         setForwardPending( false );
         }

      return ret;
      }

   protected boolean goBack()
      {
      boolean ret = false;

      if ( canGoBack() )
         {
         setBackwardPending( true );
         ret = restoreSelection( getPreviousIndex() );
         setBackwardPending( false );
         }

      return ret;
      }

   //property-setters/getters

   private int getCurrentIndex()
      {
      return currentIndex;
      }

   private int getBaseIndex()
      {
      return baseIndex;
      }

   private int getNextIndex()
      {
      int newIndex = getCurrentIndex() + 1;

      if ( newIndex >= MAX_ITEMS )
         {
         newIndex = 0;
         }

      return newIndex;
      }

   private int getRecordIndex()
      {
      return isBackwardPending() ? getPreviousIndex() : getNextIndex();
      }

   private int getPreviousIndex()
      {
      int newIndex = getCurrentIndex() - 1;

      if ( newIndex < 0 )
         {
         newIndex = MAX_ITEMS - 1;
         }

      return newIndex;
      }

   private boolean isSuspended()
      {
      return suspended;
      }

   private boolean isForwardPending()
      {
      return forwardPending;
      }

   private boolean isBackwardPending()
      {
      return backPending;
      }

   //internal methods

   //Reselects the link recorded at the specified history index

   private boolean restoreSelection( int index )
      {
      final SelectionInfo selection = null;
      boolean blnSet = false;

      if ( entries[index] != null )
         {
         entries[index].linkPanel.selectIndex( entries[index].index );
         blnSet = true;
         }

      return blnSet;
      }

   private void setCurrentIndex( int indexIn )
      {
      currentIndex = indexIn;
      }

   private void setBaseIndex( int indexIn )
      {
      this.baseIndex = indexIn;
      }

   private void setForwardPending( boolean blnVal )
      {
      forwardPending = blnVal;
      }

   private void setBackwardPending( boolean blnVal )
      {
      backPending = blnVal;
      }

   }
