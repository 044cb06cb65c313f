/*
 * Toolbar panel holding one toggle button that pins the toolbars so they stay visible. Clicking it
 * tells the preview control panel whether auto-hide should be on, and configure brings the button
 * in line with an auto-hide setting from outside. The button swaps its icon whenever its selected
 * state changes.
 */
package jpdf.gui.preview2;

import java.awt.event.ActionEvent;
import java.util.Locale;

import javax.swing.ImageIcon;

import jpdf.gui.preview2.toolbar.AbstractPreviewToolbarPanel;

import priritec.gui.component.toolbar.ToolbarToggleButton;
import priritec.system.manage.BasicResourceManager;

/**
 * Toolbar for controlling automatic toolbar hiding (pin button).
 */
class PreviewPinToolbarPanel extends AbstractPreviewToolbarPanel {


  /**
   * Icons are static, so they are loaded once and shared by every panel.
   */
  private final static ImageIcon pinInIcon = BasicResourceManager.getIconResource("preview/pushPinIn.png");
  private final static ImageIcon pinOutIcon = BasicResourceManager.getIconResource("preview/pushPinOut.png");

  private final ToolbarToggleButton pinButton = new PinToolBarsButton();


  /**
   * Alternative Constructor
   */
  public PreviewPinToolbarPanel(PreviewPrintableControlPanel previewControlPanel) {
    this(previewControlPanel, null);
  }

  /**
   * Constructor
   */
  public PreviewPinToolbarPanel(PreviewPrintableControlPanel previewControlPanel, Locale locale) {
    super(previewControlPanel);

    addControls();
  }


  /**
   * Update the pin button state based on the auto-hide setting.
   */
  public void configure(boolean autoHide) {
    // Selected means pinned, so the auto-hide flag is inverted.
    pinButton.setSelected(!autoHide);
  }


  protected void addControls() {
    add(pinButton);
  }


  /**
   * A toggle button for pinning/unpinning the toolbars
   * (inner class).
   */
  private class PinToolBarsButton extends ToolbarToggleButton {

    public PinToolBarsButton() {
      super(pinOutIcon, "Pin Toolbars");
    }

    public void actionPerformed(ActionEvent e) {
      // Pinned (selected) disables auto-hide; this panel is passed along as the source of the
      // change.
      getPreviewControlPanel().setAutoHideEnabled(PreviewPinToolbarPanel.this, !isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
      super.setSelected(selected);
      // The icon is set here rather than in actionPerformed so that it also follows state set by
      // configure.
      setIcon(selected ? pinInIcon : pinOutIcon);
    }
  }  // end: class PinToolBarsButton
}
