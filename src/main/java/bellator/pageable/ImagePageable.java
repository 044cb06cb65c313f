/*
 * Builds a titled document with one ImagePrintable per image, loaded either from file paths or
 * from URLs. Both builders work the same way. They size the printable array from the path or URL
 * array and take one attribute set per page from the inherited buildIndependentAttributeSetList.
 * They then pair each loaded image with the name at the same index. The array is passed to the
 * superclass along with the title.
 */
package bellator.pageable;

import java.awt.Image;
import java.net.URL;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.pageable.BasicAttributeSetPageable;

import priritec.system.manage.BasicResourceManager;

import bellator.printable.ImagePrintable;

public class ImagePageable extends BasicAttributeSetPageable
{
   /*----------------------------- constructors -----------------------------*/

   public ImagePageable(final String title, final String[] imageNames, final String[] imagePaths)
   {
      // imagePaths decides the page count, so imageNames must be at least as long or the builder
      // fails at the first missing name.
      super(title, buildFromFiles(imageNames, imagePaths));
   }

   /**
    * @param imageUrls The URLs of the images.
    */
   public ImagePageable(final String title, final String[] imageNames, final URL[] imageUrls)
   {
      super(title, buildFromUrls(imageNames, imageUrls));
   }

   /*********************************************************************************
    * Builder Methods
    *********************************************************************************/
   private static ImagePrintable[] buildFromFiles(final String[] imageNames, final String[] imagePaths)
   {
      final ImagePrintable[] printables = new ImagePrintable[imagePaths.length];
      // No per-page PageFormat is built here; the sets are made from a count alone.
      final PrintRequestAttributeSet[] attributeSets = buildIndependentAttributeSetList(imagePaths.length);
      Image image = null;

      for (int i = 0; i < imagePaths.length; i++)
      {
         // The image is requested while the pageable is built. ImagePrintable later checks through
         // its ImageLoader that it has loaded before drawing it.
         image = BasicResourceManager.getImageFromFile(imagePaths[i]);
         printables[i] = new ImagePrintable(imageNames[i], image, attributeSets[i]);
      }

      return printables;
   }

   /**
    * @param imageUrls The URLs of the images.
    */
   private static ImagePrintable[] buildFromUrls(final String[] imageNames, final URL[] imageUrls)
   {
      final ImagePrintable[] printables = new ImagePrintable[imageUrls.length];
      final PrintRequestAttributeSet[] attributeSets = buildIndependentAttributeSetList(imageUrls.length);
      Image image = null;

      for (int i = 0; i < imageUrls.length; i++)
      {
         // Same as the file builder, except each image is fetched from its URL.
         image = BasicResourceManager.getImageFromUrl(imageUrls[i]);
         printables[i] = new ImagePrintable(imageNames[i], image, attributeSets[i]);
      }

      return printables;
   }
}
