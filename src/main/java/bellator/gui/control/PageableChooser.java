/*
 * Offers a titled combo of named Pageable entries held in a static eight-slot array, with two
 * filled at class load and more added through addPageable. The index last selected is kept
 * statically, so each new chooser opens on the same entry. The chosen entry's Pageable is handed
 * out as stored.
 */
package bellator.gui.control;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.Pageable;
import java.net.URL;

import bellator.DemoApplication;
import bellator.pageable.HelloPageable;
import bellator.pageable.ImagePageable;

public class PageableChooser extends ComboPanel implements ItemListener {
  static private class PageableInfo {
    private PageableInfo(String n, Pageable p) {
      name = n;
      pageable = p;
    }

    public final String name;
    public final Pageable pageable;

    public String toString() {
      return name;
    }
  }

  /**
   * The combo stops at the first null slot, so entries must stay packed from index 0. addPageable
   * fills the first empty slot, which keeps them packed.
   */
  static private PageableInfo[] pageableInfos = null;
  static {
    String nextName;

    pageableInfos = new PageableInfo[8];

    nextName = "Wonderland Images";
    pageableInfos[0] = new PageableInfo(nextName, createWonderlandPageable(nextName));

    nextName = "9 Hello";
    pageableInfos[1] = new PageableInfo(nextName, new HelloPageable(nextName, 9));
  }

  static private int storedIndex = 0;

  public PageableChooser(String title)
  {
    super(title, "Pageable:", getPageableInfos(), getStoredIndex());
  } // c'tor

  /**
   * @return true if able to add; false if not.
   */
  public static boolean addPageable(String name, Pageable pageable)
  {
    boolean result = false;
    PageableInfo[] pageableInfos = getPageableInfos();

    for (int i = 0; i < pageableInfos.length; i++) {
      if (pageableInfos[i] == null) {
        pageableInfos[i] = new PageableInfo(name, pageable);
        result = true;
        break;
      }
    } // for

    return result;
  } // addPageable()

  public Pageable getSelectedPageable() {
    return ((PageableInfo)getCombo().getSelectedItem()).pageable;
  } // getSelectedPageable()

  public void itemStateChanged(ItemEvent e) {
    // Item events arrive for both deselection and selection; each one records the combo's current
    // index.
    setStoredIndex(getCombo().getSelectedIndex());
  } // itemStateChanged()

  private static Pageable createWonderlandPageable(String title)
  {
    String[] captions = null;
    URL[] imageUrls = {
      DemoApplication.getResourceUrl("wonderland/wonderlandAlice.gif"),
      DemoApplication.getResourceUrl("wonderland/wonderlandCaterpillar.gif"),
      DemoApplication.getResourceUrl("wonderland/wonderlandHatter.gif"),
      DemoApplication.getResourceUrl("wonderland/wonderlandRabbit.gif"),
      DemoApplication.getResourceUrl("wonderland/wonderlandRabbit2.gif"),
    };

    // Captions pair with imageUrls by index, five of each.
    captions = new String[] {
      "Alice",
      "Caterpillar",
      "Hatter",
      "Watch Rabbit",
      "Horn Rabbit"
    }; // captions

    return new ImagePageable(title, captions, imageUrls);
  } // createWonderlandPageable()

  private static PageableInfo[] getPageableInfos() {
    return pageableInfos;
  } // getPageableInfos()

  private static int getStoredIndex() {
    return storedIndex;
  } // getStoredIndex()

  private static void setStoredIndex(int i) {
    storedIndex = i;
  } // setStoredIndex()

} // class PageableChooser
