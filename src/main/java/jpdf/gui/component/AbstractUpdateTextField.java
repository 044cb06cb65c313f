/*
 * A text field that calls the subclass hook updated() only when its text differs from a remembered
 * baseline. The check runs on Enter (the action event), when the field loses focus, and when
 * lostFocus() is called directly. setText stores the new text as the baseline, so text set by code
 * never triggers updated(); after a user edit the baseline catches up once updated() has run.
 */
package jpdf.gui.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

public abstract class AbstractUpdateTextField extends JTextField implements ActionListener, FocusListener, FocusLossUpdatable {
	
	/**
	 * Baseline that the current text is compared against; it starts as "" or as the constructor's
	 * text.
	 */
	private String lastValue; 

	public AbstractUpdateTextField() {
		this.lastValue = "";
		addActionListener(this);
		addFocusListener(this);
	}

	public AbstractUpdateTextField(int columns) {
		super(columns);
		this.lastValue = "";
		addActionListener(this);
		addFocusListener(this);
	}

	public AbstractUpdateTextField(String text) {
		super(text);
		this.lastValue = text;
		addActionListener(this);
		addFocusListener(this);
	}

	public AbstractUpdateTextField(String text, int columns) {
		super(text, columns);
		this.lastValue = text;
		addActionListener(this);
		addFocusListener(this);
	}

	public void actionPerformed(ActionEvent ae) {
		checkForChange();
	}
	
	public void focusGained(FocusEvent fe) {
	}
	
	public void focusLost(FocusEvent fe) {
		checkForChange();
	}
	
	public void lostFocus() {
		checkForChange();
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		setLastValue(text);
	}
	
	protected abstract void updated();
	
	private String getLastValue() {
		return lastValue;
	}
	
	private void checkForChange() {
		String currentValue = getText();
		// If the field was built with null text, the baseline is null and equals(null) is false,
		// so the first check always calls updated().
		if(currentValue.equals(getLastValue())) return;
		updated();
		// The text is read again after the hook runs, so any text that updated() itself sets
		// through setText stays as the baseline.
		setLastValue(getText());
	}

	private void setLastValue(String lastValue) {
		this.lastValue = lastValue;
	}
}
