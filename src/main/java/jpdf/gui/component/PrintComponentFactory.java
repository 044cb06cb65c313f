/*
 * Static helpers that place a label beside or above an input component and link the label to it
 * with setLabelFor. The side-by-side form uses TripletLayout's Left, Center and Right slots, and
 * the stacked form uses a BorderLayout with the label on top.
 */
package jpdf.gui.component;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

import priritec.gui.layout.TripletLayout;

public class PrintComponentFactory {

	/**
	 * Preferred height of a two-character label in the default font. Fixed-width labels use it so
	 * that only their width is forced.
	 */
	public static final int PREFERRED_LABEL_HEIGHT = new JLabel("XX").getPreferredSize().height;

	public static JPanel arrangeLabeledComponentContents(JPanel panel, String labelText, int labelWidth, JComponent observable, int gap) {
		JLabel label = null;
		
		panel.setLayout(new TripletLayout(gap));
		
		// labelText must not be empty, because charAt(-1) would throw. Example: "Width" becomes
		// "Width:", while "Width:" stays as it is.
		if(labelText.charAt(labelText.length() - 1) != ':') {
			labelText += ':';
		}
		label = buildStandardLabel(labelText, labelWidth);
		linkLabel(label, observable);
		panel.add(label, "Left");
		panel.add(observable, "Center");
		
		return panel;
	}

	/**
	 * Builds the label and center layout first, then adds the extra component in the Right slot.
	 */
	public static void arrangeLabeledComponentContents(JPanel panel, String labelText, int labelWidth, JComponent observable, JComponent rightObservable, int gap) {
		JPanel dynPanel = null;
		dynPanel = arrangeLabeledComponentContents(panel, labelText, labelWidth, observable, gap);
		dynPanel.add(rightObservable, "Right");
	}

	public static JPanel buildTopLabeledComponentPanel(String labelText, JComponent observable, boolean centered) {
		JLabel label = new JLabel(labelText);
		JPanel panel = null;

		panel = new JPanel();
		// Linking happens before the optional wrapping, so the label points at the real input and
		// not at the centering panel.
		linkLabel(label, observable);
		
		if(centered) {
			// The zero-gap FlowLayout keeps the input at its preferred size and centered, instead
			// of stretching it across the BorderLayout center.
			JPanel observablePanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0)); 
			observablePanel.add(observable);
			observable = observablePanel;
		}
		
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setVerticalAlignment(JLabel.BOTTOM);
		panel.setLayout(new BorderLayout(0, 0));
		panel.add(label, BorderLayout.NORTH);
		panel.add(observable, BorderLayout.CENTER);
		
		return panel;
	}

	public static JLabel buildStandardLabel(String labelText, int labelWidth) {
		JLabel label = null;
		
	    label = new JLabel(labelText);
	    label.setHorizontalAlignment(JLabel.RIGHT);
	    // A width of 0 or less keeps the label's natural preferred size.
	    if(labelWidth > 0) {
	    	label.setPreferredSize(new Dimension(labelWidth, PREFERRED_LABEL_HEIGHT));
	    }
	    
	    return label;
	}

	private static void linkLabel(JLabel label, JComponent observable) {
		// A JLabel is never linked as a target. For a spinner the label is linked to its editor's
		// text field, which requires the editor to be a JSpinner.DefaultEditor, or the cast fails.
		if(!(observable instanceof JLabel)) {
			if(observable instanceof JSpinner) {
				JSpinner spinner = (JSpinner)observable;
				observable = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
			}
			label.setLabelFor(observable);
		}
	}

}
