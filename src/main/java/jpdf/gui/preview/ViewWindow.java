package jpdf.gui.preview;

import jpdf.gui.PrintInfoHolder;

/**
 * A window that views printed material in a view control panel and offers
 * the operations of its toolbar: page setup, print, sizing, closing and page
 * navigation.
 *
 * @see ViewWindowAdministrator
 */
public interface ViewWindow {

  /**
   * Closes the window.
   */
  void dispose();

  /**
   * Shows the page setup dialog and applies its settings to the view.
   */
  void displayPageSetupDialog();

  /**
   * Returns the title of the window.
   */
  String getTitle();

  /**
   * Returns the print service and attributes of the viewed material.
   */
  PrintInfoHolder getPrintInfoHolder();

  /**
   * Returns the control panel that shows the material.
   */
  AbstractViewControlPanel getViewControlPanel();

  /**
   * Fills the screen with the window.
   */
  void maximize();

  /**
   * Shows the next page.
   */
  void navigateToNext();

  /**
   * Shows the previous page.
   */
  void navigateToPrevious();

  /**
   * Prints the viewed material, after the print dialog if there is one.
   */
  void performPrintAction();

  /**
   * Sizes the window to fit the page image.
   */
  void sizeToFit();
}
