package jpdf.report;

import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;

import jpdf.printer.AbstractComponentListPrinter;

/**
Options for a section that prints one given component, such as a form.  The
section starts on a new page unless its component fits on the current one.
*/
public class ComponentSectionOptions extends AbstractSectionOptions
{
//constants:
	public final JComponent SECTION_COMPONENT;

//constructor:
	public ComponentSectionOptions(PrintRequestAttributeSet the_printAttributes,
		JComponent the_component)
	{
		super(the_printAttributes);

		SECTION_COMPONENT = the_component;
		setSectionStartNewPageHeight(
			AbstractComponentListPrinter.START_NEW_PAGE_IF_NOT_FIT);
	}

//public methods:
	public int addSectionComponents(ArrayList the_components)
	{
		return addSectionComponents(the_components, SECTION_COMPONENT);
	}
}
