/*
 * Builds a panel where the user enters left, center and right page-note text and picks a note font
 * and color, and passes changes on to the print options. createContentPanel must run first,
 * because it creates the three note fields, the font chooser and the color popup and stores them
 * in the fields that the other methods read. When the panel is built with updatedImmediately true,
 * each field edit, font selection and color action calls updatePrintOptions. Otherwise no listener
 * pushes changes, and the field contents are read through getInputNotesArray. initializeControls
 * copies a PageNotesSyntax into those same controls.
 */
package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jpdf.attribute.PageNotesSyntax;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.component.AbstractUpdateTextField;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.gui.component.PrintParameterMarkerToolBarPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.font.FontChooserPanel;
import priritec.gui.component.font.FontSelectorBase;
import priritec.gui.component.font.SampleFontChooser;
import priritec.gui.component.popup.ColorChooserPopup;

public abstract class AbstractPageNotesPanel extends AbstractPrintOptionsControllerPanel implements HeaderFooterInputController
{
	/**
	 * Note field used when updates are not immediate; it carries no listener of its own.
	 */
	private static class NoteTextField extends JTextField implements PrintParameterMarkerToolBarPanel.NoteTextComponent
	{
		protected NoteTextField()
		{
			super(NOTE_FIELD_COLS);
			limitFieldWidth(this, NOTE_FIELD_MAX_PREFERRED_WIDTH);
		}

		/**
		 * Caps the width only when the column-based width is wider. Columns are cleared first
		 * because JTextField recomputes its preferred width from a nonzero column count, which
		 * would override the stored size. For example, a 16-column width above 150 becomes exactly
		 * 150.
		 */
		protected static void limitFieldWidth(JTextField field, int maxWidth)
		{
			Dimension d = field.getPreferredSize();
			if (d.width > maxWidth)
			{
				field.setColumns(0);  // remove effect of column setting
				d.width = maxWidth;   // limit
				field.setPreferredSize(d);
			}
		}
	} // private static class NoteTextField


	/**
	 * Note field used when UPDATED_IMMEDIATELY is true; the base class calls updated() when an
	 * edit is committed.
	 */
	private class UpdateNoteTextField extends AbstractUpdateTextField implements PrintParameterMarkerToolBarPanel.NoteTextComponent
	{
		private UpdateNoteTextField()
		{
			super(NOTE_FIELD_COLS);
			NoteTextField.limitFieldWidth(this, NOTE_FIELD_MAX_PREFERRED_WIDTH);
		}

		@Override
		protected void updated()   // implements AbstractUpdateTextField abstract method
		{
			updatePrintOptions();
		}
	} // private class UpdateNoteTextField


	private class FontSelectionObserver implements FontSelectorBase.SelectionObserver
	{
		public void onFontSelected(Font font)
		{
			updatePrintOptions();
		}
	} // private class FontSelectionObserver


	/**
	 * Registered only when the font chooser was built as a SampleFontChooser, so the cast below
	 * holds.
	 */
	private class SelectedFontColorActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// show the selected color in the font sample
			((SampleFontChooser)getFontSelectionPanel()).setSampleForeground(getColorSelectionPanel().getSelectedColor());
		}
	}


    // GUI
    private static final int NOTE_FIELD_COLS = 16;
	private static final int NOTE_FIELD_MAX_PREFERRED_WIDTH = 150;
    protected static final Dimension SPINNER_SIZE = new Dimension(50, 25);
	protected static final int LEFT_INDEX = 0;
	/**
	 * These indices map the noteFieldList slots to the syntax elements 0, 1 and 2.
	 */
	protected static final int CENTER_INDEX = LEFT_INDEX + 1;
	protected static final int RIGHT_INDEX = LEFT_INDEX + 2;

	/**
	 * Fixed at construction; it chooses the note field class and decides whether update listeners
	 * are attached to the font and color controls.
	 */
	protected final boolean UPDATED_IMMEDIATELY;
	
	// components
	private PrintInfoHolder printInfoHolder = null;
	/**
	 * Null until createContentPanel runs, so methods that index this array fail before that call.
	 */
	private JTextField[] noteFieldList = null;
	private ColorChooserPopup colorSelectionPanel = null;
	private FontSelectorBase fontSelectionPanel = null;







	public AbstractPageNotesPanel(String type, boolean updatedImmediately)
	{
		super(type);
		UPDATED_IMMEDIATELY = updatedImmediately;
	}




	/**
	 * Adds the toolbar's focus listener to each note field.
	 */
	public void addInputFocusListener(PrintParameterMarkerToolBarPanel parameterInsert)
	{
		FocusListener fl = parameterInsert.getNoteComponentFocusListener();
		JTextField[] list = getNoteFieldList();
		for (int i = 0; i < list.length; i++)
			list[i].addFocusListener(fl);
	}

	public static Font getDefaultNoteFont()
	{ return PageNotesSyntax.getDefaultNoteFont(); }

	public void setFontOptionsLayout(LayoutManager layout)
	{ getFontSelectionPanel().setContentLayout(layout); }






	protected JPanel createContentPanel(Locale locale, boolean useTitledBorder, boolean includeSampleFont)
	{
		String fontLabelString = null;
		
		// With a null locale the built-in English text is used; otherwise the label comes from the
		// resource lookup.
		fontLabelString = (locale == null) ? "Font" : ResourceAdministrator.getLocalizedString("font");
		// Creating the font panel also creates the color popup, through createColorRow.
		FontSelectorBase fsp = createFontSelectionPanel(locale, fontLabelString, getDefaultNoteFont(), UPDATED_IMMEDIATELY, useTitledBorder, includeSampleFont);

		JPanel content = new JPanel(new BorderLayout(7, 7));
		content.add(createNoteFieldsPanel(locale), BorderLayout.NORTH);
		content.add(fsp, BorderLayout.CENTER);

		return content;
	}

	protected ColorChooserPopup getColorSelectionPanel()
	{ return colorSelectionPanel; }

	protected FontSelectorBase getFontSelectionPanel()
	{ return fontSelectionPanel; }
	
	protected String[] getInputNotesArray()
	{
		JTextField[] list = getNoteFieldList();
		// Assumes exactly three fields, ordered left, center, right.
		return new String[] { list[0].getText(), list[1].getText(), list[2].getText() };
	}
	
	protected JTextField[] getNoteFieldList()
	{ return noteFieldList; }
	
	@Override
	protected PrintInfoHolder getPrintInfoHolder()
	{ return printInfoHolder; }

	protected void initializeControls(PageNotesSyntax syntax)
	{
		JTextField[] list = null;

		// A null syntax leaves every control as it is.
		if (syntax != null)
		{
			list = getNoteFieldList();
			list[LEFT_INDEX].setText(syntax.getArrayElementValue(0));
			list[CENTER_INDEX].setText(syntax.getArrayElementValue(1));
			list[RIGHT_INDEX].setText(syntax.getArrayElementValue(2));
			// The second argument is passed as true here; createColorSelectionPanel passes no such
			// flag.
			getColorSelectionPanel().setSelectedColor(syntax.getNotesColor(), true);
			getFontSelectionPanel().applyFont(syntax.getNotesFont());
		}
	}
	
	protected void setPrintInfoHolder(PrintInfoHolder holder)
	{ printInfoHolder = holder; }








	private JPanel createColorRow(Locale locale, boolean updatedImmediately, boolean includeSampleFont)
	{
		JPanel rhs = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 0));
		String labelString = null;

		// The localized color label gets a colon appended to match the "Color:" fallback.
		labelString = (locale == null) ? "Color:" : ResourceAdministrator.getLocalizedString("color") + ':';
		rhs.add(new JLabel(labelString));
		rhs.add(createColorSelectionPanel(updatedImmediately, includeSampleFont));

		return rhs;
	}

	private ColorChooserPopup createColorSelectionPanel(boolean updatedImmediately, boolean setFontColor)
	{
		// foreground color selection popup
		colorSelectionPanel = AbstractColorPopupPanel.createForegroundColorPopupPanel();
		// This flag receives includeSampleFont, which ties the listener to the presence of a
		// sample area.
		if (setFontColor)
			colorSelectionPanel.addActionListener(new SelectedFontColorActionListener());
		if (updatedImmediately)
			colorSelectionPanel.addActionListener(new AbstractPrintOptionsControllerPanel.ImmediateUpdateActionListener());

		return colorSelectionPanel;
	}








	private FontSelectorBase createFontSelectionPanel(Locale locale, String title, Font font
					, boolean updatedImmediately, boolean useTitledBorder, boolean includeSampleFont)
	{
		FontSelectorBase fsp = null;
		FontSelectionObserver obs = null;
		FontSelectorBase.OptionsHolder opts = null;

		if (updatedImmediately)
			obs = new FontSelectionObserver();

		opts = new FontSelectorBase.OptionsHolder(false, true, 6, 64, 1);
		if (includeSampleFont)
		{
			fontSelectionPanel = fsp = new SampleFontChooser(locale, title, font, obs, false, opts, useTitledBorder);
			// The sample area is 28 pixels high with a titled border and 58 without one.
			int sampleFontHeight = useTitledBorder ? 28 : 58;
			((SampleFontChooser)fsp).setSampleHeight(sampleFontHeight);
		}
		else
			fontSelectionPanel = fsp = new FontChooserPanel(locale, title, font, obs, false, opts, useTitledBorder);

		JPanel rhs = createColorRow(locale, updatedImmediately, includeSampleFont);
		// The color row is placed inside the font panel rather than in the outer content panel.
		fsp.addComponent(rhs);

		return fsp;
	}
	
	private JPanel createNoteFieldsPanel(Locale locale)
	{
		JTextField[] list = createNoteFields();
		// One row of three equal columns with a 7-pixel horizontal gap.
		JPanel panel = new JPanel(new GridLayout(1, 3, 7, 0));
		
		String leftString = null, centerString = null, rightString = null;
		
		if (locale == null)
		{
			leftString  = "Left";
			centerString  = "Center";
			rightString  = "Right";
		}
		else
		{
			leftString  = ResourceAdministrator.getLocalizedString("marginLeft");
			centerString  = ResourceAdministrator.getLocalizedString("center");
			rightString  = ResourceAdministrator.getLocalizedString("marginRight");
		}
		panel.add(PrintComponentFactory.buildTopLabeledComponentPanel(leftString, list[LEFT_INDEX], false));
		panel.add(PrintComponentFactory.buildTopLabeledComponentPanel(centerString, list[CENTER_INDEX], false));
		panel.add(PrintComponentFactory.buildTopLabeledComponentPanel(rightString, list[RIGHT_INDEX], false));
		
		return panel;
	}

	private JTextField[] createNoteFields()
	{
		// Each call builds three fresh fields and replaces the stored list, so listeners added to
		// earlier fields do not carry over.
		if (UPDATED_IMMEDIATELY)
			noteFieldList = new JTextField[]{ new UpdateNoteTextField(), new UpdateNoteTextField(), new UpdateNoteTextField() };
		else
			noteFieldList = new JTextField[]{ new NoteTextField(), new NoteTextField(), new NoteTextField() };
		return noteFieldList;
	}



} // abstract class AbstractPageNotesPanel
