package bellator.attribute;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import jpdf.attribute.AlignmentFactorHorizontal;
import jpdf.attribute.ContentFrame;
import jpdf.attribute.FitToPagesSelected;
import jpdf.attribute.PageContentFrame;
import jpdf.attribute.ScaleFactor;
import jpdf.gui.GuiCustomizationFacade;
import jpdf.manage.PrintManager;
import jpdf.utility.AttributeClassifier;
import jpdf.utility.AttributeSetSynchronizer;
import jpdf.utility.PrintUtility;

/**
 *  This class manages a number of <code>PrintRequestAttribute</code>'s
 *  so that the content, format, and page-media attribute
 *  categories can be kept in sync between the execution
 *  of print job attribute dialogs and the print job type
 *  initiating dialogs employed by the application.<p>
 *
 *  This class provides static accessors for creating and managing the
 *  print-output-format attributes used by the system.
 */
public class SynchronizedPrintAttributes {
    //== private static fields for constructing attribute sets ==
    private static final PrintRequestAttributeSet 
                                formatAttributes = createFormatAttributes();
    /**
     * Must stay declared after formatAttributes. Static fields initialize in textual order, and
     * this array would otherwise capture null. Each attribute set sits at the same index as its
     * class list.
     */
    private static final DemoAttributeSetSynchronizer 
                                synchronizer = new DemoAttributeSetSynchronizer(
                                    new AttributeSet[] {PrintManager.getDefaultPrintAttributes(), formatAttributes},
                                    new Class[][] {AttributeClassifier.getPrintDestinationAttributeClasses(), AttributeClassifier.getPrintOptionsAttributeClasses()}
                                );
    
    //== private caches for latest print attribute settings  ==
    private static MediaSizeName    selectedMediaSize = null;
    
    /**
     *  Create and return a new <code>PrintRequestAttributeSet</code>
     *  containing the current page sizing attributes settings.<p>
     *
     *  A new <code>PrintRequestAttributeSet</code> is created, containing 
     *  the current <code>MediaSize</code>, <code>MediaPrintableArea</code>,
     *  and <code>MediaSizeName</code> attributes.
     *  
     *  @return a new attribute set containing media sizing attributes
     */
    public static PrintRequestAttributeSet createMediaAttributeSet() {
        PrintRequestAttributeSet    attributeSet = null;
        MediaSize                   mediaSize = null;
        MediaSizeName               mediaSizeName = null;
        
        //== define selected media size ==
        mediaSizeName = getSelectedMediaSize();
        
        /*----------------------------------------------*
         *  Create the attribute set containing default *
         *  values for those attributes not explicitly  *
         *  referenced in attribute object constructor. *
         *----------------------------------------------*/
        attributeSet = PrintManager.getDefaultPrintAttributes();
        // Returns a new set on each call. The HashPrintRequestAttributeSet constructor copies, so
        // callers may change the result without touching the manager defaults.
        attributeSet = new HashPrintRequestAttributeSet(attributeSet);
        
        // With no selected media size, the copy keeps whatever media attributes the defaults hold.
        if (mediaSizeName != null) {
            //== update referenced media attributes ==
            mediaSize = MediaSize.getMediaSizeForName(mediaSizeName);
            PrintUtility.updateAttributeSet(mediaSize, attributeSet);
        }//if
        
        return (attributeSet);
    }//createMediaAttributeSet
    
    /**
     *  Create and return a new <code>PrintRequestAttributeSet</code> containing 
     *  synchronized print attribute settings.<p>
     *
     *  A new <code>PrintRequestAttributeSet</code> is created, containing 
     *  the synchronized print attributes.<p>
     *
     *  A set of static reference fields is used to track the last-used
     *  attributes across multiple usages within the application, thus
     *  synchronizing the print attributes across each usage.
     *
     *  @param  printing    true if the attributes correspond to a
     *                      new print job; false if they correspond to 
     *                      the current print job
     *  @param  scaleFactor the currently active content scale factor
     *  @return a new set of synchronized print attributes
     */
    public static PrintRequestAttributeSet createSynchronizedAttributeSet(boolean printing, float scaleFactor) {
        // The selected media size may be null and is passed on unchanged.
        return (synchronizer.createSynchronizedAttributeSet(printing, getSelectedMediaSize(), scaleFactor));
    }//createSynchronizedAttributeSet
    
    /**
     *  Create and return a new <code>PrintRequestAttributeSet</code>
     *  containing all print attribute settings.<p>
     *
     *  A new <code>PrintRequestAttributeSet</code> is created, containing 
     *  the selected <code>MediaSizeName</code>, if any, along with all
     *  other print attributes used by the application.<p>
     *
     *  The set of attributes in the returned attribute set will not be 
     *  synchronized across print dialog invocations.
     *  
     *  @return a new attribute set containing all print job options
     */
    public static PrintRequestAttributeSet createTransientAttributeSet() {
        PrintRequestAttributeSet    sourceSet = null;
        MediaSizeName               mediaSizeName = null;
        
        //== define selected media size ==
        mediaSizeName = getSelectedMediaSize();
        
        sourceSet = synchronizer.createTransientAttributeSet();
        
        // A null selection adds nothing, leaving the media name in the set as the synchronizer
        // created it.
        if (mediaSizeName != null)
            sourceSet.add(mediaSizeName);
        
        return (sourceSet);
    }//createTransientAttributeSet
    
    /**
     *  Return an attribute set containing the currently
     *  active print format attribute selections.<p>
     *
     *  Note that the attribute set returned by this method
     *  is shared by all <code>AttributeDialog</code>'s used
     *  by the application; this allows the user to emulate
     *  the default "what you see in the dialog is what gets
     *  used" behavior of most programs from which output is 
     *  to be printed.<p>
     *
     *  Because the attribute set is shared, changes made
     *  within one <code>AttributeDialog</code> instance
     *  will be reflected in the current settings of all
     *  other <code>AttributeDialog</code> instances.
     *
     *  @return a reference to the application format attributes
     */
    public static PrintRequestAttributeSet getFormatAttributes() {
        // Always the same mutable instance. A change made through any reference is seen by every
        // other holder.
        return (formatAttributes);
    }//getFormatAttributes
    
    /**
     *  Return a reference to the currently selected media size
     *  name.  A reference to the current media size name, or
     *  null if no media size has previously been selected.
     *
     *  @return the most recently selected media size name
     */
    public static MediaSizeName getSelectedMediaSize() {
        return (selectedMediaSize);
    }//getSelectedMediaSize
    
    /**
     *  Install an <code>AttributeSetUpdateObserver</code>
     *  on the application <code>GuiCustomizationFacade</code>
     *  so that the <code>PrintRequestAttributeSet</code>'s
     *  managed by this class are synchronized whenever 
     *  "current" set of print attributes is switched.
     */
    public static void installAttributeSetObserver() {
        // The observer is the same synchronizer the create methods use, so updates from the
        // dialogs feed that same state.
        GuiCustomizationFacade.setAttributeSetUpdateObserver(synchronizer);
    }//installAttributeSetObserver
    
    //== private routines ==
    
    /*
     *  Create and return a new set of print job attributes
     *  corresponding to the format attributes used by
     *  the application.
     */
    private static PrintRequestAttributeSet createFormatAttributes() {
        PrintRequestAttributeSet        defaultAttributes = null;
        PrintRequestAttributeSet        sourceSet = null;
        
        /*---------------------------------------*
         *  Create the static format attributes. *
         *---------------------------------------*/
        defaultAttributes = PrintManager.getDefaultPrintAttributes();
        // The copy is taken once, when the class loads. Later changes to the manager defaults are
        // not seen here unless copied across, as updatedAttributeSet does for decoration and page
        // format classes.
        sourceSet = new HashPrintRequestAttributeSet(defaultAttributes);
        // These replace same-category values carried over from the defaults.
        sourceSet.add(new ScaleFactor(1f));
        sourceSet.add(new AlignmentFactorHorizontal(0f));
        sourceSet.add(ContentFrame.FALSE);
        sourceSet.add(PageContentFrame.TRUE);
        sourceSet.add(FitToPagesSelected.FALSE);
        
        return (sourceSet);
    }//createFormatAttributes
    
    
    //====================================================
    //== private class DemoAttributeSetSynchronizer
    //====================================================
    /*
     *  This class is used to hook the application attribute 
     *  set synchronization infrastructure into the 
     *  application demonstration framework.
     */
    private static class DemoAttributeSetSynchronizer extends AttributeSetSynchronizer {
        /**
         * Private, so the only instance is the static field of the enclosing class.
         */
        private DemoAttributeSetSynchronizer(AttributeSet[] precedence, Class attributeCategories[][]) {
            super(precedence, attributeCategories);
        }//constructor
        
        @Override
        public void updatedAttributeSet(AttributeSet xferSet, Object requester) {
            PrintRequestAttributeSet    formatAttributeSet = null;
            PrintRequestAttributeSet    printAttributeSet = null;
            PrintRequestAttributeSet    targetSet = null;

            // Both shared sets are fetched before the base update runs. The tests below compare
            // identity, so only these exact instances trigger the cross copy, and copies of them
            // do not.
            formatAttributeSet = getFormatAttributes();
            printAttributeSet = PrintManager.getDefaultPrintAttributes();
            
            // The base handling runs first, and the cross copy is applied on top of its result.
            super.updatedAttributeSet(xferSet, requester);
            
            /*---------------------------------------------------*
             *  If the format or the default print attributes    *
             *  were updated, bring the other set up to date.    *
             *--------------------------------------------------*/
            if ((xferSet == formatAttributeSet || 
                 xferSet == printAttributeSet)) {
                // The copy runs from the updated set into the other one, never both ways in one
                // call.
                if (xferSet == formatAttributeSet) {
                    targetSet = printAttributeSet;
                } else
                    targetSet = formatAttributeSet;
                
                /*---------------------------------------------------*
                 *  Replace appropriate format attributes to allow   *
                 *  the formatting attributes to be transferred      *
                 *  "across" the sets.                               *
                 *--------------------------------------------------*/
                AttributeClassifier.copyAttributes(xferSet,
                    AttributeClassifier.getPageDecorationAttributeClasses(),
                    targetSet);
                
                // Only decoration and page format classes cross over. Every other category stays
                // as each set had it.
                AttributeClassifier.copyAttributes(xferSet,
                    AttributeClassifier.getPageFormatAttributeClasses(),
                    targetSet);
            }//if
        }//updatedAttributeSet
    }//DemoAttributeSetSynchronizer
}//SynchronizedPrintAttributes
