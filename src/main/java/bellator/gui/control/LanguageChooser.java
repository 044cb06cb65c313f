/*
 * Shows a combo box of seven languages, each paired with a Locale. On construction it selects the
 * entry best matching the JVM default locale, and only then registers itself as action listener.
 * From then on, each selection sets the print locale through ResourceAdministrator and logs the
 * language name.
 */
package bellator.gui.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JComboBox;

import jpdf.manage.ResourceAdministrator;

import bellator.gui.DemoDriverFrame;

public class LanguageChooser extends JComboBox implements ActionListener {
  static private class LanguageInfo {
    private LanguageInfo(String n, Locale l) {
      name = n;
      locale = l;
    }

    public final String name;
    public final Locale locale;

    /**
     * The combo displays this name for each entry.
     */
    public String toString() {
      return name;
    }
  } // class LanguageInfo

  public LanguageChooser() {
    super(createLanguageInfos());
    selectDefaultLocale();
  } // LanguageChooser()

  public void actionPerformed(ActionEvent ae) {
    LanguageInfo li = (LanguageInfo)getSelectedItem();
    ResourceAdministrator.setPrintLocale(li.locale);
    DemoDriverFrame.logMessage("\n Language: "+li.name);
  } // actionPerformed()

  public void addLanguage(String name, Locale locale) {
    addItem(new LanguageInfo(name, locale));
  } // addLanguage()

  public Locale getSelectedLocale() {
    LanguageInfo li = (LanguageInfo)getSelectedItem();
    return li.locale;
  } // getSelectedLocale()

  /**
   * Matches by three-letter codes and assumes entry 0 is UK English and entry 1 US English. For
   * English, the USA, CAN or an empty country give 1, GBR gives 0, and any other country (e.g.
   * AUS) gives 0 and also sets the print locale to UK directly. For other languages it takes the
   * last entry with that language, or stops at one that also matches the country. For fr_FR,
   * "French" at 2 has country "" not "FRA", so the loop ends on 2. A language with no entry keeps
   * 1. The result is true on every path.
   */
  public boolean selectLocale(Locale targetLocale)
  {
    LanguageInfo li = null;
    Locale testLocale = null;
    String testCountry, testLanguage, langCountry, targetCountry;
    langCountry = testCountry = testLanguage = targetCountry = null;
    int selectedIndex = 1;
    boolean result = true;

    // getISO3Language and getISO3Country throw MissingResourceException for locales without
    // three-letter codes; the catch then falls back to entry 1.
    langCountry = targetLocale.getISO3Language();
    targetCountry = targetLocale.getISO3Country();

    int itemCount  = getItemCount();
    try {
      if (langCountry.equals("eng")) {
        if (targetCountry.equals("USA") || targetCountry.equals("CAN") || targetCountry.equals("")) {
          selectedIndex = 1; // 1 is generically U.S., USA or CAN
        } else if (targetCountry.equals("GBR")) {
          selectedIndex = 0; // 0 is generically U.K.
        }
        else {
          ResourceAdministrator.setPrintLocale(Locale.UK);
          System.out.println("   ... Forced to UK ");
          selectedIndex = 0;
        }
      } else {
        // Select the last item of the same language, or the first one also matching the country:
        for (int i = 0; i < itemCount; i++)
        {
          li = (LanguageInfo)getItemAt(i);
          testLocale = li.locale;
          testLanguage = testLocale.getISO3Language();
          testCountry = testLocale.getISO3Country();
          if (testLanguage.equals(langCountry))
          {
            selectedIndex = i;
            if (testCountry.equals(targetCountry))
              break;
          } // if
        } // for
      } // else
    } catch (Throwable t) {
      result = true;
      selectedIndex = 1; // 1 is generically U.S., USA or CAN
    }

    // Once the listener is registered, this selection fires actionPerformed, which sets the print
    // locale again.
    setSelectedIndex(selectedIndex);
    return result;
  } // selectLocale()

  static private LanguageInfo[] createLanguageInfos() {
    var result = new LanguageInfo[7];
    result[0] = new LanguageInfo("English/UK", Locale.UK);
    result[1] = new LanguageInfo("English/US", Locale.US);
    result[2] = new LanguageInfo("French", Locale.FRENCH);
    result[3] = new LanguageInfo("German", Locale.GERMAN);
    result[4] = new LanguageInfo("Italian", Locale.ITALIAN);
    // Locale has no constant for these languages, so they are built from the language code.
    result[5] = new LanguageInfo("Polish", new Locale("pl")); // cannot find in Locale ...
    result[6] = new LanguageInfo("Spanish", new Locale("es")); // cannot find in Locale ...
    return result;
  } // createLanguageInfos()

  private void selectDefaultLocale() {
    Locale defaultLocale = Locale.getDefault();
    selectLocale(defaultLocale);
    // Registering after the first selection keeps startup from setting the print locale or
    // logging.
    addActionListener(this);
  } // selectDefaultLocale()

} // class LanguageChooser
