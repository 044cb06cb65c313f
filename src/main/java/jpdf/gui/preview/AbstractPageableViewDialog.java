package jpdf.gui.preview;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;

/**
 ** Presents a dialog to allow a user to view and optionally print the pages of
 ** a {@code Pageable}. Each page is printed with its own printable and page
 ** format.
 **
 ** @see AbstractPrintableViewDialog
 **/
public abstract class AbstractPageableViewDialog
                        extends AbstractPrintableViewDialog
{
  /**
   * Prints the pages of a pageable, each with its own printable and page format.
   */
  static class PageablePrintable implements Printable, Pageable
  {
    private final Pageable pageable;

    PageablePrintable(Pageable pageable)
    {
      this.pageable = pageable;
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
    {
      if (pageIndex >= pageable.getNumberOfPages())
      {
        return( NO_SUCH_PAGE );
      }

      return( pageable.getPrintable(pageIndex).print(graphics, pageable.getPageFormat(pageIndex), pageIndex) );
    }

    public int getNumberOfPages()
    {
      return( pageable.getNumberOfPages() );
    }

    public PageFormat getPageFormat(int pageIndex)
    {
      return( pageable.getPageFormat(pageIndex) );
    }

    public Printable getPrintable(int pageIndex)
    {
      return( this );
    }
  }

  //  Private Instance Variables
  //----------------------------
  private final Pageable pageable;

  //  Constructors
  //--------------
  public AbstractPageableViewDialog(Frame owner,
                                    String title,
                                    Locale locale,
                                    Pageable pageable,
                                    PrintService service,
                                    AbstractViewControlPanel controlPanel,
                                    DocFlavor docFlavor)
  {
    super(owner, title, locale, controlPanel, new PageablePrintable(pageable), null, service, docFlavor);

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
