package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.print.PrintService;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jpdf.gui.AbstractPrintOptionsPanel;
import jpdf.gui.InputDataException;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.UpdatableDisplay;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.gui.container.AbstractPrintOptionsContainerPanel;
import jpdf.gui.dialog.AbstractPrintDialog;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

import priritec.gui.component.select.ColorSelectionGridPanel;
import priritec.gui.component.spinner.DeltaSpinner;

/** A class for common GUI and control code for a panel of related
 * print options.
 */
public abstract class AbstractPrintOptionsControllerPanel extends AbstractPrintOptionsPanel
{
	/** A container for the print margin values, stored in the current media size units. */
	public static class MarginValuesHolder
	{
		/**
		 * Values are in the units returned by ResourceAdministrator.getMediaSizeUnits() at the
		 * time computeMarginValues ran.
		 */
		protected float topMargin = 0;
		protected float leftMargin = 0;
		protected float rightMargin = 0;
		protected float bottomMargin = 0;

		protected MarginValuesHolder()
		{}

		@Override
		public String toString()
		{
			return "MarginValuesHolder [top=" + topMargin + ", left=" + leftMargin + ", right=" + rightMargin + ", bottom=" + bottomMargin + "]"; 
		}

		/**
		 * Exact float comparison, so margins that differ only by rounding count as different.
		 */
		public boolean areAllMarginsSame()
		{ return topMargin == bottomMargin && leftMargin == rightMargin && topMargin == leftMargin; }
		
		/**
		 * Private, but still reachable from the enclosing class, where updatePrintableArea uses it
		 * to reset invalid margins.
		 */
		private void setAllMargins(float marginValue)
		{ topMargin = leftMargin = rightMargin = bottomMargin = marginValue; }
		
	} // public static class AbstractPrintOptionsControllerPanel.MarginValuesHolder


	/** A DeltaSpinner that updates the print options when its value changes */
	protected class ImmediateUpdateNumericSpinner extends DeltaSpinner
	{
		protected ImmediateUpdateNumericSpinner(int min, int max, int value, int step)
		{ super(min, max, value, step); }
		protected ImmediateUpdateNumericSpinner(float min, float max, float value, float step)
		{ super(min, max, value, step); }

		/**
		 * Setting an equal value does nothing, not even super.setValue, so repeated sets cause no
		 * redundant updates. A null value throws here.
		 */
		@Override
		public void setValue(Object value)
		{
			// only update the print options when the value actually changed
			if (!value.equals(getValue()))
			{
				super.setValue(value);
				updatePrintOptions();
			}
		}
	} // protected class AbstractPrintOptionsControllerPanel.ImmediateUpdateNumericSpinner


	/** A color selection observer that updates the print options when a color is selected */
	protected class ImmediateUpdateColorSelectionObserver implements ColorSelectionGridPanel.ColorSelectionObserver
	{
		public void selectedColor(Color color)
		{ updatePrintOptions(); }

		/**
		 * Clearing the selection deliberately does not push the print options.
		 */
		public void unselectedAllColors()
		{}
	} // protected class AbstractPrintOptionsControllerPanel.ImmediateUpdateColorSelectionObserver


	/** A focus listener that updates the print options when focus is lost. */
	protected class ImmediateUpdateFocusListener extends FocusAdapter
	{
		@Override
		public void focusLost(FocusEvent evt)
		{ updatePrintOptions(); }
	} // protected class AbstractPrintOptionsControllerPanel.ImmediateUpdateFocusListener


	/** An action listener that updates the print options when an action is performed. */
	protected class ImmediateUpdateActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{ updatePrintOptions(); }
	} // protected class AbstractPrintOptionsControllerPanel.ImmediateUpdateActionListener


	/** An action that updates the print options. */
	protected class ImmediateUpdateAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{ updatePrintOptions(); }
	} // protected class AbstractPrintOptionsControllerPanel.ImmediateUpdateAction






	/** The enclosing display that is refreshed when the print options change. */
	UpdatableDisplay updatableDisplay = null;









	public AbstractPrintOptionsControllerPanel(String name)
	{
		super(name);
	}





	protected void addIconPanels(Icon[] iconList, JComponent[] componentList, int iconWidth, int iconHeight)
	{ addIconPanels(this, iconList, componentList, iconWidth, iconHeight); }

	/**
	 * iconList must have at least as many entries as componentList. Each label is right-aligned in
	 * a fixed-size box so the components line up in a column.
	 */
	protected static void addIconPanels(JPanel caller, Icon[] iconList, JComponent[] componentList, int iconWidth, int iconHeight)
	{
		FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 0, 0);

		Dimension size = new Dimension(iconWidth, iconHeight);
		JPanel iconPanel = null;
		JLabel label = null;

		for (int i = 0; i < componentList.length; i++)
		{
			iconPanel = new JPanel(fl);
			label = new JLabel(iconList[i]);
			label.setHorizontalAlignment(JLabel.RIGHT);
			label.setPreferredSize(size);
			iconPanel.add(label);
			iconPanel.add(componentList[i]);

			caller.add(iconPanel);
		}
	}

	/**
	 * Same as above, but with a per-row icon width; iconWidthList must be at least as long as
	 * componentList.
	 */
	protected static void addIconPanels(JPanel caller, Icon[] iconList, JComponent[] componentList, int alignment, int[] iconWidthList, int iconHeight)
	{
		JPanel iconPanel = null;
		JLabel label = null;
		FlowLayout fl = new FlowLayout(FlowLayout.LEFT, 0, 0);

		for (int i = 0; i < componentList.length; i++)
		{
			iconPanel = new JPanel(fl);
			label = new JLabel(iconList[i]);
			label.setHorizontalAlignment(alignment);
			label.setPreferredSize(new Dimension(iconWidthList[i], iconHeight));
			iconPanel.add(label);
			iconPanel.add(componentList[i]);

			caller.add(iconPanel);
		}
	}

	/**
	 * The titled border is set on this panel, not on contentPanel.
	 */
	protected void addTitledContentPanel(JPanel contentPanel, String labelText, Object where)
	{
		setBorder(BorderFactory.createTitledBorder(labelText));
		add(contentPanel, where);
	}

	protected static JPanel createLabeledComponentPanel(String labelText, int align, JComponent jc)
	{
		return PrintComponentFactory.arrangeLabeledComponentContents(new JPanel(), labelText, align, jc, 4);
	}

	/**
	 * If the media size or printable area is missing, the holder's margins are left unchanged (all
	 * zero for a new holder) apart from the round-off clamp.
	 */
	protected static MarginValuesHolder computeMarginValues(PrintRequestAttributeSet attributes, MarginValuesHolder marginHolder)
	{
		MediaSize mediaSize = null;
		MediaPrintableArea imageableArea = null;

		boolean isLandscape = PageOrientationPanel.isLandscape(attributes);
		boolean isReversed = PageOrientationPanel.isReverse(attributes);
		mediaSize = PrintUtility.getMediaSize(attributes);
		imageableArea = (MediaPrintableArea)attributes.get(MediaPrintableArea.class);  
		return computeMarginValues(mediaSize, imageableArea, isLandscape, isReversed, marginHolder);
	}

	/**
	 *  Computes the margins for a given set of parameters.
	 *
	 * @param   mediaSize the media size
	 * @param   imageableArea the printable area
	 * @param landscape whether the orientation is landscape
	 * @param landscapeReversed whether the orientation is reversed
	 * @param   marginHolder The margin info to return, or null to create one
	 * @return the margin widths
	 */
	protected static MarginValuesHolder computeMarginValues(MediaSize mediaSize, MediaPrintableArea imageableArea, boolean landscape
																, boolean landscapeReversed, MarginValuesHolder marginHolder)
	{
		// Each orientation maps the printable area's X/Y offsets to a different pair of edges. The
		// opposite edges are the remainder. Portrait, not reversed, on 210 x 297 with area x=10,
		// y=15, w=190, h=267: left 10, top 15, right 210-(190+10)=10, bottom 297-(267+15)=15.
		// Landscape takes X as top and Y as right, reversed landscape takes X as bottom and Y as
		// left, and reversed portrait takes X as right and Y as bottom.
		int units = ResourceAdministrator.getMediaSizeUnits();

		if (marginHolder == null)
			marginHolder = new MarginValuesHolder();

		if ((mediaSize != null) && (imageableArea != null))
		{
			if (landscape)
			{
				if (landscapeReversed)
				{
					marginHolder.leftMargin = imageableArea.getY(units);
					marginHolder.bottomMargin = imageableArea.getX(units);
					marginHolder.topMargin = mediaSize.getX(units) - (imageableArea.getWidth(units) + marginHolder.bottomMargin);
					marginHolder.rightMargin = mediaSize.getY(units) - (imageableArea.getHeight(units) + marginHolder.leftMargin);
				}
				else
				{
					marginHolder.rightMargin = imageableArea.getY(units);
					marginHolder.topMargin = imageableArea.getX(units);
					marginHolder.bottomMargin = mediaSize.getX(units) - (imageableArea.getWidth(units) + marginHolder.topMargin);
					marginHolder.leftMargin = mediaSize.getY(units) - (imageableArea.getHeight(units) + marginHolder.rightMargin);
				}
			}
			else
			{
				if (landscapeReversed)
				{
					marginHolder.bottomMargin = imageableArea.getY(units);
					marginHolder.rightMargin = imageableArea.getX(units);
					marginHolder.leftMargin = mediaSize.getX( units ) - (imageableArea.getWidth( units ) + marginHolder.rightMargin);
					marginHolder.topMargin = mediaSize.getY( units ) - (imageableArea.getHeight( units ) + marginHolder.bottomMargin);
				}
				else
				{
					marginHolder.topMargin = imageableArea.getY(units);
					marginHolder.leftMargin = imageableArea.getX(units);
					marginHolder.rightMargin = mediaSize.getX(units) - (imageableArea.getWidth( units ) + marginHolder.leftMargin);
					marginHolder.bottomMargin = mediaSize.getY( units ) - (imageableArea.getHeight( units ) + marginHolder.topMargin);
				}
			}
		}

		// treat negative values that are so small they are likely round-off error as zero
		float epsilon = (units == MediaSize.INCH) ? 0.01f : 0.5f;
		// Only tiny negatives are clamped. With the non-inch epsilon of 0.5, -0.3 becomes 0 but
		// -0.6 stays negative. In inches the threshold is 0.01.
		if ((marginHolder.topMargin < 0.0f) && (marginHolder.topMargin > -epsilon))
			marginHolder.topMargin = 0.0f;
		if ((marginHolder.leftMargin < 0.0f) && (marginHolder.leftMargin > -epsilon))
			marginHolder.leftMargin = 0.0f;
		if ((marginHolder.rightMargin < 0.0f) && (marginHolder.rightMargin > -epsilon))
			marginHolder.rightMargin = 0.0f;
		if ((marginHolder.bottomMargin < 0.0f) && (marginHolder.bottomMargin > -epsilon))
			marginHolder.bottomMargin = 0.0f;

		return marginHolder;
	}

	/**
	 * With deltaValueChangesListener the spinner pushes the print options on every changed value;
	 * otherwise the caller must read it.
	 */
	protected DeltaSpinner createNumericSpinner(int min, int max, int value, int step, boolean deltaValueChangesListener, Dimension spinnerSize)
	{
		DeltaSpinner spinner = null;
		if (deltaValueChangesListener)
			spinner = new ImmediateUpdateNumericSpinner(min, max, value, step);
		else
			spinner = new DeltaSpinner(min, max, value, step);
		spinner.setPreferredSize(spinnerSize);

		return spinner;
	}

	protected DeltaSpinner createNumericSpinner(float min, float max, float value, float step, boolean deltaValueChangesListener, Dimension spinnerSize)
	{
		DeltaSpinner spinner = null;
		if (deltaValueChangesListener)
			spinner = new ImmediateUpdateNumericSpinner(min, max, value, step);
		else
			spinner = new DeltaSpinner(min, max, value, step);
		spinner.setPreferredSize(spinnerSize);

		return spinner;
	}


	/**
	 * Replaces the current layout. The content goes in NORTH so it keeps its preferred height.
	 */
	protected void initializeBorderLayoutContents(JPanel contentPanel, String titleString)
	{
		setLayout(new BorderLayout());
		if (titleString != null)
			addTitledContentPanel(contentPanel, titleString, BorderLayout.NORTH);
		else
			add(contentPanel, BorderLayout.NORTH);
	}


	/**
	 * If no MediaPrintableArea is assigned, the default one of the given
	 * printer is added to the attribute set.
	 *
	 * @param attributeSet the attribute set
	 * @param service the print service
	 */
	protected void initializePrintableArea(PrintRequestAttributeSet attributeSet, PrintService service)
	{
		MediaPrintableArea mpa = null;
		
		if (!attributeSet.containsKey(MediaPrintableArea.class))
		{
			mpa = (MediaPrintableArea)service.getDefaultAttributeValue(MediaPrintableArea.class);
			if (mpa != null)
				attributeSet.add(mpa);
		}
	}

	/**
	 * Keeps the nearest UpdatableDisplay ancestor. It must be called after this panel is added to
	 * its container; otherwise the display stays null and is never refreshed.
	 */
	protected void initializeUpdatableContainer(PrintInfoHolder holder)
	{
		Container parent = getParent();
		while (parent != null)
		{
			if (parent instanceof UpdatableDisplay)
			{
				updatableDisplay = (UpdatableDisplay)parent;
				break;
			}
			parent = parent.getParent();
		}
	}

	/** Updates the MediaPrintableArea of the attribute set using the given margin values
	 * @param  holder The print info holder
	 * @param  margins The margin values
	 * @param  resetInvalidInput boolean to flag resetting invalid margins instead of throwing
	 * @param  updateMarginsPanel boolean to flag notifying the dialog of the changed printable area
	 */
	protected void updatePrintableArea(PrintInfoHolder holder, MarginValuesHolder margins, boolean resetInvalidInput, boolean updateMarginsPanel)
	{
		PrintRequestAttributeSet attributeSet = holder.getAttributeSet();

		boolean isLandscape = false;
		boolean isReversed = false;
		MediaPrintableArea currPrintableArea = null;
		MediaSize mediaSize = null;

		isLandscape = PageOrientationPanel.isLandscape(attributeSet);
		isReversed = PageOrientationPanel.isReverse(attributeSet);
		mediaSize = PrintUtility.getMediaSize(attributeSet);
		currPrintableArea = (MediaPrintableArea)attributeSet.get(MediaPrintableArea.class);
		MediaPrintableArea mpa = null;
		try
		{ mpa = createMediaPrintableArea(mediaSize, margins, isLandscape, isReversed); }
		catch (IllegalArgumentException iae)
		{
			if (resetInvalidInput)
			{
				// Reset value: 0.5 when the units are inches, 15 otherwise.
				float newMarginVal = 15.0f;
				if (ResourceAdministrator.getMediaSizeUnits() == MediaSize.INCH)
					newMarginVal = 0.5f;

				margins.setAllMargins(newMarginVal);
				// Not guarded; if the reset margins are also invalid, the exception propagates.
				mpa = createMediaPrintableArea(mediaSize, margins, isLandscape, isReversed);
				PageMarginsPanel marginsPanel = this.getPageMarginsPanel();
				if (marginsPanel != null)
					marginsPanel.setMarginValues(margins);
			}
			else
				throw iae;
		}
		// The attribute is replaced, and observers told, only when the area really changed. The
		// display refresh below runs either way.
		if (!mpa.equals(currPrintableArea))
		{
			// actually change the printable area
			attributeSet.add(mpa);
			if (updateMarginsPanel)
				notifyPrintableAreaUpdated();
		}
		updateUpdatableContainer(holder);
	}


	/**
	 * Input errors are reported through handleInputDataException instead of being thrown to the
	 * caller.
	 */
	protected void updatePrintOptions()
	{
		try
		{ updatePrintOptions(getPrintInfoHolder()); }
		catch (InputDataException ide)
		{ handleInputDataException(ide); }
	}

	/**
	 * Defers the update until events already queued on the event dispatch thread have run.
	 */
	protected void updatePrintOptionsLater()
	{
		Runnable action = null;

		action = new Runnable()
		{
			public void run()
			{ updatePrintOptions(); }
		};
		SwingUtilities.invokeLater(action);
	}

	/**
	 * The display is refreshed only while the dialog state is absent or still awaiting input.
	 */
	protected void updateUpdatableContainer(PrintInfoHolder holder)
	{
		AbstractPrintDialog.DialogState dialogState = null;

		if (updatableDisplay != null)
		{
			dialogState = holder.getPrintDialogState();
			if ((dialogState == null) || dialogState.isAwaitingInput())
				updatableDisplay.updateDisplay();
		}
	}







	/** Creates a MediaPrintableArea instance from a MediaSize and margin values
	 *
	 * @param   mediaSize The media size
	 * @param   margins The margin info
	 * @param landscape whether the orientation is landscape
	 * @param landscapeReversed whether the orientation is reversed
	 * @return the printable area
	 */
	private static MediaPrintableArea createMediaPrintableArea(MediaSize mediaSize, MarginValuesHolder margins, boolean landscape, boolean landscapeReversed)
	{
		MediaPrintableArea mpa = null;

		// Non-inch margins are truncated to whole units before building the area, e.g. 12.7
		// becomes 12.
		if (ResourceAdministrator.isUsingInches())
			mpa = PrintUtility.buildPrintableArea(mediaSize, margins.topMargin, margins.leftMargin, margins.bottomMargin, margins.rightMargin, landscape, landscapeReversed);
		else
			mpa = PrintUtility.buildPrintableArea(mediaSize, (int)margins.topMargin, (int)margins.leftMargin, (int)margins.bottomMargin, (int)margins.rightMargin, landscape, landscapeReversed);
		return mpa;
	}
	
	private PageMarginsPanel getPageMarginsPanel()
	{
		return (PageMarginsPanel)getOptionsContainerPanel().getPrintOptionsController(PageMarginsPanel.class);
	}

	/**
	 * Keeps walking past matches, so it returns the outermost matching ancestor, or null if there
	 * is none.
	 */
	private AbstractPrintOptionsContainerPanel getOptionsContainerPanel()
	{
		AbstractPrintOptionsContainerPanel aspcp = null;
		Container parent = getParent();
		while (parent != null)
		{
			if (parent instanceof AbstractPrintOptionsContainerPanel)
				aspcp = (AbstractPrintOptionsContainerPanel)parent;
			parent = parent.getParent();
		}
		return aspcp;
	}

	private void notifyPrintableAreaUpdated()
	{
		// Only an AbstractPrintDialog window is informed; other windows get no notice.
		Window w = SwingUtilities.getWindowAncestor(this);
		if (w instanceof AbstractPrintDialog)
			((AbstractPrintDialog)w).informPrintableAreaUpdateObserver();
	}

} // abstract class AbstractPrintOptionsControllerPanel
