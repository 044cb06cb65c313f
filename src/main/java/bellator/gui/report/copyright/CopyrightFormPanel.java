package bellator.gui.report.copyright;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import jpdf.report.form.FormPanel;
import jpdf.report.form.SelectionIconPanel;
import jpdf.report.form.TablePanel;
import jpdf.report.form.VerticalTextPanel;
import jpdf.report.form.label.FormLabel;
import jpdf.report.form.label.HtmlFormLabel;
import jpdf.report.form.painter.ImagePainter;
import jpdf.report.form.text.FormTextArea;
import jpdf.report.form.text.HtmlFormEditorPane;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.SimpleOverlayLayout;

import bellator.DemoApplication;

public class CopyrightFormPanel extends CopyrightForm {

    // Constants:

    public static final int FIELD_WIDTH = 40;

    // Inner classes:

    /**
     * Step panel with the form's step text and sub text resources.
     */
    private static class FormStepPanel extends CopyrightForm.AnnotatedStepPanel {

        private FormStepPanel(int step) {
            super(step, "copyright/Form_step_" + step + ".html", "copyright/Form_step_" + step + "_sub.txt",
                CopyrightForm.OFFSET_ALL_BORDER);
        }
    }

    // Public methods:

    public CopyrightFormPanel(CopyrightData data) {

        super();

        buildForm(data);
    }

    // Private methods:

    private FormPanel createAddressPanel(CopyrightData data) {

        // The west column stacks step 8 above a bold instruction text. The center holds three
        // labelled address lines in a one-column, three-row grid.
        FormPanel panel = null, innerPanelWest = null, innerPanelCenter = null;
        StepPanel stepPanel = null;
        HtmlFormEditorPane stepTextPanel = null;
        int vertGap = 7, horzGap = 7;
        String topAddress = null;

        // Create address panel:

        panel = new FormPanel(new BorderLayout(horzGap, vertGap));

        // Create west and center panels:

        innerPanelWest = new FormPanel(new BorderLayout());
        innerPanelCenter = new FormPanel(new GridLayout(3, 1, -2, -2));

        // Build address:

        topAddress = data.city + ", " + data.state + "  " + data.zipCode;

        // Add step 8:

        stepPanel = new StepPanel(8);
        innerPanelWest.add(stepPanel, BorderLayout.NORTH);

        // Add text in west panel center:

        stepTextPanel = new HtmlFormEditorPane("<B>Your Copyright<BR>"+
            "Certificate will<BR>be mailed to<BR>this address: </B>",
            DEFAULT_FONT);
        innerPanelWest.add(stepTextPanel, BorderLayout.CENTER);

        // Add address fields:

        innerPanelCenter.add(new AddressFieldPanel("Name",
            data.customerName));
        innerPanelCenter.add(new AddressFieldPanel("Number/Street/Apt",
            data.street));
        innerPanelCenter.add(new AddressFieldPanel("City/State/Zip",
            topAddress));

        // Add panels:

        panel.add(innerPanelWest, BorderLayout.WEST);
        panel.add(innerPanelCenter, BorderLayout.CENTER);

        // Return:

        return panel;
    }

    private TablePanel createTablePanel(CopyrightData data) {

        // Builds the main step table: column 0 holds numbered step panels, and column 1 holds one
        // data block per row. A signature image is painted over the certification row.
        TablePanel tablePanel = null;
        FormPanel ownerFieldsPanel = null, contactPanel = null;
        FormPanel certificationPanel = null, deferAccountPanel = null;
        FormPanel stepInstructionPanel = null;
        VerticalTextPanel vertLabel = null;
        Insets firstInset = null, secondInset = null, fourthInset = null;
        int cols[] = null, rows[] = null, rowCount = 0, colCount = 0;
        int verticalInset = 0;
        SelectionIconPanel workTypePanel = null;
        ImagePainter signaturePainter = null;
        Rectangle bounds = null;
        URL signatureURL = null;
        ImageIcon signatureImage = null;

        // Build insets:

        firstInset = new Insets(2, 4, 2, 0);
        secondInset = new Insets(4, 4, 2, 0);
        fourthInset = new Insets(2, 0, 0, 0);

        // Create owner fields:

        ownerFieldsPanel = createOwnerFieldsPanel(data);

        // Create contact and deposit account panels:

        contactPanel = createContactPanel(ownerFieldsPanel,
            data.phone,
            data.secondaryAddress,
            data.email);
        deferAccountPanel = createDatePanel(data);

        // Create certification panel:

        certificationPanel = createCertificationPanel();

        // Build table:

        cols = new int[] { 170, 0 };
        // There are seven rows; row i carries step i + 1, and the row indexes used in addInCell
        // below follow this order.
        rows = new int[] { 65, 80, 30, 45, 55, 50, 80 };
        rowCount = rows.length;
        colCount = cols.length;
        tablePanel = buildTablePanel(cols, rows, FORM_WIDTH);

        // Add shading:

        tablePanel.addGridRangeVertical(1, 0, 1, rowCount - 1, SHADED_COLOR, LINE_STROKE);

        // Add step icons:

        tablePanel.addGridRangeHorizontal(0, 0, colCount - 1, rowCount, Color.BLACK, LINE_STROKE_2);
        // Lowering rowCount from 7 to 6 makes the loop fill rows 0 through 5 with steps 1 through
        // 6. The last row is then handled separately so it can carry the OPTIONAL label.
        rowCount--;
        for (verticalInset = 0; verticalInset < rowCount; verticalInset++) {
            // The loop variable serves as the row index here, so the step number is always one
            // higher.
            stepInstructionPanel = new FormStepPanel(verticalInset + 1);
            tablePanel.addInCell(stepInstructionPanel, 0, verticalInset);
        }

        // Add optional panel:

        vertLabel = new VerticalTextPanel("OPTIONAL",
            LARGE_INSTRUCTIONS_FONT,
            Color.WHITE,
            false,
            this.OFFSET_ALL_BORDER,
            SHADED_COLOR);
        // rowCount is now 6, so this places step 7 in row 6, the final row.
        stepInstructionPanel = new FormStepPanel(rowCount + 1);
        stepInstructionPanel.add(vertLabel, BorderLayout.EAST);
        tablePanel.addInCell(stepInstructionPanel, 0, rowCount);

        // Add components:

        tablePanel.addInCell(new FieldValueLabel(data.title), 1, 0, firstInset);
        tablePanel.addInCell(contactPanel, 1, 1, firstInset);
        tablePanel.addInCell(new FieldValueLabel(data.previousYear), 1, 2, firstInset);
        // fourthInset has no left padding, unlike the other rows.
        tablePanel.addInCell(deferAccountPanel, 1, 3, fourthInset);
        workTypePanel = createWorkTypePanel(data);
        tablePanel.addInCell(workTypePanel, 1, 4, secondInset);
        tablePanel.addInCell(certificationPanel, 1, 5, firstInset);
        // The cell bounds can only be read after the table has been built. The signature is then
        // drawn as a table background painter at a fixed offset of 25 and 20 from that cell's
        // origin, at half scale.
        bounds = tablePanel.getBoundsCell(1, 5);

        signatureURL = DemoApplication.getResourceUrl("copyright/signature.jpg");
        signatureImage = new ImageIcon(signatureURL);
        signaturePainter = new ImagePainter(signatureImage,
            bounds.x + 25, bounds.y + 20);
        signaturePainter.setScaleFactor(0.5f);
        tablePanel.addBackgroundPainter(signaturePainter);

        // Row 6 reuses createContactPanel, with a checked "same as #2" box in place of the owner
        // fields and empty phone, fax and email values.
        tablePanel.addInCell(createContactPanel(new SelectionIconPanel("Check here if same as #2 above.",
            ON_CHECKBOX_ICON, DEFAULT_FONT), "", "", ""), 1, 6, secondInset);

        // Return:

        return tablePanel;
    }

    /**
     * Stacks four value labels in one column: name, street, combined city line and country.
     */
    private FormPanel createOwnerFieldsPanel(CopyrightData data) {

        // Declare:

        FormPanel ownerFieldsPanel = null;
        ColLayout colLayout = null;
        String address = null;

        // Create panel with Grid layout:

        colLayout = new ColLayout(1);
        ownerFieldsPanel = new FormPanel(colLayout);

        // Build address:

        address = data.city + ", " + data.state + "  " + data.zipCode;

        // Add fields:

        ownerFieldsPanel.add(new FieldValueLabel(data.customerName));
        ownerFieldsPanel.add(new FieldValueLabel(data.street));
        ownerFieldsPanel.add(new FieldValueLabel(address));
        ownerFieldsPanel.add(new FieldValueLabel(data.country));

        // Return:

        return ownerFieldsPanel;
    }

    private SelectionIconPanel createWorkTypePanel(CopyrightData data) {

        // Declare:

        SelectionIconPanel workTypePanel = null;
        // labels and isSelections are parallel arrays. The flag at index i decides whether the
        // label at index i shows the on or off checkbox, so both arrays must keep the same order
        // and length.
        String[] labels = null;
        boolean[] isSelections = null;

        // Build the labels:

        labels = new String[] {
            "Text (includes fiction, nonfiction, poetry, computer programs, etc.)",
            "Illustrations",
            "Photographs",
            "Compilation of terms or data", };

        // Initialize the selected array:

        isSelections = new boolean[] {
            data.isText,
            data.isIllustrations,
            data.isPhotographs,
            data.isCompilation, };

        // Create panel:

        workTypePanel = new SelectionIconPanel(
            labels, isSelections, ON_CHECKBOX_ICON, OFF_CHECKBOX_ICON, DEFAULT_FONT);

        // Return:

        return workTypePanel;
    }

    /**
     * Builds the step 9 block: an instruction line above two labelled fields that are left empty,
     * since no data is read here.
     */
    private FormPanel createDepositAccountPanel() {

        // Declare:

        int vertGap = 7, horzGap = 7;
        FormPanel panel = null, instructionsPanel = null, fieldsPanel = null;
        HtmlFormEditorPane instructions = null;

        // Create address panel:

        panel = new FormPanel(new BorderLayout(horzGap, vertGap));
        instructionsPanel = new FormPanel(new BorderLayout(horzGap, vertGap));
        fieldsPanel = new FormPanel(new ColLayout(1, 2));

        // Add the step panel:

        instructionsPanel.add(new StepPanel(9), BorderLayout.WEST);

        // Create text:

        instructions = new HtmlFormEditorPane(
            "<B>Complete this space only if you currently hold a Deposit Account in the Copyright Office.</B>",
            DEFAULT_FONT);
        instructionsPanel.add(instructions, BorderLayout.CENTER);

        // Add fields:

        fieldsPanel.add(new FieldPanel("Deposit Account#: "));
        fieldsPanel.add(new FieldPanel("Name: "));

        // Add panels:

        panel.add(instructionsPanel, BorderLayout.NORTH);
        panel.add(fieldsPanel, BorderLayout.CENTER);

        // Return:

        return panel;
    }

    private TablePanel createRegistrationPanel(CopyrightData data) {

        // Declare:

        TablePanel panel = null;
        int cols[] = null, rows[] = null, rowCount = 0, colCount = 0;
        OfficeFieldPanel panel0 = null;
        OfficeFieldNameLabel panel1 = null;

        // Build the registration cols and rows:

        cols = new int[] { 95, 95 };
        // There are five rows: 0 registration number, 1 effective date, 2 application received, 3
        // the split deposit row, and 4 fee received.
        rows = new int[] { 30, 30, 25, 25, 25 };
        rowCount = rows.length;
        colCount = cols.length;

        // Create the panel:

        panel = new TablePanel(cols, rows);
        panel.setGridLineStroke(LINE_STROKE_2);

        // Add the interior line break:

        panel.addGridRangeVertical(1, 3, 1, 3);

        // Add the exterior break:

        panel.addGridRangeHorizontal(0, 0, colCount - 1, rowCount - 1);

        // Add the registration number:

        panel.addInRow(new RegNumberFieldPanel(
            "REGISTRATION NUMBER",
            data.registrationNumber), 0);

        // Add the registration date:

        panel.addInRow(new RegNumberFieldPanel(
            "Effective Date of Registration",
            data.registrationDate), 1);

        // Add the application received:
        panel.addInRow(new OfficeFieldPanel(
            "Application Received",
            data.applicationReceivedDate), 2);

        // Add the fee received:
        panel.addInRow(new OfficeFieldPanel(
            "Fee Received",
            data.feeReceivedDate), 4);

        // Add the 2 deposits:

        panel0 = new OfficeFieldPanel(
            "Deposit Received",
            data.depositReceivedDate);
        panel1 = new OfficeFieldNameLabel("One  ");
        panel0.add(panel1, BorderLayout.WEST);
        panel.addInCell(panel0, 0, 3);

        panel0 = new OfficeFieldPanel(
            " ",
            " ");
        ((JLabel) panel0.getFieldValueComponent()).
            setVerticalAlignment(JLabel.CENTER);
        panel1 = new OfficeFieldNameLabel(" Two  ");
        panel0.add(panel1, BorderLayout.WEST);
        panel.addInCell(panel0, 1, 3);

        // Return;

        return panel;
    }

    /**
     * Builds a single-column, two-row table. The correspondence flag selects the on or off
     * checkbox icon in the first row, and the examiner value fills the second.
     */
    private TablePanel createOfficeUsePanel(CopyrightData data) {

        // Declare:
        FormLabel correspondenceCheckboxLabel = null;
        TablePanel panel = null;
        int cols[] = null, rows[] = null, rowCount = 0, colCount = 0;

        // Build the cols and rows:

        cols = new int[] { 77 };
        rows = new int[] { 25, 25 };
        rowCount = rows.length;
        colCount = cols.length;

        // Create the panel:

        panel = new TablePanel(cols, rows);
        panel.setGridLineStroke(LINE_STROKE_2);

        // Add the exterior break:

        panel.addGridRangeHorizontal(0, 1, colCount - 1, rowCount - 1);

        // Add correspondence label:
        correspondenceCheckboxLabel = new FormLabel(
            data.correspondence ? ON_CHECKBOX_ICON : OFF_CHECKBOX_ICON);
        correspondenceCheckboxLabel.setBorder(OFFSET_ALL_BORDER);
        panel.addInRow(new OfficeComponentFieldPanel(
            "Correspondence",
            correspondenceCheckboxLabel), 0);

        // Add the examined by:
        panel.addInRow(new OfficeFieldPanel(
            "Examined By",
            data.examiner), 1);

        // Return;

        return panel;
    }

    /**
     * Grid cells fill in add order: phone, fax, email, with the fourth cell left empty. A null
     * ownerPanel is allowed and yields only the grid.
     */
    private FormPanel createContactPanel(FormPanel ownerPanel,
        String phoneValue, String faxValue, String emailValue) {

        FormPanel mainPanel = null, panel = null;
        int rows = 0, cols = 0;

        // Create layout:

        rows = 2;
        cols = 2;
        panel = new FormPanel(new GridLayout(rows, cols));
        mainPanel = new FormPanel(new BorderLayout());

        // Add fields:

        panel.add(new FieldPanel("Phone: ", phoneValue, FIELD_WIDTH));
        panel.add(new FieldPanel("Fax: ", faxValue));
        panel.add(new FieldPanel("Email: ", emailValue, FIELD_WIDTH));

        mainPanel.add(panel, BorderLayout.SOUTH);

        if (ownerPanel != null) {
            mainPanel.add(ownerPanel, BorderLayout.NORTH);
        }

        // Return:

        return mainPanel;
    }

    /**
     * A one-column panel holding the date and nation fields, both at FIELD_WIDTH.
     */
    private FormPanel createDatePanel(CopyrightData data) {

        // Create panel:

        FormPanel panel = null;
        ColLayout colLayout = null;

        // Create layout:

        colLayout = new ColLayout(1);
        panel = new FormPanel(colLayout);

        // Add fields:

        panel.add(new FieldPanel("Date: ", data.date, FIELD_WIDTH));
        panel.add(new FieldPanel("Nation: ", data.nation, FIELD_WIDTH));

        // Return:

        return panel;
    }

    private FormPanel createCertificationPanel() {

        // Declare:

        FormPanel panel = null;
        String[] tags = null;
        boolean[] isSelecteds = null;
        HtmlFormLabel certificationLabel = null;
        SelectionIconPanel radioPanel = null;
        Border border = null;
        // SimpleOverlayLayout stacks the certification label and the checkbox panel in the same
        // area. The empty border on the checkbox panel (30 top, 180 left) pushes its boxes below
        // and to the right of the text.
        SimpleOverlayLayout layoutManager = null;

        // Create layout:

        layoutManager = new SimpleOverlayLayout();

        // Create the actual panel with manual layout:

        panel = new FormPanel(layoutManager);

        // Create the certification label:

        certificationLabel = new HtmlFormLabel(
            "<I>I certify that the statements made by me in this " +
                "application are correct to the best of my knowledge.*</I>",
            DEFAULT_FONT);
        panel.add(certificationLabel);

        // Create the icon panel:

        tags = new String[] {
            "Author",
            "Authorized Agent", };

        isSelecteds = new boolean[] { true, false };

        radioPanel = new SelectionIconPanel(
            tags, isSelecteds, ON_CHECKBOX_ICON, OFF_CHECKBOX_ICON,
            DEFAULT_FONT, 5);
        border = BorderFactory.createEmptyBorder(30, 180, 0, 0);
        radioPanel.setBorder(border);

        // Add the icon panel:

        panel.add(radioPanel);

        // Return:

        return panel;
    }

    /**
     * Places every block by absolute rectangle. y tracks the current vertical position and x the
     * horizontal one, and several later placements depend on values left by earlier steps.
     */
    private void buildForm(CopyrightData data) {

        FormTextArea instructions = null;
        LogoPainter backgroundPainter = null;
        Rectangle bounds = null;
        HtmlFormLabel formLabel = null;
        TablePanel formTablePanel = null;
        FormLabel alignedComponent = null;
        int y = 0;
        TablePanel tablePanel = null;
        int w = 0, h = 0, aw = 155, x = 0;
        FormPanel addressPanel = null, depatAccountPanel = null;

        x = 0;
        y = 0;
        add(new FormTextArea("This Sample Form demonstrates the form composition capabilities of the JPDF.  " +
            "Actual copyright forms can be obtained from the Copyright Office website at www.copyright.gov.",
            LARGE_INSTRUCTIONS_FONT, null, SHADED_COLOR), new Rectangle(x, y, 250, 240));

        // Add the backgroung painter:

        backgroundPainter = new CopyrightForm.LogoPainter(
            false, FORM_WIDTH - 190, 0);
        addBackgroundPainter(backgroundPainter);

        // Create the title block:

        y = -4;
        formLabel = new HtmlFormLabel("<H3 style='MARGIN-TOP: 0px; MARGIN-BOTTOM: 0px; '>" +
            "Short Form TX</H3>", FIELD_NAME_FONT);
        add(formLabel, new Rectangle(FORM_WIDTH - aw, y, aw, 40));
        // The title lines start at y -4 and move down by 15 and then by 13, so the three labels
        // sit at -4, 11 and 24, each in the rightmost 155 units.
        y += 15;

        formLabel = new HtmlFormLabel("<B>For a Nondramatic Literary Work</B>", FIELD_NAME_FONT);
        add(formLabel, new Rectangle(FORM_WIDTH - aw, y, aw, 40));
        y += 13;

        formLabel = new HtmlFormLabel("UNITED STATES COPYRIGHT OFFICE", FINE_PRINT_FONT);
        add(formLabel, new Rectangle(FORM_WIDTH - aw, y, aw, 40));

        // Draw the first divider bar:

        y = 95;
        addBackgroundDrawLine(SHADED_COLOR, LINE_STROKE_4,
            0, y, FORM_WIDTH - 200, y);

        // Create the registration table panel:

        y = 35;
        formTablePanel = createRegistrationPanel(data);
        h = formTablePanel.getTotalRequiredHeight() + 1;
        w = formTablePanel.getTotalRequiredWidth() + 1;
        x = FORM_WIDTH - w;
        add(formTablePanel, new Rectangle(x, y, w, h));

        // Create the office use table panel:

        y = 95;
        formTablePanel = createOfficeUsePanel(data);
        h = formTablePanel.getTotalRequiredHeight() + 1;
        w = formTablePanel.getTotalRequiredWidth() + 1;
        // The office-use table sits 10 units to the left of the registration table, so x must
        // still hold the registration table's left edge when this line runs.
        add(formTablePanel, new Rectangle(x - w - 10, y, w, h));

        // Create and add the label:

        y = 180;
        alignedComponent = new FormLabel(
            "OFFICE USE ONLY.  DO NOT WRITE ABOVE THIS LINE.",
            LARGE_INSTRUCTIONS_FONT, SwingConstants.CENTER);
        alignedComponent.addToPreferredWidth(30);
        addAlignedComponent(alignedComponent, y, 0);
        // The step table starts 15 units below the OFFICE USE ONLY label, at y 195.
        y += 15;

        // Create the table panel:

        tablePanel = createTablePanel(data);
        h = tablePanel.getTotalRequiredHeight();
        add(tablePanel, new Rectangle(0, y, tablePanel.getTotalRequiredWidth() + 1, h + 1));

        // Increment y:

        y += (h + 12);

        // Create the address block:

        w = 340;
        h = 85;
        bounds = new Rectangle(0, y, w, h);
        addressPanel = createAddressPanel(data);
        add(addressPanel, bounds);

        // Create the deposit account block:

        x = w + 10;
        // The deposit account block starts 10 units right of the 340-wide address block and
        // stretches to FORM_WIDTH.
        w = FORM_WIDTH - x;
        bounds = new Rectangle(x, y, w, h);
        depatAccountPanel = createDepositAccountPanel();
        add(depatAccountPanel, bounds);

        // The second divider bar is drawn 5 units below the 85-high address row.
        y += (h + 5);

        // Add a divider bar below the address panel:

        addBackgroundDrawLine(SHADED_COLOR, LINE_STROKE_4,
            0, y, FORM_WIDTH, y);

        // The fine-print footer starts 3 units below that divider, spans the full form width and
        // is 55 units high.
        y += 3;
        h = 55;
        instructions = new FormTextArea(
            "*17 USC § 506(e): Any person who knowingly makes a false " +
                "representation of a material fact " +
                "in the application for copyright registration provided for by " +
                "section 409, or in any written statement filed in connection " +
                "with the application, shall be fined not more than $2,500. \n\n" +
                "Form TX-Short Rev: 07/2006  Print: 07/2006—30,000  " +
                "Printed on recycled paper", FINE_PRINT_FONT);
        bounds = new Rectangle(0, y, FORM_WIDTH, h);
        add(instructions, bounds);
    }
}
