package jpdf.report;

import java.util.ArrayList;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import jpdf.printer.AbstractTextComponentPrinter;
import jpdf.report.decoration.ReportDecoration;
import jpdf.utility.PageDecorationUtility;
import jpdf.utility.PrintUtility;

/**
Builds the printer of a report from its sections: each section adds its
components in turn, and every component prints with its section's attributes.
*/
public class ReportFactory
{
//constructor:
	private ReportFactory()
	{
	}

//public methods:
	public static ReportPrinter createReportPrinter(String the_reportTitle,
		AbstractSectionOptions the_sectionOptions)
	{
		return createReportPrinter(new ReportOptions(the_reportTitle),
			new AbstractSectionOptions[] {the_sectionOptions}, 0);
	}

	/**
	@param the_primarySectionIndex the section whose content component is the
		primary one: its attributes set up the page.
	*/
	public static ReportPrinter createReportPrinter(String the_reportTitle,
		AbstractSectionOptions[] the_sectionOptions, int the_primarySectionIndex)
	{
		return createReportPrinter(new ReportOptions(the_reportTitle),
			the_sectionOptions, the_primarySectionIndex);
	}

	public static ReportPrinter createReportPrinter(ReportOptions the_reportOptions,
		AbstractSectionOptions the_sectionOptions)
	{
		return createReportPrinter(the_reportOptions,
			new AbstractSectionOptions[] {the_sectionOptions}, 0);
	}

	public static ReportPrinter createReportPrinter(ReportOptions the_reportOptions,
		AbstractSectionOptions[] the_sectionOptions, int the_primarySectionIndex)
	{
		ArrayList componentList = new ArrayList();
		int[] firstIndexes = new int[the_sectionOptions.length];
		int i, j, count;

		// A section may appear more than once; each time it adds its components anew.
		for(i = 0; i < the_sectionOptions.length; ++i) {
			firstIndexes[i] = componentList.size();
			count = the_sectionOptions[i].addSectionComponents(componentList);
			the_sectionOptions[i].setComponentCount(count);
		}

		JComponent[] components =
			(JComponent[])componentList.toArray(new JComponent[componentList.size()]);
		PrintRequestAttributeSet[] attributes =
			new PrintRequestAttributeSet[components.length];

		for(i = 0; i < the_sectionOptions.length; ++i) {
			count = the_sectionOptions[i].getComponentCount();
			for(j = firstIndexes[i]; j < firstIndexes[i] + count; ++j)
				attributes[j] = the_sectionOptions[i].getPrintAttributeSet(components[j]);
		}

		// Done before the printers are built: tables print from a scroll pane, which holds
		// their column and row headers, and text is wrapped to the width of its page.
		for(i = 0; i < components.length; ++i) {
			if((components[i] instanceof JTable) && (components[i].getParent() == null))
				new JScrollPane(components[i]);
			else if((components[i] instanceof JTextComponent) && (components[i].getWidth() == 0))
				sizeToPageWidth((JTextComponent)components[i], attributes[i]);
		}

		return new ReportPrinter(the_reportOptions, the_sectionOptions, components,
			findPrimaryIndex(the_sectionOptions, components, firstIndexes,
			the_primarySectionIndex), attributes);
	}

//private methods:
	private static void sizeToPageWidth(JTextComponent the_component,
		PrintRequestAttributeSet the_attributes)
	{
		int width = PageDecorationUtility.computeAvailablePageWidth(
			PrintUtility.createPageFormat(the_attributes), the_attributes,
			new PageDecorationUtility.DecorationOptions(), 0);

		AbstractTextComponentPrinter.sizeComponentToWidth(the_component,
			the_component.getInsets(), width, 1f);
		the_component.setPreferredSize(the_component.getSize());
	}

	/** The primary section's first component that is not a decoration, else
		its first component; 0 when the section added nothing. */
	private static int findPrimaryIndex(AbstractSectionOptions[] the_sectionOptions,
		JComponent[] the_components, int[] the_firstIndexes, int the_sectionIndex)
	{
		int first = the_firstIndexes[the_sectionIndex];
		int count = the_sectionOptions[the_sectionIndex].getComponentCount();

		if(count == 0) return 0;

		for(int i = first; i < first + count; ++i) {
			if(!(the_components[i] instanceof ReportDecoration)) return i;
		}
		return first;
	}
}
