/*
 * Offers an All button and a Pages button with from and to digit fields, and maps them to a
 * single-range PageRanges attribute in a PrintInfoHolder's attribute set. initializePrintOptions
 * fills the controls from the stored attribute and registers the panel as a print service
 * selection observer. selectedPrintService enables the controls according to PageRanges support,
 * and updatePrintOptions validates the fields and either writes one range back or removes the
 * attribute. A focus listener shared by both fields corrects their text whenever either loses
 * focus, so the fields usually hold a valid range before they are read.
 */
package jpdf.gui.controller;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.field.DigitField;

public class PrintPageRangePanel extends AbstractRadioButtonPanel
    implements PrintServiceSelectionObserver {

  /**
   * One listener instance is attached to both fields, because it reads and corrects them as a
   * pair.
   */
  private final FromToFocusListener focusListener = new FromToFocusListener();

  /**
   * Assigned by createFromField and createToField while the content panel is built. The getters
   * return these fields without lazy creation, so they are null before that.
   */
  private JTextField fromField = null;
  private JTextField toField = null;

  /**
   * Pressing either field enables both, selects Pages and focuses the pressed field. setSelected
   * fires no action event, so the fields are enabled here directly.
   */
  private class FromToTextFieldMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
      JTextField field = (JTextField) e.getSource();
      getFromField().setEnabled(true);
      getToField().setEnabled(true);
      getButtonList()[1].setSelected(true);
      field.requestFocus();
    }

  }

  /**
   * Choosing Pages enables both fields and gives the from field the focus. Choosing All disables
   * both fields without clearing them.
   */
  private class AllRangeSelectionActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      JRadioButton button = (JRadioButton) e.getSource();
      JTextField firstField = getFromField();
      JTextField secondField = getToField();

      boolean enable = getButtonIndex(button) == 1;
      firstField.setEnabled(enable);
      secondField.setEnabled(enable);
      if (enable) firstField.requestFocus();
    }

  }

  private class FromToFocusListener extends FocusAdapter {

    /**
     * Rewrites both fields only when a correction was needed. For example, from 0 and to 5 gives 1
     * and 5, and from 7 and to 3 gives 7 and 7. A non-numeric from keeps the default 1.
     */
    @Override
    public void focusLost(FocusEvent e) {
      boolean illegalInput = false;
      JTextField firstField = getFromField();
      JTextField secondField = getToField();
      int fromPage = 1;
      int toPage = 1;

      try {
        fromPage = Integer.parseInt(firstField.getText());
      } catch (NumberFormatException ex) {
        illegalInput = true;
      }

      try {
        toPage = Integer.parseInt(secondField.getText());
      } catch (NumberFormatException ex) {
        // A bad to value follows the from page, so the range collapses to a single page.
        toPage = fromPage;
        illegalInput = true;
      }

      // The from page is clamped first so that the to check compares against the clamped value.
      // From -2 and to 0 becomes 1 and 1.
      if (fromPage < 1) {
        fromPage = 1;
        illegalInput = true;
      }
      if (toPage < fromPage) {
        toPage = fromPage;
        illegalInput = true;
      }

      if (illegalInput) {
        firstField.setText(Integer.toString(fromPage));
        secondField.setText(Integer.toString(toPage));
      }
    }

  }

  public PrintPageRangePanel() {
    this(null, "Page Range");
  }

  public PrintPageRangePanel(Locale locale) {
    this(locale, ResourceAdministrator.getLocalizedString("printrange.title"));
  }

  public PrintPageRangePanel(String title) {
    this(null, title);
  }

  public PrintPageRangePanel(Locale locale, String title) {
    super(title);
    initializeBorderLayoutContents(createContentPanel(locale), title);
  }

  /**
   * Casts the first child to a container with a GridLayout, like the one from createContentPanel.
   * Adding a row to the layout gives the new component a full-width row of its own, so two rows
   * become three after one call.
   */
  public void addComponentBelow(JComponent newComponent) {
    Container cont = (Container) getComponent(0);
    GridLayout layout = (GridLayout) cont.getLayout();

    cont.add(newComponent);
    layout.setRows(layout.getRows() + 1);
  }

  public void initializePrintOptions(PrintInfoHolder holder) {
    PrintRequestAttributeSet attribs = holder.getAttributeSet();
    PageRanges pageRanges = null;
    boolean allPagesSelected = true;
    int[][] members = null;
    int fromPage = 1;
    int toPage = 1;

    pageRanges = (PageRanges) attribs.get(PageRanges.class);
    if (pageRanges != null) {
      // getMembers returns the ranges in ascending canonical order, so the first lower bound and
      // the last upper bound span all of them. Ranges 2-4,7-9 are shown as 2 to 9, which fills the
      // gap. An upper bound above 9999 keeps All selected and both fields at 1.
      members = pageRanges.getMembers();
      if (members.length > 0) {
        int lastRangeIndex = members.length - 1;

        if (members[lastRangeIndex][1] <= 9999) {
          allPagesSelected = false;
          fromPage = members[0][0];
          toPage = members[lastRangeIndex][1];
        }
      }
    }
    // The fields are rewritten in both cases, so switching to Pages later starts from the stored
    // bounds or from 1.
    getButtonList()[allPagesSelected ? 0 : 1].setSelected(true);
    getFromField().setText(Integer.toString(fromPage));
    getToField().setText(Integer.toString(toPage));

    holder.getPrintServiceSetter().addSelectionObserver(this);
  }

  public void selectedPrintService(PrintInfoHolder holder) {
    PrintService service = null;
    JRadioButton[] buttons = null;
    boolean inputSelected = false;
    boolean supported = false;

    service = holder.getSelectedPrintService();
    // Without PageRanges support both buttons and both fields are disabled, but the selection
    // stays, and updatePrintOptions still acts on it.
    supported = service.isAttributeCategorySupported(PageRanges.class);

    buttons = getButtonList();
    buttons[0].setEnabled(supported);
    buttons[1].setEnabled(supported);

    inputSelected = buttons[1].isSelected();
    getFromField().setEnabled(supported && inputSelected);
    getToField().setEnabled(supported && inputSelected);
  }

  public boolean updatePrintOptions(PrintInfoHolder holder) 
      throws InputDataException {
    PrintRequestAttributeSet attribs = holder.getAttributeSet();
    PageRanges pageRanges = null;
    boolean allPagesSelected = false;

    pageRanges = null;
    allPagesSelected = getButtonList()[0].isSelected();
    if (allPagesSelected) {
      attribs.remove(PageRanges.class);
    } else {
      JTextField firstField = getFromField();
      JTextField secondField = getToField();
      int fromPage = 1;
      int toPage = 1;

      // Blank and non-numeric input produce different messages. Either way the InputDataException
      // carries the offending field, and the attribute set is left unchanged.
      try {
        fromPage = Integer.parseInt(firstField.getText());
      } catch (NumberFormatException e) {
        String message;
        if (firstField.getText().trim().length() == 0) {
          message=ResourceAdministrator.getLocalizedString("msg.missingFromPage");
        } else {
          message=ResourceAdministrator.getLocalizedString("msg.nonNumericFromPage");
        }
        throw new InputDataException(message, firstField);
      }
      
      try {
        toPage = Integer.parseInt(secondField.getText());
      } catch (NumberFormatException e) {
        String message;
        if (secondField.getText().trim().length() == 0) {
          message = ResourceAdministrator.getLocalizedString("msg.missingToPage");
        } else {
          message = ResourceAdministrator.getLocalizedString("msg.nonNumericToPage");
        }
        throw new InputDataException(message, secondField);
      }
      
      // Clamps the same way as the focus listener, but silently: from 0 and to -3 stores the range
      // 1-1.
      if (fromPage < 1) fromPage = 1;
      if (toPage < fromPage) toPage = fromPage;
      pageRanges = new PageRanges(fromPage, toPage);
      attribs.add(pageRanges);
    }
    return true;
  }

  // Factory methods

  private JPanel createButtonPanel(JRadioButton button) {
    JPanel ret = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));

    ret.add(button);
    return ret;
  }

  private JPanel createContentPanel(Locale locale) {
    JRadioButton[] radioButtons = createRadioButtons(locale);
    // Two rows hold the All button on top and the Pages row below; addComponentBelow grows this
    // grid.
    JPanel ret = new JPanel(new GridLayout(2, 1, 0, 0));

    ret.add(createButtonPanel(radioButtons[0]));
    ret.add(createRangeRow(locale, radioButtons[1]));

    setButtonList(radioButtons);
    return ret;
  }

  private JTextField createFromField(FromToTextFieldMouseListener listener) {
    fromField = createRangeField();
    fromField.addMouseListener(listener);
    return fromField;
  }

  private JTextField createRangeField() {
    // Each range field starts disabled until Pages is chosen. Each also gets the shared focus
    // listener, so the pair is corrected on every focus loss.
    JTextField ret = new DigitField(4, true, false);

    ret.setEnabled(false);
    ret.addFocusListener(focusListener);
    return ret;
  }

  private JRadioButton[] createRadioButtons(Locale locale) {
    AllRangeSelectionActionListener actionListener = null;
    JRadioButton[] ret = new JRadioButton[2];
    ButtonGroup group = getButtonGroup();
    @SuppressWarnings("unused") String label = null;

    actionListener = new AllRangeSelectionActionListener();

    if (locale == null) {
      ret[0] = new JRadioButton("All"); 
      ret[1] = new JRadioButton("Pages");
    } else {
      String localized = ResourceAdministrator.getLocalizedString("printrange.rangeall");
      ret[0] = new JRadioButton(localized);
      localized = ResourceAdministrator.getLocalizedString("printrange.rangepages");
      ret[1] = new JRadioButton(localized);
    }

    // Both buttons stay disabled until selectedPrintService enables them for a service that
    // supports PageRanges. The shared group keeps at most one selected.
    for (int i = 0; i < ret.length; i++) {
      ret[i].addActionListener(actionListener);
      ret[i].setEnabled(false);
      group.add(ret[i]);
    }

    return ret;
  }

  private JPanel createRangeRow(Locale locale, JRadioButton radioButton) {
    FromToTextFieldMouseListener listener = new FromToTextFieldMouseListener();
    // Creating the fields here also stores them in fromField and toField, which the getters and
    // listeners read later.
    JTextField firstField = createFromField(listener);
    JTextField secondField = createToField(listener);  
    JLabel toLabel = null;
    JPanel ret = new JPanel(new FlowLayout(FlowLayout.LEFT, -2, 0));
    JPanel pageRangePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    @SuppressWarnings("unused") String label = null;

    if (locale == null) {
      toLabel = new JLabel("To");
    } else {
      toLabel = new JLabel(ResourceAdministrator.getLocalizedString("printrange.rangeto"));
    }
    // setLabelFor ties the To label to the to field for accessibility and mnemonic handling.
    toLabel.setLabelFor(secondField);

    pageRangePanel.add(radioButton);
    pageRangePanel.add(firstField);
    pageRangePanel.add(toLabel);
    pageRangePanel.add(secondField);

    ret.add(pageRangePanel);
    return ret;
  }

  private JTextField createToField(FromToTextFieldMouseListener listener) {
    toField = createRangeField();
    toField.addMouseListener(listener);
    return toField;
  }

  // Getter methods

  private JTextField getFromField() {
    return fromField;
  }

  private JTextField getToField() {
    return toField;
  }

}
