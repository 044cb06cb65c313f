package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.TextSyntax;
import javax.print.attribute.standard.JobName;

import jpdf.manage.ResourceAdministrator;

/**
 * Class facilitating the choice of a {@code javax.print.attribute.standard.JobName}
 * {@code TextSyntax Attribute} through a text field component.
 * 
 * @see javax.print.attribute.standard.JobName
 */
@SuppressWarnings("serial")
public class JobNameInputPanel extends AbstractTextInputPanel {

	/**
	 * Creates a text field control component for a {@code JobName} attribute.
	 * 
	 * @param columns
	 *            the maximum number of characters for the Text Field
	 */
	public JobNameInputPanel(int columns) {
		// The heading is the fixed English "Job Name", and the text field shows 20 columns.
		this("Job Name", columns, 20);
	}

	/**
	 * Creates a text field control component for a {@code JobName} attribute
	 * with a localized heading.
	 * 
	 * @param locale
	 *            the locale on which this component is to be placed
	 * @param columns
	 *            the maximum number of characters for the Text Field
	 */
	public JobNameInputPanel(Locale locale, int columns) {
		// The heading comes from the resource key "label.jobname", and the text field shows 20
		// columns.
		this(ResourceAdministrator.getLocalizedString("label.jobname"), columns, 20);
	}

	/**
	 * Creates a text field control component for a {@code JobName} attribute.
	 * The panel's heading can be set via the {@code String heading} parameter.
	 * 
	 * @param heading
	 *            {@code String} to place on as the panel's heading
	 * @param columns
	 *            the maximum number of characters for the Text Field
	 */
	public JobNameInputPanel(String heading, int columns) {
		this(heading, columns, 20);
	}
	
	/**
	 * Creates a text field control component for a {@code JobName} attribute.
	 * 
	 * @param columns
	 *            the maximum number of characters for the Text Field
	 * @param fieldColumns
	 *            the number of columns to show for view in the text field
	 */
	public JobNameInputPanel(int columns, int fieldColumns) {
		this("Job Name", columns, fieldColumns);
	}

	/**
	 * Creates a text field control component for a {@code JobName} attribute
	 * with a localized heading.
	 * 
	 * @param locale
	 *            the locale on which this component is to be placed
	 * @param columns
	 *            the maximum number of characters for the Text Field
	 * @param fieldColumns
	 *            the number of columns to show for view in the text field
	 */
	public JobNameInputPanel(Locale locale, int columns, int fieldColumns) {
		this(ResourceAdministrator.getLocalizedString("label.jobname"), columns, fieldColumns);
	}

	/**
	 * Creates a text field control component for a {@code JobName} attribute.
	 * The panel's heading can be set via the {@code String heading} parameter.
	 * 
	 * @param heading
	 *            {@code String} to place on as the panel's heading
	 * @param columns
	 *            the maximum number of characters for the Text Field
	 * @param fieldColumns
	 *            the number of columns to show for view in the text field
	 */
	public JobNameInputPanel(String heading, int columns, int fieldColumns) {
		// JobName.class is passed as the attribute category this panel produces.
		super(heading, columns, JobName.class, fieldColumns);
	}
	
	/**
	 * Creates a {@code JobName TextSyntax Attribute}.
	 * 
	 * @param attrString
	 *            {@link String} denoting a valid {@code javax.print JobName}
	 */
	@Override
	protected TextSyntax createAttribute(String attrString) {
		// In javax.print a null locale means the JVM default locale, as returned by
		// Locale.getDefault(). The JobName constructor throws NullPointerException for a null
		// string.
		return new JobName(attrString, null);
	}
}
