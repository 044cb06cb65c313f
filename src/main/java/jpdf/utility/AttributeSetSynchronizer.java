package jpdf.utility;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.ability.AttributeSetUpdateObserver;
import jpdf.attribute.ScaleFactor;

/**************************************************************
*
*  This class keeps a number of attribute sets in sync.  Each set
*  owns some attribute categories: when any attribute set is
*  updated (such as by a print dialog), the owned categories are
*  copied from it into their owning set, and new attribute sets
*  are built from the owning sets.
*/
public class AttributeSetSynchronizer implements AttributeSetUpdateObserver
{
   /**
    *  The synchronized attribute sets, in order of precedence: where
    *  two sets hold the same category, the earlier one wins.
    */
   private final AttributeSet[] precedence;
   
   /**
    *  The attribute categories owned by the set at the same index.
    */
   private final Class[][] attributeCategories;
   
   
   /**
    *  Construct this synchronizer for the passed attribute sets and
    *  the categories each one owns, at the same index.
    */
   public AttributeSetSynchronizer(AttributeSet[] precedence, Class[][] attributeCategories)
   {
      this.precedence = precedence;
      this.attributeCategories = attributeCategories;
   }
   
   
   /**
    *  Returns a new attribute set of the synchronized attributes,
    *  with the passed media size (if not <code>null</code>) and scale
    *  factor.
    *
    *  @param printing  whether the set is for a new print job rather
    *                   than the current one; either way it is built
    *                   from the synchronized sets as they are now
    */
   public PrintRequestAttributeSet createSynchronizedAttributeSet(boolean printing,
                                                                  MediaSizeName mediaSizeName,
                                                                  float scaleFactor)
   {
      PrintRequestAttributeSet set = createTransientAttributeSet();
      
      if(mediaSizeName != null)
      { set.add(mediaSizeName); };
      
      set.add(new ScaleFactor(scaleFactor));
      
      return set;
   }
   
   
   /**
    *  Returns a new attribute set holding the attributes of all
    *  synchronized sets (the earlier set winning where two hold the
    *  same category), with each owned category taken from its owner.
    */
   public PrintRequestAttributeSet createTransientAttributeSet()
   {
      PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
      
      // Added from the last set to the first, so that the earlier sets replace the later ones.
      for(int i=precedence.length - 1; i>=0; i--)
      { set.addAll(precedence[i]); };
      
      for(int i=0; i<precedence.length; i++)
      { AttributeClassifier.copyAttributes(precedence[i], attributeCategories[i], set); };
      
      return set;
   }
   
   
   /**
    *  Copies the owned categories of the updated attribute set into
    *  their owning sets (other than the updated set itself).
    */
   public void updatedAttributeSet(AttributeSet xferSet, Object requester)
   {
      for(int i=0; i<precedence.length; i++)
      {
         if(precedence[i] != xferSet)
         { AttributeClassifier.copyAttributes(xferSet, attributeCategories[i], precedence[i]); };
      };
   }
   
   
}//  end_class
