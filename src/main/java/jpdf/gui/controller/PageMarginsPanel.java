package jpdf.gui.controller;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import jpdf.attribute.RequestMediaSizeName;
import jpdf.diagnostics.JpdfInvalidMinimumMarginsException;
import jpdf.diagnostics.MinimumMarginFixer;
import jpdf.gui.PrintInfoHolder;
import jpdf.gui.PrintServiceSelectionObserver;
import jpdf.gui.PrintableAreaUpdateObserver;
import jpdf.gui.component.MeasurementSpinner;
import jpdf.gui.component.PrintComponentFactory;
import jpdf.manage.PrintManager;
import jpdf.manage.ResourceAdministrator;
import jpdf.utility.PrintUtility;

import priritec.system.manage.BasicResourceManager;

/**
    Prompts user for margin values.
*/
public class PageMarginsPanel extends AbstractPrintOptionsControllerPanel
                              implements PrintServiceSelectionObserver, PrintableAreaUpdateObserver
{
    /**
        Spinner for a single margin value.
    */
    private class MarginSpinner extends MeasurementSpinner
    {
        private MarginSpinner(int value, int min, int max, int step)
        {
            super(value, min, max, step);
        }

        private MarginSpinner(float value, float min, float max, float step)
        {
            super(value, min, max, step);
        }

        /**
         * Overrides the spinner so every edit, whether typed or from an arrow, is checked.
         * getValue() still holds the old value here, and newValue is the proposed one. With
         * Uniform on, the edit goes to all four sides; otherwise only this side changes.
         */
        @Override
        public void setValue(Object newValue)
        {
            Number currentValue = (Number)getValue();
            Number number = (Number)newValue;

            // Ignore when new value is essentially the same as the current value (within 0.005)
            if (!isNearlyEqual(currentValue, number))
            {
                // Apply the new value uniformly to all margins
                if (isUniformSelected())
                    applyUniformValue(currentValue, number);

                // Apply the new value singularly
                else
                    applySingleValue(currentValue, number);
            }
        }

        private boolean isNearlyEqual(float pCurrentValue, float pProposedValue)
        {
            // Differences under 0.005, half the smallest inch increment, count as no change. This
            // also stops repeated setValue calls for a value that is already shown.
            return   (Math.abs(pProposedValue - pCurrentValue) < 0.005);  // essentially the same?
        }

        private boolean isNearlyEqual(Number currentValue, Number proposedValue)
        {
            return   isNearlyEqual(currentValue.floatValue(), proposedValue.floatValue());
        }

        /**
            Implemented so we can avoid neverending recursion when updating neighbor values.
        */
        private void setValueSilently(Number pNewValue)
        {
            super.setValue(pNewValue);
        }

        /**
         * Returns the smallest multiple of step, counted up from 0, that is strictly greater than
         * currentValue. Example: 0.17 with step 0.1 gives 0.2, and 0.2 gives about 0.3. The sum
         * builds up in float, so the result can carry a small rounding error. A negative
         * currentValue gives 0.
         */
        private float roundUpToStep(float currentValue, float step)
        {
            float   value = 0;

            while (value <= currentValue)
                value += step;

            return   value;
        }

        /**
         * The second argument holds the proposed value and the first the value being replaced. The
         * value is stored first so getMarginValues() sees it during validation.
         */
        private void applySingleValue(Object currentValue, Object predecessorValue)
        {
            float predecessor = ((Number)predecessorValue).floatValue();
            float current = ((Number)currentValue).floatValue();
            float minimum = getMinimum();
            float step = getStepSize();

            // Prevent continual rounding up.
            if ((step < 1) &&
                (isNearlyEqual(current, minimum)) &&
                (isNearlyEqual(predecessor, minimum + step)))
            {
                float rounded = roundUpToStep(minimum, step);
                predecessorValue = new Float(rounded);
            }

            super.setValue(predecessorValue);
            try
            {
                // The printable-area check signals a rejected margin set by throwing
                // IllegalArgumentException.
                updatePrintableArea(getPrintInfoHolder(), getMarginValues(), false, false);
            }
            catch (IllegalArgumentException ex)
            {
                beepOnViolation("setMarginValue Printable Area violation", predecessorValue);
                // Reverts to the prior value. The text is rewritten too, because the editor may
                // still show the rejected entry.
                super.setValue(currentValue);
                getTextField().setText(getValueText());
            }
        }

        private void beepOnViolation(String pMessage, Object pValue)
        {
            BasicResourceManager.beep();
        }

        /**
         * As in applySingleValue, the second argument is the proposed value. The floor here is the
         * largest per-side minimum, so that one value is legal on every side.
         */
        private void applyUniformValue(Object pCurrentValue, Object pPreviousValue)
        {
            float previousValue = ((Number)pPreviousValue).floatValue();
            float currentValue = ((Number)pCurrentValue).floatValue();
            float minimum = getLargestMinimum();
            float step = getStepSize();

            // Prevent continual rounding up.
            if ((step < 1) &&
                (isNearlyEqual(currentValue, minimum)) &&
                (isNearlyEqual(previousValue, minimum + step)))
            {
                previousValue = roundUpToStep(minimum, step);
                pPreviousValue = new Float(previousValue);
            }

            if (previousValue < getLargestMinimum())
            {
                beepOnViolation("setUniformValue minimum violation", pPreviousValue);
            }
            else
            {
                applyMarginValue((Number)pPreviousValue);
                // If any spinner ended up with a different value, the set is no longer uniform, so
                // all four go back to the value shown before the edit.
                if (!areAllSpinnerMarginsSame())
                    applyMarginValue((Number)pCurrentValue);
                else
                {
                    try
                    {
                        updatePrintableArea(getPrintInfoHolder(), getMarginValues(), false, false);
                    }
                    catch (IllegalArgumentException ex)
                    {
                        beepOnViolation("setUniformValue Printable Area violation", pPreviousValue);
                        applyMarginValue((Number)pCurrentValue);
                    }
                }
            }
        }
    }

    /**
        The "Minimum" checkbox.
    */
    private class MimimumMarginsCheckBox extends JCheckBox implements ActionListener
    {
        private MimimumMarginsCheckBox(String text)
        {
            super(text);
            addActionListener(this);
        }

        /**
            Apply the minimum values to each of the margins, and disable editing
            by turning off the Enabled flags.
            @param    event    The AWT Event
        */
        public void actionPerformed(ActionEvent event)
        {
            MarginSpinner[]   spinners = getSpinners();
            boolean selected = isSelected();

            // The flag is stored before resetMargins() so later updatePrintOptions calls keep
            // re-applying minimums. Deselecting only re-enables editing and leaves the current
            // values in place.
            setMinimumSelected(selected);

            for(int i = 0; i < spinners.length; i++)
                spinners[i].setEnabled(!selected);

            if (selected)
            {
                resetMargins();
                updatePrintableArea(getPrintInfoHolder(), getMarginValues(), false, false);
            }
        }
    }

    /**
        The "Uniform" checkbox.
    */
    private class UniformMarginsCheckBox extends JCheckBox implements ActionListener
    {
        private UniformMarginsCheckBox(String text)
        {
            super(text);
            addActionListener(this);
        }

        /**
            If selected, apply the smallest margin value to each of the margins, turning on
            the uniformly state. If unchecked, reset the uniformly state.  If the Minimums checkbox
            is also selected, set back to the current minimums.
            @param    event    The AWT Event
        */
        public void actionPerformed(ActionEvent event)
        {
            boolean checked = isSelected();
            setUniformSelected(checked);
            if (checked)
            {
                applyUniformMargin();
                // Uniform reads its state from the flag, not the checkbox, so setUniformSelected
                // must run before applyUniformMargin.
                updatePrintableArea(getPrintInfoHolder(), getMarginValues(), false, false);
            }
            else if (isMinimumSelected())
                resetMargins();
        }
    }


    /**
     * These static settings are shared by all panels. They take effect only for panels built after
     * they are set.
     */
    private static boolean allowMinimumMargins = true;
    private static boolean allowUniformMargins = true;
    private static float spinnerIncrementInch = 0.1f;
    private static int spinnerIncrementMillimeter = 5;

    private final MarginValuesHolder marginValues = new MarginValuesHolder();

    private MimimumMarginsCheckBox minimumCheckBox = null;
    private UniformMarginsCheckBox uniformCheckBox = null;
    private PrintInfoHolder printInfoHolder = null;

   private MarginSpinner[] spinners = new MarginSpinner[4];

   private boolean minimumSelected = false;
   private boolean uniformSelected = false;




    //---- Constructors ----
    /**
        Constructs the panel with default title "Margins" and application Locale.
    */
    public PageMarginsPanel()
    {
        this(null, "Margins");
    }

    /**
        Constructs the panel with the localized default title and optional specified Locale.
    */
    public PageMarginsPanel(Locale pLocale)
    {
        this(pLocale, ResourceAdministrator.getLocalizedString("margins"));
    }

    /**
        Constructs the panel with given title and application Locale.
    */
    public PageMarginsPanel(String pTitle)
    {
        this(null, pTitle);
    }

    /**
        Constructs the panel with given title and optional specified Locale.
    */
    public PageMarginsPanel(Locale pLocale, String pTitle)
    {
        super(pTitle);
        JPanel panel = buildPanel(pLocale);
        // The units suffix is taken once, at construction.
        String label = pTitle + " (" + ResourceAdministrator.getMediaSizeUnitsString() + ")";
        initializeBorderLayoutContents(panel, label);
    }



    //---- Public methods ----
    /**
        Returns the plain increment to use with Inch arrow buttons (default = 0.1).
        @return    The inch increment to use.
    */
    public static float getSpinnerIncrementInch()
    {
        return   spinnerIncrementInch;
    }

    /**
        Returns the plain increment to use with Millimeter arrow buttons (default = 5).
        @return    The millimeter increment to use.
    */
    public static int getSpinnerIncrementMillimeter()
    {
        return   spinnerIncrementMillimeter;
    }

    /**
        Sets up the margin values from the given print settings.
        @param    holder     An object encapsulating the PrintService, DocFlavor and AttributeSet objects.
    */
    public void initializePrintOptions(PrintInfoHolder holder)
    {
        PrintRequestAttributeSet attributeSet = holder.getAttributeSet();
        JCheckBox checkbox;

        setPrintInfoHolder(holder);

        // Margins are read from the request attributes before the checkbox states are changed, so
        // the uniform test below uses the incoming values.
        MarginValuesHolder margins = computeMarginValues(attributeSet, null);

        checkbox = getMinimumCheckBox();
        // The checkbox is null when Minimum is hidden by the static allow flag. Deselecting it and
        // running its handler turns the spinners back on before new values arrive. The handler
        // ignores its event, so null is passed.
        if ((checkbox != null) && (checkbox.isSelected()))
        {
            checkbox.setSelected(false);
            ((ActionListener)checkbox).actionPerformed(null);
        }

        checkbox = getUniformCheckBox();
        // While Uniform is selected, each setValue below would spread its value to all four sides.
        // So Uniform is cleared whenever the incoming margins differ.
        if ((checkbox != null) && (checkbox.isSelected()) && !margins.areAllMarginsSame())
        {
            checkbox.setSelected(false);
            ((ActionListener)checkbox).actionPerformed(null);
        }

        setMarginValues(margins);

        initializeUpdatableContainer(holder);

        initializePrintableArea(attributeSet, holder.getSelectedPrintService());

        // Registered last, so selection callbacks only arrive once the spinners, minimums and
        // printable area are set up.
        holder.getPrintServiceSetter().addSelectionObserver(this);
    }

    /**
        Global access to the static class field indicating if to allow Minimum margins.
        @return    True if to allow the user to select Minimums, false if not.
    */
    public static boolean isToAllowMinimumMargins()
    {
        return   allowMinimumMargins;
    }

    /**
        Global access to the static class field indicating if to allow Uniform margins.
        @return    True if to allow the user to select Uniforms, false if not.
    */
    public static boolean isToAllowUniformMargins()
    {
        return   allowUniformMargins;
    }

    /**
        Determines whether the Uniform checkbox is selected.
        @return    True for selected, false for not selected.
    */
    public boolean isUniformMarginsSelected()
    {
        return (getUniformCheckBox() != null) ? getUniformCheckBox().isSelected() : isUniformSelected();
    }

    /**
        Updates margins range based upon the selected PrintService.
        @param    holder     An object encapsulating the PrintService, DocFlavor, and AttributeSet.
    */
    public void selectedPrintService(PrintInfoHolder holder)
    {
        updatePrintOptions(holder);
    }

    /**
        Sets the plain increment to use with Inch arrow buttons.
        @param    pIncrement    The inch increment to use.
        @exception    IllegalArgumentException    When the increment is less than .01 or greater than .25
        @see    #getSpinnerIncrementInch
    */
    public static void setSpinnerIncrementInch(float pIncrement)
    {
        // The bounds are inclusive, so 0.01 and 0.25 are accepted.
        if ((pIncrement < (float)0.01) || (pIncrement > (float)0.25))
        {
            String text = "Invalid Margin Spinner increment: " + pIncrement + '\n' +
                          "Must be between 0.01 and 0.25 inches.";
            throw new IllegalArgumentException(text);
        }

        spinnerIncrementInch = pIncrement;
    }

    /**
        Sets the plain increment to use with Millimeter arrow buttons.
        @param    pIncrement    The millimeter increment to use.
        @exception    IllegalArgumentException    When the increment is less than 1 or greater than 10
        @see    #getSpinnerIncrementMillimeter
    */
    public static void setSpinnerIncrementMillimeter(int pIncrement)
    {
        // The bounds are inclusive, so 1 and 10 are accepted.
        if ((pIncrement < 1) || (pIncrement > 10))
        {
            String text = "Invalid Margin Spinner increment: " + pIncrement + '\n' +
                          "Must be between 1 and 10 millimeters.";
            throw new IllegalArgumentException(text);
        }

        spinnerIncrementMillimeter = pIncrement;
    }

    /**
        Global setting of the conditional display of the Minimum checkbox.
        @param    pSelection    True if to display Minimum checkbox, false if not.
    */
    public static void setToAllowMinimumMargins(boolean pSelection)
    {
        allowMinimumMargins = pSelection;
    }

    /**
        Global setting of the conditional display of the Uniform checkbox.
        @param    pSelection    True if to display Uniform checkbox, false if not.
    */
    public static void setToAllowUniformMargins(boolean pSelection)
    {
        allowUniformMargins = pSelection;
    }

    /**
        Updates the margins based upon a changed Printable Area.
        @param    holder     An object encapsulating the PrintService, DocFlavor, and AttributeSet.
    */
    public void updatedPrintableArea(PrintInfoHolder holder)
    {
        updatePrintOptions(holder);
    }

    /**
        Update the displayed values based upon a given PrintInfoHolder object.
        @param    holder     An object encapsulating the PrintService, DocFlavor, and AttributeSet.
    */
    public boolean updatePrintOptions(PrintInfoHolder holder)
    {
        // Order matters here. Minimums are refreshed first, then Minimum and Uniform are
        // re-applied against them, and only then is the printable area updated.
        PrintRequestAttributeSet attributeSet = holder.getAttributeSet();
        applyPrintSettings(holder.getSelectedPrintService(), holder.getDocFlavor(), attributeSet);

        if (isMinimumSelected())
            resetMargins();

        if (isUniformSelected() && !areAllSpinnerMarginsSame())
            applyUniformMargin();

        updatePrintableArea(holder, getMarginValues(), true, false);
        // Always returns true.
        return true;
    }




    //---- Protected methods ----
    @Override
    protected PrintInfoHolder getPrintInfoHolder() {return printInfoHolder;}
    
    /**
        Sets the margin values.
    */
    protected void setMarginValues(MarginValuesHolder values)
    {
        MarginSpinner[] spins = getSpinners();

        // Relies on the top, left, right, bottom index order set by buildPanel.
        spins[0].setValue(values.topMargin);
        spins[1].setValue(values.leftMargin);
        spins[2].setValue(values.rightMargin);
        spins[3].setValue(values.bottomMargin);
    }




    //---- Private methods ----
    /**
        Builds the panel with the specified Locale.
        @param    pLocale    A Locale to support, or null to use application default.
    */
    private JPanel buildPanel(Locale pLocale)
    {
        JPanel   mainPanel         = new JPanel(new BorderLayout(0, 7));
        JPanel   displayPanel      = new JPanel(new GridLayout(3, 1, 0, 0));
        JPanel   checkBoxesPanel   = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
        boolean   isInch = (ResourceAdministrator.getMediaSizeUnits() == MediaSize.INCH);
        // A null Locale gives fixed English labels instead of localized ones.
        boolean   isLocalizable = (pLocale != null);
        boolean   addChecks = false;
        String   top;
        String   left;
        String   right;
        String   bottom;

        if (isLocalizable)
        {
            top = ResourceAdministrator.getLocalizedString("marginTop");
            left = ResourceAdministrator.getLocalizedString("marginLeft");
            right = ResourceAdministrator.getLocalizedString("marginRight");
            bottom = ResourceAdministrator.getLocalizedString("marginBottom");
        }
        else
        {
            top = "Top";
            left = "Left";
            right = "Right";
            bottom = "Bottom";
        }

        displayPanel.add(buildSpinnerPanel(0,top, isInch));
        displayPanel.add(buildPairPanel(left, right, isInch));
        displayPanel.add(buildSpinnerPanel(3, bottom, isInch));

        // The static allow flags are read only while the panel is built. Changing them later does
        // not add or remove the checkboxes of existing panels.
        if (isToAllowMinimumMargins())
        {
            addChecks = true;
            checkBoxesPanel.add(buildMinimumCheckBox(isLocalizable));
        }
        if (isToAllowUniformMargins())
        {
            addChecks = true;
            checkBoxesPanel.add(buildUniformCheckBox(isLocalizable));
        }

        mainPanel.add(displayPanel, BorderLayout.CENTER);
        if (addChecks)
            mainPanel.add(checkBoxesPanel, BorderLayout.SOUTH);

        return mainPanel;
    }

    /**
        Constructs a LabeledComponent for a spinner control.
        @param    pIndex    For grouping with other values, the index of the spinner for the storage panel.
        @param    pName    The spinner component name to display as part of the component panel.
        @param    pIsInch    True if Inch units are to be used, false if Millimeters.
        @return    The Panel with a spinner component.
    */
    private JPanel buildSpinnerPanel(int pIndex, String pName, boolean pIsInch)
    {
        // Inch spinners hold floats from 0 to 100. Millimeter spinners hold whole numbers from 0
        // to 10000. The increment is read only here, so a later setter call does not affect
        // spinners that already exist.
        spinners[pIndex] = (pIsInch) ? new MarginSpinner((float)0.0, 0, 100, getSpinnerIncrementInch()) :
                                       new MarginSpinner(0, 0, 10000, getSpinnerIncrementMillimeter());
        spinners[pIndex].setName(pName);

        return PrintComponentFactory.buildTopLabeledComponentPanel(pName, spinners[pIndex], true);
    }

    /**
        Constructs a panel for a pair of spinner controls.
        @param    pName1    The first spinner component name to display as part of the component panel.
        @param    pName2    The second spinner component name to display as part of the component panel.
        @param    pIsInch    True if Inch units are to be used, false if Millimeters.
        @return    The Panel with a pair of spinner components.
    */
    private JPanel buildPairPanel(String pName1, String pName2, boolean pIsInch)
    {
        JPanel   pairPanel = new JPanel(new GridLayout(1, 2, 0, 0));

        pairPanel.add(buildSpinnerPanel(1, pName1, pIsInch));
        pairPanel.add(buildSpinnerPanel(2, pName2, pIsInch));

        return  pairPanel;
    }

    /**
        Constructs the Minimum CheckBox taking care of localization.
        @param    pIsLocalizable    True if to use a Localized label, false if default English label.
        @return    The Minimum Checkbox
    */
    private MimimumMarginsCheckBox buildMinimumCheckBox(boolean pIsLocalizable)
    {
        String   label = (pIsLocalizable) ? ResourceAdministrator.getLocalizedString("minimum") : "Minimum";

        minimumCheckBox = new MimimumMarginsCheckBox(label);

        return minimumCheckBox;
    }

    /**
        Constructs the Uniform CheckBox taking care of localization.
        @param    pIsLocalizable    True if to use a Localized label, false if default English label.
        @return    The Uniform Checkbox
    */
    private UniformMarginsCheckBox buildUniformCheckBox(boolean pIsLocalizable)
    {
        String   label = (pIsLocalizable) ? ResourceAdministrator.getLocalizedString("uniform") : "Uniform";

        uniformCheckBox = new UniformMarginsCheckBox(label);

        return uniformCheckBox;
    }

    /**
     * With Uniform on, all sides take the largest minimum so they stay equal. Otherwise each
     * spinner drops to its own minimum.
     */
    private void resetMargins()
    {
        MarginSpinner[] spinners = null;

        if (isUniformSelected())
            applyMarginValue(new Float(getLargestMinimum()));
        
        else
        {
            spinners = getSpinners();
            for (int i = 0; i< spinners.length; i++)
                spinners[i].setValueToMinimum();
        }
    }

    /**
        When the uniform checkbox is selected, applies the lowest margin value, but no less than
        the largest legal margin minimum, to all margin values.
    */
    private void applyUniformMargin()
    {
        // The smallest current value is raised to the largest minimum when needed. Example: values
        // 0.5/0.3/0.4/0.6 with minimums up to 0.35 give 0.35 on all sides.
        float   lowest = getSmallestValue();
        float   minimum = getLargestMinimum();

        if (lowest < minimum)
            lowest = minimum;

        applyMarginValue(new Float(lowest));
    }

    /**
     * Returns the same shared holder each time, overwritten from the spinners. A caller that keeps
     * it sees later changes.
     */
    private AbstractPrintOptionsControllerPanel.MarginValuesHolder getMarginValues()
    {
        MarginSpinner[]   spinners = getSpinners();

        marginValues.topMargin = spinners[0].getFloatValue();
        marginValues.leftMargin = spinners[1].getFloatValue();
        marginValues.rightMargin = spinners[2].getFloatValue();
        marginValues.bottomMargin = spinners[3].getFloatValue();

        return marginValues;
    }

    private MarginSpinner[] getSpinners()
    {
        return spinners;
    }

    private float getLargestMinimum()
    {
        MarginSpinner[]   spinners = getSpinners();
        // Starts at 0, so a negative minimum never wins. applyMinimums replaces negatives anyway.
        float   largest = 0;
        float   current = 0;

        for (int i = 0; i < spinners.length; i++)
        {
            current = spinners[i].getMinimum();
            if (current > largest)
                largest = current;
        }

        return largest;
    }

    private float getSmallestValue()
    {
        MarginSpinner[]   spinners = getSpinners();
        // If every value is above 9999, which only millimeter spinners allow, the result is 9999.
        float   smallest = 9999;
        float   value = 0;

        for (int i = 0; i < spinners.length; i++)
        {
            value = spinners[i].getFloatValue();
            if (value < smallest)
                smallest = value;
        }

        return smallest;
    }

    /**
    * Returns the Minimum CheckBox
    * @return The Minimum Checkbox
    */
    private MimimumMarginsCheckBox getMinimumCheckBox()
    {
        return minimumCheckBox;
    }

    /**
    * Returns the Uniform CheckBox
    * @return The Uniform Checkbox
    */
    private UniformMarginsCheckBox getUniformCheckBox()
    {
        return uniformCheckBox;
    }

    private boolean areAllSpinnerMarginsSame()
    {
        boolean   same = true;
        MarginSpinner[]   spinners = getSpinners();
        
        // Exact float equality. top==bottom, left==right and top==left together cover all four
        // sides.
        if (spinners[0].getFloatValue() != spinners[3].getFloatValue() ||
            spinners[1].getFloatValue() != spinners[2].getFloatValue() ||
            spinners[0].getFloatValue() != spinners[1].getFloatValue())
        {
            return false;
        }
 
        return same;
    }

    private boolean isMinimumSelected()
    {
        return   minimumSelected;
    }

    private boolean isUniformSelected()
    {
        return   uniformSelected;
    }

    /*
    * Applies the minimum margins to their spinners for the given parameters.
    */
    private void applyMinimums(PrintService pService, MediaSize pSize, MediaPrintableArea pArea,
                                  boolean pIsLandscape, boolean pIsReverse)
    {
        MarginSpinner[]   spinners = getSpinners();
        String   negatives = "";
        float   fix = 0;
        MarginValuesHolder values = computeMarginValues(pSize, pArea, pIsLandscape, pIsReverse, null);
        boolean   illegal = false;

        // Collect any negative minimums.
        if (values.topMargin < 0)
        {
            negatives += " top: " + values.topMargin;
            illegal = true;
        }
        
        if (values.leftMargin < 0)
        {
            negatives += " left: " + values.leftMargin;
            illegal = true;
        }
        
        if (values.rightMargin < 0)
        {
            negatives += " right: " + values.rightMargin;
            illegal = true;
        }
        
        if (values.bottomMargin < 0)
        {
            negatives += " bottom: " + values.bottomMargin;
            illegal = true;
        }
        
        // One negative side replaces all four minimums, not only the negative ones. The
        // replacement is 0.25 inch or 7 mm, and it is reported through PrintManager.
        if (illegal)
        {
            // Replace negative minimums with 0.25 inch or 7 mm.
            fix = ((ResourceAdministrator.getMediaSizeUnits() == MediaSize.INCH) ? 0.25f : 7);
            values.topMargin = (fix);
            values.leftMargin = fix;
            values.bottomMargin = fix;
            values.rightMargin = fix;

            String text = "Invalid negative margin minimums converted to " + fix + ":\n" +
                          "   " + negatives;
            PrintManager.handleException(new JpdfInvalidMinimumMarginsException(pService, text, false, fix));
        }

        // Index order is 0 top, 1 left, 2 right, 3 bottom, as fixed by buildPanel.
        spinners[0].setMinimum(values.topMargin);
        spinners[1].setMinimum(values.leftMargin);
        spinners[2].setMinimum(values.rightMargin);
        spinners[3].setMinimum(values.bottomMargin);
    }

    /*
    * Sets all spinner margin numbers to the given number.
    */
    private void applyMarginValue(Number pNumber)
    {
        MarginSpinner[]   spinners = getSpinners();

        // Spinners that already hold an equal Number are skipped. equals compares the type too, so
        // an Integer spinner given a Float is still set.
        if (!spinners[0].getValue().equals(pNumber))
            spinners[0].setValueSilently(pNumber);

        if (!spinners[1].getValue().equals(pNumber))
            spinners[1].setValueSilently(pNumber);

        if (!spinners[2].getValue().equals(pNumber))
            spinners[2].setValueSilently(pNumber);

        if (!spinners[3].getValue().equals(pNumber))
            spinners[3].setValueSilently(pNumber);
    }

    /**
    * Sets the PrintInfoHolder object for this panel.
    * @param pPrintInfoHolder An object encapsulating a PrintService and a PrintRequestAttributeSet
    */
    private void setPrintInfoHolder(PrintInfoHolder pPrintInfoHolder)
    {
        printInfoHolder = pPrintInfoHolder;
    }

    private void setMinimumSelected(boolean pSelected)
    {
        minimumSelected = pSelected;
    }

    private void setUniformSelected(boolean pSelected)
    {
        uniformSelected = pSelected;
    }

    /*
    * Updates the margin minimums from the media and printable area of the given settings.
    */
    private void applyPrintSettings(PrintService pService, DocFlavor pDocFlavor, PrintRequestAttributeSet pAttributes)
    {
        Media mediaName = (Media)pAttributes.get(Media.class);
        MediaSizeName   mediaSize = null;
        MediaPrintableArea   area = null;

        // A Media that is not a MediaSizeName, or a missing one, gives no size. The size is then
        // derived, and it is added to a copy so the caller's attribute set is left unchanged.
        if (mediaName instanceof MediaSizeName)
            mediaSize = (MediaSizeName)mediaName;

        else
        {
            mediaSize = PrintUtility.getMediaSizeName(pAttributes);
            pAttributes = new HashPrintRequestAttributeSet(pAttributes);
            pAttributes.add(mediaSize);
        }

        // A fixed printable area for this service and size takes precedence over the area the
        // service reports.
        area = MinimumMarginFixer.getFixedPrintableArea(pService, mediaSize);

        if (area == null)
            area = PrintUtility.getSupportedPrintableArea(pService, pAttributes, null);

        // With no printable area known, the existing minimums stay as they are.
        if (area != null)
            applyMinimums(pService, RequestMediaSizeName.getMediaSize(mediaSize), area,
                          PageOrientationPanel.isLandscape(pAttributes),
                          PageOrientationPanel.isReverse(pAttributes));
    }
}
