package jpdf.gui.preview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.print.Printable;
import java.util.Locale;

import javax.print.attribute.PrintRequestAttributeSet;

import jpdf.gui.PrintInfoHolder;
import jpdf.manage.ResourceAdministrator;

/**
 * <p>
 * This Swing JPanel displays a page setup preview for the media of the current
 * print options, fitted to the panel, together with a media size label.
 * 
 * 
 */
public class PreviewPageSetupControlPanel extends AbstractViewControlPanel {

	// variables
	private PageSetupPreviewPanel pageSetupPanel = null;

	/**
	 * Constructs a preview panel with a single preview page.
	 * 
	 * <p>
	 * If the initial preview panel size is not specified, the preview panel
	 * dimensions are decided by the contained preview page.
	 */
	public PreviewPageSetupControlPanel(Dimension initialSize) {
		// This label text is used as given, while the locale constructor looks the text up in
		// resources.
		this("Preview", initialSize);
	}

	/**
	 * Creates a preview panel with a single preview page and a localized label
	 * text.
	 * 
	 * <p>
	 * If the initial preview panel size is not specified, the preview panel
	 * dimensions are decided by the contained preview page.
	 */
	public PreviewPageSetupControlPanel(Locale locale,
			Dimension initialSize) {

		// The locale argument is not used; only the resource lookup supplies the text.
		this(ResourceAdministrator.getLocalizedString("preview"), initialSize);
	}

	public PreviewPageSetupControlPanel(String labelText, Dimension initialSize) {

		super(labelText);
		initLayout(null, initialSize);
	}

	/**
	 * {@inheritDoc}
	 */
	public void initializePrintOptions(PrintInfoHolder printInfo) {
		setPrintInfoHolder(printInfo);
		updateDisplay();
	}

	/**
	 * Allows this preview panel to display the media label information of the
	 * page being displayed.
	 * 
	 * <p>
	 * This method does not affect the contents of this label.
	 * 
	 * @param visible
	 *            whether the media label is shown
	 */
	public void setMediaLabelVisible(boolean visible) {
		getMediaLabel().setVisible(visible);
	}

	/**
	 * Refreshes the preview and the media label from the current print
	 * options.
	 */
	public void updateDisplay() {

		PageSetupPreviewPanel panel = null;
		PrintRequestAttributeSet printRequestSet = null;
		PrintInfoHolder printInfo = getPrintInfoHolder();

		// Nothing is updated until print options are set.
		if (printInfo != null) {
			panel = getPageSetupPanel();
			printRequestSet = printInfo.getAttributeSet();
			// update page format
			panel.updatePageFormat(printRequestSet);

			// update label
			getMediaLabel().setText(computeMediaSizeString(printRequestSet));
			// The fit runs after the page format update, so it uses the new media size.
			fitPreviewToPanel();
		}

	}

	/**
	 * Creates the <code>PageSetupPreviewPanel</code> object that displays the
	 * preview page in this panel. The panel is not yet added to any container.
	 * 
	 * <p>
	 * This method is called by the constructor. Derived implementations that
	 * override this method should not call other methods that depend on the
	 * instance state because the object is not fully constructed.
	 * 
	 * @return the new display panel
	 */
	protected PageSetupPreviewPanel createDisplayPanel() {
		return new PageSetupPreviewPanel();
	}

	protected AbstractPageImageDisplayPanel getPageImageDisplayPanel() {
		return pageSetupPanel;
	}

	/**
	 * Always returns null.
	 */
	protected Printable getTargetPrintable() { // printable/pagable not
		// accessible
		return null;
	}

	private PageSetupPreviewPanel getPageSetupPanel() {
		return pageSetupPanel;
	}

	/**
	 * Creates basic visual layout of the panel.
	 * 
	 * @param locale
	 *            not used by the layout
	 */
	private void initLayout(Locale locale, Dimension initialSize) {
		// createDisplayPanel runs during construction, before the pageSetupPanel field is
		// assigned.
		PageSetupPreviewPanel pageSetupPanel = createDisplayPanel();

		setLayout(new BorderLayout());
		setPreferredSize(initialSize);
		add(pageSetupPanel, BorderLayout.CENTER);
		add(createMediaLabel(0), BorderLayout.SOUTH);

		addComponentListener(new PanelResizeListener());
		setPageSetupPanel(pageSetupPanel);
	}

	private void setPageSetupPanel(PageSetupPreviewPanel pageSetupPanel) {
		this.pageSetupPanel = pageSetupPanel;
	}

	private void fitPreviewToPanel() {
		PageSetupPreviewPanel pageSetupPanel = getPageSetupPanel();

		pageSetupPanel.setZoomFactorToFit(0.005F,
				1.0F);
		pageSetupPanel.centerInPanel();
		pageSetupPanel.repaint();
	}

	private class PanelResizeListener extends ComponentAdapter {

		/**
		 * {@inheritDoc}
		 */
		public void componentResized(ComponentEvent e) {
			// The preview is refitted on every resize, so the page keeps matching the panel.
			fitPreviewToPanel();
		}
	}
}
