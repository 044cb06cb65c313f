package jpdf.gui.controller;

import java.util.Locale;

import javax.print.attribute.TextSyntax;
import javax.print.attribute.standard.RequestingUserName;

import jpdf.manage.ResourceAdministrator;

/**
 * Panel that is used to control a <code>RequestingUserName</code> attribute.
 *
 * @see RequestingUserName
 */
public class UserNameInputPanel extends AbstractTextInputPanel {
    /**
     * Constructs an empty User Name panel with a number of columns.
     */
    public UserNameInputPanel(int columns) {
        // Twenty character columns are used unless a count is given.
        this("User Name", columns, 20);
    }

    /**
     * Constructs an empty User Name panel with a Locale and number of columns.
     */
    public UserNameInputPanel(Locale locale, int columns) {
        // The title comes from the resource key "label.username".
        this(ResourceAdministrator.getLocalizedString("label.username"), columns, 20);
    }

    /**
     * Constructs an empty User Name panel with a number of columns and character columns.
     */
    public UserNameInputPanel(int columns, int characterColumns) {
        this("User Name", columns, characterColumns);
    }

    /**
     * Constructs an empty User Name panel with a title and number of columns.
     */
    public UserNameInputPanel(String title, int columns) {
        this(title, columns, 20);
    }

    /**
     * Constructs an empty User Name panel with a Locale, number of columns and character columns.
     */
    public UserNameInputPanel(Locale locale, int columns, int characterColumns) {
        this(ResourceAdministrator.getLocalizedString("label.username"),
             columns, characterColumns);
    }

    /**
     * Constructs an empty User Name panel with a title, number of columns and character columns.
     */
    public UserNameInputPanel(String title, int columns, int characterColumns) {
        // RequestingUserName.class is passed to the superclass as the attribute category.
        super(title, columns, RequestingUserName.class, characterColumns);
    }

    /**
     * @see AbstractTextInputPanel#createAttribute(String)
     */
    @Override
    protected TextSyntax createAttribute(String stringValue) {
        // With a null locale, TextSyntax takes the default locale. A null stringValue makes
        // RequestingUserName throw NullPointerException.
        return new RequestingUserName(stringValue, null);
    }
}
