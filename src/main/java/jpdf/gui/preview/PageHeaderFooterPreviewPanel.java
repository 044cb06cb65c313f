/*
 * Draws a preview of the page header or page footer attribute found in a print request's attribute
 * set. The constructor fixes which of the two categories to look for and builds a titled,
 * scrollable DisplayPanel. initializePrintOptions then takes the matching attribute from the set
 * and, for an indexed attribute, adds a combo box of page categories. DisplayPanel asks the
 * attribute for the height it needs at the current width, sizes itself to that, and paints the
 * attribute with one PrintParameterHolder whose page number the combo box changes. Nothing is
 * shown until initializePrintOptions has stored an attribute, and updatePrintOptions writes
 * nothing back.
 */
package jpdf.gui.preview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.RepaintManager;
import javax.swing.ScrollPaneConstants;

import jpdf.attribute.CloneableValueAttribute;
import jpdf.attribute.IndexedPageHeaderFooterAttribute;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.attribute.PageHeaderFooterAttribute;
import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintInfoHolder;
import jpdf.manage.PrintParameterHolder;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.utility.PopupPositionUtils;

/**
 * The attribute category is fixed at construction as PageHeaderAttribute or PageFooterAttribute,
 * while the attribute itself stays null until initializePrintOptions finds one of that category.
 */
public class PageHeaderFooterPreviewPanel extends    AbstractPrintOptionsPanel
                                          implements InitializableDisplay {
  
  /**
   * Category key passed to PrintRequestAttributeSet.get; both constructors choose it from the
   * header flag.
   */
  private final Class            attributeClass;
  /**
   * Null selects fixed English labels; otherwise labels come from ResourceAdministrator and the
   * locale is also passed on for the category titles.
   */
  private final Locale           locale;
  
  // ...........................................................................
  // Subklasse DisplayPanel
  
  private class DisplayPanel extends JPanel {
    
    /**
     * Shared by every getRequiredHeight and print call, so the page number set by selectPage
     * affects both the computed height and what is drawn.
     */
    private final PrintParameterHolder parameterHolder = new PrintParameterHolder();
    /**
     * Origin that scrollToTop hands to the enclosing viewport.
     */
    private final Point                viewPosition    = new Point (0,0);

    /**
     * Height last returned by the attribute; it stays 0 until computeHeight runs, and paint draws
     * nothing while it is 0.
     */
    private int storedHeight = 0;
    
    
    private DisplayPanel() {
      super();
      // The title is set once here to a fixed string and is not changed anywhere else in this
      // panel.
      parameterHolder.title = "[[No Replace]]";
    }

    
    // .........................................................................

    @Override
    public void paint (Graphics graphics) {
      
      PageHeaderFooterAttribute attribute = getAttribute();
      RepaintManager            manager   = null;
      boolean                   doRepaint = false;
      Graphics2D                gr2        = (Graphics2D) graphics;
      int                        y          = 0;
      int                        y1         = 0;
      int                        height     = getStoredHeight();
      
      super.paint (gr2);
      
      // The component's own painting above always runs, but the attribute is drawn only once one
      // is set and a positive height has been computed.
      if (attribute != null && height > 0) {
        
        manager = RepaintManager.currentManager (null);
        // Double buffering is turned off only if it was on, and it is turned back on after drawing
        // only in that case, so a manager that had it off stays off.
        if ( (doRepaint = manager.isDoubleBufferingEnabled()) == true) {
          manager.setDoubleBufferingEnabled (false);
        }
        
        // A footer is given the stored height as its y position and a header is given 0, so with a
        // height of 120 a footer is printed at y 120.
        if (attribute instanceof PageFooterAttribute) y1 = height; 
        
        attribute.print (gr2, getWidth(), 0, y+y1, parameterHolder);
        
        if (doRepaint) manager.setDoubleBufferingEnabled (true);
        
      }
      
    } // paint
    
    // .........................................................................

    private int getStoredHeight() {
      return storedHeight;
    }
    
    
    // .........................................................................
    
    private void refreshLayout (final PageHeaderFooterAttribute attribute) {
      // A null attribute leaves the stored and preferred heights unchanged.
      if (attribute != null) {
        computeHeight (attribute);
        applyPreferredHeight (getStoredHeight());
      }
    }

    // .........................................................................
    
    private void scrollToTop() {
      ((JViewport)getParent()).setViewPosition(viewPosition);
    }

    // .........................................................................
    
    private void applyPreferredHeight (int height) {
      // Keeps the current preferred width, replaces only the height, then passes the panel to
      // PopupPositionUtils.revalidateLayout.
      Dimension dim = getPreferredSize();
      dim.height = height;
      setPreferredSize (dim);
      PopupPositionUtils.revalidateLayout (this);    
    }
    
    // .........................................................................

    private void selectPage (int index) {

      IndexedPageHeaderFooterAttribute attribute = null;
      
      // The cast holds because this method is reached only through the page selector, which is
      // created only for an IndexedPageHeaderFooterAttribute.
      attribute = (IndexedPageHeaderFooterAttribute) getAttribute();
      
      if (attribute != null) {
        // The combo index is treated as a page category, and the height is recomputed because it
        // is derived from the holder that now carries the new page number; the view then returns
        // to the top before repainting.
        parameterHolder.pageNo = attribute.getFirstPageNoForCategory(index);
        computeHeight (attribute);
        applyPreferredHeight (getStoredHeight());
        scrollToTop();
        repaint();
      }
      
    } // selectPage
    
    // .........................................................................
    
    private void computeHeight (final PageHeaderFooterAttribute attribute) {
      // The height is requested at the panel's current width together with the holder's page
      // number and title.
      int height = attribute.getRequiredHeight (
        getWidth(),
        parameterHolder  
      );
      storedHeight = height;
    }
    
  } // Subklasse DisplayPanel

  // ...........................................................................
  // Subklasse PageSelectionListener
  
  private class PageSelectionListener implements ActionListener {
    public void actionPerformed (ActionEvent event) {
      // Only the combo box built by createPageSelector registers this listener, so the cast holds,
      // and the selected index goes straight to selectPage.
      JComboBox source = (JComboBox) event.getSource();
      int index = source.getSelectedIndex();
      getDisplayPanel().selectPage (index);
    }
  } // PageSelectionListener
  
  // ...........................................................................

  private PageHeaderFooterAttribute attribute    = null;
  /**
   * Assigned by createDisplayPanel while the constructor lays out the panel, so it is set before
   * any listener or initializeDisplay call.
   */
  private DisplayPanel              displayPanel = null;
  
  // ...........................................................................
  
  public PageHeaderFooterPreviewPanel (String name, boolean header) {
    
    super (name);
    
    // true selects PageHeaderAttribute and false selects PageFooterAttribute.
    attributeClass = header ? PageHeaderAttribute.class : PageFooterAttribute.class;;
    // A null locale makes initLayout and createPageSelector use fixed English titles, and the
    // given name becomes the border title.
    locale         = null;
    
    initLayout (null, name);
    
  }

  // ...........................................................................
  
  public PageHeaderFooterPreviewPanel (Locale locale, boolean header) {
    
    // The superclass receives the localized "headnote" or "footnote" string, and getName() below
    // supplies the border title.
    super (ResourceAdministrator.getLocalizedString 
           (header ? "headnote" : "footnote" ));
    
    attributeClass = header ? PageHeaderAttribute.class : PageFooterAttribute.class;;
    this.locale    = locale;

    initLayout (locale, getName());
    
  }
  
  // ...........................................................................
  
  public void initializeDisplay() {
    // Sizes the display for the stored attribute; before initializePrintOptions has set one, this
    // has no effect.
    getDisplayPanel().refreshLayout (getAttribute());
  }

  // ...........................................................................
  
  public void initializePrintOptions (PrintInfoHolder holder) {
    PrintRequestAttributeSet attSet     = null;
    PageHeaderFooterAttribute attribute = null;
    
    attSet    = holder.getAttributeSet();
    // get returns the attribute registered under the header or footer category, or null when the
    // set has none, in which case the preview stays empty.
    attribute = (PageHeaderFooterAttribute) attSet.get (attributeClass);
    
    setAttribute (attribute);
    
    // Only indexed attributes get a page selector, which is placed above the preview.
    if (attribute != null && attribute instanceof IndexedPageHeaderFooterAttribute) {
      add (createPageSelector (locale, 
                               (IndexedPageHeaderFooterAttribute)attribute),
           BorderLayout.NORTH);
    }
  } // initializePrintOptions
    
  // ...........................................................................
  
  public boolean updatePrintOptions (PrintInfoHolder holder) {
    // The preview changes nothing in the holder and always reports success.
    return true;
    
  } // updatePrintOptions
  
  // ...........................................................................
  
  private DisplayPanel createDisplayPanel() {
    displayPanel = new DisplayPanel();
    return displayPanel;
  }
  
  // ...........................................................................
  
  private JPanel createPageSelector (Locale                            locale, 
                                     IndexedPageHeaderFooterAttribute  ihfAttribute) {
    
    JPanel    panel       = null;
    String [] categories  = null;
    JComboBox categoryCmb = null;
    String    label       = null;
    
    panel      = new JPanel (new FlowLayout (FlowLayout.LEFT));
    
    categories = ihfAttribute.getPageCategoryTitles (locale);
    
    categoryCmb = new JComboBox (categories);
    // The listener is registered before setSelectedIndex(0), so that selection, which JComboBox
    // reports as an action event, runs selectPage for the first category right away.
    categoryCmb.addActionListener (new PageSelectionListener());
    categoryCmb.setSelectedIndex (0);
    
    // A null locale gives a fixed English label; otherwise the localized "previewPage" text gets a
    // trailing colon.
    if (locale == null) {
      label = "Preview Page:";
    }
    else {
      label = "previewPage";
      label = ResourceAdministrator.getLocalizedString (label) + ":";
    }

    panel.add (new JLabel (label));
    panel.add (categoryCmb);    
    
    return panel;
    
  } // createPageSelector

  // ...........................................................................
  
  private JPanel createPreviewPanel (Locale locale) {
    
    JPanel     panel = null;
    JScrollPane scrollPane = null;
    String     title = null;
    
    panel = new JPanel (new BorderLayout());
    
    if (locale == null) {
      title = "Preview";
    }
    else {
      title = "preview";
      title = ResourceAdministrator.getLocalizedString (title);
    }
    panel.setBorder (BorderFactory.createTitledBorder (title));
   
    // The DisplayPanel becomes the viewport's view, which scrollToTop relies on when it casts its
    // parent to JViewport.
    scrollPane = new JScrollPane (
                   createDisplayPanel(), 
                   ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
                   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // The viewport asks for 400 by 100 pixels, and each scroll-arrow step moves 4 pixels.
    scrollPane.getViewport().setPreferredSize (new Dimension(400,100));
    scrollPane.getVerticalScrollBar().setUnitIncrement (4);

    panel.add (scrollPane, BorderLayout.CENTER);
    
    return panel;
    
  } // createPreviewPanel

  // ...........................................................................
  
  private DisplayPanel getDisplayPanel() {
    return displayPanel;
  }

  // ...........................................................................
  
  private PageHeaderFooterAttribute getAttribute() {
    return attribute;
  }

  // ...........................................................................
  
  private void initLayout (Locale locale,  String title) {
   
    setLayout (new BorderLayout());
    
    setBorder (BorderFactory.createTitledBorder (title));
    
    // The preview takes CENTER, leaving NORTH free for the page selector that
    // initializePrintOptions may add.
    add (createPreviewPanel (locale), BorderLayout.CENTER);

  }

  // ...........................................................................
  
  private void setAttribute (PageHeaderFooterAttribute attribute) {
    // Attributes implementing CloneableValueAttribute are stored as the object that cloneAttribute
    // returns; any other attribute, and null, are stored as given.
    if (attribute instanceof CloneableValueAttribute) {
      attribute = (PageHeaderFooterAttribute) 
                  ((CloneableValueAttribute)attribute).cloneAttribute();
    }
    this.attribute = attribute;
  }

  // ...........................................................................

  
} // PageHeaderFooterPreviewPanel
