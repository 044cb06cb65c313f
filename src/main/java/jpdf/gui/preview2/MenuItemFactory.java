package jpdf.gui.preview2;

import javax.swing.JMenuItem;

/**
 * A toolbar component that offers its operations as items of the preview
 * popup menu.
 */
public interface MenuItemFactory {

  /**
   * Returns new menu items, one per operation; null or empty for none.
   */
  JMenuItem[] buildMenuItemList();

}
