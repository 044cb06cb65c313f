package priritec.gui.component.button;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import priritec.gui.constant.ButtonSizes;

/**
 * Factory methods for creating button panels.
 *
 */
public final class ButtonPanels {

    // The default button size.
    public static final Dimension buttonSize = ButtonSizes.MEDIUM_BUTTON_SIZE;

    /**
     * Create a ButtonPanel having Ok and Cancel buttons.
     */
    public static ButtonPanel createButtonPanel(ActionListener listener,
                                                boolean compact) {
        // Uses the shared default size and a new Ok, Cancel label array on each call.
        return createButtonPanel(listener, buttonSize, defaultLabels(), compact);
    }

    /**
     * Creates a ButtonPanel having a custom button and a Cancel button.
     */
    public static ButtonPanel createButtonPanel(ActionListener listener,
                                                String customLabel,
                                                boolean compact) {
        // The custom label always comes first and Cancel second, so the custom button sits on the
        // left.
        return createButtonPanel(listener, buttonSize, labelsWithCancel(customLabel), compact);
    }

    /**
     * Creates a ButtonPanel having Ok and Cancel buttons of a custom size.
     */
    public static ButtonPanel createButtonPanel(ActionListener listener,
                                                Dimension size,
                                                boolean compact) {
        return createButtonPanel(listener, size, defaultLabels(), compact);
    }

    /**
     * Creates a ButtonPanel having the selected default buttons.
     */
    public static ButtonPanel createButtonPanel(ActionListener listener,
                                                boolean useDefaultOkLabel,
                                                boolean useDefaultCancelLabel,
                                                boolean useApplyLabel,
                                                boolean compact) {
        String customLabel = null;
        // Labels are always in the order Ok, Cancel, Apply, whatever order the flags are given in.
        // If all three flags are false, the array is empty and the panel has no buttons.
        String[] labels = buttonLabels(useDefaultOkLabel, useDefaultCancelLabel, useApplyLabel);
        return createButtonPanel(listener, buttonSize, labels, compact);
    }

    /**
     * Creates a ButtonPanel having the selected default buttons of a custom size.
     */

    public static ButtonPanel createButtonPanel(ActionListener listener,
                                                Dimension size,
                                                boolean useDefaultOkLabel,
                                                boolean useDefaultCancelLabel,
                                                boolean useApplyLabel,
                                                boolean compact) {
        String customLabel = null;
        return createButtonPanel(listener, size, buttonLabels(useDefaultOkLabel, useDefaultCancelLabel, useApplyLabel), compact);
    }

    /**
     * Core implement of ButtonPanel creation, indicating ButtonPanel extends JPanel, fires ActionListener.
     * Creates a HorizontalButtonPanel if compact is true, otherwise a FlowButtonPanel.
     *
     */
    public static ButtonPanel createButtonPanel(ActionListener listener,
                                                Dimension size,
                                                String[] labels,
                                                boolean compact) {

        // When compact is true, buttons sit in one Box row with fixed gaps. Otherwise the
        // FlowLayout wraps buttons onto another row when the panel is too narrow.
        return (compact)
                ? (ButtonPanel) new HorizontalButtonPanel(listener, labels, size)
                : (ButtonPanel) new FlowButtonPanel(listener, labels, size);
    }

    /**
     * Get the defaults.
     *
     * @return String[]
     */
    private static String[] defaultLabels() {
        // A new array on every call keeps one panel's labels from being changed through another's.
        return new String[]{"Ok", "Cancel"};
    }

    private static String[] labelsWithCancel(String customLabel) {
        return new String[]{customLabel, "Cancel"};
    }

    private static String[] buttonLabels(boolean useDefaultOkLabel,
                                         boolean useDefaultCancelLabel,
                                         boolean useApplyLabel) {
        // The buttons are counted first so the array has the exact length; for example Ok and
        // Apply gives length 2, with Apply at index 1.
        int nButtons = 0;
        String customLabel = null;
        if (useDefaultOkLabel) nButtons++;
        if (useDefaultCancelLabel) nButtons++;
        if (useApplyLabel) nButtons++;
        String[] labels = new String[nButtons];
        int i = 0;
        if (useDefaultOkLabel) {
            labels[i++] = "Ok";
        }
        if (useDefaultCancelLabel) {
            labels[i++] = "Cancel";
        }
        if (useApplyLabel) {
            labels[i++] = "Apply";
        }
        return labels;
    }
}
