/*
 * Builds a titled multi-page "hello" document with one HelloPrintable per page. buildPageFormats
 * makes a default PageFormat for each page, turns some pages to landscape, and gives the first and
 * last pages a custom landscape paper. Those formats are turned into attribute sets, and each
 * page's printable is built from its set. The resulting array goes to the superclass together with
 * the title.
 */
package bellator.pageable;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.pageable.BasicAttributeSetPageable;

import bellator.printable.HelloPrintable;

public class HelloPageable extends BasicAttributeSetPageable
{
   /*----------------------------- constructors -----------------------------*/

   public HelloPageable(final String title, final int pages)
   {
      // The builder is static because its result must exist before the superclass constructor
      // runs.
      super(title, buildPrintables(pages));
   }

   /*********************************************************************************
    * Builder Methods
    *********************************************************************************/
   private static HelloPrintable[] buildPrintables(final int pages)
   {
      final HelloPrintable[] printables = new HelloPrintable[pages];
      // Each format goes through the inherited buildAttributeSetList, and the loop below reads one
      // set per page index.
      final PrintRequestAttributeSet[] attributeSets = buildAttributeSetList(buildPageFormats(pages));

      for (int i = 0; i < pages; i++)
      {
         printables[i] = new HelloPrintable(attributeSets[i]);
      }

      return printables;
   }

   private static PageFormat[] buildPageFormats(final int pages)
   {
      final PageFormat[] formats = new PageFormat[pages];

      for (int i = 0; i < pages; i++)
      {
         formats[i] = new PageFormat();
      }

      // Indexes are zero based, so these checks turn the second, sixth and seventh pages landscape
      // only when they exist. With pages = 7, the landscape pages end up at indices 0, 1, 5 and 6
      // once setupPaper has run.
      if (pages >= 2)
      {
         formats[1].setOrientation(PageFormat.LANDSCAPE);
      }

      if (pages >= 6)
      {
         formats[5].setOrientation(PageFormat.LANDSCAPE);
      }

      if (pages >= 7)
      {
         formats[6].setOrientation(PageFormat.LANDSCAPE);
      }

      // pages must be at least 1, since formats[0] and formats[pages - 1] are read. With pages =
      // 1, both calls set up the same format.
      setupPaper(formats[0]);
      setupPaper(formats[pages - 1]);

      return formats;
   }

   private static void setupPaper(final PageFormat format)
   {
      final Paper paper = format.getPaper();
      format.setOrientation(PageFormat.LANDSCAPE);
      paper.setSize(297, 684);
      // Paper units are 1/72 inch, and this leaves a 36 margin on every side: 36 + 225 + 36 = 297
      // and 36 + 612 + 36 = 684.
      paper.setImageableArea(36, 36, 225, 612);

      // getPaper returns a copy, so the changes only take effect once the paper is set back on the
      // format.
      format.setPaper(paper);
   }
}
