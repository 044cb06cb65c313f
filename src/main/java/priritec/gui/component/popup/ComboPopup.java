package priritec.gui.component.popup;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import priritec.gui.layout.AbstractLayoutManager;
import priritec.gui.plaf.PlafBase;
import priritec.gui.utility.ComponentActions;

/**
 * <code>ComboPopup</code> consists of an area for the current selection plus a drop down button.  When the button is
 * clicked an arbitrary panel is displayed in a popup window.
 */
public abstract class ComboPopup extends PopupPanel {

  private static boolean enterKeyEnabled = false;
  /**
   * Must stay declared above button, because the button's initializer adds this listener and would
   * see null otherwise.
   */
  private final MouseActionListener mouseListener = new MouseActionListener();
  private final SelectedValuePanel valuePanel;
  private final JButton button = createButton();
  private final JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
  private final ArrayList actionListeners = new ArrayList(3);

  /**
   * Creates a <code>ComboPopup</code> with the specified selected value component along with the specified panel.
   * @param valueComponent The component which will appear as the selected value.
   * @param content The panel which will appear in a popup when the drop down button is clicked.
   */
  public ComboPopup(JComponent valueComponent, JComponent content) {
    super(content);
    this.valuePanel = new SelectedValuePanel(valueComponent);
    // This subclass hook runs before the subclass's own field initializers, and before the panel
    // is added or any keys are bound.
    layoutValuePanel(valuePanel);
    initLayout();
    // Runs after the button field initializer, so the button's preferred size is already
    // available.
    applyDefaultPreferredSize(valueComponent);
    PlafBase.getInstance().configurePopup(this);
  }

  /**
   * Adds an ActionListener to the combo popup which will be notified by <code>fireActionPerformed()</code>.
   * @param listener An ActionListener to be notified.
   */
  public void addActionListener(ActionListener listener) {
    actionListeners.add(listener);
  }

  /**
   * Returns the separator between the selected value component and the drop down button.
   * @return the separator.
   */
  public JSeparator getSeparator() {
    return separator;
  }

  /**
   * Returns the button which pops up the popup panel.
   * @return the drop down button.
   */
  public JButton getDropDownButton() {
    return button;
  }

  /**
   * Returns the panel which contains the currently selected component.
   * @return the value panel.
   */
  public SelectedValuePanel getValuePanel() {
    return valuePanel;
  }

  @Override
  public void hidePopup() {
    // Read before hiding. A non-null owner is a component outside the content that already took
    // the focus and keeps it; otherwise focus returns to the value panel.
    Component focusOwner = getFocusOwner();
    super.hidePopup();
    // ESCAPE stays bound only while the popup is shown.
    ComponentActions.unbindKeyStroke(valuePanel, escapeKeyStroke);
    if (focusOwner == null) {
      getValuePanel().requestFocus();
    }
    repaint(); // for focus flyover
  }

  /**
   * Returns <code>true</code> is ENTER will trigger popup activation when using keyboard navigation.
   * @return <code>true</code> is ENTER will trigger popup activation when using keyboard navigation.
   */
  public static boolean isEnterKeyEnabled() {
    return enterKeyEnabled;
  }

  /**
   * Returns <code>true</code> if the selected value panel is focusable.
   * @return <code>true</code> if the selected value panel is focusable.
   */
  public boolean isFocusable() {
    return valuePanel.isFocusable();
  }

  public void paint(Graphics graphics) {
    PlafBase plaf = PlafBase.getInstance();
    plaf.paintPopup(graphics, this);
    super.paint(graphics);
    // The focus overlay is drawn over the children, and only while the value panel owns the focus.
    if (valuePanel.isFocusOwner()) {
      plaf.paintPopupBackground(graphics, this);
    }
  }

  /**
   * The JPanel constructor can install look-and-feel colours and fonts before valuePanel is
   * assigned, so this setter and the two below skip forwarding until it exists.
   */
  public void setBackground(Color color) {
    super.setBackground(color);
    if (valuePanel != null) {
      getValueComponent().setBackground(color);
    }
  }

  /**
   * Sets the width of the drop down button widget.
   * @param width the preferred width of the drop down button, in pixels.
   */
  public void setButtonWidth(int width) {
    ((ComboPopupLayoutManager)getLayout()).setButtonWidth(width);
  }

  /**
   * Determines whether the ENTER key will trigger popup activation when using keyboard navigation.  <code>false</code> is the
   * default.
   * @param b <code>true</code> if ENTER will trigger popup activation when using keyboard navigation.
   */
  public static void setEnterKeyEnabled(boolean b) {
    enterKeyEnabled = b;
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    valuePanel.setEnabled(enabled);
    button.setEnabled(enabled);
    // The listener is attached only while enabled, so presses on a disabled button never toggle
    // the popup.
    if (enabled) {
      button.removeMouseListener(mouseListener);
      button.addMouseListener(mouseListener);
    }
    else {
      button.removeMouseListener(mouseListener);
    }
  }

  /**
   * Determines if the selected value panel is focusable.
   * @param b <code>true</code> if the value panel is to be focusable.
   */
  public void setFocusable(boolean b) {
    valuePanel.setFocusable(b);
  }

  public void setFont(Font font) {
    super.setFont(font);
    if (valuePanel != null) {
      getValueComponent().setFont(font);
    }
  }

  public void setForeground(Color color) {
    super.setForeground(color);
    if (valuePanel != null) {
      getValueComponent().setForeground(color);
    }
  }

  /**
   * Determines the spacing between the selected value display and the drop down button.
   * @param gap the spacing between the value display and the drop down button, in pixels.
   */
  public void setGap(int gap) {
    ((ComboPopupLayoutManager)getLayout()).setGap(gap);
  }

  /**
   * Determines the height of the combo popup.
   * @param y the height of the combo popup, in pixels.
   */
  public void setPreferredHeight(int y) {
    // Only the height is replaced. The width stays fixed at the current preferred width, because a
    // set preferred size is no longer recomputed.
    Dimension prefSize = getPreferredSize();
    prefSize.height = y;
    setPreferredSize(prefSize);
  }

  public void setToolTipText(String text) {
    button.setToolTipText(text);
    separator.setToolTipText(text);
    getValueComponent().setToolTipText(text);
  }

  @Override
  public void showPopup() {
    if (valuePanel.isFocusable()) {
      valuePanel.requestFocus();
    }
    super.showPopup();
    ComponentActions.bindKeyStroke(valuePanel, escapeKeyStroke, "hidePopup");
    repaint(); // for focus flyover
  }

  /**
   * Called once the value panel has been created, so that subclasses can configure it.
   * @param vp the value panel.
   */
  protected abstract void layoutValuePanel(SelectedValuePanel vp);

  /**
   * The value component is child 0, being the only component the constructor adds.
   */
  protected JComponent getValueComponent() {
    return (JComponent)valuePanel.getComponent(0);
  }

  /**
   * Notifies all registered ActionListeners.
   */
  protected void fireActionPerformed() {
    // Size is read once, so listeners added during dispatch wait for the next round. The action
    // command is null.
    ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
    int size = actionListeners.size();
    for (int i = 0; i < size; i++) {
      ((ActionListener)actionListeners.get(i)).actionPerformed(ae);
    }
  }

  /**
   * Handles the DOWN key while the popup is active.
   */
  protected abstract void handleDownKey();

  /**
   * Handles the ENTER key while the popup is active, and a mouse release over the popup content.
   */
  protected abstract void handleEnterKey();

  /**
   * ENTER is bound only if the static flag is set when this combo is built, so changing it later
   * leaves existing combos alone. ESCAPE's action is registered but its keystroke is unbound at
   * once, so ESCAPE does nothing until showPopup binds it.
   */
  private void registerKeyActions() {
    AbstractAction l;

    if (isEnterKeyEnabled()) {
      l = new EnterKeyAction();
      ComponentActions.registerKeyAction(valuePanel, "handleEnterKey", KeyEvent.VK_ENTER, l);
    }
    l = new DownKeyAction();
    ComponentActions.registerKeyAction(valuePanel, "handleDownKey", KeyEvent.VK_DOWN, l);
    ComponentActions.registerKeyStrokeAction(valuePanel, "hidePopup", escapeKeyStroke, hidePopupAction);
    ComponentActions.unbindKeyStroke(valuePanel, escapeKeyStroke);
  }

  /**
   * Gives the value component the drop down button's preferred size, unless it already has one.
   * @param component the value component.
   */
  private void applyDefaultPreferredSize(JComponent component) {
    if (component.isPreferredSizeSet() == false) {
      component.setPreferredSize(button.getPreferredSize());
    }
  }

  private JButton createButton() {
    JButton button = PlafBase.getInstance().createPopupButton();
    button.addMouseListener(mouseListener);
    return button;
  }

  private void initLayout() {
    Border border = UIManager.getBorder("ComboBox.border");

    setLayout(new ComboPopupLayoutManager());

    setBorder(border);

    add(valuePanel);
    add(separator);
    add(button);

    registerKeyActions();
    addFocusListener(new FocusGainedListener());
  }

  /**
   * <code>SelectedValuePanel</code> is a panel which displays the currently selected value.  It hides the popup when
   * it permanently loses the focus to a component outside the popup content.
   */
  public class SelectedValuePanel extends JPanel implements FocusListener {
    private final RepaintRunnable repaintRunnable = new RepaintRunnable();

    private SelectedValuePanel(JComponent component) {
      super(new BorderLayout());
      enableEvents(AWTEvent.FOCUS_EVENT_MASK);
      setOpaque(false);
      add(component);
      component.addMouseListener(mouseListener);
      addFocusListener(this);
    }

    public void focusGained(FocusEvent e) {
      SwingUtilities.invokeLater(repaintRunnable);
    }

    public void focusLost(FocusEvent e) {
      repaint();
    }

    /**
     * Only a permanent loss to a component outside the popup content hides the popup; a null
     * opposite component counts as outside. Temporary losses and moves into the content keep it
     * open.
     */
    protected void processFocusEvent(FocusEvent event) {
      final int eventId = event.getID();
      final boolean lose = eventId == FocusEvent.FOCUS_LOST;
      final boolean temporary = event.isTemporary();

      super.processFocusEvent(event);

      if (isPopupActive() && lose && !temporary) {
        Component component = event.getOppositeComponent();
        if (!containsComponent(component)) {
          hidePopup();
        }
      }
      ComboPopup.this.repaint(); // for focus flyover
    }

    public void setEnabled(boolean b) {
      super.setEnabled(b);
      // With no child there is nothing to attach or detach.
      if (getComponentCount() > 0) {
        if (b) {
          getComponent(0).removeMouseListener(mouseListener);
          getComponent(0).addMouseListener(mouseListener);
        }
        else {
          getComponent(0).removeMouseListener(mouseListener);
        }
      }
    }
  }

  private class EnterKeyAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      // The first press opens the popup; presses while it is active go to the subclass handler.
      if (isPopupActive()) {
        handleEnterKey();
      }
      else {
        showPopup();
      }
    }
  }

  private class DownKeyAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      if (isPopupActive()) {
        handleDownKey();
      }
      else {
        showPopup();
      }
    }
  }

  private class MouseActionListener extends MouseAdapter {
    public void mousePressed(MouseEvent e) {
      // State is read before toggle. If the press closed the popup, focus returns to the value
      // panel. Because of the 100 ms window, a press that itself dismissed the popup also lands
      // here and keeps it shut.
      boolean visible = isPopupActive();
      toggle();
      e.consume();
      if (visible) {
        getValuePanel().requestFocus();
      }
    }

    public void mouseReleased(MouseEvent e) {
      // The source is the button or the value component, and a release still inside it keeps
      // whatever the press did. A release over the content, for example after dragging from the
      // button into the content, counts as a selection. A release anywhere else closes the popup.
      Component component = (Component)e.getSource();
      Point point = e.getPoint();
      Point point2 = null;
      e.consume();
      if (!isPopupActive()) {
        return;
      }
      if (point.x >= 0 && point.y >= 0 && point.x < component.getWidth() && point.y < component.getHeight()) {
        return;
      }
      point2 = SwingUtilities.convertPoint(component, point, content);
      if (!(point2.x >= 0 && point2.y >= 0 && point2.x < content.getWidth() && point2.y < content.getHeight())) {
        hidePopup();
        return;
      }
      handleEnterKey();
    }
  }

  private class FocusGainedListener extends FocusAdapter {
    private final KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

    public void focusGained(FocusEvent e) {
      // Focus arriving from the value panel means traversal is moving backwards, so it is passed
      // on instead of being sent back to the value panel, which would trap it.
      if (e.getOppositeComponent() == valuePanel) {
        manager.focusPreviousComponent();
      }
      else {
        valuePanel.requestFocus();
      }
    }
  }

  private class ComboPopupLayoutManager extends AbstractLayoutManager {
    private int buttonWidth = 17;
    private int gap = 1;

    /**
     * Example: a 100x20 value panel, insets of 2 on every side, button 17, gap 1 and a visible
     * 2-wide separator give 100+4+17+1+2+1 = 125 wide by 24 high.
     */
    public Dimension preferredLayoutSize(Container parent) {
      Dimension dim = valuePanel.getPreferredSize();
      Insets insets = parent.getInsets();
      int sep = getGap();
      dim.width += insets.left + insets.right + getButtonWidth() + sep;
      dim.height += insets.top + insets.bottom;
      if (separator.isVisible()) {
        dim.width += separator.getPreferredSize().width + sep;
      }
      return dim;
    }

    public void layoutContainer(Container container) {
      Insets insets = container.getInsets();
      int x, y, width, height;

      x = 0;
      y = 0;
      width = container.getWidth();
      height = container.getHeight() - (insets.top + insets.bottom);
      int buttonWidth = getButtonWidth();
      int sepWidth = 0;
      int sep = getGap();
      // Laid out right to left. With width 125, right inset 2 and button 17, the button starts at
      // 106, and a 2-wide separator with gap 1 starts at 103. The value panel starts at the left
      // inset and ends one gap before x.
      x = width - (insets.right + buttonWidth);
      button.setBounds(x, insets.top, buttonWidth, height);
      if (separator.isVisible()) {
        sepWidth = separator.getPreferredSize().width;
        x -= sepWidth + sep;
        separator.setBounds(x, insets.top, sepWidth, height);
      }
      valuePanel.setBounds(insets.left, insets.top, x - sep - insets.left, height);
    }

    private int getButtonWidth() {
      return buttonWidth;
    }

    private int getGap() {
      return gap;
    }

    private void setButtonWidth(int buttonWidth) {
      this.buttonWidth = buttonWidth;
    }

    private void setGap(int gap) {
      this.gap = gap;
    }
  }

  private class RepaintRunnable implements Runnable {
    public void run() {
      try {
        Thread.sleep(100);
      } catch(Throwable t) {
      }
      repaint();
    }
  }
}
