/*
 * Answers print capability queries from fixed data while refusing to print or to register
 * listeners: createPrintJob and both listener methods throw UnsupportedOperationException. The
 * constructor fills one set with printer status attributes and another with job defaults, then
 * records the categories of the defaults set as the supported categories. Each query checks its
 * flavor and category, then answers from static media and orientation tables, from PrintUtility
 * for printable areas, or from the defaults set. getUnsupportedAttributes runs every given
 * attribute through the category and value checks.
 */
package jpdf.utility;

import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.AttributeSetUtilities;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.ColorSupported;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterInfo;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterName;
import javax.print.attribute.standard.PrinterState;
import javax.print.attribute.standard.RequestingUserName;
import javax.print.event.PrintServiceAttributeListener;

/*
 * This class contains all of the methods that
 * need to be implemented in order to call the
 * standard Java Printing API. Only the query
 * options will work for this class. Any attempt
 * to execute print commands will result in an
 * UnsupportedOperationException being thrown.
 */

public class PreviewPrintService implements PrintService
{
  /**
   * The only flavors accepted; isDocFlavorSupported compares each requested flavor against this
   * array.
   */
  private static final DocFlavor[] docFlavors;
  static {
      docFlavors = new DocFlavor[] {
          DocFlavor.SERVICE_FORMATTED.PRINTABLE,
          DocFlavor.SERVICE_FORMATTED.PAGEABLE,
          };
    }

  /**
   * Media values offered for the Media category and the list that isMediaSizeSupported checks
   * names against.
   */
  private static final MediaSizeName[] mediaSizeNames = {
                              MediaSizeName.NA_LETTER,
                              MediaSizeName.LEDGER,
                              MediaSizeName.NA_LEGAL,
                              MediaSizeName.EXECUTIVE,
                              MediaSizeName.ISO_A3,
                              MediaSizeName.ISO_A4,
                              MediaSizeName.ISO_A5,
                              MediaSizeName.ISO_B4,
                              MediaSizeName.ISO_B5,
                              };

  /**
   * Orientation values offered for OrientationRequested and the list that isOrientationSupported
   * checks against.
   */
  private static final OrientationRequested[] orientations = {
                              OrientationRequested.PORTRAIT,
                              OrientationRequested.LANDSCAPE,
                              OrientationRequested.REVERSE_LANDSCAPE,
                              };

  /**
   * Printer status attributes answered by getAttribute and getAttributes.
   */
  private final PrintServiceAttributeSet serviceAttributes = new HashPrintServiceAttributeSet();
  /**
   * Job defaults; their categories also define which categories this service supports.
   */
  private final PrintRequestAttributeSet requestAttributes = new HashPrintRequestAttributeSet();
  /**
   * Built once from requestAttributes; isAttributeCategorySupported scans it linearly.
   */
  private final Class[] attributeCategories;
  private final String printerName;

  public PreviewPrintService(String printerName)
  {
    this.printerName = printerName;

    Locale locale = Locale.getDefault();

    serviceAttributes.add(new PrinterName(printerName, locale));
    serviceAttributes.add(ColorSupported.SUPPORTED);
    serviceAttributes.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
    serviceAttributes.add(PrinterState.IDLE);
    serviceAttributes.add(new PrinterInfo("PreviewPrintService", locale));

    requestAttributes.add(Chromaticity.COLOR);
    requestAttributes.add(new Copies(1));
    requestAttributes.add(new JobName("Java Printing", locale));
    requestAttributes.add(new RequestingUserName("JPDF", locale));
    // Whatever PrintUtility adds here also becomes a supported category, because the snapshot
    // below reads the finished set.
    PrintUtility.addDefaultPageFormatAttributes(requestAttributes);

    // The snapshot must follow every add: a category added to requestAttributes afterwards would
    // not count as supported.
    Attribute[] attribs = requestAttributes.toArray();

    attributeCategories = new Class[attribs.length];

    for (int index=0; index<attributeCategories.length; ++index)
      attributeCategories[index] = attribs[index].getCategory();
  }

  @Override
  public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener)
  {
    throw new UnsupportedOperationException("Print Service Attribute Listeners are not supported.");
  }

  @Override
  public DocPrintJob createPrintJob()
  {
    DocPrintJob result = null;
    String msg = "This Print Service (" +printerName+ ") does not support printing.";
    throw new UnsupportedOperationException(msg);
  }

  @Override
  public PrintServiceAttribute getAttribute(Class category)
  {
    if (category==null)
    {
      throw new NullPointerException("The Category cannot be NULL.");
    }
    else if (!PrintServiceAttribute.class.isAssignableFrom(category))
    {
      String msg = "The Category ("+category.getName()+") is not a PrintServiceAttribute.";
      throw new IllegalArgumentException(msg);
    }
    else
    {
      // The set's get returns null when the category was never added, so a valid but absent
      // category such as PrinterURI yields null.
      return (PrintServiceAttribute)serviceAttributes.get(category);
    }
  }

  @Override
  public PrintServiceAttributeSet getAttributes()
  {
    // Callers get a read-only view, so they cannot change the status this service reports.
    return AttributeSetUtilities.unmodifiableView(serviceAttributes);
  }

  @Override
  public Object getDefaultAttributeValue(Class category)
  {
    if (category == null)
    {
      throw new NullPointerException("The Category cannot be NULL.");
    }
    else if (!Attribute.class.isAssignableFrom(category))
    {
      String msg = "The Category ("+category.getName()+") is not an Attribute.";
      throw new IllegalArgumentException(msg);
    }
    else
    {
      // Yields null for a valid Attribute category that has no default in the set.
      return requestAttributes.get(category);
    }
  }

  @Override
  public String getName()
  {
    return printerName;
  }

  @Override
  public ServiceUIFactory getServiceUIFactory()
  {
    return null;
  }

  @Override
  public Class[] getSupportedAttributeCategories()
  {
    // A copy is returned so callers cannot alter the array behind isAttributeCategorySupported.
    return attributeCategories.clone();
  }

  @Override
  public Object getSupportedAttributeValues(Class          category,
                                            DocFlavor      flavor,
                                            AttributeSet   attributes)
  {
    Object result = null;

    if (category == null)
    {
      throw new NullPointerException("The Category cannot be NULL.");
    }
    else if (!Attribute.class.isAssignableFrom(category))
    {
      String msg = "The Category ("+category.getName()+") is not an Attribute.";
      throw new IllegalArgumentException(msg);
    }

    // A null flavor means any flavor, so only a non-null flavor outside docFlavors is rejected.
    if ((flavor != null) && (!isDocFlavorSupported(flavor)))
    {
      String msg = "Unsupported Doc Flavor: " + flavor;
      throw new IllegalArgumentException(msg);
    }
    else if (!isAttributeCategorySupported(category))
    {
      return result;
    }
    else if (category == OrientationRequested.class)
    {
      return orientations.clone();
    }
    else if (category == Media.class)
    {
      return mediaSizeNames.clone();
    }
    else if (category == MediaPrintableArea.class)
    {
      // The printable area depends on the chosen media size, so with no attribute set there is
      // nothing to derive it from.
      if (attributes == null)
      {
        return result;// Undefined
      }
      else
      {
        MediaSize   mediaSize   = PrintUtility.getMediaSize(attributes);
        MediaPrintableArea mpa  = null;

        // When PrintUtility finds no media size in the given attributes, the area stays undefined
        // and null is returned.
        if (mediaSize == null)
        {
          return result;// Undefined
        }
        else
        {
          mpa = PrintUtility.buildPrintableArea(mediaSize);
          return new MediaPrintableArea[] { mpa };
        }
      }
    }
    else if (category == Chromaticity.class)
    {
      return new Chromaticity[] { Chromaticity.COLOR };
    }
    else
    {
      // Other supported categories return the default value itself, not an array: asking for
      // Copies yields the Copies(1) added in the constructor.
      return requestAttributes.get(category);
    }
  }

  @Override
  public DocFlavor[] getSupportedDocFlavors()
  {
    return docFlavors;
  }

  @Override
  public AttributeSet getUnsupportedAttributes(DocFlavor       flavor,
                                               AttributeSet    attributes)
  {
    AttributeSet result = null;

    if ((flavor != null) && (!isDocFlavorSupported(flavor)))
    {
      String msg = "Unsupported Doc Flavor: " + flavor;
      throw new IllegalArgumentException(msg);
    }
    else if (attributes == null)
    {
      result = null;
    }
    else
    {
      // Collects every attribute that fails either the category or the value check.
      result = new HashAttributeSet();

      Attribute[] attribs = attributes.toArray();

      for (int index=0; index<attribs.length; ++index)
      {
        try
        {
          // An attribute whose checks throw ClassCastException is skipped, so it is not reported
          // as unsupported.
          Class category = attribs[index].getCategory();

          if (!isAttributeCategorySupported(category))
          {
            result.add(attribs[index]);
          }
          else if (!isAttributeValueSupported(attribs[index], flavor, attributes))
          {
            result.add(attribs[index]);
          }

        }catch (ClassCastException ex) {}
      }

      // An empty result becomes null, so callers test for null rather than for an empty set.
      if (result.isEmpty()) result = null;// NULL==no unsupported Attributes
    }

    return result;
  }

  @Override
  public boolean isAttributeCategorySupported(Class category)
  {
    // The category must not be null: calling equals on it would throw NullPointerException.
    boolean result = false;

    for (int index=0; index<attributeCategories.length; ++index)
    {
      if (category.equals(attributeCategories[index]))
      {
        result = true;
        break;
      }
    }

    return result;
  }

  @Override
  public boolean isAttributeValueSupported(Attribute      value,
                                           DocFlavor      flavor,
                                           AttributeSet   attributes)
  {
    boolean result = false;

    if (value == null)
    {
      throw new NullPointerException("Null Attribute Value not allowed.");
    }

    if ((flavor != null) && (!isDocFlavorSupported(flavor)))
    {
      String msg = "Unsupported Doc Flavor: " + flavor;
      throw new IllegalArgumentException(msg);
    }
    else if (!isAttributeCategorySupported(value.getCategory()))
    {
      // A category outside attributeCategories is rejected before any value check.
      result = false;
    }
    else if (value instanceof MediaSizeName)
    {
      MediaSizeName mediaSizeName = (MediaSizeName)value;
      result = isMediaSizeSupported(mediaSizeName);
    }
    else if (value instanceof OrientationRequested)
    {
      OrientationRequested orientation = (OrientationRequested)value;
      result = isOrientationSupported(orientation);
    }
    else
    {
      // Any other value in a supported category is accepted as it is, so Copies(5) passes just as
      // Copies(1) does.
      result = true;
    }

    return result;
  }

  @Override
  public boolean isDocFlavorSupported(DocFlavor flavor)
  {
    boolean result = false;
    // The flavor must not be null here; callers in this class test for null before calling.
    DocFlavor[] flavors = getSupportedDocFlavors();

    for (int index=0; index<flavors.length; ++index)
    {
      if (flavor.equals(flavors[index]))
      {
        result = true;
        break;
      }
    }

    return result;
  }

  @Override
  public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener)
  {
    throw new UnsupportedOperationException("Print Service Attribute Listeners are not supported.");
  }

  /**
   * Linear search over the static media table; mediaName must not be null.
   */
  private boolean isMediaSizeSupported(MediaSizeName mediaName)
  {
    boolean result = false;

    for (int index=0; index<mediaSizeNames.length; ++index)
    {
      if (mediaName.equals(mediaSizeNames[index]))
      {
        result = true;
        break;
      }
    }

    return result;
  }

  /**
   * Linear search over the static orientation table; orientation must not be null.
   */
  private boolean isOrientationSupported(OrientationRequested orientation)
  {
    boolean result = false;

    for (int index=0; index<orientations.length; ++index)
    {
      if (orientation.equals(orientations[index]))
      {
        result = true;
        break;
      }
    }

    return result;
  }

}// PreviewPrintService
