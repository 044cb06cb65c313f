package jpdf.report.decoration;

import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Builds the decoration component for a piece of report content.
 */
public interface ReportDecorationBuilder {

    /**
     * Builds a new decoration component.
     *
     * @param reportComponents the report's components added so far.
     * @param contextComponent the component decorated, for example the table; may be null.
     * @return the decoration component.
     */
    JComponent buildDecorationComponent(ArrayList reportComponents, JComponent contextComponent);
}
