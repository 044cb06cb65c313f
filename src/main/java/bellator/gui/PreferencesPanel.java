/*
 * Builds the JPDF preferences panel. A language chooser and a units combo box sit in label-aligned
 * rows, followed by check-box rows that change printing and preview settings as soon as they are
 * toggled. Each check box starts from a field of the DemoDriverFrame.StateHolder passed to the
 * constructor. Its listener writes the new value straight to a static setter on the preview
 * dialog, the GUI facade or DemoApplication. In test mode three extra rows appear for submitting
 * print jobs, using the test job and showing the help button. The public getters and setters read
 * and write the two selectors, which exist once the constructor has returned.
 */
package bellator.gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.gui.GuiCustomizationFacade;
import jpdf.gui.preview2.PreviewPrintableDialog;

import priritec.gui.layout.ColLayout;

import bellator.DemoApplication;
import bellator.gui.control.LanguageChooser;
import bellator.gui.control.UnitsComboBox;

public class PreferencesPanel extends TitledPanel
{
  /**
   * The width of the "Language:" label plus 4 pixels is used for both row labels so the two
   * selectors line up; a 60-pixel label, for example, gives 64.
   */
  private static final int labelWidth =
      (new JLabel("Language:")).getPreferredSize().width + 4;

  /**
   * Set by createLanguageSelector during construction and null before that; the public accessors
   * use it without a null check.
   */
  private LanguageChooser languageSelector = null;
  private UnitsComboBox unitsSelector = null;

  public PreferencesPanel(boolean isThemeAware, DemoDriverFrame.StateHolder state)
  {
    // Empty title, no separator and a 5-pixel vertical gap between the title and the content.
    super("", false, 5);
    setName("JPDF");
    add(createMainPanel(state));
  }

  /**
   * Adds a language entry with the given name and locale to the chooser, whereas
   * setLanguage(Locale) selects an entry.
   */
  public void setLanguage(String language, Locale locale) {
    getLanguageSelector().addLanguage(language, locale);
  }

  public Locale getLanguage() {
    return getLanguageSelector().getSelectedLocale();
  }

  public String getUnits() {
    return getUnitsSelector().getSelectedUnit();
  }

  public void setLanguage(Locale locale) {
    getLanguageSelector().selectLocale(locale);
  }

  public void setUnits(String units) {
    getUnitsSelector().selectUnit(units);
  }

  /**
   * Enables or disables audible page navigation in the Preview dialog.
   */
  private JPanel createAudiblePreviewPanel(DemoDriverFrame.StateHolder state)
  {
    String caption = "Audible Preview Navigation";
    // The check box starts from the saved state, but no setter is called here, so the preview
    // setting changes only when the user toggles the box.
    boolean isEnabled = state.pageNavigationAudible;
    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        boolean isEnabled = ((JCheckBox)e.getSource()).isSelected();
        PreviewPrintableDialog.setPageNavigationAudible(isEnabled);
      }
    };

    return createCheckBoxPanel(caption, isEnabled, listener);
  }

  /**
   * Enables or disables display of the Help Buttons in the GUI.
   */
  private JPanel createHelpButtonPanel(DemoDriverFrame.StateHolder state)
  {
    String caption = "Display Help Button";
    // Unlike the other check-box rows, this one also pushes its starting value to
    // GuiCustomizationFacade at build time, so the facade matches the box before any click.
    boolean isEnabled = state.displayHelpButton;
    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        GuiCustomizationFacade.setDialogHelpButtonDisplayed(((JCheckBox)e.getSource()).isSelected());
      }
    };

    // Initialize the Help Button state.
    GuiCustomizationFacade.setDialogHelpButtonDisplayed(isEnabled);

    return createCheckBoxPanel(caption, isEnabled, listener);
  }

  private LanguageChooser createLanguageSelector()
  {
    // Stores the new chooser in the field as a side effect; getLanguageSelector returns null until
    // this has run.
    languageSelector = new LanguageChooser();
    languageSelector.setToolTipText("Select Dialog Language");
    return languageSelector;
  }

  private JPanel createLanguagePanel(DemoDriverFrame.StateHolder state)
  {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    panel.add(createFixedWidthLabel("Language:", labelWidth));
    panel.add(createLanguageSelector());
    return panel;
  }

  private JPanel createMainPanel(DemoDriverFrame.StateHolder state)
  {
    JPanel mainPanel = new JPanel(new ColLayout(1));
    mainPanel.add(createLanguagePanel(state));
    mainPanel.add(createUnitsPanel(state));
    mainPanel.add(createAudiblePreviewPanel(state));

    // These three rows exist only in test mode; outside it, their settings are never touched by
    // this panel, and the help-button facade setting is not initialized from state at all.
    if (DemoApplication.isInTestMode())
    {
      mainPanel.add(createSubmitPrintPanel(state));
      mainPanel.add(createTestJobPanel(state));
      mainPanel.add(createHelpButtonPanel(state));
    }
    return mainPanel;
  }

  private JPanel createSubmitPrintPanel(DemoDriverFrame.StateHolder state)
  {
    String caption = "Submit Print Job";
    // Toggling forwards the value straight to DemoApplication; nothing in this panel keeps it.
    boolean isEnabled = state.printFromDialogs;
    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        boolean isEnabled = ((JCheckBox)e.getSource()).isSelected();
        DemoApplication.setToPrintFromDialogs(isEnabled);
      }
    };

    return createCheckBoxPanel(caption, isEnabled, listener);
  }

  private JPanel createTestJobPanel(DemoDriverFrame.StateHolder state)
  {
    String caption = "Use Test Print Job";
    boolean isEnabled = state.submitTestJob;
    ActionListener listener = new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
        boolean isEnabled = ((JCheckBox)e.getSource()).isSelected();
        DemoApplication.setToSubmitTestJob(isEnabled);
      }
    };

    return createCheckBoxPanel(caption, isEnabled, listener);
  }

  private UnitsComboBox createUnitsSelector()
  {
    // Like createLanguageSelector, this fills the field that getUnits and setUnits rely on.
    unitsSelector = new UnitsComboBox();
    unitsSelector.setToolTipText("Select Measurement Units");
    return unitsSelector;
  }

  private JPanel createUnitsPanel(DemoDriverFrame.StateHolder state)
  {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    panel.add(createFixedWidthLabel("Units:", labelWidth));
    panel.add(createUnitsSelector());
    return panel;
  }

  private LanguageChooser getLanguageSelector()
  {
    return languageSelector;
  }

  private UnitsComboBox getUnitsSelector()
  {
    return unitsSelector;
  }
}
