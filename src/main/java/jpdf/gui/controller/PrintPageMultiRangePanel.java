/*
 * Builds a print dialog section with an All button, a Pages button beside a free-text range field,
 * and a read-only example text below, and maps it to the PageRanges attribute of a
 * PrintInfoHolder's attribute set. initializePrintOptions loads the current attribute into the
 * controls and registers the panel as a print service selection observer. selectedPrintService
 * then enables the controls according to whether the chosen service supports PageRanges, and
 * updatePrintOptions writes the choice back. The buttons sit at index 0 (All) and 1 (Pages) of the
 * button list, and both listeners depend on that order.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PageRanges;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.field.TextEntryField;
import priritec.gui.layout.ColLayout;
import priritec.gui.layout.TripletLayout;

public class PrintPageMultiRangePanel extends AbstractRadioButtonPanel
    implements PrintServiceSelectionObserver {

  /**
   * Created lazily by getRangeField, so code reaches it through that getter rather than reading
   * this field directly.
   */
  private JTextField rangeField = null;

  /**
   * Pressing the range field selects Pages and enables the field, so the user can start typing
   * without first clicking the button. setSelected fires no action event, so the field is enabled
   * here rather than by the action listener.
   */
  private class RangeTextFieldMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
      JTextField field = getRangeField();
      field.setEnabled(true);
      getButtonList()[1].setSelected(true);
      field.requestFocus();
    }

  }

  /**
   * Shared by both buttons: the field is enabled and focused only when the clicked button is Pages
   * at index 1, and disabled when All is clicked.
   */
  private class AllRangeSelectionActionListener implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      JRadioButton button = (JRadioButton) e.getSource();
      JTextField field = getRangeField();

      boolean enable = getButtonIndex(button) == 1;
      field.setEnabled(enable);
      if (enable) field.requestFocus();
    }

  }

  public PrintPageMultiRangePanel() {
    this(null, "Page Range");
  }

  public PrintPageMultiRangePanel(Locale locale) {
    this(locale, ResourceAdministrator.getLocalizedString("printrange.title"));
  }

  public PrintPageMultiRangePanel(String title) {
    this(null, title);
  }

  public PrintPageMultiRangePanel(Locale locale, String title) {
    super(title);
    initializeBorderLayoutContents(createContentPanel(locale), title);
  }

  /**
   * Casts the first child to a Container and adds the component at BorderLayout.SOUTH, so that
   * child must use BorderLayout, as the panel from createContentPanel does.
   */
  public void addComponentBelow(JComponent newComponent) {
    Container cont = (Container) getComponent(0);
    cont.add(newComponent, BorderLayout.SOUTH);
  }

  public void initializePrintOptions(PrintInfoHolder holder) {
    PrintRequestAttributeSet attribs = holder.getAttributeSet();
    PageRanges pageRanges = null;

    // A stored range is shown in the PageRanges text form, for example 1-3,7, and selects Pages.
    // Without one, All is selected and the field keeps its current text, initially 1. The caret
    // goes to 0 so the start of a long range stays visible.
    pageRanges = (PageRanges) attribs.get(PageRanges.class);
    if (pageRanges != null) {
      JTextField field = getRangeField();
      field.setText(pageRanges.toString());
      field.setCaretPosition(0);
      getButtonList()[1].setSelected(true);
    } else {
      getButtonList()[0].setSelected(true);
    }

    // From here on selectedPrintService receives the holder's service choices, which decide
    // whether the buttons and the field are enabled.
    holder.getPrintServiceSetter().addSelectionObserver(this);
  }
  
  public void selectedPrintService(PrintInfoHolder holder) {
    JRadioButton[] buttons = getButtonList();
    PrintService service = holder.getSelectedPrintService();
    boolean rangeSelected = buttons[1].isSelected();
    // When the service lacks PageRanges, the buttons and field are disabled but the selection is
    // kept, and updatePrintOptions still acts on it.
    boolean supported = service.isAttributeCategorySupported(PageRanges.class);
    JTextField field;

    buttons[0].setEnabled(supported);
    buttons[1].setEnabled(supported);
    field = getRangeField();
    field.setEnabled(supported && rangeSelected);
  }

  public boolean updatePrintOptions(PrintInfoHolder holder) 
      throws InputDataException {
    PrintRequestAttributeSet attribs = holder.getAttributeSet();
    PageRanges pageRanges = null;

    pageRanges = null;
    // All removes the attribute entirely instead of storing a range that covers every page.
    if (getButtonList()[0].isSelected()) {
      attribs.remove(PageRanges.class);
    } else {
      JTextField field = getRangeField();
      try {
        // The PageRanges string constructor throws IllegalArgumentException on bad syntax, on a
        // set with no pages such as blank text, and on pages below 1 such as 0-2. That exception
        // becomes an InputDataException carrying the field, so the caller can point the user at
        // it.
        attribs.add(new PageRanges(field.getText()));
      } catch(IllegalArgumentException e) {
        throw new InputDataException(
          ResourceAdministrator.getLocalizedString("error.pagerange"), field); 
      }
    }
    return true;
  }

  // Factory methods

  private JPanel createContentPanel(Locale locale) {
    // Buttons are created first because createRangeRow places the Pages button next to the field.
    // setButtonList runs last, and the listeners read the list only later, on user events.
    JRadioButton[] radioButtons = createRadioButtons(locale);
    JPanel holder1 = new JPanel(new BorderLayout());
    JPanel holderAll = new JPanel(new ColLayout(1));
    JPanel pageRangePanel = null;

    pageRangePanel = createRangeRow(locale, radioButtons[1]);
    holder1.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 7));
    setPreferredWidth(pageRangePanel, 0);

    holderAll.add(radioButtons[0]);
    holderAll.add(pageRangePanel);

    holder1.add(holderAll, BorderLayout.NORTH);
    holder1.add(createExampleArea(), BorderLayout.CENTER);

    setButtonList(radioButtons);
    return holder1;
  }

  private JTextArea createExampleArea() {
    JTextArea area = null;
    String message;

    message = ResourceAdministrator.getLocalizedString("msg.multiRangeExample");
    // Styled to read like a label: disabled and non-editable so it takes no input, transparent, in
    // the label font, and with black disabled text so it is not greyed out.
    area = new JTextArea(message, 3, 22);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    area.setEditable(false);
    area.setEnabled(false);
    area.setOpaque(false);
    area.setDisabledTextColor(Color.BLACK);
    area.setFont(UIManager.getFont("Label.font"));

    // getLineCount counts the newline-separated lines of the message, not wrapped lines, so a
    // message without newlines gets one row. The 20-pixel left margin indents the text.
    area.setRows(area.getLineCount());
    area.setMargin(new Insets(0, 20, 0, 0));

    return area;
  }

  private JRadioButton[] createRadioButtons(Locale locale) {
    AllRangeSelectionActionListener actionListener = null;
    JRadioButton[] ret = new JRadioButton[2];
    ButtonGroup group = getButtonGroup();
    String label;

    actionListener = new AllRangeSelectionActionListener();

    if (locale == null) {
      ret[0] = new JRadioButton("All"); 
      ret[1] = new JRadioButton("Pages");
    } else {
      label = ResourceAdministrator.getLocalizedString("printrange.rangeall");
      ret[0] = new JRadioButton(label);
      label = ResourceAdministrator.getLocalizedString("printrange.rangepages");
      ret[1] = new JRadioButton(label);
    }

    // Both buttons stay disabled until selectedPrintService enables them for a service that
    // supports PageRanges. The shared group keeps at most one of them selected.
    for (int i = 0; i < ret.length; i++) {
      ret[i].addActionListener(actionListener);
      ret[i].setEnabled(false);
      group.add(ret[i]);
    }

    return ret;
  }

  private JPanel createRangeRow(Locale locale, JRadioButton radioButton) {
    // TripletLayout receives the string constraints Left for the button and Center, the value of
    // BorderLayout.CENTER, for the field.
    JPanel pageRangePanel = new JPanel(new TripletLayout());
    JTextField rangeField = getRangeField();

    pageRangePanel.add(radioButton, "Left");
    pageRangePanel.add(rangeField, BorderLayout.CENTER);

    return pageRangePanel;
  }

  private JTextField getRangeField() {
    // The field starts disabled with 1 as its text, so choosing Pages without typing stores page
    // 1.
    if (rangeField == null) {
      rangeField = new TextEntryField();
      rangeField.setEnabled(false);
      rangeField.setText("1");
      rangeField.addMouseListener(new RangeTextFieldMouseListener());
    }
    return rangeField;
  }

}
