/*
 * A row of previous/next/first/last buttons, a page-number field and an "of N" label, all driving
 * a PageNavigable. One of the addPageNavigationControls methods must run before any update or
 * disable method, because it creates the field and count label that those methods use. Button
 * presses, typed page numbers and window-wide key bindings all end in navigable.navigateToPage.
 * The update methods then write the one-based page number and enable each button from the current
 * index, the page count or the printable's interfaces. Keyboard actions check the matching
 * button's enabled state, so button state also gates the shortcuts, with a beep when a button is
 * disabled.
 */
package jpdf.gui.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.print.Printable;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import jpdf.ability.JumpAnywhereAble;
import jpdf.ability.JumpForwardAble;
import jpdf.ability.PageBackwardAble;
import jpdf.ability.PageRestartAble;
import jpdf.manage.ResourceAdministrator;
import jpdf.printable.PageCountPrintable;

import priritec.gui.component.field.DigitField;
import priritec.gui.component.toolbar.ToolbarButton;
import priritec.gui.layout.RowLayout;
import priritec.gui.utility.ComponentActions;
import priritec.system.manage.BasicResourceManager;
import priritec.system.manage.IconRetriever;

public class PageNavigationPanel extends JPanel {
	
	/**
	 * Receives every navigation request and supplies the current zero-based index and the page
	 * count.
	 */
	private final PageNavigable navigable;
	
	private final NextButton nextButton;
	private final PrevButton prevButton;
	private final FirstButton firstButton;
	private final LastButton lastButton;
	private final JLabel pageLabel;
	private final String ofText;
	
	/**
	 * Created again by each addPageNavigationControls call and null before the first one; the
	 * update and disable methods dereference it.
	 */
	private DigitField pageNumberField = null;
	private JLabel pageCountLabel = null;
	
	public PageNavigationPanel(PageNavigable navigable) {
		super(new RowLayout(2));
		this.navigable = navigable;
		nextButton = new NextButton();
		prevButton = new PrevButton();
		firstButton = new FirstButton();
		lastButton = new LastButton();
		pageLabel = new JLabel("  Page: ");
		ofText = " of ";
		installKeyBindings();
	}
	
	public PageNavigationPanel(PageNavigable navigable, Locale locale) {
		super(new RowLayout(2));
		this.navigable = navigable;
		nextButton = new NextButton(locale);
		prevButton = new PrevButton(locale);
		firstButton = new FirstButton(locale);
		lastButton = new LastButton(locale);
		pageLabel = new JLabel("  " + ResourceAdministrator.getLocalizedString("page") + ": ");
		ofText = " " + ResourceAdministrator.getLocalizedString("of") + " ";
		installKeyBindings();
	}
	
	public void addPageNavigationControls() {
		// removeAll makes repeated calls replace the row instead of appending to it; the new field
		// and label replace the fields' old references.
		removeAll();
		add(prevButton);
		add(nextButton);
		add(firstButton);
		add(lastButton);
		add(pageLabel);
		add(createPageNumberField(true));
		add(createPageCountLabel());
	}

	/**
	 * Only the buttons whose interfaces the printable implements are added, and the page field is
	 * editable only for a JumpAnywhereAble printable.
	 */
	public void addPageNavigationControls(Printable printable) {
		removeAll();
		if(supportsPreviousPage(printable)) add(prevButton);
		if(supportsNextPage(printable)) add(nextButton);
		if(supportsFirstPage(printable)) add(firstButton);
		if(supportsLastPage(printable)) add(lastButton);
		add(pageLabel);
		add(createPageNumberField(printable instanceof JumpAnywhereAble));
		add(createPageCountLabel());
	}
	
	/**
	 * Only next and last are disabled; previous and first keep their state. The index is shown
	 * one-based, and a negative index leaves the field blank.
	 */
	public void disableForwardPageNavigation(
			int currentPageIndex) {
		DigitField pageNumberField = getPageNumberField();
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		if(currentPageIndex >= 0) {
			pageNumberField.setText(Integer.toString(currentPageIndex + 1));
		} else {
			pageNumberField.setText("");
		}
		pageNumberField.setEnabled(false);
	}

	/**
	 * Same as disableForwardPageNavigation, but it also disables previous and first.
	 */
	public void disablePageNavigation(int currentPageIndex) {
		DigitField pageNumberField = getPageNumberField();
		nextButton.setEnabled(false);
		lastButton.setEnabled(false);
		prevButton.setEnabled(false);
		firstButton.setEnabled(false);
		if(currentPageIndex >= 0) {
			pageNumberField.setText(Integer.toString(currentPageIndex + 1));
		} else {
			pageNumberField.setText("");
		}
		pageNumberField.setEnabled(false);
	}

	/**
	 * Visibility is separate from the enabled state, and the keyboard actions test only the
	 * enabled state.
	 */
	public void setPageNavigationButtonsVisible(boolean visible) {
		nextButton.setVisible(visible);
		lastButton.setVisible(visible);
		prevButton.setVisible(visible);
		firstButton.setVisible(visible);
	}
	
	/**
	 * Example: index 4 with 12 pages shows "5" and " of 12 ", enables next because 4 < 11, and
	 * limits the field to 2 digits.
	 */
	public void updatePageNavigationControls(int pageNumberZeroBased, int pageCount) {
		DigitField pageNumberField = null;
		pageNumberField = getPageNumberField();
		pageNumberField.setText(Integer.toString(pageNumberZeroBased + 1));
	
		String dynamicOfText = ofText + pageCount + ' ';
		getPageCountLabel().setText(dynamicOfText);
		updateButtonStates(pageNumberZeroBased, pageNumberZeroBased < pageCount - 1);
		getPageNumberField().setMaxDigits(countDigits(pageCount));
	}

	/**
	 * Assumes that more pages exist, so next and last follow only the printable's interfaces; the
	 * count label is not touched.
	 */
	public void updatePageNavigationControls(
			Printable printable,
			int pageIndex) {
		DigitField pageNumberField = null;
		pageNumberField = getPageNumberField();
		pageNumberField.setText(Integer.toString(pageIndex + 1));
	
		updateButtonStates(printable, pageIndex, true);
	}

	public void updatePageNavigationControls(
			Printable printable,
			int pageIndex,
			boolean morePagesExist
			) {
		DigitField pageNumberField = null;
		pageNumberField = getPageNumberField();
		pageNumberField.setText(Integer.toString(pageIndex + 1));
	
		updateButtonStates(printable, pageIndex, morePagesExist);
	}

	/**
	 * Like the two-int update, but each button must also be supported by the printable.
	 */
	public void updatePageNavigationControls(
			Printable printable,
			int pageIndex,
			int pageCount
			)  {
		DigitField pageNumberField = null;
		pageNumberField = getPageNumberField();
		pageNumberField.setText(Integer.toString(pageIndex + 1));
	
		final String dynamicOfText = ofText + pageCount + ' ';
		getPageCountLabel().setText(dynamicOfText);
		updateButtonStates(printable, pageIndex, pageIndex < pageCount - 1);
		getPageNumberField().setMaxDigits(countDigits(pageCount));
	}

	private void installKeyBindings() {
		JComponent comp = null;
		comp = this;
		// WHEN_IN_FOCUSED_WINDOW makes these keys work anywhere in the window. Each action is
		// bound both bare and with Alt.
		final InputMap inputMap = comp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		final ActionMap actionMap = comp.getActionMap();
		
		String actionKey = null;
	
		actionKey = "pageDown";
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), actionKey);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.ALT_MASK), actionKey);
		actionMap.put(actionKey, new PageDownAction());
		
		actionKey = "pageUp";
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), actionKey);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.ALT_MASK), actionKey);
		actionMap.put(actionKey, new PageUpAction());
		
		actionKey = "pageFirst";
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), actionKey);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.ALT_MASK), actionKey);
		actionMap.put(actionKey, new PageFirstAction());
		
		actionKey = "pageLast";
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0), actionKey);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.ALT_MASK), actionKey);
		actionMap.put(actionKey, new PageLastAction());
	
		actionKey = "pageNumber";
		final PageNumberAction pageNumberAction = new PageNumberAction();
		// Alt+1 through Alt+9 share one action key and one PageNumberAction, which reads the page
		// number from the event's action command.
		for(int i = 1; i <= 9; ++i) {
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_0 + i, KeyEvent.ALT_MASK), actionKey);
			actionMap.put(actionKey, pageNumberAction);
		}
	}

	/**
	 * Example: 120 has 3 digits; this sets the most digits the page field accepts.
	 */
	private int countDigits(int n) {
		return Integer.toString(n).length();
	}

	private JLabel createPageCountLabel() {
		pageCountLabel = new JLabel(" ");
		return pageCountLabel;
	}
	
	private DigitField createPageNumberField(boolean enabled) {
		pageNumberField = new DigitField(3, true, false);
		pageNumberField.setEnabled(enabled);
		pageNumberField.addActionListener(new PageNumberInputActionListener());
		pageNumberField.addFocusListener(new PageNumberInputFocusListener());
		// The field starts at "1"; the update methods overwrite it.
		pageNumberField.setText("1");
		// Removing the field's own Home and End bindings keeps the field from taking those keys,
		// so they reach the panel's first-page and last-page bindings.
		ComponentActions.removeKeyBinding(pageNumberField, KeyEvent.VK_HOME);
		ComponentActions.removeKeyBinding(pageNumberField, KeyEvent.VK_END);
		// Linking the label lets a label mnemonic or assistive tools reach the field.
		pageLabel.setLabelFor(pageNumberField);
		return pageNumberField;
	}

	private void updateButtonStates(int currentPageIndex, boolean morePagesExist) {
		// Only index 0 counts as the first page, and that disables both previous and first.
		final boolean isFirstPage = (currentPageIndex == 0);
	
		nextButton.setEnabled(morePagesExist);
		lastButton.setEnabled(morePagesExist);
	
		prevButton.setEnabled(!isFirstPage);
		firstButton.setEnabled(!isFirstPage);
	}

	/**
	 * Each button needs both the page-position condition and support from the printable.
	 */
	private void updateButtonStates(Printable printable, int currentPageIndex, boolean morePagesExist) {
		final boolean isFirstPage = (currentPageIndex == 0);
	
		nextButton.setEnabled(morePagesExist && supportsNextPage(printable));
		lastButton.setEnabled(morePagesExist && supportsLastPage(printable));
	
		prevButton.setEnabled(!isFirstPage && supportsPreviousPage(printable));
		firstButton.setEnabled(!isFirstPage && supportsFirstPage(printable));
	}
	
	private JLabel getPageCountLabel() {
		return this.pageCountLabel;
	}

	private DigitField getPageNumberField() {
		return pageNumberField;
	}
	
	private boolean supportsFirstPage(Printable printable) {
		return printable instanceof PageRestartAble;
	}
	
	private boolean supportsLastPage(Printable printable) {
		return printable instanceof JumpForwardAble && printable instanceof PageCountPrintable;
	}
	
	/**
	 * Every printable counts as able to go to the next page.
	 */
	private boolean supportsNextPage(Printable printable) {
		return true;
	}
	
	private boolean supportsPreviousPage(Printable printable) {
		return printable instanceof PageBackwardAble; 
	}

	/**
	 * A blank field is reset to the current page. Otherwise the typed page is clamped to the range
	 * 1..pageCount and written back. Example: with 10 pages, "25" becomes index 24, which is
	 * clamped to 9 and shown as "10", and "0" becomes index 0 and is shown as "1". Navigation
	 * happens only when the index changes, and both Enter and focus loss call this method.
	 */
	private void navigateToTypedPage() {
		DigitField pageNumberField = getPageNumberField();
	    final String text = pageNumberField.getText();
	    int newPageIndex = 0;
	    final int currentPageIndex = navigable.getCurrentPageIndex();
	    final int pageCount = navigable.getPageCount();
	    
	    if(text.trim().length() == 0) {
	    	pageNumberField.setText(Integer.toString(currentPageIndex + 1));
	    } else {
	
		    newPageIndex = Integer.parseInt(text) - 1;
			if(newPageIndex < 0) {
				newPageIndex = 0;
				pageNumberField.setText("1");
			} else if(newPageIndex >= pageCount) {
				newPageIndex = pageCount - 1;
				pageNumberField.setText(Integer.toString(pageCount));
			}
		    if(newPageIndex != currentPageIndex) {
		    	navigable.navigateToPage(newPageIndex);
		    }
	    }
	}
	
	/**
	 * No bounds check here; the update methods disable this button on the last page.
	 */
	private class NextButton extends AbstractNavigationButton {
		public NextButton() {
			super(IconRetriever.getArrowRightIcon(), "Next");
		}
		
		public NextButton(Locale locale) {
			super(IconRetriever.getArrowRightIcon(), ResourceAdministrator.getLocalizedString("page.next"));
		}

		public void actionPerformed(ActionEvent e) {
			navigable.navigateToPage(navigable.getCurrentPageIndex() + 1);
		}
	}
	
	private class PrevButton extends AbstractNavigationButton {
		public PrevButton() {
			super(IconRetriever.getArrowLeftIcon(), "Previous");
		}
		
		public PrevButton(Locale locale) {
			super(IconRetriever.getArrowLeftIcon(), ResourceAdministrator.getLocalizedString("page.previous"));
		}

		public void actionPerformed(ActionEvent e) {
			navigable.navigateToPage(navigable.getCurrentPageIndex() - 1);
		}
	}
	
	private class FirstButton extends AbstractNavigationButton {
		public FirstButton() {
			super(IconRetriever.getArrowLeftStopIcon(), "First");
		}
		
		public FirstButton(Locale locale) {
			super(IconRetriever.getArrowLeftStopIcon(), ResourceAdministrator.getLocalizedString("page.first"));
		}

		public void actionPerformed(ActionEvent e) {
			navigable.navigateToPage(0);
		}
	}
	
	/**
	 * The constructor's Locale argument is not read; the text comes from ResourceAdministrator.
	 */
	private class LastButton extends AbstractNavigationButton {
		public LastButton() {
			super(IconRetriever.getArrowRightStopIcon(), "Last");
		}
		
		public LastButton(Locale resources) {
			super(IconRetriever.getArrowRightStopIcon(), ResourceAdministrator.getLocalizedString("page.last"));
		}

		public void actionPerformed(ActionEvent e) {
			navigable.navigateToPage(navigable.getPageCount() - 1);
		}
	}

	private class PageNumberInputActionListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			navigateToTypedPage();
		}
	}
	
	private class PageNumberInputFocusListener extends FocusAdapter {
		@Override
		public void focusLost(FocusEvent fe) {
			navigateToTypedPage();
		}
	}
	
	/**
	 * Every navigation button starts disabled until an update method enables it.
	 */
	private abstract class AbstractNavigationButton extends ToolbarButton {
		protected AbstractNavigationButton(ImageIcon icon, String text) {
			super(icon, text);
			setEnabled(false);
		}
	}
	
	/**
	 * Tests the next button rather than the page count, so Page Down beeps whenever next is
	 * disabled, including when it was disabled or never added to the row.
	 */
	private class PageDownAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			final int currentPageIndex = navigable.getCurrentPageIndex();
			if(nextButton.isEnabled()) {
				navigable.navigateToPage(currentPageIndex + 1);
			} else {
				BasicResourceManager.beep();
			}
		}
	}
	
	private class PageUpAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			final int currentPageIndex = navigable.getCurrentPageIndex();
			if(prevButton.isEnabled()) {
				navigable.navigateToPage(currentPageIndex - 1);
			} else {
				BasicResourceManager.beep();
			}
		}
	}
	
	private class PageFirstAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			if(firstButton.isEnabled()) {
				navigable.navigateToPage(0);
			} else {
				BasicResourceManager.beep();
			}
		}
	}
	
	private class PageLastAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			// Last zero-based index; with 0 pages it is -1.
			final int endOfDocument = navigable.getPageCount() -1;
			if(lastButton.isEnabled()) {
				navigable.navigateToPage(endOfDocument);
			} else {
				BasicResourceManager.beep();
			}
		}
	}
	
	/**
	 * A null action command is ignored. A page past the end beeps, and the current page is a
	 * no-op. Example: Alt+3 with 2 pages gives index 2, which is more than 1, so it beeps.
	 */
	private class PageNumberAction extends AbstractAction {
		public void actionPerformed(ActionEvent e) {
			final String actionCmd = e.getActionCommand();
			int pageIndex = 0;
			final int currentPageIndex = navigable.getCurrentPageIndex();
			final int endOfDocument = navigable.getPageCount() -1;
			
			if(actionCmd == null) return;
	
			pageIndex = Integer.parseInt(e.getActionCommand()) - 1;
			if(pageIndex <= endOfDocument) {
				if(pageIndex != currentPageIndex) {
					navigable.navigateToPage(pageIndex);
				}
			} else {
				BasicResourceManager.beep();
			}
		}
	}
	
	/**
	 * All indexes are zero-based; the panel adds 1 only for display.
	 */
	public interface PageNavigable {
		public void navigateToPage(int pageIndex);
		public int getCurrentPageIndex();
		public int getPageCount();
	}
	
}
