package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrinterResolution;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.manage.ResourceAdministrator;

import priritec.gui.utility.ComponentActions;

/**
 * Panel with a combo box of the resolutions the selected print service supports, plus a check box
 * that locks the box to the service default. It observes print service selection, so the list is
 * rebuilt whenever the service changes.
 */
public class ResolutionSpecificationPanel extends AbstractImmediateUpdateCheckBoxPanel
	implements PrintServiceSelectionObserver {

	/**
	 * Wraps a PrinterResolution for display in the combo box. Equality and hash follow the wrapped
	 * resolution, but ordering uses only the feed resolution in DPI. Two items with the same feed
	 * but different cross-feed values therefore compare as 0 while being unequal; Arrays.sort is
	 * stable for objects, so they keep their input order.
	 */
	private static class ResolutionItem implements Comparable {
		private final PrinterResolution resolution;
		private final Integer feedResolution;
		private final String label;

		private ResolutionItem(PrinterResolution resolution) {
			this.resolution = resolution;
			// Cached in DPI whatever unit the label uses, so the sort order does not depend on
			// ResourceAdministrator.isUsingInches().
			this.feedResolution = resolution.getFeedResolution(PrinterResolution.DPI);
			
			// The unit is chosen once, when the item is built. Changing the unit setting later
			// does not relabel existing items; only a rebuild through setResolutions does.
			if (ResourceAdministrator.isUsingInches()) {
				String localizedString =
					ResourceAdministrator.getLocalizedString("resolutionDpi");
				this.label = this.resolution.toString(PrinterResolution.DPI, localizedString);
			} else {
				String localizedString =
					ResourceAdministrator.getLocalizedString("resolutionDpcm");
				this.label = this.resolution.toString(PrinterResolution.DPCM, 
						localizedString);
			}
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof ResolutionItem))
				return false;
			return this.resolution.equals(((ResolutionItem) other).resolution);
		}

		@Override
		public int hashCode() {
			return this.resolution.hashCode();
		}

		/*
		 * Compares the feed resolution associated with this and an object.
		 */
		public int compareTo(Object other) {
			if (!(other instanceof ResolutionItem)) {
				return -1;
			}
			return this.feedResolution.compareTo(((ResolutionItem) other).feedResolution);
		}

		@Override
		public String toString() {
			return this.label;
		}
	}

	/*
	 * Resolution Combo Box.
	 */
	private static class ResolutionComboBox extends JComboBox {
		
		private ResolutionComboBox() {
			ComponentActions.configureComboBox(this);
		}
		
		/* 
		 * Sets the resolution items contained in this resolution combo box to the 
		 * printer resolutions contained in the array argument.
		 */
		private boolean setResolutions(PrinterResolution[] resolutions, 
				PrinterResolution currentResolution) {
			ResolutionItem[] items = null;
			boolean selected = false;
			int numToRemove = 0;
			int index = 0;

			// Returns true only if currentResolution was found and selected. It returns false for
			// an empty array, which leaves the box empty with no selection, and when it falls back
			// to the first item. Duplicate entries in the caller's array are set to null as a side
			// effect.
			removeAllItems();
			// This return must come before setSelectedIndex(0), which throws on an empty combo
			// box.
			if (resolutions.length == 0) {
				return false;
			} else if (resolutions.length == 1) {
				// A single entry cannot have a duplicate, so removal and sorting are skipped.
				addItem(new ResolutionItem(resolutions[0]));
			} else {
				// The count sizes items exactly to the non-null entries. For example, [300, 600,
				// 300] dpi gives a count of 1 and two items.
				numToRemove = ResolutionComboBox.removeDuplicateResolutions(resolutions);
				items = new ResolutionItem[resolutions.length - numToRemove];
				
				for (int i = 0; i < resolutions.length; i++) {
					if (resolutions[i] != null) {
						items[index] = new ResolutionItem(resolutions[i]);
						index++;
					}
				}

				/*
				 * Sort the items by resolution in ascending order. Then add the items 
				 * (sorted resolutions) to this combo box.
				 */
				Arrays.sort(items);
				for (int i = 0; i < items.length; i++) {
					this.addItem(items[i]);
				}
			}

			if (currentResolution != null) {
				selected = this.selectResolution(currentResolution);
			}
			if (!selected) { /* Select the first item. */
				this.setSelectedIndex(0);
			}
			return selected;
		}

		/*
		 * Removes duplicates from the array of Printer Resolutions. The number of 
		 * duplicates removed is returned.
		 */
		private static int removeDuplicateResolutions(PrinterResolution[] supportedRes) {
			// Keeps the first occurrence of each resolution and nulls the later ones in place.
			// Entries that are already null are skipped and are not counted.
			int count = 0;

			/*
			 * Set supportedRes[j] to null if supportedRes[i] equals supportedRes[j].
			 */
			for (int i = 0; i < supportedRes.length; i++) {
				if (supportedRes[i] != null) {
					for (int j = i+1; j < supportedRes.length; j++) {
						if (supportedRes[j] != null && supportedRes[j].equals(supportedRes[i])) {
							supportedRes[j] = null;
							count++;
						}
					} /* End for */
				}
			} /* End for */
			return count;
		}

		/*
		 * Gets the resolution belonging to the resolution item currently selected in
		 * this resolution combo box.
		 */
		private PrinterResolution getSelectedResolution() {
			// The item is null when the box is empty, i.e. when the service supports no
			// resolutions.
			ResolutionItem selectedItem = (ResolutionItem) this.getSelectedItem();
			return (selectedItem == null) ? null : selectedItem.resolution;
		}

		/* 
		 * Selects the resolution item belonging the resolution argument.
		 */
		private boolean selectResolution(PrinterResolution toSelect)  {
			// This is a linear search by equals. If there is no match, including a null argument,
			// the current selection is left unchanged and false is returned.
			ResolutionItem item = null;
			int numItems = this.getItemCount();
			boolean selected = false;
			for (int i = 0; i < numItems; i++) {
				item = (ResolutionItem) this.getItemAt(i);
				if (item.resolution.equals(toSelect)) {
					this.setSelectedIndex(i);
					selected = true;
					break;
				}
			} /* End for */
			return selected;
		}
	}
	
	/*
	 * Listener that turns on/off the use default resolution feature and
	 * sets the combo box to the default resolution.
	 */
	private class UseDefaultListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			PrintService service = null;
			PrinterResolution defaultRes = null;
			PrintInfoHolder holder = null;
			boolean selected = ((JCheckBox) event.getSource()).isSelected();
			// The box stays disabled while the check box is checked, so the user cannot pick a
			// value other than the default. Unchecking re-enables it and keeps the current
			// selection.
			resolutionBox.setEnabled(!selected);

			if (selected) {
				holder = getPrintInfoHolder();
				service = holder.getSelectedPrintService();
				defaultRes = (PrinterResolution) service.getDefaultAttributeValue(
						PrinterResolution.class);
				// If the service default is not in the list, the selection does not move.
				resolutionBox.selectResolution(defaultRes);
			}

		} /* End actionPerformed(ActionEvent). */
	}

	/*
	 * Instance Fields.
	 */
	private final ResolutionComboBox resolutionBox;
	
	/**
	 * Constructs a new resolution specification panel.
	 * 
	 * @param bordered	Flag indicating whether the panel is to have a border.
	 * 
	 * precondition:	None
	 * postcondition:	This panel is created. This panel's title is "Resolution". If 
	 * 					<code>bordered</code> is true then this panel will have a bordered title. 
	 * 					Consequently, the <code>bordered</code> argument determines whether the 
	 * 					layout of the panel will use a titled border or not.
	 */
	public ResolutionSpecificationPanel(boolean bordered) {
		this(null, "Resolution", bordered);
	}
	
	/**
	 * Constructs a new resolution specification panel.
	 * 
	 * @param locale	The locale of the panel (may be null).
	 * @param bordered	Flag indicating whether the panel is to have a border.
	 * 
	 * precondition:	None
	 * postcondition:	This panel is created. This panel's title is the localized
	 * 					"resolution" string. If <code>bordered</code> is true then 
	 * 					this panel will have a bordered title. Consequently, the <code>bordered
	 * 					</code> argument determines whether the layout of the panel will use a 
	 * 					titled border or not.
	 */
	public ResolutionSpecificationPanel(Locale locale, boolean bordered) {
		this(locale, ResourceAdministrator.getLocalizedString("resolution"), bordered);
	}
	
	/**
	 * Constructs a new resolution specification panel.
	 * 
	 * @param title		The title of the panel.
	 * @param bordered	Flag indicating whether the panel is to have a border.<br>
	 * 
	 * precondition:	<code>title</code> is not null.
	 * postcondition:	This panel is created. If <code>bordered</code> is true 
	 * 					then this panel will have a bordered <code>title</code>. Consequently, 
	 * 					the <code>bordered</code> argument determines whether the layout of the 
	 * 					panel will use a titled border or not.
	 */
	public ResolutionSpecificationPanel(Locale locale, String title, boolean bordered) {
		super(title);
		this.resolutionBox = new ResolutionComboBox();
		this.buildLayout(title, bordered);
	}
	
	/* 
	 * Initializes the print options for this panel.
	 */
	public void initializePrintOptions(PrintInfoHolder holder) {
		// The box is filled only when selectedPrintService is called back, not here.
		this.setPrintInfoHolder(holder);
		holder.getPrintServiceSetter().addSelectionObserver(this);
	} /* End initializePrintOptions(PrintInfoHolder). */

	/* 
	 * Uses the selected print service to set the resolution attribute values.
	 */
	public void selectedPrintService(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		PrinterResolution[] resolutions = null;
		PrinterResolution defaultRes = null;
		PrinterResolution currentRes = null;
		PrintService selectedService = holder.getSelectedPrintService();
		DocFlavor docFlavor = holder.getDocFlavor();
		
		resolutions = (PrinterResolution[]) 
			selectedService.getSupportedAttributeValues(PrinterResolution.class, docFlavor, null);
		if (resolutions == null) {
			resolutions = new PrinterResolution[0];
		}
		
		/*
		 * If "Use Default Resolution" is checked then get the default printer resolution from
		 * the PrintService; otherwise, get it from the combo box. If the default resolution
		 * is null or if it is not contained in the supported resolutions, then the default 
		 * printer resolution is assigned the PrintService default printer resolution.
		 */
		if (this.getControlCheckBox().isSelected()) {
			defaultRes = (PrinterResolution) 
			selectedService.getDefaultAttributeValue(PrinterResolution.class);
		} else {
			// Order of preference is the current combo selection, then the attribute set, then the
			// service default. This keeps, say, 600 dpi across a printer switch if the new printer
			// supports it.
			defaultRes = this.resolutionBox.getSelectedResolution();
			if (defaultRes == null) {
				defaultRes = (PrinterResolution) attributes.get(PrinterResolution.class);
			}
			// containsResolution needs an array without nulls. It runs before setResolutions nulls
			// the duplicates in this same array.
			if (!containsResolution(resolutions, defaultRes)) {
				defaultRes = (PrinterResolution) 
						selectedService.getDefaultAttributeValue(PrinterResolution.class);
			}
		}
		this.resolutionBox.setResolutions(resolutions, defaultRes);
	} /* End selectedPrintService(). */

	/* 
	 * Sets the printer resolution in the print attribute set of 
	 * <code>holder</code> to the current resolution item. 
	 */
	public boolean updatePrintOptions(PrintInfoHolder holder) {
		PrintRequestAttributeSet attributes = holder.getAttributeSet();
		PrinterResolution resolution = this.resolutionBox.getSelectedResolution();
		// With nothing selected, the attribute is removed, so a resolution from a previously
		// selected service is not left in the set.
		if (resolution == null) {
			attributes.remove(PrinterResolution.class);
		} else {
			attributes.add(resolution);
		}
		return true;
	} /* End updatePrintOptions(PrintInfoHolder). */
	
	/**
	 * Without a border, the title is shown as a "Title:" label to the left of the combo box
	 * instead.
	 */
	private void buildLayout(String title, boolean bordered) {
		JLabel label = null;
		int titleLabelIndent = 0;
		JCheckBox defaultCheckBox = null;
		JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		JPanel layoutPanel = new JPanel(new BorderLayout(7,7));
		
		this.setLayout(new BorderLayout(7,7));
		if (bordered) {
			this.setBorder(BorderFactory.createTitledBorder(title));
		} else {
			label = new JLabel(title + ":");
			comboPanel.add(label);
		}
		/*
		 * Creates a default check box with action listener, to be added to the 
		 * default panel.
		 */
		defaultCheckBox = this.createControlCheckBox(
				ResourceAdministrator.getLocalizedString("resolutionDefault"), false, false);
		// The listener is added after creation, so the initial unchecked state fires no event.
		defaultCheckBox.addActionListener(new UseDefaultListener());
		
		comboPanel.add(this.resolutionBox);
		defaultPanel.add(defaultCheckBox);
		layoutPanel.add(comboPanel, BorderLayout.CENTER);
		layoutPanel.add(defaultPanel, BorderLayout.SOUTH);
		titleLabelIndent = 7;
		// The 7-pixel left indent matches the 7-pixel gaps of the BorderLayouts.
		layoutPanel.setBorder(BorderFactory.createEmptyBorder(0, titleLabelIndent, 0, 0));
		this.add(layoutPanel, BorderLayout.NORTH);
	}

	/*
	 * Returns true if and only if the resolutions argument contains an element equal
	 * to the search key and returns false, otherwise. Since this is a private method,
	 * it assumes that the resolutions argument does not contain null references.
	 * Distinctness is not checked either.
	 */
	private static boolean containsResolution(PrinterResolution[] resolutions, 
			PrinterResolution searchKey) {
		// A null key gives false, so the caller falls back to the service default.
		boolean found = false;
		if (searchKey == null) {
			return false;
		}
		for (int i = 0; i < resolutions.length; i++) {
			if (resolutions[i].equals(searchKey)) {
				found = true;
				break;
			}
		}
		return found;
	}
} /* End ResolutionSpecificationPanel class. */
