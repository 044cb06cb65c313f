package bellator.gui.report.form;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import jpdf.report.form.TopLevelFormPanel;
import jpdf.report.form.label.HtmlFormLabel;

import bellator.gui.report.ReportTemplate;

/** The page of an Acme form: a letter-size form panel
 *  with the company header above the form's content.
 */

public class BaseFormPanel extends TopLevelFormPanel {
  /** Height of the header added by addFormHeader. */
  public static final int HEADER_HEIGHT = 60;
  public static final BasicStroke LINE_STROKE = new BasicStroke(0.6f);
  public static final Font INSTRUCTIONS_FONT = 
                           new Font("Sans Serif", Font.PLAIN, 10);
  public static final Font FIELD_FONT = 
                           new Font("Sans Serif", Font.PLAIN, 11);

  public BaseFormPanel() {
    super(540, 710, 20);
  }

  /**
   * Adds the header: the company name on the left (withLogo), the form
   * title right-aligned in a bold font of titleFontSize points, and a
   * rule under both.
   */
  protected void addFormHeader(String title, int titleFontSize,
                               boolean withLogo) {
    if(withLogo) {
      HtmlFormLabel logo = new HtmlFormLabel
        (ReportTemplate.buildCompanyHtml("18pt", false), SwingConstants.LEFT);
      add(logo, new Rectangle(0, 0, FORM_WIDTH / 2, HEADER_HEIGHT - 6));
    }

    HtmlFormLabel titleLabel = new HtmlFormLabel
      ("<B>" + title + "</B>", SwingConstants.RIGHT);
    titleLabel.setFont(FIELD_FONT.deriveFont(Font.BOLD, titleFontSize));
    add(titleLabel, new Rectangle(withLogo ? FORM_WIDTH / 2 : 0, 0,
                                  withLogo ? FORM_WIDTH / 2 : FORM_WIDTH,
                                  HEADER_HEIGHT - 6));

    addHorizontalDividerLine(new BasicStroke(2.0f), Color.BLACK,
                             HEADER_HEIGHT - 3);
  }

  /**
   * Adds a boxed field: its name in small print at the top of the box
   * and its value below it. Returns the field's label.
   */
  protected HtmlFormLabel addField(String name, String value,
                                   int x, int y, int width, int height) {
    HtmlFormLabel field = new HtmlFormLabel(fieldHtml(name, value),
                                            new LineBorder(Color.BLACK));
    field.setFont(FIELD_FONT);
    field.setVerticalAlignment(SwingConstants.TOP);
    add(field, new Rectangle(x, y, width, height));
    return(field);
  }

  /**
   * The text of a field label; a null value leaves the field blank.
   */
  protected static String fieldHtml(String name, String value) {
    return("<FONT size='-2'>" + name + "</FONT><BR>" +
           "<FONT color='#0000FF'>" + 
           ((value == null) ? "&nbsp;" : value) + "</FONT>");
  }
}
