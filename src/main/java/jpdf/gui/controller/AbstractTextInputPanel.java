package jpdf.gui.controller;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.TextSyntax;
import javax.swing.JTextField;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.component.PrintComponentFactory;

/**
 * An abstract superclass for panels that maintain an attribute with a character string value, and let the user enter a
 * character string to be the attribute's value.
 */
public abstract class AbstractTextInputPanel extends AbstractPrintOptionsControllerPanel
{
	/** The default number of columns that is passed to the <CODE>JTextField</CODE> constructor in order to set its size. */
	public static final int DEFAULT_FIELD_COLUMNS = 20;

	/** The <CODE>JTextField</CODE> that is used to enter character strings. */
	private JTextField textInputField = null;

	/** The specific attribute category whose value, a character string, will be maintained (set and seen) with this panel. */
	private Class attributeCategory = null;

	/**
	 * Create a new text input panel with the given title.
	 * @param title  the title to give to the panel
	 * @param position  the layout position passed on for arranging the label and the text input field
	 * @param attributeCategory  the specific attribute class whose value will be maintained with this text input panel
	 * @param columns  the number of columns of the text input field
	 * @throws IllegalArgumentException if the specified attribute category is not a subclass of TextSyntax.
	 */
	public AbstractTextInputPanel(String title, int position, Class attributeCategory, int columns)
	{
		super(title);
		// A null category fails here with NullPointerException. The casts to TextSyntax in
		// getAttributeValue rely on this check.
		if (!TextSyntax.class.isAssignableFrom(attributeCategory))
		{
			String message = "Invalid Attribute Category: "+attributeCategory.getName()+"\n"+
									"The Attribute Category must be a subclass of javax.print.attribute.TextSyntax.";
			throw new IllegalArgumentException(message);
		}
		this.attributeCategory = attributeCategory;
		// createTextField stores the field as a side effect, so getTextInputField is non-null only
		// after this call.
		PrintComponentFactory.arrangeLabeledComponentContents(this, title, position, createTextField(columns), 4);
	}

  /* (non-Javadoc)
 * @see jpdf.gui.controller.AbstractPrintOptionsControllerPanel#initializePrintOptions(jpdf.gui.PrintInfoHolder)
 */
public void initializePrintOptions(PrintInfoHolder infoHolder)
  {
	  String textValue = null;

	  textValue = getAttributeValue(infoHolder.getAttributeSet(), infoHolder.getSelectedPrintService());
	  // With no value in the set or the service default, the field keeps whatever text it already
	  // had.
	  if (textValue != null)
	  {
		JTextField textField = getTextInputField();
		textField.setText(textValue);
		// Puts the caret at the start so a long value shows its beginning rather than its end.
		textField.setCaretPosition(0);
	  }
  }

  /**
   * Update the value of the attribute that this panel controls from the text entered in this panel.
   * If the entered text is blank, the attribute is removed from the print request attribute set.
   * If the entered text differs from the attribute's current value, a new attribute with the entered text is added.
   * @param infoHolder  the PrintInfoHolder that holds GUI information for the current <code>PrintChooser</code> dialog
   * @return  true
   */
  public boolean updatePrintOptions(PrintInfoHolder infoHolder)
  {
	PrintRequestAttributeSet attributes = infoHolder.getAttributeSet();
	String entryText = getTextInputField().getText();
	// Text that is only whitespace counts as blank and removes the attribute entirely. Non-blank
	// text is stored untrimmed, so " abc " keeps its spaces.
	if (entryText.trim().equals(""))
	{
		attributes.remove(getAttributeCategory());
	}
	else if (!entryText.equals(getAttributeValue(attributes)))
	{
		// Adding replaces any attribute of the same category. The comparison is against the set
		// only, so text equal to the service default is still added.
		attributes.add((Attribute)createAttribute(entryText));
	}
	return true;
  }

  /**
   * Create an instance of this text input panel's specific attribute class with the given string value.
   * @param text  the character string value of the attribute to instantiate
   * @return  a new instance of the specific attribute extending <code>TextSyntax</code> having the given attribute value
   */
  protected abstract TextSyntax createAttribute(String text);

  /**
   * Return the specific attribute category whose value, a character string, will be maintained (set and seen) with this panel.
   * @return  the specific attribute category used in this panel
   */
  protected Class getAttributeCategory()
  {
	  return this.attributeCategory;
  }

  /**
   * Get the value of the specific attribute this panel controls from the given print request attribute set.
   * @param attributes  the print request attribute set to get the character string value from
   * @return  the text value of this panel's attribute from the given attribute set, or null if the value is not in the set
   */
  protected String getAttributeValue(PrintRequestAttributeSet attributes)
  {
	  String value = null;
	  TextSyntax textAttribute = null;

	  textAttribute = (TextSyntax)attributes.get(getAttributeCategory());
	  if (textAttribute != null)
	  {
		  value = textAttribute.getValue();
	  }

	  return value;
  }

  /**
   * Get the value of the specific attribute this panel controls from the given print request attribute set.
   * If the attribute is not in the given attribute set, its default value in the given print service will be used instead.
   * @param attributes  the print request attribute set to first get the character string value from
   * @param service  the print service to get the default attribute value from if the attribute is not in the given attribute set
   * @return  the text value of this panel's attribute from the given attribute set (or the default value from the print service),
   *         or null if the value is not in the set and there is no default value in the print service
   */
  protected String getAttributeValue(PrintRequestAttributeSet attributes, PrintService service)
  {
	  String value = null;
	  TextSyntax textAttribute = null;
	  Class attributeCategory = getAttributeCategory();

	  textAttribute = (TextSyntax)attributes.get(attributeCategory);
	  // The print service default is consulted only when the set has no attribute of this
	  // category.
	  if (textAttribute == null)
	  {
		  textAttribute = (TextSyntax)service.getDefaultAttributeValue(attributeCategory);
	  }

	  if (textAttribute != null)
	  {
		  value = textAttribute.getValue();
	  }

	  return value;
  }

  /**
   * Get the text input field maintained in this text input panel.
   * @return  the JTextField used to display and interact with the text value
   */
  protected JTextField getTextInputField()
  {
	  return this.textInputField;
  }

  /**
   * Create an instance of the text input field used by this panel.  This panel uses a single text field.
   * @param columns  the number of columns the JTextField should have
   * @return  a new JTextField created by this factory method
   */
  private JTextField createTextField(int columns)
  {
	// Each call replaces the field. Only the constructor calls it.
	this.textInputField = new JTextField(columns);
	return this.textInputField;
  }

}
