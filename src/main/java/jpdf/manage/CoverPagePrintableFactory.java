package jpdf.manage;

import java.awt.print.Printable;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Builds the cover page printed before the document of a print job whose 
 * attributes ask for a cover page.
 * 
 * @see PrintCustomizationFacade#setCoverPagePrintableFactory(CoverPagePrintableFactory)
 * @see jpdf.attribute.CoverPage
 */
public interface CoverPagePrintableFactory
{
	/**
	 * Builds the cover page <code>Printable</code> for a print job.
	 * 
	 * @param jobName the name identifying this document
	 * @param documentSource the <code>Printable</code> or <code>Pageable</code>
	 * 						 object to print
	 * @param attributes the print settings data
	 * @param printService the print service to be invoked
	 * @return the <code>Printable</code> serving as this print job's cover page
	 */
	Printable buildCoverPagePrintable(String jobName,
									  Object documentSource,
									  PrintRequestAttributeSet attributes,
									  PrintService printService);
}
