/*
 * Builds the MARLS participation page once, with empty boxed fields, and keeps their labels in
 * fields. setFormValues can then rewrite the text for any library without rebuilding the layout.
 * fieldNames supplies both the captions and the order in which setFormValues matches values to
 * labels.
 */
package bellator.gui.report.form;

import java.awt.Rectangle;

import jpdf.report.form.label.HtmlFormLabel;

import bellator.gui.report.data.LibraryRecord;

/** The MARLS participation form page. Its fields show
 *  the values of the library last set with setFormValues.
 */

public class FormValuesHolder extends BaseFormPanel {
  /** Names of the fields, in the order of the labels in fields. */
  private static final String fieldNames[] = {
    "Library", "Affiliation", "Contact", "Attention",
    "Street", "City", "ZIP Code", "Phone", "Area Code"
  };

  /**
   * Filled in the constructor; index i holds the label captioned fieldNames[i].
   */
  private final HtmlFormLabel fields[] = 
                              new HtmlFormLabel[fieldNames.length];

  public FormValuesHolder() {
    // Fields start 50 points under the header, below the 44-point introduction placed at
    // HEADER_HEIGHT + 5.
    int y = HEADER_HEIGHT + 50, width = FORM_WIDTH / 3;

    addFormHeader("MARLS Participation Form", 18, false);

    add(new HtmlFormLabel
        ("<B>Metrowest Massachusetts Regional Library System</B><BR>" +
         "Annual agreement of a member library to take part in the " +
         "regional delivery and interlibrary loan services."),
        new Rectangle(0, HEADER_HEIGHT + 5, FORM_WIDTH, 44));

    // Each label must be stored at its name's index, because setFormValues pairs fields[i] with
    // fieldNames[i] and values[i].
    fields[0] = addField(fieldNames[0], null, 0, y, width * 2, 34);
    fields[1] = addField(fieldNames[1], null, width * 2, y, width, 34);
    y += 34;
    fields[2] = addField(fieldNames[2], null, 0, y, width * 2, 34);
    fields[3] = addField(fieldNames[3], null, width * 2, y, width, 34);
    y += 34;
    fields[4] = addField(fieldNames[4], null, 0, y, width * 2, 34);
    fields[5] = addField(fieldNames[5], null, width * 2, y, width, 34);
    y += 34;
    fields[6] = addField(fieldNames[6], null, 0, y, width, 34);
    fields[7] = addField(fieldNames[7], null, width, y, width, 34);
    fields[8] = addField(fieldNames[8], null, width * 2, y, width, 34);

    y += 60;
    add(new HtmlFormLabel
        ("The library named above agrees to lend its materials to the " +
         "member libraries of the system, to accept the system's delivery " +
         "service at least twice a week and to report its loans to the " +
         "system office every quarter."),
        new Rectangle(0, y, FORM_WIDTH, 60));

    y += 90;
    addField("Signature of Library Director", null, 0, y, width * 2, 40);
    addField("Date", null, width * 2, y, width, 40);
  }

  /**
   * Shows the values of the given library in the form's fields.
   */
  public void setFormValues(LibraryRecord library) {
    // Listed in fieldNames order; a null member leaves its box blank through fieldHtml.
    String values[] = {
      library.libraryName, library.affiliation, library.contact,
      library.attention, library.street, library.city, library.zipCode,
      library.phone, library.areaCode
    };

    // The caption is rebuilt along with the value, and the result is wrapped in HTML tags because
    // fieldHtml returns only the label body.
    for(int i = 0; i < fields.length; i++)
      fields[i].setText("<HTML>" + fieldHtml(fieldNames[i], values[i]) + 
                        "</HTML>");
  }
}
