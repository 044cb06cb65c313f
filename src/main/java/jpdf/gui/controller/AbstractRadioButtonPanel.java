package jpdf.gui.controller;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * An abstract superclass for panels that want to display one or more radio buttons.
 */
public abstract class AbstractRadioButtonPanel extends AbstractPrintOptionsControllerPanel
{
	/**
	 * Created lazily by getButtonGroup; once created, the same group is returned on every later
	 * call.
	 */
	private ButtonGroup buttonGroup = null;
	/**
	 * Stays null until setButtonList or one of the create...Panel methods runs. getButtonIndex and
	 * getSelectedButtonIndex dereference it, so calling them earlier throws NullPointerException.
	 */
	private JRadioButton[] buttonList = null;

	/**
	 * Create a new abstract radio button panel with the given title.
	 * @param title  the title to give to the panel
	 */
	public AbstractRadioButtonPanel(String title)
	{
		super(title);
	}

	/**
	 * Create a new panel that uses a grid layout to arrange the given radio buttons into rows of
	 * the given number of columns.  The buttons will be arranged in "reading order": left to right, top to bottom.
	 * @param buttons  the radio buttons to be arranged
	 * @param columns  the number of columns in the grid layout
	 * @return  a new panel with the given buttons arranged in a grid layout
	 */
	protected JPanel createGridRadioButtonsPanel(JRadioButton[] buttons, int columns)
	{
		// Zero rows lets the grid add rows as needed for the fixed column count, with a 7 pixel
		// horizontal gap. For example, 5 buttons in 2 columns give 3 rows, and the last row holds
		// one button. columns must not be 0.
		JPanel panel = new JPanel(new GridLayout(0, columns, 7, 0));

		for (int i = 0; i < buttons.length; ++i)
		{
			panel.add(buttons[i]);
		}
		// The array reference is kept as passed, so its order defines every index this class
		// returns. Each create method replaces the previous list.
		setButtonList(buttons);

		return panel;
	}

	/**
	 * Create a new panel that uses a flow layout to arrange the given radio buttons
	 * one after the other, horizontally, in a single row.
	 * @param buttons  the radio buttons to be arranged
	 * @return  a new panel with the given buttons arranged in a row
	 */
	protected JPanel createRowRadioButtonsPanel(JRadioButton[] buttons)
	{
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

		for (int i = 0; i < buttons.length; ++i)
		{
			panel.add(buttons[i]);
		}
		setButtonList(buttons);

		return panel;
	}

	/**
	 * Create a new panel that uses a grid layout to arrange the given radio buttons
	 * one after the other, vertically, in a single column.
	 * @param buttons  the radio buttons to be arranged
	 * @return  a new panel with the given buttons arranged in a column
	 */
	protected JPanel createVerticalRadioButtonsPanel(JRadioButton[] buttons)
	{
		JPanel panel = new JPanel(new GridLayout(buttons.length, 1, 0, 0));

		for (int i = 0; i < buttons.length; ++i)
		{
			panel.add(buttons[i]);
		}
		setButtonList(buttons);

		return panel;
	}

	/**
	 * Create a new panel that uses a flow layout and a nested grid layout to arrange the given radio buttons
	 * one after the other, vertically, in a single column, but with the column slightly indented.
	 * @param buttons  the radio buttons to be arranged
	 * @param indent  the amount of indentation for the column of the buttons, in pixels
	 * @return  a new panel with the given buttons arranged in a column
	 */
	protected JPanel createVerticalRadioButtonsPanel(JRadioButton[] buttons, int indent)
	{
		// The indent is the flow layout's horizontal gap, so it is also left before the nested
		// grid. That gap is what indents the column.
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, indent, 0));

		JPanel gridPanel = new JPanel(new GridLayout(buttons.length, 1, 0, 0));
		for (int i = 0; i < buttons.length; ++i)
		{
			gridPanel.add(buttons[i]);
		}
		panel.add(gridPanel);

		setButtonList(buttons);

		return panel;
	}

	/**
	 * Get the button group that is shared (or will be shared) by all of the buttons in this abstract panel.
	 * @return  the button group used by this panel
	 */
	protected ButtonGroup getButtonGroup()
	{
		if (buttonGroup == null)
		{
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}

	/**
	 * Get the index of the given button in the list of buttons for this panel.
	 * @param button  the radio button
	 * @return  the index of the given button as it is in the list of buttons for this panel, or -1 if the button is not in the list
	 */
	protected int getButtonIndex(JRadioButton button)
	{
		JRadioButton[] buttonList = getButtonList();
		int index = -1;
		for (int i = 0; i < buttonList.length; ++i)
		{
			// Compared by identity, not equals.
			if (buttonList[i] == button)
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Get the list of radio buttons included in this abstract panel.
	 * @return  the list of radio buttons maintained by this panel
	 */
	protected JRadioButton[] getButtonList()
	{
		return buttonList;
	}

	/**
	 * Get the index of the currently selected button in the list of buttons for this panel.
	 * @return  the index of the selected button as it is in the list of buttons for this panel, or -1 if no button is currently selected
	 */
	protected int getSelectedButtonIndex()
	{
		JRadioButton[] buttonList = getButtonList();
		int index = -1;
		for (int i = 0; i < buttonList.length; ++i)
		{
			// The first selected button wins. Buttons sharing one ButtonGroup have at most one
			// selected.
			if (buttonList[i].isSelected())
			{
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Set the array with all of the button objects that are included in this abstract panel.
	 * @param buttons  an array of radio button objects
	 */
	protected void setButtonList(JRadioButton[] buttons)
	{
		buttonList = buttons;
	}

}
