/*
 * Shows a content component in a popup menu placed below this panel, or above it when the screen
 * runs out, and tracks whether that popup counts as active. The constructor scans the content
 * once, binding Escape and a focus-lost listener to every focusable text component or button, and
 * keeps the first one to focus on show. When the menu hides itself through setVisible(false), it
 * stamps the time, and isPopupActive keeps reporting true for 100 ms afterwards, so a toggle
 * arriving just after that hide leaves the popup hidden rather than reopening it. forceHide clears
 * the stamp so the popup reads inactive at once.
 */
package priritec.gui.component.popup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import priritec.gui.utility.ComponentActions;
import priritec.gui.utility.PopupPositionUtils;

public abstract class PopupPanel extends JPanel {
  static final KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

  private final FocusLostListener    focusLostListener = new FocusLostListener();
  protected final JComponent         content;
  private final JComponent           focusTarget;
  final HidePopupAction hidePopupAction = new HidePopupAction();

  private PrivatePopup  popup = new PrivatePopup();
  /**
   * Set by the focus-lost listener to whatever took focus from the content; null until then, or
   * when focus went to no component.
   */
  private Component     focusOwner = null;

  public PopupPanel(JComponent content) {
    this.content = content;
    popup.add(this.content);
    content.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    content.setSize(content.getPreferredSize());
    // Depth-first scan: the first focusable text component or button becomes the target; with
    // none, focusTarget stays null and the content is not made a focus cycle root.
    focusTarget = findFocusTarget(content, null);
    if (focusTarget != null) {
      content.setFocusCycleRoot(true);
    }
  }

  /**
   * Hide the popup.
   */
  public void hidePopup() {
    // Calls the menu's super.setVisible(false) directly, so no hide time is stamped and
    // PrivatePopup.setVisible is not re-entered.
    popup.hideQuietly(false);
  }

  /**
   * Returns <code>true</code> is the popup is active.
   * @return <code>true</code> is the popup is active.
   */
  public boolean isPopupActive() {
    long Hiddentime=0;

    if (popup.isVisible()) {
      return true;
    }

    Date d = new Date();
    // Within 100 ms of the menu hiding itself the popup still counts as active; hideQuietly(true)
    // sets the stamp to 0, which ends this window at once.
    if (d.getTime()-popup.lastHiddenTime < 100) {
      return true;
    }
    return false;
  }

  /**
   * Show the popup.
   */
  public void showPopup() {
    Point point = null;
    point = computePopupLocation();
    popup.show(this, point.x, point.y);
    if (focusTarget != null) {
      focusTarget.requestFocus();
    }
  }

  /**
   * A convenience method to show or hide the popup depending on its state.
   */
  public void toggle() {
    if (isPopupActive()) {
      hidePopup();
    }
    else {
      showPopup();
    }
  }

  protected void forceHide() {
    popup.hideQuietly(true);
  }

  /**
   * Returns <code>true</code> if the provided component is the content, or any of the content's children in the hierarchy.
   * @param component the component to test.
   * @return <code>true</code> if the provided component is the content, or any of the content's children in the hierarchy.
   */
  protected boolean containsComponent(Component component) {
    if (component == content) {
      return true;
    }
    while (component != null) {
      component = component.getParent();
      if (component == content) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the component that took the focus when the popup content last lost it.
   * @return the component that took the focus from the popup content.
   */
  Component getFocusOwner() {
    return focusOwner;
  }

  private JComponent findFocusTarget(Component component, JComponent current) {
    Component[] components = ((Container)component).getComponents();
    for (int i = 0; i < components.length; i++) {
      // focus is currently disabled for all label components
      if (components[i] instanceof JLabel) {
        continue;
      }
      // A text component or button that is not focusable falls to the Container branch and has its
      // children searched like any panel.
      if ((components[i] instanceof JTextComponent || components[i] instanceof AbstractButton) && components[i].isFocusable()) {
        if (current == null) {
          current = (JComponent)components[i];
        }
        components[i].addFocusListener(focusLostListener);
        ComponentActions.registerKeyStrokeAction((JComponent)components[i], "hidePopup", escapeKeyStroke, hidePopupAction);
      }
      else if (components[i] instanceof Container) {
        current = findFocusTarget((Container)components[i], current);
      }
    }
    return current;
  }

  private Point computePopupLocation() {
    Dimension screenSize = PopupPositionUtils.getScreenSize();
    Point dropUp = null;
    Point out = new Point(0, 0);
    int contentWidth = content.getWidth();
    int contentHeight = content.getHeight();
    int deltaY = 0;
    Point thisLocationOnScreen = getLocationOnScreen();
    thisLocationOnScreen.y += getHeight();

    dropUp = new Point(out);
    dropUp.y -= contentHeight;
    out.y += getHeight();
    // The result is relative to this panel. With the panel's bottom at screen y 900, content
    // height 150 and screen height 1000, deltaY = 5 + 900 + 150 - 1000 = 55, so the content is
    // placed above at y = -150.
    deltaY = 5 + thisLocationOnScreen.y + contentHeight - screenSize.height;
    if (deltaY <= 0) {
    }
    else {
      out = dropUp;
    }
    // Horizontal overflow shifts left. With the panel at screen x 1200, content width 200 and
    // screen width 1280, the shift is 5 + 1200 + 200 - 1280 = 125, giving x = -125.
    deltaY = 5 + thisLocationOnScreen.x + contentWidth - screenSize.width;
    if (deltaY > 0) {
      out.x -= deltaY;
    }
    return out;
  }

  private void setFocusOwner(Component component) {
    focusOwner = component;
  }

  private class PrivatePopup extends JPopupMenu {
    long lastHiddenTime=0;

    public void setVisible(boolean b) {
      if (b == false) {
        Date d = new Date();
        lastHiddenTime = d.getTime();
        // Routes through hidePopup so subclass overrides run when the menu closes itself; that
        // call hides via super.setVisible, and the call below hides again.
        hidePopup();
      }
      super.setVisible(b);
    }

    public void hideQuietly(boolean lastHiddenTime) {
      if (lastHiddenTime) {
        popup.lastHiddenTime=0;
      }
      super.setVisible(false);
    }
  }

  private class FocusLostListener extends FocusAdapter {
    public void focusLost(FocusEvent e) {
      Component component = e.getOppositeComponent();
      // A null opposite component counts as leaving, since containsComponent returns false for
      // null.
      if (!containsComponent(component)) {
        popup.setVisible(false);
        if (component != null) {
          component.requestFocus();
        }
        setFocusOwner(component);
      }
    }
  }

  private class HidePopupAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      if (isPopupActive()) {
        hidePopup();
      }
    }
  }
}
