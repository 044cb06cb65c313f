package jpdf.manage;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

import priritec.system.constant.PlatformConstants;

/**
 * Static access to print services that hides services unregistered by name.
 **/
public final class PrintServiceRegistry {

    /**
     * Names of unregistered print services.
     */
    private static final String[] unregisteredNames = new String[7];

    /**
     * Number of filled slots in unregisteredNames. Only these slots are searched, and it never
     * exceeds the array length of 7.
     */
    private static int unregisteredCount = 0;

    // On Linux, register the default printer service when the lookup
    //   returns no registered printer services
    static {

	// Runs once when the class loads. On Linux an empty lookup result is followed by registering
	// the system default, so later lookups can answer at least that printer.
	if (PlatformConstants.isLinux) {
	    if (0 == PrintServiceLookup.lookupPrintServices(null, null).length){

		PrintService defaultPS = PrintServiceLookup.lookupDefaultPrintService();

		if (defaultPS != null) {
		    PrintServiceLookup.registerService(defaultPS);
		    System.out.println("\n  >>>[PrintServiceRegistry] Register Default Printer: " + defaultPS.getName()); 
		}

	    }
	}

    }

    /**
     * Only static members; no instances.
     */
    private PrintServiceRegistry() {
    }

    /**
     * Only registered services are considered. On a tie in length the first one found wins, and an
     * empty list answers "".
     */
    public static final String getLongestPrintServiceName() {

	PrintService[] list = lookupPrintServices(null, null);
	String longestName = "";
        int maxLen = 0;

        for (int i = 0; i < list.length; i++) {
          if (list[i].getName().length() > maxLen) {
            maxLen = list[i].getName().length();
            longestName = list[i].getName();
          }
        }

	return longestName;
    }

    public static final int getPrintServiceCount() {
        return lookupPrintServices(null, null).length;

    }

    /**
     * Answers <code>true</code> if the given print service is part of the
     * <code>unregisteredNames</code> array.
     *
     * @param service PrintService
     * @return <code>true</code> if the given print service is part of the
     * <code>unregisteredNames</code> array and false otherwise.
     */
public static boolean isUnregistered(PrintService service) {
  // Names are stored trimmed but compared here with the untrimmed service name, so the match is
  // exact, whitespace included.
  boolean result = false;
  String serviceName = null;

  if (service == null) {
    result = false;

  } else {
    serviceName = service.getName();

    for (int i = 0, max = getUnregisteredCount(); i < max; i++) {
      if (serviceName.equals(unregisteredNames[i])) {
        result = true;
        break;
      }
    }
  }

  return result;
}

   	  /**
	   * Answers the current default print service or <code>null</code> if no
	   * default print service is available.
	   * <p>
	   * If the system default service is unregistered, the first registered
	   * service is answered instead. On Linux, if there is no default service,
	   * the first service of {@link #lookupPrintServices} is answered.
	   * </p>
	   *
   * @return Default print service or <code>null</code> if no default print
   * service can be determined.
   *
   * @see javax.print.PrintServiceLookup#lookupDefaultPrintService
	   */
public static final PrintService lookupDefaultPrintService() {
  PrintService defService = PrintServiceLookup.lookupDefaultPrintService();

  // Replace an unregistered default with the first registered service
  if (defService != null && isUnregistered(defService)) {
    defService = findFirstRegisteredService();
  }

  // On Linux without a default service, use the first available print service
  if ((defService == null) && PlatformConstants.isLinux) {

          // This list is already filtered, so the fallback is the first registered service.
          PrintService[] psList = lookupPrintServices(null, null);

 	if (psList != null && psList.length > 0)
	    defService = psList[0];
  }

  return defService;
}
    
	  /**
   * Answers the multidoc print services that can print data in the specified
   * <code>DocFlavor</code>s and support the given attributes, without
   * unregistered services.
	   *
   * @param docFlavors Array of document flavors.
   * @param set Attribute set.
   *
   * @return Array of registered multidoc print services.
	   *
   * @see javax.print.PrintServiceLookup#lookupMultiDocPrintServices
   * @see #lookupPrintServices
	   */
    public static final MultiDocPrintService[] lookupMultiDocPrintServices(DocFlavor[] docFlavors, AttributeSet set) {
  // The cast holds because filterUnregistered, with isMulti true, answers either the input array
  // from lookupMultiDocPrintServices or a new MultiDocPrintService array.
  return (MultiDocPrintService[]) filterUnregistered(PrintServiceLookup.lookupMultiDocPrintServices(docFlavors, set), true);
    }
    
	  /**
   * Answers a registered printer of the specified name.
   *
   * @param printServiceName Print service name.
   *
	   * @return PrintService, or <code>null</code> if none has that name.
   *
   * @see #lookupPrintServiceEvenIfUnregisted
	   */
public static PrintService lookupPrintService(String printServiceName) {
  return findServiceByName(printServiceName, lookupPrintServices(null, null));
}
    
/**
 * Searches the raw system lookup, so services hidden by unregisterPrintService are still found.
 */
public static PrintService lookupPrintServiceEvenIfUnregisted(String printServiceName) {
  return findServiceByName(printServiceName, PrintServiceLookup.lookupPrintServices(null, null));
}

	  /**
   * Answers the print services that can print data in the specified
   * <code>DocFlavor</code> and support the given attributes, without
   * unregistered services.
	   *
   * @param flavor Document flavor.
   * @param set Attribute set.
   *
   * @return Array of registered print services.
	   *
   * @see javax.print.PrintServiceLookup#lookupPrintServices
   * @see #lookupMultiDocPrintServices
   * @see #lookupPrintService
	   */
    public static final PrintService[] lookupPrintServices(DocFlavor flavor, AttributeSet set) {    

	return filterUnregistered(PrintServiceLookup.lookupPrintServices(flavor, set), false);
    }

	  /**
   * Registers a print service.
   *
   * @param service Print service to be registered.
	   *
   * @see PrintServiceLookup#registerService
	   */
  public static void registerService(PrintService service) {
    PrintServiceLookup.registerService(service);
  }

	  /**
	   * Unregisters the named print service.
   * <p>
   * The service is not removed from the system lookup; its name is tracked
   * internally and filtered out of the answered services. If it was the
   * default print service, the first registered service becomes the default.
	   * </p>
	   *
	   * @param serviceName Name of registered print service name to be removed.
	   *
   * @see #unregisteredNames
   * @see #isUnregistered
	   */
public static void unregisterPrintService(String serviceName) {

  findFirstRegisteredService();

  int max = getUnregisteredCount();
  String name = serviceName.trim();

  // Only 7 names can be held; further names are dropped. Unregistering the same name again takes
  // another slot.
  if (max < unregisteredNames.length) {
    unregisteredNames[max] = name;
    setUnregisteredCount(++max);
  }

  // Both names are trimmed before comparing. If every service is hidden, no replacement is found
  // and the default is left as it was.
  if (name.equals(PrintManager.getDefaultPrintService().getName().trim())) {
    PrintService printerService = findFirstRegisteredService();

    if (printerService != null) {
      PrintManager.setDefaultPrintService(printerService);
    }
  }
}

	  /**
   * Finds the service with the specified name in the given array.
   *
   * @param serviceName Name of service to find.
   * @param list Array of available print services.
   *
   * @return Answers PrintService with <code>serviceName</code> in the given
   * array; otherwise <code>null</code> is answered.
   *
   * @exception NullPointerException As thrown by <code>String</code>.trim().
   *
   * @see #lookupPrintServiceEvenIfUnregisted
   * @see String#trim
   */
private static PrintService findServiceByName(String serviceName, PrintService[] list) {
     PrintService result = null;
     // A null name throws NullPointerException. Names in the list are trimmed too, and the first
     // match wins.
     String name = serviceName.trim();

  for (int i = 0; i < list.length; i++) {
    if (list[i].getName().trim().equals(name)) {
      result = list[i];
      break;
    }
  }

  return result;
}
    
	  /**
	   * Finds the first available printer service that is not listed in
   * unregisteredNames array.
   *
   * @return Answers PrintService with a name not in the array
   * unregisteredNames; otherwise null is answered.
   *
   * @see #isUnregistered
   */
private static PrintService findFirstRegisteredService() {
  PrintService[] list = null;
  PrintService result = null;

  // Uses the unfiltered system lookup and skips hidden names itself. It answers null when there
  // are no services or all are hidden.
  list = PrintServiceLookup.lookupPrintServices(null, null);

  for (int i = 0; i < list.length; i++) {
    if (!isUnregistered(list[i])) {
      result = list[i];
      break;
    }
  }

  return result;
}

	  /**
   * Answers number of elements in unregisteredNames array; equivalent to
   * unregisteredCount field.
   *
   * @return Number of unregistered print service names in unregisteredNames
   * array.
	   *
   * @see #unregisteredCount
   * @see #unregisteredNames
	   */
  private static int getUnregisteredCount() {
    return unregisteredCount;
  }

/**
 * Answers array input_ptr with unregistered elements removed.
 *
 * @param input_ptr Print service array to be filtered.
 * @param isMulti Flag indicating whether the answered array is created as a
 * MultiDocPrintService array if true, or PrintService array if false.
 *
 * @return input_ptr itself if it is null, empty or contains no unregistered
 * service; otherwise a new array without the unregistered services.
 *
 * @see javax.print.MultiDocPrintService
 */
private static PrintService[] filterUnregistered(PrintService[] input_ptr, boolean isMulti) {
  PrintService[] filtered = null;
  int filteredLength = 0;
  int j = 0;

  // In every case where nothing is hidden, the same array object is answered rather than a copy.
  if (getUnregisteredCount() == 0) {
    filtered = input_ptr;

  } else {
    if (input_ptr == null) {
      filtered = input_ptr;

    } else {
      if (input_ptr.length == 0) {
        filtered = input_ptr;

      } else {
        // The first pass counts hidden services so the result array can be sized exactly; the
        // second pass copies the rest in their original order.
        for (int i = 0; i < input_ptr.length; i++) {
          if (isUnregistered(input_ptr[i])) {
            filteredLength++;
          }
	  }

        if (filteredLength == 0) {
          filtered = input_ptr;

        } else {
          // The runtime array type must match the caller's cast in lookupMultiDocPrintServices, or
          // the cast fails with ClassCastException.
          if (isMulti) {
            filtered = new MultiDocPrintService[input_ptr.length - filteredLength];
          } else {
            filtered = new PrintService[input_ptr.length - filteredLength];
          }

          // When every service is hidden, an empty array of the right type is answered.
          if (filtered.length > 0) {
            for (int i = 0; i < input_ptr.length; i++) {
              if (!isUnregistered(input_ptr[i])) {
                filtered[j++] = input_ptr[i];
              }
	    }
        }
    }
  }
  }
  }

  return filtered;
}

	  /**
   * Sets the <code>unregisteredCount</code> field.
   *
	   * @param count Number of tracked unregistered print services.
	   *
   * @see #unregisteredCount
	   */
  private static void setUnregisteredCount(int count) {
    unregisteredCount = count;
    }

}
