package jpdf.report;

import java.util.ArrayList;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JTable;

import jpdf.ability.PrintAttributeSetGettable;
import jpdf.attribute.ContentFrame;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.report.decoration.BasicReportTitleBuilder;
import jpdf.report.decoration.ReportDecoration;
import jpdf.report.decoration.ReportDecorationBuilder;

/**
The options of one report section: the print attributes, the optional section
header and footer decorations, the content name and the start new page height
of the section.  Subclasses add the section's components to the report's
component list in addSectionComponents.
*/
public abstract class AbstractSectionOptions
{
//constants:
	/** A section starts on a new page when no more than this height (1 inch)
		is left on the current page. */
	public static final int DEFAULT_START_NEW_PAGE_HEIGHT = 72;

//private fields:
	private final PrintRequestAttributeSet printAttributes;

	private ReportDecorationBuilder sectionHeaderBuilder = null;
	private ReportDecorationBuilder sectionFooterBuilder = null;
	private String contentName = null;
	private int sectionStartNewPageHeight = DEFAULT_START_NEW_PAGE_HEIGHT;
	/** Set by the ReportFactory from the result of addSectionComponents. */
	private int componentCount = 0;
	/** Built once, when the first decoration panel asks for its attributes. */
	private PrintRequestAttributeSet decorationAttributes = null;

//constructors:
	/**
	@param the_printAttributes the print attributes of the section's components.
	*/
	public AbstractSectionOptions(PrintRequestAttributeSet the_printAttributes)
	{
		printAttributes = the_printAttributes;
	}

	/**
	@param the_documentTitle shown as the section header title; also the
		section's content name.
	*/
	public AbstractSectionOptions(PrintRequestAttributeSet the_printAttributes,
		String the_documentTitle)
	{
		this(the_printAttributes);

		// A null title leaves the section without a header.
		if(the_documentTitle != null) {
			sectionHeaderBuilder = new BasicReportTitleBuilder(true,
				the_documentTitle, ReportStandardizer.getSectionHeaderTitleOptions());
		}
		contentName = the_documentTitle;
	}

	public AbstractSectionOptions(PrintRequestAttributeSet the_printAttributes,
		ReportDecorationBuilder the_headerBuilder,
		ReportDecorationBuilder the_footerBuilder)
	{
		this(the_printAttributes);

		sectionHeaderBuilder = the_headerBuilder;
		sectionFooterBuilder = the_footerBuilder;
	}

//abstract methods:
	/** Adds the section's components to the report's component list.
	@return the number of components added.
	*/
	public abstract int addSectionComponents(ArrayList the_components);

//public methods:
	/** Returns the name given to the section's content components: the
		content name if one is set, else the name the component already has.
	*/
	public String computeContentComponentName(JComponent the_component)
	{
		return (contentName != null) ? contentName : the_component.getName();
	}

	/** The number of components the section added to the report. */
	public int getComponentCount()
	{
		return componentCount;
	}

	public String getContentName()
	{
		return contentName;
	}

	public ReportDecorationBuilder getSectionFooterBuilder()
	{
		return sectionFooterBuilder;
	}

	public ReportDecorationBuilder getSectionHeaderBuilder()
	{
		return sectionHeaderBuilder;
	}

	/** The start new page height of the section's first component: a height
		in points, or one of the START_NEW_PAGE codes of the list printer.
	*/
	public int getSectionStartNewPageHeight()
	{
		return sectionStartNewPageHeight;
	}

	public void setContentName(String the_contentName)
	{
		contentName = the_contentName;
	}

	public void setSectionHeaderBuilder(ReportDecorationBuilder the_headerBuilder)
	{
		sectionHeaderBuilder = the_headerBuilder;
	}

	public void setSectionStartNewPageHeight(int the_height)
	{
		sectionStartNewPageHeight = the_height;
	}

//protected methods:
	/** Adds the section header decoration, the given components and the
		section footer decoration, in that order.  The decoration builders get
		the first component as their context.
	@return the number of components added.
	*/
	protected int addSectionComponents(ArrayList the_components,
		JComponent... the_sectionComponents)
	{
		int start = the_components.size();
		JComponent context = (the_sectionComponents.length > 0) ?
			the_sectionComponents[0] : null;

		for(int i = 0; i < the_sectionComponents.length; ++i)
			the_components.add(the_sectionComponents[i]);

		// Built after the content is in the list, and inserted before it.
		if(sectionHeaderBuilder != null) {
			the_components.add(start,
				sectionHeaderBuilder.buildDecorationComponent(the_components, context));
		}
		if(sectionFooterBuilder != null) {
			the_components.add(
				sectionFooterBuilder.buildDecorationComponent(the_components, context));
		}

		return the_components.size() - start;
	}

	/** Returns the attributes the given component of this section prints
		with.  Decoration panels are sized to the page width; components with
		their own attribute set get it on top of the section's attributes.
	*/
	protected PrintRequestAttributeSet getPrintAttributeSet(JComponent the_component)
	{
		if(the_component instanceof PrintAttributeSetGettable) {
			PrintRequestAttributeSet attributes =
				new HashPrintRequestAttributeSet(printAttributes);

			attributes.addAll(((PrintAttributeSetGettable)the_component
				).getPrintAttributeSet());
			return attributes;
		}

		if(isDecorationPanel(the_component)) {
			if(decorationAttributes == null) {
				decorationAttributes = new HashPrintRequestAttributeSet(printAttributes);
				decorationAttributes.add(SizeToFitPageWidth.TRUE);
				decorationAttributes.add(ContentFrame.FALSE);
			}
			return decorationAttributes;
		}

		return printAttributes;
	}

	/** Returns the start new page height of a component of this section.  The
		section's first component takes the section's height, a header
		decoration further in keeps at least that much room below it, and any
		other component continues on the same page.
	@param the_components all the components of the report.
	@param the_componentIndex the index of the component.
	@param the_sectionFirstIndex the index of the section's first component.
	*/
	protected int getStartNewPageHeight(JComponent[] the_components,
		int the_componentIndex, int the_sectionFirstIndex)
	{
		JComponent component = the_components[the_componentIndex];

		if(the_componentIndex == the_sectionFirstIndex)
			return getSectionStartNewPageHeight();

		if((component instanceof ReportDecoration) &&
			((ReportDecoration)component).isHeader())
		{
			return Math.max(getSectionStartNewPageHeight(), 0);
		}

		return 0;
	}

	/** True for decorations that are not tables, such as titles and HTML
		panes. */
	protected boolean isDecorationPanel(JComponent the_component)
	{
		return (the_component instanceof ReportDecoration) &&
			!(the_component instanceof JTable);
	}

//package methods:
	void setComponentCount(int the_componentCount)
	{
		componentCount = the_componentCount;
	}
}
