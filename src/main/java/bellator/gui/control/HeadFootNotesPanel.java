/*
 * Lets the user switch page header/footer style among three modes, keeping one header/footer pair
 * per mode in a shared static table. The active mode is not stored; it is read back from the
 * header attribute installed in PrintManager's default attribute set. Clicking a button saves the
 * installed pair into the current mode's row. It then installs the target mode's row into both the
 * default and format attribute sets and tells PrintDialogPreferences whether text-pane headers are
 * in use. Rows 0 and 1 get PageDecorations defaults when empty, and row 2 is rebuilt with fixed
 * HTML attributes on each load.
 */
package bellator.gui.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import jpdf.attribute.PageFootDocument;
import jpdf.attribute.PageFootHtml;
import jpdf.attribute.PageFootNotes;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageHeadDocument;
import jpdf.attribute.PageHeadFirst2Last;
import jpdf.attribute.PageHeadHtml;
import jpdf.attribute.PageHeadNotes;
import jpdf.attribute.PageHeadTwin;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.manage.PrintManager;

import priritec.system.constant.PlatformConstants;

import bellator.DemoApplication;
import bellator.attribute.PageDecorations;
import bellator.attribute.SynchronizedPrintAttributes;
import bellator.gui.help.ContentHelpPanel;
import bellator.gui.help.FallbackHelpPanel;

public class HeadFootNotesPanel extends RadioGroupPanel implements ActionListener {
  /**
   * Position equals mode index, row in headerFooterAttributes and button component index: 0
   * Fields, 1 Text Pane, 2 HTML.
   */
  static private final String[] modeNames = {
    "Fields",
    "Text Pane",
    "HTML"
  }; // modeNames

  /**
   * Row is the mode index; column 0 holds the header and column 1 the footer. It is static, so
   * every panel and the static methods share one table.
   */
  static private final Attribute[][] headerFooterAttributes =
    new Attribute[3][2];

  public HeadFootNotesPanel()
  {
    super("Head/Foot Notes");
    // The table is filled before the buttons exist, so any mode switch finds rows 0 and 1
    // populated.
    loadDefaultAttributes();
    addModeButtons();
  } // c'tor

  public void actionPerformed(ActionEvent ae) {
    String label = ((JRadioButton)ae.getSource()).getText();

    int targetModeIndex = 0;

    for (int i = 0; i < modeNames.length; i++) {
      // A label matching no mode name leaves the target at mode 0.
      if (label==modeNames[i]) {
        targetModeIndex = i;
        break;
      }
    } // for

    applyMode(targetModeIndex);
    // Mode 1 is the Text Pane mode, the only one that sets the preference to true.
    PrintDialogPreferences.setToUseTextPaneHeadersFooters(
      (targetModeIndex==1));
  } // actionPerformed()

  /**
   * Returns the live table, so callers share and can change the stored pairs.
   */
  public static Attribute[][] getHeaderFooterAttributes() {
    return headerFooterAttributes;
  } // getHeaderFooterAttributes()

  /**
   * Sets the dialog's preference for text pane headers/footers
   * according to the currently active mode.
   */
  public static void applyTextPanePreference()
  {
    PrintDialogPreferences.setToUseTextPaneHeadersFooters(getCurrentModeIndex()==1);
  } // applyTextPanePreference()

  /**
   * Discards every saved pair, rebuilds the rows from whatever is installed now plus defaults,
   * then reselects the matching button. setSelected fires no action event, so applyMode is not run
   * here.
   */
  public void refresh() {
    clearAttributes();
    loadDefaultAttributes();
    selectButton(getCurrentModeIndex());
  } // refresh()

  /**
   * Each source row needs at least two entries, and more than three rows overruns the table. Rows
   * not supplied keep their values, and nulls in rows 0 and 1 are then replaced by defaults.
   */
  public static void setHeaderFooterAttributes(Attribute[][] attributes) {
    // Copy array values into the fixed-size array:
    for (int i = 0; i < attributes.length; i++) {
      headerFooterAttributes[i][0] = attributes[i][0];
      headerFooterAttributes[i][1] = attributes[i][1];
    }
    fillDefaultAttributes();
  } // setHeaderFooterAttributes()

  /**
   * Maps a header to a mode: PageHeadNotes gives 0, PageHeadDocument gives 1, and any other
   * non-null header gives 2, for example the PageHeadFirst2Last built below.
   */
  static private int getModeIndex(Attribute attribute)
  {
    int result = 0;

    if (attribute instanceof PageHeadNotes) {
      result = 0;
    } else if (attribute instanceof PageHeadDocument) {
      result = 1;
    } else if (attribute != null) {
      result = 2;
    } else {
      // No header attribute: fall back on the dialog preference.
      result = (PrintDialogPreferences.isToUseTextPaneHeadersFooters() ? 1 : 0);
    }
    return result;
  } // getModeIndex()

  /**
   * The set is read on each call, so the mode always follows whichever header is currently
   * installed.
   */
  private static int getCurrentModeIndex() {
    PrintRequestAttributeSet globalAttributes =
      PrintManager.getDefaultPrintAttributes();
    Attribute headerAttribute =
      globalAttributes.get(PageHeaderAttribute.class);
    return getModeIndex(headerAttribute);
  } // getCurrentModeIndex()

  private void addModeButtons() {
    ButtonGroup bg = new ButtonGroup();
    for (int i = 0, n = modeNames.length; i < n; i++)
    {
      // Buttons are added first and in mode order, so selectButton can find mode i as component i.
      addRadioButton(bg, modeNames[i], this);
    } // for

    // Select the pane corresponding to the currently-selected mode:
    int currentMode = getCurrentModeIndex();
    // setSelected fires no action event, so building the panel changes no attributes.
    selectButton(currentMode);
    // Indicate to the dialog the preference for the user's style of headers/footers:
    PrintDialogPreferences.setToUseTextPaneHeadersFooters(currentMode==1);

    // The help panel is added after the three buttons, keeping component indices 0 to 2 for them.
    if (PlatformConstants.isMacOsX)
      add(new ContentHelpPanel(1));
    else
      add(new FallbackHelpPanel(1));
  } // addModeButtons()

  /**
   * Stores the installed header and footer in the row of their type, fills empty rows 0 and 1,
   * then always overwrites row 2 with freshly built HTML attributes.
   */
  private static void loadDefaultAttributes()
  {
    PrintRequestAttributeSet pras =
      PrintManager.getDefaultPrintAttributes();
    PageHeaderAttribute pha = null;
    PageFooterAttribute pfa = null;

    pha = (PageHeaderAttribute)
      pras.get(PageHeaderAttribute.class);

    // A header of any other type is not kept here, since row 2 is replaced below anyway.
    if (pha instanceof PageHeadDocument)
      headerFooterAttributes[1][0] = pha;
    else if (pha instanceof PageHeadNotes)
      headerFooterAttributes[0][0] = pha;

    pfa = (PageFooterAttribute)
      pras.get(PageFooterAttribute.class);

    if (pfa instanceof PageFootDocument)
      headerFooterAttributes[1][1] = pfa;
    else if (pfa instanceof PageFootNotes)
      headerFooterAttributes[0][1] = pfa;

    fillDefaultAttributes();

    String nextTitle =
        "<HTML>"+
          "<BODY bgcolor='#9999FF'>"+
            "<TABLE cellpadding='0' cellspacing='0' width='100%' "+
            "style='margin-top: 0px;'>"+
              "<TR bgcolor='#000080'>"+
                "<TD colspan='2'> "+
                "<IMG SRC='"+ DemoApplication.resourceUrlPrefix + "herald/sfw_herald_large.png" +"'>"+
                "</TD> "+
              "</TR>"+
            "</TABLE> "+
          "</BODY>"+
        "</HTML>";

    String firstTitle =
        "<HTML>"+
          "<BODY bgcolor='#FFFF99'>"+
            "<TABLE cellpadding='0' cellspacing='0' width='100%' "+
            "style='margin-top: 0px;'>"+
              "<TR style='margin-top: 0px; "+
              "margin-bottom: 2px'>"+
                "<TD style='padding-left: 4px;'> "+
                "<FONT size='+1'> [-T-] </FONT>"+
                "</TD> "+
                "<TD align='right'> "+
                "<FONT size='+1'> [-d-] [-t-] </FONT>"+
                "</TD> "+
              "</TR>"+
            "</TABLE> "+
          "</BODY>"+
        "</HTML>";

    // The same PageHeadHtml instance is handed to both the twin and the PageHeadFirst2Last
    // wrapper.
    PageHeadHtml rest = new PageHeadHtml(firstTitle);
    PageHeadTwin phh = new PageHeadTwin(new PageHeadHtml(nextTitle), rest);

    headerFooterAttributes[2][0] = new PageHeadFirst2Last(
      phh, rest);

    headerFooterAttributes[2][1] = new PageFootHtml(
          "<HTML>"+
            "<BODY bgcolor='#FFFF99'>"+
              "<TABLE cellpadding='0' cellspacing='0' width='100%' "+
              "style='margin-top: 0px;'>"+
                "<TR>"+
                  "<TD align='center' "+
                  "style='margin-top: 0px; "+
                  "margin-bottom: 2px; "+
                  "' > "+
                  "<FONT size='+1'> Page [-p-] of [-n-] </FONT>"+
                  "</TD> "+
                "</TR>"+
              "</TABLE> "+
            "</BODY>"+
          "</HTML>"
    );
  } // loadDefaultAttributes()

  /**
   * Only rows 0 and 1 get defaults; row 2 is left as it is.
   */
  private static void fillDefaultAttributes() {
    if (headerFooterAttributes[0][0] == null) {
      headerFooterAttributes[0][0] = PageDecorations.createPageHeaderNotes();
    }
    if (headerFooterAttributes[0][1] == null) {
      headerFooterAttributes[0][1] = PageDecorations.createPageFooterNotes();
    }

    if (headerFooterAttributes[1][0] == null) {
      headerFooterAttributes[1][0] = PageDecorations.createPageHeader();
    }
    if (headerFooterAttributes[1][1] == null) {
      headerFooterAttributes[1][1] = PageDecorations.createPageFooter();
    }
  } // fillDefaultAttributes()

  /**
   * Clearing first makes the reload in refresh start from the installed attributes rather than
   * from earlier saved pairs.
   */
  private void clearAttributes() {
    for (int i = 0; i < headerFooterAttributes.length; i++) {
      headerFooterAttributes[i][0] = null;
      headerFooterAttributes[i][1] = null;
    } // for
  } // clearAttributes()

  private void selectButton(int i) {
    // Assumes component i is the radio button for mode i.
    JRadioButton button = (JRadioButton)getComponent(i);
    button.setSelected(true);
  } // selectButton()

  private void applyMode(int targetModeIndex)
  {
    PrintRequestAttributeSet globalAttributes;
    PrintRequestAttributeSet formatAttributes;
    Attribute headerAttribute, footerAttribute;
    headerAttribute = footerAttribute = null;
    int currentMode;

    globalAttributes = PrintManager.getDefaultPrintAttributes();
    formatAttributes = SynchronizedPrintAttributes.getFormatAttributes();
    headerAttribute = globalAttributes.get(PageHeaderAttribute.class);
    footerAttribute = globalAttributes.get(PageFooterAttribute.class);

    currentMode = getModeIndex(headerAttribute);

    // Clicking the already-active mode changes nothing.
    if (currentMode==targetModeIndex) {
      return;
    }

    // Saving the installed pair lets a later switch back restore it. For example, going from
    // Fields to HTML puts the installed notes header and footer into row 0, then installs row 2. A
    // missing installed footer is saved as null.
    headerFooterAttributes[currentMode][0] = headerAttribute;
    headerFooterAttributes[currentMode][1] = footerAttribute;

    Attribute nextAttribute = null;

    // Change active (PrintRequestAttributeSet) head/foot attributes for this mode:
    // Set header based on active mode, if an attribute for the mode has been set:
    if ((nextAttribute = headerFooterAttributes[targetModeIndex][0]) != null) {
      // Both sets get the same attribute so the format set stays in step with the default set.
      // Adding replaces any attribute of the same category.
      globalAttributes.add(nextAttribute);
      formatAttributes.add(nextAttribute);
    }
    else {
      // An empty row entry removes the header category from both sets instead of leaving the
      // previous mode's header installed.
      globalAttributes.remove(PageHeaderAttribute.class);
      formatAttributes.remove(PageHeaderAttribute.class);
    }

    // Set footer based on active mode, if an attribute for the mode has been set:
    if ((nextAttribute = headerFooterAttributes[targetModeIndex][1]) != null) {
      globalAttributes.add(nextAttribute);
      formatAttributes.add(nextAttribute);
    }
    else {
      globalAttributes.remove(PageFooterAttribute.class);
      formatAttributes.remove(PageFooterAttribute.class);
    }
  } // applyMode()

} // class HeadFootNotesPanel
