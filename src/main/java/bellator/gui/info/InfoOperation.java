package bellator.gui.info;

/**
 * An operation attached to a link, executed when the link is
 * selected and identified within its page by a key.
 */

public interface InfoOperation
   {

   /**
    * Runs from InfoPagePanel.onLinkSelected, after the navigator has been updated.
    */
   public void execute();

   //returns a case-sensitive name used to identify
   //a link-object (e.g., "Preview File") within
   //a parent-container
   public String getKey();

   }
