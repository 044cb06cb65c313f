package jpdf.gui.container;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JComponent;
import javax.swing.JPanel;

import jpdf.attribute.PageFootDocument;
import jpdf.attribute.PageFootNotes;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageHeadDocument;
import jpdf.attribute.PageHeadNotes;
import jpdf.attribute.PageHeaderAttribute;
import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InitializableDisplay;
import jpdf.gui.PrintOptionsController;
import jpdf.gui.component.AutoFocusTabbedPane;
import jpdf.gui.component.PrintParameterMarkerToolBarPanel;
import jpdf.gui.controller.HeaderFooterDateFormatPanel;
import jpdf.gui.controller.HeaderFooterInputController;
import jpdf.gui.controller.HeaderFooterTimeFormatPanel;
import jpdf.gui.controller.PageFootDocumentPanel;
import jpdf.gui.controller.PageFootNotesPanel;
import jpdf.gui.controller.PageFooterLinePanel;
import jpdf.gui.controller.PageFooterOnFirst2LastPagesPanel;
import jpdf.gui.controller.PageHeadDocumentPanel;
import jpdf.gui.controller.PageHeadNotesPanel;
import jpdf.gui.controller.PageHeaderLinePanel;
import jpdf.gui.controller.PageHeaderOnFirst2LastPagesPanel;
import jpdf.gui.dialog.PrintDialogPreferences;
import jpdf.gui.preview.PageHeaderFooterPreviewPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.ColLayout;
import priritec.gui.layout.FullColLayout;
import priritec.gui.layout.RowLayout;

/**
 *  A physical/electronic document's Composite type of Print Option Controllers' Panel class <br>
 *  with layout manager components such as  {@link BorderLayout BorderLayout},
 *  {@link FullColLayout FullColLayout} & {@link ColLayout ColLayout} panel.
 *  <p>
 *  Note: The instance can only Contains components that are of the {@link PrintOptionsController}-type!!.
 *
 */
public class Notes_3_ContainerPanel extends AbstractPrintOptionsContainerPanel implements InitializableDisplay {

	/**
	 *  Creation options of a {@code Notes_3_ContainerPanel} object.
	 *
	 */
	public static class ConstructionOptions {
		public boolean updatedImmediately  = false; //  No--when focus is lost or selection         State change, default.
		public boolean updatedWhenChanged  = false; //  No--when focus is lost or selection         State change, default.
		public boolean tabbed  = true;              //  Display sub-panels in a Tabbed pane layout, default.
		public boolean toMinimizeHeight  = false;   //  Do not have the  nested component controller panels minimize their vertical heights.
		public boolean previewIncluded = true;      //  Display preview panels if applicable

		/**
		 *  @param updatedImmediately A flag to indicate when (on-->Key Typing / Off--when focus is lost or selection    State change) the Document Notes text and the
		 *  notes' constituent text field should be updated
		 */
		public ConstructionOptions(boolean updatedImmediately) {
			// Only updatedImmediately is set. The rest keep their defaults: updatedWhenChanged
			// false, tabbed true, toMinimizeHeight false, previewIncluded true.
			this.updatedImmediately  = updatedImmediately;
		}

		/**
		 *  Class Constructor.
		 *  @param updatedImmediately A flag to indicate when (on-->Key Typing / Off--when focus is lost or selection State change)
		 *  this notes' constituent text field should be updated in a similar manner.
		 *  @param toUpdateNotesWhenChanged A flag to indicate when (on-->Key Typing / Off--when focus is lost or selection    State change) the Document Notes text
		 *  and this notes' combo box selection indicator should be updated
		 *  @param tabbed A flag which indicates that the <b>Auto-Tabbed</b> layout scheme should be used.
		 *  @param toMinimizeHeight  A flag which specifies that the  nested component controller panels are to minimize their vertical heights.
		 *  @param previewIncluded A flag which specifies whether the print Notes panels include preview sub-panels
		 *   if applicable, or not.
		 */
		public ConstructionOptions(boolean updatedImmediately, boolean toUpdateNotesWhenChanged, boolean tabbed,
				boolean toMinimizeHeight, boolean previewIncluded) {
			this.updatedImmediately  = updatedImmediately;
			this.updatedWhenChanged  = toUpdateNotesWhenChanged;
			this.tabbed  = tabbed;
			this.toMinimizeHeight  = toMinimizeHeight;
			this.previewIncluded  = previewIncluded;
		}
	}

	/**
	 *   class Constructor.
	 *   @param printSet current Printing attributes to be used from the caller Dialog GUI.
	 *   @param options Panel creation options.
	 *   @see PrintRequestAttributeSet
	 */
	public Notes_3_ContainerPanel(PrintRequestAttributeSet printSet, ConstructionOptions options) {
		// A null locale selects the non-localized controller constructors and the fixed title
		// "Notes".
		this(printSet, null, "Notes", options);
	}

	/**
	 *   class Constructor.
	 *   @param printSet current Printing attributes to be used from the caller Dialog GUI.
	 *   @param locale Determine The localized region's parameters or null if none specified.
	 *   @param options Panel creation options.
	 *   @see PrintRequestAttributeSet
	 */
	public Notes_3_ContainerPanel(PrintRequestAttributeSet printSet, Locale locale, ConstructionOptions options) {
		// The title comes from the "notes" resource key; the locale is passed on to the
		// controllers.
		this(printSet, locale, ResourceAdministrator.getLocalizedString("notes"), options);
	}

	/**
	 *   class Constructor.
	 *   @param printSet current Printing attributes to be used from the caller Dialog GUI.
	 *   @param title A container's Title.
	 *   @param options Panel creation options.
	 *   @see PrintRequestAttributeSet
	 */
	public Notes_3_ContainerPanel(PrintRequestAttributeSet printSet, String title, ConstructionOptions options) {
		this(printSet, null, title, options);
	}

	/**
	 *   class Constructor.
	 *   @param printSet current Printing attributes to be used from the caller Dialog GUI.
	 *   @param locale Determine The localized region's parameters or null if none specified.
	 *   @param title A container's Title.
	 *   @param options Panel creation options.
	 *   @see PrintRequestAttributeSet
	 */
	public Notes_3_ContainerPanel(PrintRequestAttributeSet printSet, Locale locale, String title, ConstructionOptions options) {
		// The controllers are built by a static method because they must exist before super runs.
		// options and printSet are dereferenced there, so neither may be null.
		super( title, Notes_3_ContainerPanel.createControllers(printSet, locale, options) );
		this.initLayout(locale, options);
	}

	/**
	 *  Initialize the basic "display" components of this {@code InitializableDisplay}
	 *  object, the display works as a canvas that requires initialization
	 *  of core basic components.
	 */
	public void initializeDisplay() {
		final PrintOptionsController[] POSCtrls = this.getPrintOptionsControllerList();
		// Only the header and footer notes controllers (slots 0 and 1) are initialized here.
		// Controllers that do not implement InitializableDisplay are skipped.
		if (POSCtrls[0] instanceof InitializableDisplay) {
			((InitializableDisplay)POSCtrls[0]).initializeDisplay();
		}
		if (POSCtrls[1] instanceof InitializableDisplay) {
			((InitializableDisplay)POSCtrls[1]).initializeDisplay();
		}
	}

	/**
	 *  Returns the default set of Notes Controllers that are User-input dependent.
	 *  @param printSet  Current Printing attributes to be used from the caller Dialog GUI.
	 *  @param locale  Determine The localized region's parameters or null.
	 *  @param options Panel creation options.
	 *  @return  the default set of Notes Controllers that are User-input dependent.
	 */
	private static PrintOptionsController[] createControllers(
			PrintRequestAttributeSet printSet, Locale locale, ConstructionOptions options) {
		// The slot order is a contract with the layout methods: 0 header notes, 1 footer notes, 2
		// header line, 3 footer line, 4 header first/last pages, 5 footer first/last pages, 6 date
		// format, 7 time format. Both locale branches fill all eight slots.
		final PrintOptionsController[] posCtrls = new PrintOptionsController[8];
		PageHeaderAttribute currentHeadNotes  = null;
		PageFooterAttribute currentFootNotes  = null;
		int idx = 0;

		// get the current printAttribute Set for the printJob
		// which is characterized/masked by a Request Attribute Set
		currentHeadNotes = (PageHeaderAttribute) printSet.get(PageHeaderAttribute.class);
		currentFootNotes = (PageFooterAttribute) printSet.get(PageFooterAttribute.class);
		// The preference only matters when the set holds no header or footer attribute; an
		// existing attribute's type takes precedence.
		boolean useTextPaneInputDocumentAttribute = PrintDialogPreferences.isToUseTextPaneHeadersFooters();

		posCtrls[idx++] = createHeadController(locale, currentHeadNotes, options, useTextPaneInputDocumentAttribute);
		posCtrls[idx++] = createFootController(locale, currentFootNotes, options, useTextPaneInputDocumentAttribute);

		//   Header Line, Footer Line,
		//   Header / Footer On First 2 Last Pages,
		//   Date Format and Time Format controllers.
		if (locale == null) {
			posCtrls[idx++] = new PageHeaderLinePanel(options.updatedImmediately);
			posCtrls[idx++] = new PageFooterLinePanel(options.updatedImmediately);
			posCtrls[idx++] = new PageHeaderOnFirst2LastPagesPanel(options.updatedImmediately);
			posCtrls[idx++] = new PageFooterOnFirst2LastPagesPanel(options.updatedImmediately);
			posCtrls[idx++] = new HeaderFooterDateFormatPanel(options.updatedImmediately, options.toMinimizeHeight);
			posCtrls[idx++] = new HeaderFooterTimeFormatPanel(options.updatedImmediately, options.toMinimizeHeight);
		} else {
			posCtrls[idx++] = new PageHeaderLinePanel(locale, options.updatedImmediately);
			posCtrls[idx++] = new PageFooterLinePanel(locale, options.updatedImmediately);
			posCtrls[idx++] = new PageHeaderOnFirst2LastPagesPanel(locale, options.updatedImmediately);
			posCtrls[idx++] = new PageFooterOnFirst2LastPagesPanel(locale, options.updatedImmediately);
			posCtrls[idx++] = new HeaderFooterDateFormatPanel(locale, options.updatedImmediately, options.toMinimizeHeight);
			posCtrls[idx++] = new HeaderFooterTimeFormatPanel(locale, options.updatedImmediately, options.toMinimizeHeight);
		}

		return posCtrls;
	}

	/**
	 *  Creates the print Notes footer panel  controller panel
	 *  @param locale Locale determining the region's parameters or <b>null</b>.
	 *  @param currentFootNotes Current footnotes   parameters.
	 *  @param options Creation options.
	 *  @param useTextPaneInputDocumentAttribute  TextPane Document Attribute flag.
	 *  @return a new print Notes footer panel
	 */
	private static PrintOptionsController createFootController(Locale locale,
			PageFooterAttribute currentFootNotes, ConstructionOptions options,
			boolean useTextPaneInputDocumentAttribute) {
		PrintOptionsController  posCtrl = null;
		if (locale == null) {
			// The panel type follows the footer attribute's class. PageFootNotes gives a notes
			// panel and PageFootDocument a document panel. With no attribute, the preference
			// decides. Any other class gives a preview panel, or without previews an empty
			// controller panel, which the tabbed layout leaves out.
			if (currentFootNotes instanceof PageFootNotes){
				posCtrl = new PageFootNotesPanel(options.updatedImmediately, options.toMinimizeHeight, options.previewIncluded);
			} else if (currentFootNotes instanceof PageFootDocument) {
				posCtrl = new PageFootDocumentPanel(options.updatedImmediately, options.updatedWhenChanged, options.toMinimizeHeight);
			} else if (currentFootNotes == null) {
				if (useTextPaneInputDocumentAttribute) {
					posCtrl = new PageFootDocumentPanel(options.updatedImmediately, options.updatedWhenChanged, options.toMinimizeHeight);
				} else {
					posCtrl = new PageFootNotesPanel(options.updatedImmediately, options.toMinimizeHeight, options.previewIncluded);
				};
			} else { //   Unrecognized footer attribute type.
				if (options.previewIncluded) {
					// The second argument is false for the footer; createHeadController passes
					// true for the header.
					posCtrl = new PageHeaderFooterPreviewPanel("Foot Notes", false);
				} else {
					posCtrl = AbstractPrintOptionsPanel.buildEmptyControllerPanel("Foot Notes");
				}
			}
		} else {
			if (currentFootNotes instanceof PageFootNotes) {
				posCtrl = new PageFootNotesPanel(locale, options.updatedImmediately, options.toMinimizeHeight, options.previewIncluded);
			} else if (currentFootNotes instanceof PageFootDocument) {
				posCtrl = new PageFootDocumentPanel(locale, options.updatedImmediately, options.updatedWhenChanged, options.toMinimizeHeight);
			} else if (currentFootNotes == null) {
				if (useTextPaneInputDocumentAttribute) {
					posCtrl = new PageFootDocumentPanel(locale, options.updatedImmediately, options.updatedWhenChanged, options.toMinimizeHeight);
				} else {
					posCtrl = new PageFootNotesPanel(locale, options.updatedImmediately, options.toMinimizeHeight, options.previewIncluded);
				};
			} else { //   Unrecognized footer attribute type.
				if (options.previewIncluded) {
					posCtrl = new PageHeaderFooterPreviewPanel(locale, false);
				} else {
					// The localized empty panel takes its label from the "footnote" resource key.
					posCtrl = AbstractPrintOptionsPanel.buildEmptyControllerPanel(ResourceAdministrator.getLocalizedString("footnote"));
				}
			}
		};
		return posCtrl;
	}

	/**
	 *  Creates the print Notes header panel controller panel
	 *  @param locale Locale determining the region's parameters or <b>null</b>.
	 *  @param currentHeadNotes Current headnotes   parameters.
	 *  @param options Creation options.
	 *  @param useTextPaneInputDocumentAttribute  TextPane Document Attribute flag.
	 *  @return a new print Notes header panel
	 */
	private static PrintOptionsController createHeadController(Locale locale, PageHeaderAttribute currentHeadNotes,
			ConstructionOptions options, boolean useTextPaneInputDocumentAttribute) {
		PrintOptionsController  posCtrl = null;
		if (locale == null) {
			// The panel type follows the header attribute's class, the same way
			// createFootController does for the footer.
			if (currentHeadNotes instanceof PageHeadNotes){
				posCtrl = new PageHeadNotesPanel(options.updatedImmediately, options.toMinimizeHeight, options.previewIncluded);
			} else if (currentHeadNotes instanceof PageHeadDocument) {
				posCtrl = new PageHeadDocumentPanel(options.updatedImmediately, options.updatedWhenChanged, options.toMinimizeHeight);
			} else if (currentHeadNotes == null) {
				if (useTextPaneInputDocumentAttribute) {
					posCtrl = new PageHeadDocumentPanel(options.updatedImmediately, options.updatedWhenChanged, options.toMinimizeHeight);
				} else {
					posCtrl = new PageHeadNotesPanel(options.updatedImmediately, options.toMinimizeHeight, options.previewIncluded);
				};
			} else { //   Unrecognized header attribute type.
				if (options.previewIncluded) {
					posCtrl = new PageHeaderFooterPreviewPanel("Head Notes", true);
				} else {
					posCtrl = AbstractPrintOptionsPanel.buildEmptyControllerPanel("Head Notes");
				}
			}
		} else {
			if (currentHeadNotes instanceof PageHeadNotes) {
				posCtrl = new PageHeadNotesPanel(locale, options.updatedImmediately, options.toMinimizeHeight, options.previewIncluded);
			} else if (currentHeadNotes instanceof PageHeadDocument) {
				posCtrl = new PageHeadDocumentPanel(locale, options.updatedImmediately, options.updatedWhenChanged, options.toMinimizeHeight);
			} else if (currentHeadNotes == null) {
				if (useTextPaneInputDocumentAttribute) {
					posCtrl = new PageHeadDocumentPanel(locale, options.updatedImmediately, options.updatedWhenChanged, options.toMinimizeHeight);
				} else {
					posCtrl = new PageHeadNotesPanel(locale, options.updatedImmediately, options.toMinimizeHeight, options.previewIncluded);
				};
			} else { //   Unrecognized header attribute type.
				if (options.previewIncluded) {
					posCtrl = new PageHeaderFooterPreviewPanel(locale, true);
				} else {
					// The localized empty panel takes its label from the "headnote" resource key.
					posCtrl = AbstractPrintOptionsPanel.buildEmptyControllerPanel(ResourceAdministrator.getLocalizedString("headnote"));
				}
			}
		};
		return posCtrl;
	}

	/**
	 *  Creates the Footer tab sub-panel conditionally.
	 *  @param controllers  a Container's sub-panel controllers.
	 *  @param minimizeHeight  A flag which specifies whether a sub-panel should minimize its vertical height, or not.
	 *  @return the Footer tab sub-panel.
	 */
	private JPanel createFootPanel(PrintOptionsController[] controllers, boolean minimizeHeight) {
		// Call this at most once per layout. A Swing component can have only one parent, so a
		// second call would pull the footer pages (5) and footer line (3) components out of the
		// first panel.
		JPanel tmpPanel = null;
		if (minimizeHeight) {
			tmpPanel = new JPanel(new ColLayout(1, 7));
		} else {
			tmpPanel = new JPanel(new RowLayout(2, 7));
		}
		// add the footer pages and footer line components to this extra footer panel's Container
		//  and return.
		tmpPanel.add( controllers[5].getDisplayComponent() );
		tmpPanel.add( controllers[3].getDisplayComponent() );
		return tmpPanel;
	}

	/**
	 *  Creates the Format tab sub-panel.
	 *  @param controllers a Container's sub-panel controllers.
	 *  @return the Format tab sub-panel.
	 */
	private JPanel createFormatPanel(PrintOptionsController[] controllers) {
		final JPanel tmpPanel = new JPanel( new BorderLayout() );
		// Two rows, one column and a 7 pixel vertical gap put the date format above the time
		// format. Placed NORTH, the pair keeps its preferred height.
		final JPanel dateTimePanel = new JPanel( new GridLayout(2, 1, 0, 7) );
		dateTimePanel.add( controllers[6].getDisplayComponent() );
		dateTimePanel.add( controllers[7].getDisplayComponent() );
		// The name becomes the tab title when this panel is added to the tabbed pane.
		tmpPanel.setName( ResourceAdministrator.getLocalizedString("format") );
		tmpPanel.add( dateTimePanel, BorderLayout.NORTH );
		return tmpPanel;
	}

	/**
	 *  Creates the Header Notes sub-panel.
	 *  @param controllers  a Container's sub-panel controllers.
	 *  @param minimizeHeight  A flag which specifies whether a sub-panel should minimize its vertical height, or not.
	 *  @return the Header Notes sub-panel.
	 */
	private JPanel createHeadPanel(PrintOptionsController[] controllers, boolean minimizeHeight) {
		// Call this at most once per layout. A Swing component can have only one parent, so a
		// second call would pull the header pages (4) and header line (2) components out of the
		// first panel.
		JPanel tmpPanel = null;
		if (minimizeHeight) {
			tmpPanel = new JPanel(new ColLayout(1, 7));
		} else {
			tmpPanel = new JPanel(new RowLayout(2, 7));
		}
		// add the header pages and header line components to this extra header panel's Container
		//  and return.
		tmpPanel.add( controllers[4].getDisplayComponent() );
		tmpPanel.add( controllers[2].getDisplayComponent() );
		return tmpPanel;
	}

	/**
	 *  Creates the content panel.
	 *  @param controllers  a Container's child components that are controllers
	 *  @param minimizeHeight  A flag which specifies whether a sub-panel should minimize its vertical height, or not.
	 *  @return the content panel.
	 */
	private JPanel createContentPanel(PrintOptionsController[] controllers, boolean minimizeHeight) {
		JPanel tmpPanel = null;
		// Stacked layout: the header notes block goes above the footer notes block.
		final JPanel contentPanel = new JPanel( new FullColLayout(7) );
		JPanel extraPanel = null;

		// The header controller's display component must be a JPanel whose layout accepts
		// BorderLayout.SOUTH. The header line/pages panel is then placed below the notes input.
		tmpPanel = (JPanel)controllers[0].getDisplayComponent(); // cast, it's OK
		extraPanel = createHeadPanel(controllers, minimizeHeight);
		tmpPanel.add(extraPanel, BorderLayout.SOUTH);
		contentPanel.add(tmpPanel);

		// The same precondition applies to the footer controller's display component.
		tmpPanel = (JPanel)controllers[1].getDisplayComponent(); //   Cast, but it's OK
		extraPanel = createFootPanel(controllers, minimizeHeight);
		tmpPanel.add(extraPanel, BorderLayout.SOUTH);
		contentPanel.add(tmpPanel);

		return contentPanel;
	}

	/**
	 *  Creates A Tabbed sub-panel.
	 *  @param controllers  a Container's child components that are controllers
	 *  @param minimizeHeight  A flag which specifies whether a sub-panel should minimize its vertical height, or not.
	 *  @return a Tabbed sub-panel.
	 */
	private AutoFocusTabbedPane createTabbedPane(PrintOptionsController[] controllers, boolean minimizeHeight) {
		AbstractPrintOptionsPanel tmpPanel = null;
		JPanel extraPanel = null;
		AutoFocusTabbedPane tabbedPane = null;
		tabbedPane = new AutoFocusTabbedPane();
		// The controller object itself, not just its display component, must be an
		// AbstractPrintOptionsPanel, or the cast throws ClassCastException. Tabs appear in add
		// order: header, footer, format.
		tmpPanel = (AbstractPrintOptionsPanel) controllers[0]; // Header Notes
		tmpPanel.setBorder( EMPTY_BORDER );
		extraPanel = new JPanel( new BorderLayout() );
		// JTabbedPane.add(Component) takes the tab title from the component's name, so the wrapper
		// copies the controller's name.
		extraPanel.setName( tmpPanel.getName() );
		// An empty controller panel has nothing to show, so it is left out and only the line/pages
		// panel is added, pinned WEST.
		if (tmpPanel.isEmptyControllerPanel()) { // tmpPanel is empty, so only the extra panel is shown
			extraPanel.add(createHeadPanel(controllers, minimizeHeight), BorderLayout.WEST);
		} else {
			extraPanel.add(tmpPanel, BorderLayout.CENTER);
			// With minimizeHeight the line/pages panel sits beside the notes (EAST); otherwise it
			// goes below them (SOUTH).
			extraPanel.add(createHeadPanel(controllers, minimizeHeight),
					(minimizeHeight ? BorderLayout.EAST : BorderLayout.SOUTH));
		}
		tabbedPane.add( extraPanel );
		tmpPanel = (AbstractPrintOptionsPanel) controllers[1]; // Footer Notes
		tmpPanel.setBorder( EMPTY_BORDER );
		extraPanel = new JPanel( new BorderLayout() );
		extraPanel.setName( tmpPanel.getName() );
		if (tmpPanel.isEmptyControllerPanel()) { // tmpPanel is empty, so only the extra panel is shown
			extraPanel.add(createFootPanel(controllers, minimizeHeight), BorderLayout.WEST);
		} else {
			extraPanel.add(tmpPanel, BorderLayout.CENTER);
			extraPanel.add(createFootPanel(controllers, minimizeHeight),
					(minimizeHeight ? BorderLayout.EAST : BorderLayout.SOUTH));
		}
		tabbedPane.add( extraPanel );
		tabbedPane.add( createFormatPanel(controllers) );
		return tabbedPane;
	}

	/**
	 *  Creates the main's sub-panel according to user configurations.
	 *  @param locale  Determine The localized region's parameters (or <b>null</b>).
	 *  @param posCtrls  a Container's sub-panel's child components that are Controllers.
	 *  @param tabbedOptOn  A flag which indicates that the <b>Auto-Tabbed</b> layout scheme should be used.
	 *  @param minimizeHeight  A flag which specifies that the  child component Panel controllers are to minimize their vertical heights.
	 *  @return the main tab sub-panel.
	 */
	private JPanel createMainPanel(Locale locale, PrintOptionsController[] posCtrls, boolean tabbedOptOn, boolean minimizeHeight) {
		JPanel mainPanel = null;
		JComponent contentComponent = null;
		if (tabbedOptOn) {
			// The tabbed layout puts a 7 pixel vertical gap between the toolbar and the tabs; the
			// stacked layout has none.
			mainPanel = new JPanel( new BorderLayout(0, 7) );
			contentComponent = createTabbedPane(posCtrls, minimizeHeight);
		} else {
			mainPanel = new JPanel( new BorderLayout() );
			contentComponent = createContentPanel(posCtrls, minimizeHeight);
		}
		// In both layouts the marker toolbar sits above the content.
		mainPanel.add( this.createMarkerToolBar(locale, posCtrls), BorderLayout.NORTH );
		mainPanel.add(contentComponent, BorderLayout.CENTER);
		return mainPanel;
	}

	/**
	 *  Creates the marker tool bar for input text Marked fields
	 *  @param locale Determine The localized region's parameters or <b>null</b>.
	 *  @param controllers  a Container's child components that are controllers
	 *  @return the marker tool bar for input text Marked fields
	 */
	private JPanel createMarkerToolBar(Locale locale, PrintOptionsController[] controllers) {
		PrintParameterMarkerToolBarPanel markerToolBarPanel = null;
		if (locale != null) {
			markerToolBarPanel = new PrintParameterMarkerToolBarPanel(locale);
		} else {
			markerToolBarPanel = new PrintParameterMarkerToolBarPanel();
		}
		// Only controllers implementing HeaderFooterInputController report input focus to the
		// toolbar. The toolbar is returned and shown even when neither controller registers it.
		if (controllers[0] instanceof HeaderFooterInputController){
			((HeaderFooterInputController)controllers[0]).addInputFocusListener(markerToolBarPanel);
		}
		if (controllers[1] instanceof HeaderFooterInputController){
			((HeaderFooterInputController)controllers[1]).addInputFocusListener(markerToolBarPanel);
		}
		return markerToolBarPanel;
	}

	/**
	 *  Initialize the layout components & parameters.
	 *  @param locale  Determine The localized region's parameters (or <b>null</b>).
	 *  @param options Creation options.
	 */
	private void initLayout(Locale locale, ConstructionOptions options) {
		final PrintOptionsController[] POSCtrls = this.getPrintOptionsControllerList();
		this.setLayout( new BorderLayout(0, 7) );
		this.setBorder( EMPTY_BORDER );
		//   Create the main tab's panel component and load it in the
		//  Center of the current Panel Container class.
		final JPanel mainPanel = createMainPanel(locale, POSCtrls, options.tabbed, options.toMinimizeHeight);
		this.add(mainPanel, BorderLayout.CENTER);
	}

}
