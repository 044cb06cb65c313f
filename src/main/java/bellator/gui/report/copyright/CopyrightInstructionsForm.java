package bellator.gui.report.copyright;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import jpdf.report.border.SideStrokeBorder;
import jpdf.report.form.FormPanel;
import jpdf.report.form.label.FormLabel;
import jpdf.report.form.label.HtmlFormLabel;
import jpdf.report.form.text.HtmlFormEditorPane;

import priritec.gui.layout.ColLayout;

import bellator.DemoApplication;

public class CopyrightInstructionsForm extends CopyrightForm
{
	/**
	 * Border for the step panels: a 4-pixel grey stroke with the given side flags. Both
	 * getBorderInsets overloads lower the top inset by one, so the content sits the same whichever
	 * overload Swing calls.
	 */
	private static class NumberPanelBorder extends SideStrokeBorder
	{
		private NumberPanelBorder()
		{	super(4.0f, CopyrightForm.SHADED_COLOR, true, false, false, false);
		}
		
		@Override
		public Insets getBorderInsets(Component c)
		{	Insets insets = super.getBorderInsets(c);
			--insets.top;	// pull the top inset in by one pixel
			return insets;
		}
		
		@Override
		public Insets getBorderInsets(Component c, Insets insets)
		{	super.getBorderInsets(c, insets);
			--insets.top;	// pull the top inset in by one pixel
			return insets;
		}
		
	};
	
	private static class InstructionsStepPanel extends AnnotatedStepPanel
	{	private InstructionsStepPanel(int step)
		{	super(step, "copyright/Instructions_step_" + step + ".html", NUMBER_PANEL_BORDER);
		}
	}
	
	public static final Border NUMBER_PANEL_BORDER = new NumberPanelBorder();
	public static final Border OFFSET_BORDER = BorderFactory.createEmptyBorder(5, 5, 0, 5);
	public static final Font INSTRUCTIONS_FONT = DEFAULT_FONT;
	
	public CopyrightInstructionsForm()
	{	layoutComponents();
	}
	
	private HtmlFormLabel createInstructionsTitle()
	{	return new HtmlFormLabel("<H1 style='MARGIN-TOP: 0px; MARGIN-BOTTOM: 0px; '>Instructions for Short Form TX</H1><I>For nondramatic literary works, including fiction and nonfiction, books, short stories, <BR>poems, collections of poetry, essays, articles in serials, and computer programs.</I>",
								 CopyrightInstructionsForm.SUBTITLE_FONT);
	}
	
	/**
	 * Two HTML panes side by side inside LINE_BORDER, 5 pixels apart. layoutComponents draws the
	 * vertical line between them separately.
	 */
	private FormPanel createTopPanel()
	{	return buildTwoColumnDisplayPanel(
										buildHtmlEditorPane(DemoApplication.getResourceUrl("copyright/Instructions_top_left.html"),
															OFFSET_BORDER,
															INSTRUCTIONS_FONT),
										
									    buildHtmlEditorPane(DemoApplication.getResourceUrl("copyright/Instructions_top_right.html"),
															OFFSET_BORDER,
															INSTRUCTIONS_FONT),
										LINE_BORDER,
										5);
	}
	
	private FormLabel createMailLabel()
	{	FormLabel label = new FormLabel("MAIL WITH THE FORM", CopyrightInstructionsForm.LARGE_INSTRUCTIONS_FONT, Color.WHITE, 0);
		label.setForeground(CopyrightInstructionsForm.SHADED_COLOR);
		label.addToPreferredWidth(14);
		return label;
	}
	
	private FormPanel createStepsPanel()
	{	ColLayout layout = new ColLayout(1, 6, true);
		FormPanel leftPanel = new FormPanel(layout);
		FormPanel rightPanel = new FormPanel(layout);

		leftPanel.add(new InstructionsStepPanel(1));
		leftPanel.add(new InstructionsStepPanel(2));
		leftPanel.add(new InstructionsStepPanel(3));
		leftPanel.add(new InstructionsStepPanel(4));

		rightPanel.add(new InstructionsStepPanel(5));
		rightPanel.add(new InstructionsStepPanel(6));
		rightPanel.add(new InstructionsStepPanel(7));
		rightPanel.add(new InstructionsStepPanel(8));
		rightPanel.add(new InstructionsStepPanel(9));
		
		return buildTwoColumnDisplayPanel(leftPanel, rightPanel,
										  null, // no border
										  15);  // column spacing
	}
	
	private FormPanel createBottomPanel()
	{	ColLayout layout = new ColLayout(1, 6, true);
		FormPanel rightPanel = new FormPanel(layout);
		
		HtmlFormEditorPane leftEditor = buildHtmlEditorPane(DemoApplication.getResourceUrl("copyright/Instructions_bottom_left.html"),
															OFFSET_BORDER,
															INSTRUCTIONS_FONT);
		
		rightPanel.add(buildHtmlEditorPane(DemoApplication.getResourceUrl("copyright/Instructions_bottom_right.html"),
										   OFFSET_BORDER,
										   INSTRUCTIONS_FONT));
		
		// The privacy notice alone gets a line frame with 2-pixel padding and the 6-point fine
		// print font, below the bottom-right text.
		CompoundBorder cb = BorderFactory.createCompoundBorder(LINE_BORDER,
															   OFFSET_ALL_BORDER);
		rightPanel.add(buildHtmlEditorPane(DemoApplication.getResourceUrl("copyright/Instructions_privacy.html"),
										   cb,
										   FINE_PRINT_FONT));
		
		
		return buildTwoColumnDisplayPanel(leftEditor, rightPanel,
										  null, // no border
										  5); 	// innerSpace
	}
	
	private void layoutComponents()
	{	int MARGIN = 10;
		int INDENT = 55;
		int xBase = 0;
		int yBase = 0;
		int vGap = 0;
		
		vGap = 58;
		// The title starts 4 pixels above the top and is indented 55 to clear the logo, which is
		// painted at (0, 0). After it, yBase is 58.
		add(createInstructionsTitle(), new Rectangle(xBase + INDENT, yBase - 4, FORM_WIDTH, vGap));
		addBackgroundPainter(new CopyrightInstructionsForm.LogoPainter(0, 0));		
		yBase += vGap;
		
		// two-column instructions
		vGap = 118;
		addFullWidth(createTopPanel(), yBase, vGap);
		// The top band spans y 58 to 176. The bisecting line starts at 68 and is 98 long, leaving
		// a 10-pixel margin at each end, and yBase then becomes 186.
		addVerticalBisectLine(LINE_STROKE, Color.BLACK, yBase + MARGIN, vGap - 2 * MARGIN);
		yBase += vGap + MARGIN;
		
		vGap = 355;
		addFullWidth(createStepsPanel(), yBase, vGap);
		// The steps band spans 186 to 541. The 8-pixel grey divider is drawn at 549.
		yBase += vGap;
		addHorizontalDividerLine(new BasicStroke(8.0f), SHADED_COLOR, yBase + 8);
		
		// print instructions
		addAlignedComponent(createMailLabel(), yBase, SwingConstants.CENTER);
		yBase += MARGIN;
		
		// The bottom band takes whatever height remains, minus one pixel, so it ends just inside
		// the form.
		vGap = FORM_HEIGHT - yBase - 1;
		addFullWidth(createBottomPanel(), yBase, vGap);
	}
}
