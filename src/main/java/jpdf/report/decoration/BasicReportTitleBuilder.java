package jpdf.report.decoration;

import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Builds title decorations showing a set text.
 */
public class BasicReportTitleBuilder extends AbstractReportTitleBuilder {

    private String titleText;

    /**
     * @param header    true - header, false - footer
     * @param titleText the text of the titles built.
     * @param options   the look of the titles.
     */
    public BasicReportTitleBuilder(boolean header, String titleText, TitleOptions options) {
        super(header, options);
        this.titleText = titleText;
    }

    /**
     * Each call builds a new title with the text set at that moment.
     */
    public JComponent buildDecorationComponent(ArrayList reportComponents, JComponent contextComponent) {
        return buildTitlePanel(getTitleText());
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
}
