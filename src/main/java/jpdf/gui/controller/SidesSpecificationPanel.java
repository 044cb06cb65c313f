package jpdf.gui.controller;

import java.awt.GridLayout;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Sides;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.component.IconComponentPanel;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.layout.RowLayout;

/**
 * Sides specification panel is an icon panel whose components are radio 
 * buttons belonging to the print options "One Sided", "Tumble", and "Duplex."
 * 
 * @see jpdf.gui.component.IconComponentPanel
 */
public class SidesSpecificationPanel extends AbstractRadioButtonPanel
	implements PrintServiceSelectionObserver {

	/* 
	 * This icon component panel contains the icon buttons for the Sides 
	 * print options: "One Sided", "Tumble", and "Duplex".
	 */
	IconComponentPanel iconPanel = null;
	
	/**
	 * Constructs a new sides specification panel. The panel is titled 
	 * "Sides." The icons are arranged as specified by the <code>vertical
	 * </code> argument. The icon size is specified by the <code>iconSize
	 * </code> argument.
	 * 
	 * @param iconSize	The icon size
	 * @param vertical	Flag indicating whether the panel is to be used 
	 * 					vertically.
	 * 
	 * precondition:	None
	 * postcondition:	This panel is created. The title of this panel is 
	 * 					"Sides". The icons are arranged as specified by the 
	 * 					<code>vertical</code> argument. The icon size is 
	 * 					specified by the <code>iconSize</code> argument. If 
	 * 					<code>iconSize</code> is less than 1, then a default 
	 * 					icon size is used.
	 */
	public SidesSpecificationPanel(int iconSize, boolean vertical) {
		this(null, "Sides", iconSize, vertical);
	}
	
	/**
	 * Constructs a new sides specification panel. The panel is titled 
	 * by the <code>title</code> argument. The icons are arranged as specified 
	 * by the <code>vertical</code> argument. The icon size is specified by the 
	 * <code>iconSize</code> argument.
	 * 
	 * @param title		The title of the panel.
	 * @param iconSize	The icon size
	 * @param vertical	Flag indicating whether the panel is to be used 
	 * 					vertically.
	 * 
	 * precondition:	<code>title</code> is not null.
	 * postcondition:	This panel is created. The title of this panel is 
	 * 					<code>title</code>. The icons are arranged as specified 
	 * 					by the <code>vertical</code> argument. The icon size is 
	 * 					specified by the <code>iconSize</code> argument. If 
	 * 					<code>iconSize</code> is less than 1, then a default 
	 * 					icon size is used.
	 */
	public SidesSpecificationPanel(String title, int iconSize, boolean vertical) {
		this(null, title, iconSize, vertical);
	}
	
	/**
	 * Constructs a new sides specification panel. The panel is titled 
	 * with the localized "sides.title" string of <code>ResourceAdministrator
	 * </code>. The icons are arranged as specified by the <code>vertical</code> 
	 * argument. The icon size is specified by the <code>iconSize</code> argument.
	 * 
	 * @param locale	The locale of the panel.
	 * @param iconSize	The icon size
	 * @param vertical	Flag indicating whether the panel is to be used 
	 * 					vertically.
	 * 
	 * precondition:	Argument is not null.
	 * postcondition:	This panel is created. The button texts are localized. 
	 * 					The title of this panel is the localized "sides.title" 
	 * 					string of <code>ResourceAdministrator</code>. The 
	 * 					icons are arranged as specified by the <code>vertical
	 * 					</code> argument. The icon size is specified by the 
	 * 					<code>iconSize</code>	argument. If <code>iconSize
	 * 					</code> is less than 1, then a default icon size is used.
	 */
	public SidesSpecificationPanel(Locale locale, int iconSize, boolean vertical) {
		this(locale, ResourceAdministrator.getLocalizedString("sides.title"), 
				iconSize, vertical);
	}
	
	/**
	 * Constructs a new sides specification panel. The panel is titled 
	 * by the <code>title</code> argument. The icons are arranged as specified 
	 * by the <code>vertical</code> argument. The icon size is specified 
	 * by the <code>iconSize</code> argument.
	 * 
	 * @param locale	The locale of the panel.
	 * @param title		The title of the panel.
	 * @param iconSize	The icon size
	 * @param vertical	Flag indicating whether the panel is to be used 
	 * 					vertically.
	 * 
	 * precondition:	<code>title</code> is not null.
	 * postcondition:	This panel is created. If <code>locale</code> is not 
	 * 					null, the button texts are localized. The title of this 
	 * 					panel is <code>title</code>. The icons are arranged as 
	 * 					specified by the <code>vertical</code> argument. The 
	 * 					icon size is specified by the <code>iconSize</code>	
	 * 					argument. If <code>iconSize</code> is less than 1, 
	 * 					then a default icon size is used.
	 */
	public SidesSpecificationPanel(Locale locale, String title, int iconSize, 
			boolean vertical) {	
		super(title);
		// This local shadows the field; both refer to the same panel, since createIconPanel
		// returns this.iconPanel.
		IconComponentPanel iconPanel = this.createIconPanel(locale, iconSize, vertical);
		this.initializeBorderLayoutContents(iconPanel, title);
	}
	
	/* 
	 * Initializes the sides specification panel to the Sides print attributes. 
	 * If there is no print attribute in the current print attribute set of 
	 * <code>holder</code>, then the <code>PrintService</code> default value 
	 * is used. Additionally, adds itself as a selection observer.
	 */
	public void initializePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		Sides sides = null;
		JRadioButton[] buttons = null;
		
		sides = (Sides) attributes.get(Sides.class);
		if (sides == null) {
			// Requires the holder to have a selected print service when no Sides value is set.
			sides = (Sides) (holder.getSelectedPrintService().getDefaultAttributeValue(Sides.class));
		}
		if (sides != null) {
			buttons = this.getButtonList();
			// Compared by identity with the constants. Any other value leaves the
			// construction-time selection, One Sided.
			if (sides == Sides.ONE_SIDED) {
				buttons[0].setSelected(true);
			} else if (sides == Sides.TUMBLE) {
				buttons[1].setSelected(true);
			} else if (sides == Sides.DUPLEX) {
				buttons[2].setSelected(true);
			}
		}
		// Buttons stay disabled, as createButtons left them, until selectedPrintService is called
		// back.
		holder.getPrintServiceSetter().addSelectionObserver(this);
	}	
	
	/* 
	 * Enables those buttons that are supported by the selected print service.
	 */
	public void selectedPrintService(PrintInfoHolder holder) {
		IconComponentPanel iconPanel = this.getIconPanel();
		DocFlavor docFlavor = holder.getDocFlavor();
		Sides[] sides = null;
		JRadioButton[] buttons = this.getButtonList();
		PrintService service = holder.getSelectedPrintService();
		/*
		 * Disable all the buttons/icons and then enable the ones that are
		 * supported.
		 */
		for (int i = 0; i < buttons.length; i++) {
			// Everything is disabled first, so buttons supported by a previously selected service
			// do not stay enabled.
			iconPanel.setEnabled(i, false);
		}
		sides = (Sides[]) service.getSupportedAttributeValues(Sides.class, docFlavor, null);
		// A null result leaves every button disabled.
		if (sides != null) {
			for (int i = 0; i < sides.length; i++) {
				if (sides[i] == Sides.ONE_SIDED) {
					iconPanel.setEnabled(0, true);
				} else if (sides[i] == Sides.TUMBLE) {
					iconPanel.setEnabled(1, true);
				} else if (sides[i] == Sides.DUPLEX) {
					iconPanel.setEnabled(2, true);
				}
			}
		}
		
		/*
		 * If the selected button is not supported then the currently selected
		 * radio button is the first button, if it is supported.
		 */
		int selectedIndex = this.getSelectedButtonIndex();
		// The fallback goes only to the first button. If that button is unsupported too, the
		// selection stays on a disabled button, and updatePrintOptions then removes the attribute.
		if (selectedIndex >= 0) {
			if (!buttons[selectedIndex].isEnabled() && buttons[0].isEnabled()) {
				buttons[0].setSelected(true);
			}
		}
	}

	/* 
	 * Sets the print attribute in the print attribute set of <code>
	 * holder</code> equal to the print attribute represented by this 
	 * panel and its contents. If this panel's currently selected print 
	 * options is not supported, then the print attribute set of 
	 * <code>holder</code> does not contain the print atribute.
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		Sides sides = null;
		Sides currentSides = null;
		JRadioButton[] buttons = null;
		int selectedIndex;
		
		/* Get the currently selected button. */
		selectedIndex = this.getSelectedButtonIndex();
		/*
		 * If the current selected index is supported by the print service
		 * then update the sides attribute.
		 */
		buttons = this.getButtonList();
		// The index is used unchecked; createButtons selects button 0 at construction. A disabled
		// selection removes Sides, so no unsupported value stays in the set.
		if (!buttons[selectedIndex].isEnabled()) {
			attributes.remove(Sides.class);
		} else {		
			// Index 2, and any index other than 0 or 1, maps to DUPLEX.
			sides = (selectedIndex == 0) ?
					Sides.ONE_SIDED : ((selectedIndex == 1) ?
							Sides.TUMBLE : Sides.DUPLEX);
			
			currentSides = (Sides) attributes.get(Sides.class);
			// equals(null) is false, so the value is added when the set has none.
			if (!sides.equals(currentSides)) {
				attributes.add(sides);
			}
		} 
		
		return true;
	} /* End updatePrintOptions(PrintInfoHolder). */
	
	/*
	 * Creates an icon panel with the specified locale. The icons are arranged 
	 * as specified by the vertical argument. The icon size is specified by the 
	 * iconSize argument.
	 */
	private IconComponentPanel createIconPanel(Locale locale, int iconSize, 
			boolean vertical) {
		JRadioButton[] buttons = this.createButtons(locale);
		IconComponentPanel iconPanel = null;
		Icon[] enabledIcons = null;
		Icon[] disabledIcons = null;
		
		enabledIcons = this.getEnabledIcons();
		disabledIcons = this.getDisabledIcons();
		
		if (vertical) {
			/* Single column icon panel. */
			GridLayout gridLayout = new GridLayout(buttons.length, 1, 0, 0);
			// A single column defaults a non-positive icon size to 32.
			if (iconSize <= 0) {
				iconSize = 32;
			}
			this.iconPanel = new IconComponentPanel(gridLayout, enabledIcons,
					disabledIcons, buttons, iconSize, 32);
			
		} else {
			RowLayout rowLayout = new RowLayout(2, 7);
			if (iconSize > 0) {
				this.iconPanel = new IconComponentPanel(rowLayout, enabledIcons,
						disabledIcons, buttons, iconSize, 32);
			} else {
				// A horizontal layout with a non-positive size uses per-icon sizes: 24 for One
				// Sided and Tumble, 32 for Duplex.
				int[] sizes = {24, 24, 32};
				this.iconPanel = new IconComponentPanel(rowLayout, enabledIcons,
						disabledIcons, buttons, 2, sizes, 32);
			}
		}
		// Stored after the icon panel is built; getButtonList relies on this.
		this.setButtonList(buttons);
		return this.iconPanel;
	}

	/*
	 * Returns enabled icons for the sides specification panel. The icons are 
	 * returned in the following order: "One Sided", "Tumble", and "Duplex".
	 */
	private Icon[] getEnabledIcons() {
		// The order must match the buttons from createButtons.
		Icon[] enabledIcons = new Icon[3];
		enabledIcons[0] = ResourceAdministrator.getPrintIconResource("sidesOneside.gif");
		enabledIcons[1] = ResourceAdministrator.getPrintIconResource("sidesTumble.gif");
		enabledIcons[2] = ResourceAdministrator.getPrintIconResource("sidesDuplex.gif");
		return enabledIcons;
	}
	
	/*
	 * Returns disabled icons for the sides specification panel. The icons are 
	 * returned in the following order: "One Sided", "Tumble", and "Duplex".
	 */
	private Icon[] getDisabledIcons() {
		// The order must match the buttons from createButtons.
		Icon[] disabledIcons = new Icon[3];
		disabledIcons[0] = ResourceAdministrator.getPrintIconResource("sidesOneside-disabled.gif");
		disabledIcons[1] = ResourceAdministrator.getPrintIconResource("sidesTumble-disabled.gif");
		disabledIcons[2] = ResourceAdministrator.getPrintIconResource("sidesDuplex-disabled.gif");
		return disabledIcons;
	}
	
	/*
	 * Returns an array of jradio buttons belonging to this panel's button group
	 */
	private JRadioButton[] createButtons(Locale locale) {
		JRadioButton[] buttons = new JRadioButton[3];
		ButtonGroup group = this.getButtonGroup();
		String oneSideText = null;
		String tumbleText = null;
		String duplexText = null;
		
		// The texts are localized only for a non-null locale, and are looked up by key without
		// passing that locale.
		if (locale == null) {
			buttons[0] = new JRadioButton("One Sided");
			buttons[1] = new JRadioButton("Tumble");
			buttons[2] = new JRadioButton("Duplex");
		} else {
			oneSideText = ResourceAdministrator.getLocalizedString("sides.oneside");
			buttons[0] = new JRadioButton(oneSideText);
			tumbleText = ResourceAdministrator.getLocalizedString("sides.tumble");
			buttons[1] = new JRadioButton(tumbleText);
			duplexText = ResourceAdministrator.getLocalizedString("sides.duplex");
			buttons[2] = new JRadioButton(duplexText);
		}
		for (int i = 0; i < buttons.length; i++) {
			group.add(buttons[i]);
			// Disabled until a print service reports support for the option.
			buttons[i].setEnabled(false);
		}
		buttons[0].setSelected(true);
		return buttons;
	}
	
	/*
	 * Gets the icon panel associated with the sides specification panel.
	 */
	private IconComponentPanel getIconPanel() {
		return this.iconPanel;
	}
} /* End SidesSpecificationPanel class. */
