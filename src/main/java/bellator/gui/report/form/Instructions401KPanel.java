package bellator.gui.report.form;

import java.awt.Color;
import java.awt.GridLayout;

import jpdf.report.form.FormPanel;
import jpdf.report.form.text.HtmlFormEditorPane;

import bellator.DemoApplication;

/** An example that shows how to use a form panel
 *  to simulate a printed document by displaying
 *  multiple HTML-based editor panes side by side
 *  under a form header, separated by a vertical
 *  bisecting line.
 */

public class Instructions401KPanel extends BaseFormPanel {
  public Instructions401KPanel() {
    buildForm();
  }

  private FormPanel createInstructionsPanel() {
    FormPanel formPanel = null;

    // One row of two equal-width columns, with a 30-px horizontal gap, puts the gap at the centre
    // where the bisecting line is drawn.
    formPanel = new FormPanel(new GridLayout(1, 2, 30, 5));

    formPanel.add(HtmlFormEditorPane.createInstance
                  (DemoApplication.getResourceUrl
                  ("acme/401KFormInstructions_1.html"),
                  INSTRUCTIONS_FONT));

    formPanel.add(HtmlFormEditorPane.createInstance
                  (DemoApplication.getResourceUrl
                  ("acme/401KFormInstructions_2.html"),
                  INSTRUCTIONS_FONT));

    return(formPanel);
  }

  private void buildForm() {
    int textTopY = 0;

    addFormHeader("401K Plan Employee Enrollment Form - Instructions", 
                  15, true);

    // The text starts 10 px below the header.
    textTopY = HEADER_HEIGHT + 10;
    addFullWidth(createInstructionsPanel(), textTopY, 
                 FORM_HEIGHT - HEADER_HEIGHT - 5); 

    // The line starts 5 px below the top of the text columns.
    addVerticalBisectLine(LINE_STROKE, Color.BLACK, textTopY + 5, 
                          FORM_HEIGHT - HEADER_HEIGHT - 25);
  }
}
