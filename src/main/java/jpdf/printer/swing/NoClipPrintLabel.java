package jpdf.printer.swing;

/**
 * A version of PrintLabel whose rendering of clipped text is hard wired
 * off.
 *
 */
public class NoClipPrintLabel extends PrintLabel {
  public NoClipPrintLabel() {
      super();
  }

  public NoClipPrintLabel(final String text) {
      super(text);
  }

  /**
   * Always uses the shared non-clipping label UI.
   */
  @Override
  public void updateUI() {
    // Also runs from JLabel's constructor, so look-and-feel changes never replace this UI.
    setUI(PlainLabelUI.SINGLETON);
  }


}
