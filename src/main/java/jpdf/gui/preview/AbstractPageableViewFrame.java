package jpdf.gui.preview;

import java.awt.print.Pageable;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;

/**
 ** A frame that views and optionally prints the pages of a {@code Pageable}.
 ** Each page is printed with its own printable and page format.
 **
 ** @see AbstractPageableViewDialog
 **/
public abstract class AbstractPageableViewFrame
                        extends AbstractPrintableViewFrame
{
  //  Private Instance Variables
  //----------------------------
  private final Pageable pageable;

  //  Constructors
  //--------------
  public AbstractPageableViewFrame(String title,
                                   Locale locale,
                                   Pageable pageable,
                                   PrintService service,
                                   AbstractViewControlPanel controlPanel,
                                   DocFlavor docFlavor)
  {
    super(title, locale, controlPanel, new AbstractPageableViewDialog.PageablePrintable(pageable),
          null, service, docFlavor);

    this.pageable = pageable;
  }

  //  Public Methods
  //----------------
  public Pageable getPageable()
  {
    return( pageable );
  }

  /**
   * Returns the index of the page being viewed.
   */
  public abstract int getSelectedPageIndex();
}
