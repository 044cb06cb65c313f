package jpdf.gui.component;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.text.JTextComponent;

import jpdf.manage.ResourceAdministrator;

import priritec.gui.component.toolbar.ToolbarButton;
import priritec.gui.component.toolbar.ToolbarPanel;
import priritec.gui.plaf.PlafBase;
import priritec.system.manage.BasicResourceManager;

/**
 * A tool bar panel for inserting print parameter markers in the note text component.<br>
 */
public class PrintParameterMarkerToolBarPanel extends JPanel {

	//-------------------------------------------------------------------------------------------
	// Variables
	//-------------------------------------------------------------------------------------------

	private final FocusListener noteComponentFocusListener = new NoteTextComponentFocusListener();


	//-------------------------------------------------------------------------------------------
	// Interfaces
	//-------------------------------------------------------------------------------------------

	/**
	 * An interface to mark the components which may receive the marker texts.<br>
	 */
	public static interface NoteTextComponent {
	}


	//-------------------------------------------------------------------------------------------
	// Classes
	//-------------------------------------------------------------------------------------------

	/**
	 * A button for adding a print parameter marker to textual content.<br>
	 */
	private static abstract class AbstractNoteTextButton extends ToolbarButton {
		/**
		 * Buttons start disabled. Only the note focus listener enables them, once a note text
		 * component gains focus.
		 */
		protected AbstractNoteTextButton(String imageName, String label) {
			super(imageName, label);
			setEnabled(false);
		}

		/**
		 * Inserts into whatever component owns keyboard focus when the button fires, not into a
		 * fixed target. replaceSelection overwrites selected text, or inserts at the caret when
		 * nothing is selected.
		 */
		protected void insertText(String markerText) {
			KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			Component focussedComponent = kfm.getFocusOwner();
			// Both checks are needed: the marker interface alone does not make a component a
			// JTextComponent, and not every text component should take markers.
			if (focussedComponent instanceof PrintParameterMarkerToolBarPanel.NoteTextComponent && focussedComponent instanceof JTextComponent) {
				JTextComponent textComponent = (JTextComponent) focussedComponent;
				// A disabled or read-only note field gets a beep instead of a silent change.
				if (textComponent.isEnabled() && textComponent.isEditable()) {
					textComponent.replaceSelection(markerText);
				} else {
					BasicResourceManager.beep();
				}
			} else {
				// Focus is on a component that is not a note text field, so there is nowhere to
				// insert.
				BasicResourceManager.beep();
			}
		}
	}

	/**
	 * A button for adding date information to textual content.<br>
	 */
	private static class DateButton extends AbstractNoteTextButton {
		private DateButton() {
			super("marker/date.png", "Date");
		}

		/**
		 * The label comes from the "date" resource key, and the same icon is used as in the
		 * English constructor.
		 */
		private DateButton(Locale locale) {
			super("marker/date.png", ResourceAdministrator.getLocalizedString("date"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// The marker token is inserted literally. Each button has its own token, and they
			// differ only in the letter between "[-" and "-]".
			insertText("[-d-]");
		}
	}

	/**
	 * A button for adding time information to textual content.<br>
	 */
	private static class TimeButton extends AbstractNoteTextButton {
		private TimeButton() {
			super("marker/time.png", "Time");
		}

		private TimeButton(Locale locale) {
			super("marker/time.png", ResourceAdministrator.getLocalizedString("time"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			insertText("[-t-]");
		}
	}

	/**
	 * A button for adding a page number to textual content.<br>
	 */
	private static class PageNumberButton extends AbstractNoteTextButton {
		private PageNumberButton() {
			super("marker/pageNumber.png", "Page Number");
		}

		private PageNumberButton(Locale locale) {
			super("marker/pageNumber.png", ResourceAdministrator.getLocalizedString("pageNumber"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			insertText("[-p-]");
		}
	}

	/**
	 * A button for adding the page count to textual content.<br>
	 */
	private static class PageCountButton extends AbstractNoteTextButton {
		private PageCountButton() {
			super("marker/pageCount.png", "Page Count");
		}

		private PageCountButton(Locale locale) {
			super("marker/pageCount.png", ResourceAdministrator.getLocalizedString("pageCount"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			insertText("[-n-]");
		}
	}

	/**
	 * A button for adding the scale factor used to textual content.<br>
	 */
	private static class ScaleFactorButton extends AbstractNoteTextButton {
		private ScaleFactorButton() {
			super("marker/scaleFactor.png", "Scale Percentage");
		}

		private ScaleFactorButton(Locale locale) {
			super("marker/scaleFactor.png", ResourceAdministrator.getLocalizedString("scalePercentage"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			insertText("[-s-]");
		}
	}

	/**
	 * A button for adding the title of the document (printable) to textual content.<br>
	 */
	private static class TitleButton extends AbstractNoteTextButton {
		private TitleButton() {
			super("marker/title.png", "Title");
		}

		private TitleButton(Locale locale) {
			super("marker/title.png", ResourceAdministrator.getLocalizedString("title"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Upper-case T; "[-t-]" is the time marker, so the case matters.
			insertText("[-T-]");
		}
	}

	/**
	 * A focus listener for the NoteTextComponent.<br>
	 */
	private class NoteTextComponentFocusListener implements FocusListener {
		/**
		 * setEnabled resolves to the enclosing panel, whose override switches every button at
		 * once.
		 */
		@Override
		public void focusGained(FocusEvent e) {
			setEnabled(true);
		}

		@Override
		public void focusLost(FocusEvent e) {
			// Leaving the note component disables all buttons, so insertText is normally reached
			// only while a note field has focus.
			setEnabled(false);
		}
	}


	//-------------------------------------------------------------------------------------------
	// Constructors
	//-------------------------------------------------------------------------------------------

	/**
	 * Creates a new panel to select text data to insert.
	 */
	public PrintParameterMarkerToolBarPanel() {
		// Left-aligned flow with 2 px gaps between buttons and rows.
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		PlafBase.getInstance().configureComponent(this);
		setBorder(createBorder());
		// Add order is the left-to-right button order on the bar.
		add(new DateButton());
		add(new TimeButton());
		add(new PageNumberButton());
		add(new PageCountButton());
		add(new ScaleFactorButton());
		add(new TitleButton());
	}

	/**
	 * Creates a new panel to select text data to insert.<br>
	 * @param locale the currently selected locale.
	 */
	public PrintParameterMarkerToolBarPanel(Locale locale) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		setBorder(createBorder());
		// This constructor sets the border before configureComponent, the other one after it.
		PlafBase.getInstance().configureComponent(this);
		add(new DateButton(locale));
		add(new TimeButton(locale));
		add(new PageNumberButton(locale));
		add(new PageCountButton(locale));
		add(new ScaleFactorButton(locale));
		add(new TitleButton(locale));
	}


	//-------------------------------------------------------------------------------------------
	// Methods
	//-------------------------------------------------------------------------------------------

	/**
	 * Returns the focus listener to be added to the textual note component.<br>
	 * @return the focus listener to be added to the textual note component.
	 */
	public FocusListener getNoteComponentFocusListener() {
		// One shared listener instance. Registering it on several note components lets any of them
		// enable the whole bar.
		return noteComponentFocusListener;
	}


	//-------------------------------------------------------------------------------------------
	// Methods overriding (the) inherited ones
	//-------------------------------------------------------------------------------------------

	@Override
	public void setEnabled(boolean b) {
		// super.setEnabled is not called, so the panel's own enabled flag stays as it is; only the
		// child buttons change.
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			components[i].setEnabled(b);
		}
	}


	//-------------------------------------------------------------------------------------------
	// PRIVATE METHODS
	//-------------------------------------------------------------------------------------------

	private Border createBorder() {
		Border etched = BorderFactory.createEtchedBorder(EtchedBorder.RAISED);
		// The toolbar's default border is outside and the raised etched border inside.
		Border compound = BorderFactory.createCompoundBorder(ToolbarPanel.DEFAULT_BORDER, etched);
		return compound;
	}

}

/* ----- End of PrintParameterMarkerToolBarPanel.java ----- */
