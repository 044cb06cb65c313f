/*
 * Lazily loads localized print-job status strings and caches one per resource key. Every getter
 * first calls the locale check, which clears all caches when the default Locale has changed. It
 * then loads its own field from ResourceAdministrator if that field is null. A locale switch
 * therefore takes effect on the next call to any getter.
 */
package jpdf.manage;

import java.util.Locale;

/**
 * Provides print job status messages.
 */
public abstract class PrintJobMessenger {
	/**
	 * This is the locale the cached strings belong to, captured when the class loads.
	 */
	private static Locale locale = Locale.getDefault();

	/**
	 * A null field means the string has not been loaded for the current locale yet; the matching
	 * getter fills it on its next call.
	 */
	private static String canceledMsg = null;
	private static String completedMsg = null;
	private static String dataTransferCompletedMsg = null;
	private static String destinationMsg = null;
	private static String failedMsg = null;
	private static String printerMsg = null;
	private static String printingMsg = null;
	private static String printingPageMsg = null;
	private static String requiresAttentionMsg = null;
	private static String startingMsg = null;

	private PrintJobMessenger() {
	}

	public static String getCanceledJobMsg() {
		refreshMessagesIfLocaleChanged();

		if (canceledMsg == null)
			canceledMsg = ResourceAdministrator.getLocalizedString("printJob.canceled");

		return canceledMsg;
	}

	public static String getCompletedJobMsg() {
		refreshMessagesIfLocaleChanged();

		if (completedMsg == null)
			completedMsg = ResourceAdministrator.getLocalizedString("printJob.completed");

		return completedMsg;
	}

	public static String getDataTransferCompletedJobMsg() {
		refreshMessagesIfLocaleChanged();

		if (dataTransferCompletedMsg == null)
			dataTransferCompletedMsg = ResourceAdministrator.getLocalizedString("printJob.dataTransferCompleted");

		return dataTransferCompletedMsg;
	}

	public static String getDestinationMsg() {
		refreshMessagesIfLocaleChanged();
		// Unlike the other messages, the localized label gets ": " appended, so callers can
		// concatenate a value directly after it.
		if (destinationMsg == null)
			destinationMsg = ResourceAdministrator.getLocalizedString("destination") + ": ";

		return destinationMsg;
	}

	public static String getFailedJobMsg() {
		refreshMessagesIfLocaleChanged();

		if (failedMsg == null)
			failedMsg = ResourceAdministrator.getLocalizedString("printJob.failed");

		return failedMsg;
	}

	public static String getPrinterMsg() {
		refreshMessagesIfLocaleChanged();

		if (printerMsg == null)
			printerMsg = ResourceAdministrator.getLocalizedString("printJob.printer");

		return printerMsg;
	}

	public static String getPrintingMsg() {
		refreshMessagesIfLocaleChanged();

		if (printingMsg == null)
			printingMsg = ResourceAdministrator.getLocalizedString("printJob.printing");

		return printingMsg;
	}

	public static String getPrintingPageMsg() {
		refreshMessagesIfLocaleChanged();

		if (printingPageMsg == null)
			printingPageMsg = ResourceAdministrator.getLocalizedString("printJob.printingPage");

		return printingPageMsg;
	}

	public static String getRequiresAttentionJobMsg() {
		refreshMessagesIfLocaleChanged();

		if (requiresAttentionMsg == null)
			requiresAttentionMsg = ResourceAdministrator.getLocalizedString("printJob.requiresAttention");

		return requiresAttentionMsg;
	}

	public static String getStartingJobMsg() {
		refreshMessagesIfLocaleChanged();

		if (startingMsg == null)
			startingMsg = ResourceAdministrator.getLocalizedString("printJob.starting");

		return startingMsg;
	}

	private static Locale getCachedLocale() {
		return locale;
	}

	private static void setCachedLocale(Locale locale) {
		PrintJobMessenger.locale = locale;
	}

	private static void refreshMessagesIfLocaleChanged() {
		final Locale currentLocale = Locale.getDefault();

		// Locales are compared by identity, so a different Locale object set as default clears the
		// caches even if it is equal to the old one; the only cost is reloading the strings.
		if (getCachedLocale() != currentLocale) {
			// Every field is cleared and the new locale is recorded together under the class lock,
			// so two threads that see the change both reset to the same state.
			synchronized (PrintJobMessenger.class) {
				canceledMsg = null;
				completedMsg = null;
				dataTransferCompletedMsg = null;
				destinationMsg = null;
				failedMsg = null;
				printerMsg = null;
				printingMsg = null;
				printingPageMsg = null;
				requiresAttentionMsg = null;
				startingMsg = null;

				// The new locale is stored last, so later calls under the same locale skip the
				// reset.
				setCachedLocale(currentLocale);
			}
		}
	}
}
