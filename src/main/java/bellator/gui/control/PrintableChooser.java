/*
 * Offers a titled combo of named Printable entries in a static eight-slot array, mirroring
 * PageableChooser, with the last selected index kept statically and starting on "Wonderland
 * Images". Some entries are factories, and for these getSelectedPrintable asks the factory for a
 * printable at the moment of the call. The "Sample Component" entry carries no printable, so its
 * selection yields null.
 */
package bellator.gui.control;

import java.awt.Graphics;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import jpdf.manage.PrintManager;
import jpdf.printer.TextPrinter;

import priritec.system.manage.BasicResourceManager;

import bellator.DemoApplication;
import bellator.gui.DemoDriverFrame;
import bellator.printable.ImagePrintable;

public class PrintableChooser extends ComboPanel implements ItemListener {

  /**
   * print reports NO_SUCH_PAGE for every page: these entries render nothing themselves, and
   * getSelectedPrintable hands on the printable each one creates when asked.
   */
  static private abstract class AbstractPrintableFactory
          implements Printable {
    public AbstractPrintableFactory(String n) {
      name = n;
    }
    protected final String name;
    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) {
      return NO_SUCH_PAGE;
    } // print()
    /**
     * Called on each getSelectedPrintable, so the printable is produced when chosen, not at class
     * load.
     */
    abstract Printable createPrintable();
  } // class AbstractPrintableFactory

  static private class InfoPanelPrintableFactory
    extends AbstractPrintableFactory {
    private InfoPanelPrintableFactory(String name) {
      super(name);
    }
    // The page shown on the JPDF Information tab.
    Printable createPrintable() {
      // Needs the DemoDriverFrame instance and its info panel to exist when the entry is chosen;
      // class load does not touch them.
      return DemoDriverFrame.getInstance().getJpdfInfoPanel().getContentLoader().createPrinter();
    }
  } // class InfoPanelPrintableFactory

  static private class WonderlandImagePrintableFactory
    extends AbstractPrintableFactory {
    private WonderlandImagePrintableFactory(String name) {
      super(name);
    }
    // One image per printable: the first wonderland image, loaded as PageableChooser loads them.
    Printable createPrintable() {
      // Each call loads the image again and builds a new ImagePrintable with the default
      // attributes current at that moment.
      return new ImagePrintable("Alice", BasicResourceManager.getImageFromUrl(
        DemoApplication.getResourceUrl("wonderland/wonderlandAlice.gif")),
        PrintManager.getDefaultPrintAttributes());
    }
  } // WonderlandImagePrintableFactory

  static private class PrintableInfo {
    private PrintableInfo(String n, Printable p) {
      name = n;
      printable = p;
    }

    public final String name;
    public final Printable printable;

    public String toString() {
      return name;
    }
  } // PrintableInfo

  static private PrintableInfo[] printableInfos = null;
  static private int storedIndex = 0;

  static {
    String nextName;

    // Created once at class load and shared by every chooser.
    TextPrinter textPrinter = TextPrinter.createFileTextPrinter(
      DemoApplication.getResourceUrl("sample/liberty.txt"),
      "Liberty Text File");

    printableInfos = new PrintableInfo[8];

    nextName = "Demo Info Panel";
    printableInfos[0] = new PrintableInfo(nextName, new InfoPanelPrintableFactory(nextName));

    nextName = "Liberty Text File";
    printableInfos[1] = new PrintableInfo(nextName, textPrinter);

    nextName = "<HTML><B>Sample Component</B></HTML>";
    // The entry itself is non-null, so the combo list continues past it even though its printable
    // is null.
    printableInfos[2] = new PrintableInfo(nextName, null);

    nextName = "Wonderland Images";
    printableInfos[3] = new PrintableInfo(nextName, new WonderlandImagePrintableFactory(nextName));

    // Entry 3 is within the four filled entries and above 0, so ComboPanel applies it as the first
    // selection.
    storedIndex = 3;
  }

  public PrintableChooser(String title)
  {
    super(title, "Printable:", getPrintableInfos(), getStoredIndex());
  } // c'tor

  /**
   * @return true if able to add; false if not.
   */
  public static boolean addPrintable(String name, Printable printable)
  {
    boolean result = false;
    PrintableInfo[] printableInfos = getPrintableInfos();

    for (int i = 0; i < printableInfos.length; i++) {
      if (printableInfos[i] == null) {
        printableInfos[i] = new PrintableInfo(name, printable);
        result = true;
        break;
      }
    } // for

    return result;
  } // addPrintable()

  /**
   * @return the selected entry's printable, a factory entry's created one; null for "Sample
   * Component".
   */
  public Printable getSelectedPrintable() {
    Printable printable = ((PrintableInfo)getCombo().getSelectedItem()).printable;
    // instanceof is false for null, so the "Sample Component" entry returns null.
    return (printable instanceof AbstractPrintableFactory) ?
      ((AbstractPrintableFactory)printable).createPrintable() : printable;
  } // getSelectedPrintable()

  public void itemStateChanged(ItemEvent e) {
    setStoredIndex(getCombo().getSelectedIndex());
  } // itemStateChanged()

  private static PrintableInfo[] getPrintableInfos() {
    return printableInfos;
  } // getPrintableInfos()

  private static int getStoredIndex() {
    return storedIndex;
  } // getStoredIndex()

  private static void setStoredIndex(int i) {
    storedIndex = i;
  } // setStoredIndex()

} // class PrintableChooser
