/*
 * Shared styling and building blocks for the short form TX report pages: strokes, colours, fonts,
 * borders and checkbox icons are held as constants, and nested label, panel and painter classes
 * apply them. Field panels pair a name label with a value label through NamedFormFieldPanel. Step
 * panels put a shaded step number beside HTML instructions loaded through
 * DemoApplication.getResourceUrl. LogoPainter draws the round logo as a background painter. The
 * instructions page extends this top-level panel and reuses these constants and nested classes for
 * its own layout.
 */
package bellator.gui.report.copyright;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.Ellipse2D;
import java.io.InputStream;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import jpdf.printer.swing.PrintLabel;
import jpdf.report.border.StrokeBorder;
import jpdf.report.form.FormPanel;
import jpdf.report.form.NamedFormFieldPanel;
import jpdf.report.form.TopLevelFormPanel;
import jpdf.report.form.icon.CheckBoxOffIcon;
import jpdf.report.form.icon.CheckBoxOnXIcon;
import jpdf.report.form.painter.Painter;
import jpdf.report.form.text.FormWrappedTextPanel;
import jpdf.report.form.text.HtmlFormEditorPane;

import bellator.DemoApplication;

public class CopyrightForm extends TopLevelFormPanel
{
	public static final BasicStroke LINE_STROKE = new BasicStroke(0.6f);
	public static final BasicStroke LINE_STROKE_2 = new BasicStroke(2f);
	public static final BasicStroke LINE_STROKE_4 = new BasicStroke(4f);
	/**
	 * Grey used behind the step numbers and, on the instructions page, for the step-panel border
	 * stroke, the thick divider line and the mail label text.
	 */
	public static final Color SHADED_COLOR = new Color(155, 155, 155);
	public static final Color FIELD_VALUE_COLOR = Color.BLUE;
	
	public static final Icon OFF_CHECKBOX_ICON = new CheckBoxOffIcon(8, true);
	/**
	 * The checked icon draws in FIELD_VALUE_COLOR, so a ticked box matches the blue of entered
	 * values; the unchecked icon takes no colour.
	 */
	public static final Icon ON_CHECKBOX_ICON = new CheckBoxOnXIcon(8, FIELD_VALUE_COLOR, true);
	
	public static final Border LINE_BORDER = new StrokeBorder(LINE_STROKE);
	public static final Border OFFSET_ALL_BORDER = BorderFactory.createEmptyBorder(2, 2, 2, 2);
	public static final Border OFFSET_LEFT_RIGHT_BORDER = BorderFactory.createEmptyBorder(0, 2, 0, 2);

	public static final Font FIELD_VALUE_FONT = new Font("Courier", Font.PLAIN, 9);
	public static final Font REG_NUM_FONT = new Font("Courier", Font.BOLD, 14);
	
	public static final Font DEFAULT_FONT = new Font("Times New Roman", Font.PLAIN, 9);
	public static final Font SUBTITLE_FONT = new Font("Times New Roman", Font.PLAIN, 11);
	public static final Font FINE_PRINT_FONT = new Font("Sans Serif", Font.PLAIN, 6);
	public static final Font OFFICE_FIELD_NAME_FONT = new Font("Sans Serif", Font.PLAIN, 9);
	public static final Font LARGE_INSTRUCTIONS_FONT = new Font("Sans Serif", Font.BOLD, 11);
	public static final Font STEP_NUMBER_FONT = new Font("Sans Serif", Font.BOLD, 26);
	/**
	 * An alias rather than a separate font, so changing DEFAULT_FONT also changes every field name
	 * label.
	 */
	public static final Font FIELD_NAME_FONT = DEFAULT_FONT;
	
	/**
	 * Default value for the one-argument field panel constructors, so a panel built from a name
	 * alone still gets a value label, with no text.
	 */
	public static final String EMPTY_STRING = "";
	public static final Dimension STEP_NUMBER_SIZE = new Dimension(26, 24);
		
	/**
	 * Computed once, when the class loads, from the default toolkit's metrics for FIELD_NAME_FONT;
	 * FieldPanel uses it as the height of a fixed-width name label.
	 */
	public static final int FIELD_NAME_HEIGHT = Toolkit.getDefaultToolkit().getFontMetrics(FIELD_NAME_FONT).getHeight();
	
	public CopyrightForm()
	{	super(545, 738, 25);
	}
	
	public static class LogoPainter implements Painter
	{
		private final Color m_color;
		private final Font m_font;
		private final Ellipse2D.Float m_shape;
		private final int m_labelX;
		private final int m_labelY;
		
		public LogoPainter(int x, int y)
		{	this(true, x, y);
		}
		
		/**
		 * The large logo is a 40 by 40 circle with a 36-point letter, and the small one is 30 by
		 * 30 with a 26-point letter; the label offsets are measured from the circle's top-left and
		 * give the start of the letter's baseline.
		 */
		public LogoPainter(boolean large, int x, int y)
		{	m_color = new Color(188, 44, 11);
			if (large)
			{	m_shape = new Ellipse2D.Float(x, y, 40, 40);
				m_font = new Font("Arial Black", Font.BOLD, 36);
				m_labelX = 9;
				m_labelY = 33;
			}
			else
			{	m_shape = new Ellipse2D.Float(x, y, 30, 30);
				m_font = new Font("Arial Black", Font.BOLD, 26);
				m_labelX = 8;
				m_labelY = 25;
			}
		}
		
		/**
		 * For example, a large logo at (0, 0) fills the circle spanning 0 to 40 on both axes and
		 * then draws the white letter from (9, 33). The colour and font set on g are not restored
		 * afterwards.
		 */
		public void paint(Graphics2D g)
		{	g.setColor(m_color);
			g.fill(m_shape);
			g.setColor(Color.WHITE);
			g.setFont(m_font);
			g.drawString("C", m_shape.x + m_labelX, m_shape.y + m_labelY);
		}
	}

	public static class StepNumberLabel extends PrintLabel
	{
		/**
		 * The number becomes centred text in a fixed 26 by 24 box. It is made opaque so the grey
		 * background is actually painted behind the white digits.
		 */
		public StepNumberLabel(int stepNumber)
		{	super("" + stepNumber, SwingConstants.CENTER);
			setPreferredSize(STEP_NUMBER_SIZE);
			setFont(STEP_NUMBER_FONT);
			setForeground(Color.WHITE);
			setBackground(SHADED_COLOR);
			setOpaque(true);
		}
	}
	
	public static class StepPanel extends FormPanel
	{	
		public StepPanel(int stepNumber)
		{	super(new FlowLayout(FlowLayout.LEFT, 0, 0));
			add(new StepNumberLabel(stepNumber));
		}
	}
	
	public static class AnnotatedStepPanel extends FormPanel
	{	
		/**
		 * The step number goes west and the instructions pane fills the centre, with 5-pixel gaps.
		 * The second constructor puts the same instructions above an optional annotation instead.
		 */
		public AnnotatedStepPanel(int stepNumber, String instructionsUrlStr, Border componentBorder)
		{	super(new BorderLayout(5, 5), componentBorder);
			add(new StepPanel(stepNumber), BorderLayout.WEST);
			add(createEditorPane(instructionsUrlStr), BorderLayout.CENTER);
		}
		
		public AnnotatedStepPanel(int stepNumber, String instructionsUrlStr, String annotationUrlStr, Border componentBorder)
		{	super(new BorderLayout(5, 5), componentBorder);
			add(new StepPanel(stepNumber), BorderLayout.WEST);
			add(createAnnotatedPanel(instructionsUrlStr, annotationUrlStr), BorderLayout.CENTER);
		}
	
		/**
		 * Passes no border (null) and uses DEFAULT_FONT. The resource path is resolved to a URL
		 * through DemoApplication.
		 */
		private HtmlFormEditorPane createEditorPane(String instructionsUrlStr)
		{	return buildHtmlEditorPane(DemoApplication.getResourceUrl(instructionsUrlStr),
									   null,
									   DEFAULT_FONT);
		}
		
		/**
		 * The instructions pane is placed north first, so it is present even when the annotation
		 * cannot be read.
		 */
		private FormPanel createAnnotatedPanel(String instructionsUrlStr, String annotationUrlStr)
		{	FormPanel panel = new FormPanel(new BorderLayout());
			
			URL annotationUrl = DemoApplication.getResourceUrl(annotationUrlStr);
			InputStream annotationStream = null;
			
			panel.add(createEditorPane(instructionsUrlStr), BorderLayout.NORTH);
			// Any Throwable while opening the stream is swallowed, including the
			// NullPointerException raised if the URL lookup returned null. annotationStream then
			// stays null and no annotation is added.
			try
			{	annotationStream = annotationUrl.openStream();
			}
			catch (Throwable ignored)
			{
			}
			
			if (annotationStream != null)
			{	FormWrappedTextPanel annotationPanel = FormWrappedTextPanel.createInstance(annotationStream, DEFAULT_FONT, DEFAULT_FONT.getSize() + 1);
				// Adds a one-pixel empty gap below the annotation text.
				annotationPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0));
				
				panel.add(annotationPanel, BorderLayout.SOUTH);
			}
			return panel;
		}
	}
		
	public static class FieldNameLabel extends PrintLabel
	{
		/**
		 * Right-aligned and bottom-aligned. A null size leaves the preferred size to the label's
		 * text; a non-null size fixes it.
		 */
		public FieldNameLabel(String val, Dimension size)
		{	super(val, SwingConstants.RIGHT);
			setFont(FIELD_NAME_FONT);
			setVerticalAlignment(SwingConstants.BOTTOM);
			
			if (size != null)
			{	setPreferredSize(size);
			}
		}
	
		/**
		 * The left-aligned variant takes the caller's border; AddressFieldPanel passes the 2-pixel
		 * left/right padding.
		 */
		public FieldNameLabel(String val, Border border)
		{	super(val, SwingConstants.LEFT);
			setFont(FIELD_NAME_FONT);
			setBorder(border);
			setVerticalAlignment(SwingConstants.BOTTOM);
		}
	}
	
	public static class FieldValueLabel extends PrintLabel
	{
		public FieldValueLabel(String val)
		{	this(val, SwingConstants.LEFT);
		}
		
		public FieldValueLabel(String val, int horzAlignment)
		{	this(val, horzAlignment, SwingConstants.TOP);
		}
	
		/**
		 * Every other constructor ends here. The defaults are left and top alignment, and values
		 * always get the 9-point Courier font in blue.
		 */
		public FieldValueLabel(String val, int horzAlignment, int vertAlignment)
		{	super(val, horzAlignment);
		
			setFont(FIELD_VALUE_FONT);
			setForeground(FIELD_VALUE_COLOR);
			setVerticalAlignment(vertAlignment);
		}
	
		public FieldValueLabel(String val, Border border, int vertAlignment)
		{	this(val, SwingConstants.LEFT, vertAlignment);
			setBorder(border);
		}
	}
	
	public static class FieldPanel extends NamedFormFieldPanel
	{	
		public FieldPanel(String name)
		{	this(name, EMPTY_STRING);
		}
	
		public FieldPanel(String name, int nameWidth)
		{	this(name, EMPTY_STRING, nameWidth);
		}
	
		public FieldPanel(String name, String value)
		{	super(new FieldNameLabel(name, (Dimension)null), new FieldValueLabel(value), null, null, BorderLayout.WEST);
			alignBaselines();
		}
		
		public FieldPanel(String name, String value, int nameWidth)
		{	super(new FieldNameLabel(name, new Dimension(nameWidth, FIELD_NAME_HEIGHT)), new FieldValueLabel(value), null, null, BorderLayout.WEST);
			alignBaselines();
		}		
	}
	
	public static class OfficeFieldPanel extends NamedFormFieldPanel
	{
		public OfficeFieldPanel(String name)
		{	this(name, EMPTY_STRING);
		}
		
		public OfficeFieldPanel(String name, String value)
		{	super(new OfficeFieldNameLabel(name),
				  new FieldValueLabel(value, SwingConstants.LEFT, SwingConstants.CENTER),
				  null, null);
		}
	}
	
	public static class OfficeComponentFieldPanel extends NamedFormFieldPanel
	{
		public OfficeComponentFieldPanel(String name, JComponent field)
		{	super(new OfficeFieldNameLabel(name), field, null, null);
		}
	}
	
	public static class RegistrationNumberLabel extends PrintLabel
	{
		/**
		 * Bold 14-point Courier, in red and centred.
		 */
		public RegistrationNumberLabel(String val)
		{	super(val, SwingConstants.CENTER);
			setFont(REG_NUM_FONT);
			setForeground(Color.RED);
		}
	}
	
	public static class RegNumberFieldPanel extends NamedFormFieldPanel
	{
		public RegNumberFieldPanel(String name)
		{	this(name, EMPTY_STRING);
		}
		
		public RegNumberFieldPanel(String name, String value)
		{	super(new OfficeFieldNameLabel(name),
				  new RegistrationNumberLabel(value),
				  null, null);
		}
	}
	
	public static class OfficeFieldNameLabel extends PrintLabel
	{
		public OfficeFieldNameLabel(String val)
		{	super(val);
			setFont(OFFICE_FIELD_NAME_FONT);
		}
	}
	
	public static class AddressFieldPanel extends NamedFormFieldPanel
	{
		public AddressFieldPanel(String name)
		{	this(name, EMPTY_STRING);
		}
	
		public AddressFieldPanel(String name, String value)
		{	super(new FieldNameLabel(name, OFFSET_LEFT_RIGHT_BORDER),
				  new FieldValueLabel(value, OFFSET_LEFT_RIGHT_BORDER, SwingConstants.CENTER),
				  CopyrightForm.LINE_BORDER,
				  null);
		}
	}
}
