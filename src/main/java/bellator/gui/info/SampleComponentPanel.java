package bellator.gui.info;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableColumnModel;

import jpdf.manage.PrintManager;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.PrinterFactory;

import priritec.gui.component.popup.ColorChooserFactory;
import priritec.gui.component.popup.ColorChooserPopup;
import priritec.gui.component.toolbar.ToolbarButton;
import priritec.system.manage.IconRetriever;

import bellator.DemoApplication;
import bellator.attribute.SynchronizedPrintAttributes;
import bellator.gui.DemoDriverFrame;
import bellator.gui.chart.BarChart;
import bellator.gui.group_header.ColumnGroup;
import bellator.gui.group_header.GroupableTableHeader;
import bellator.gui.report.data.OrderData;
import bellator.gui.sample.HistoricalTextsPanel;
import bellator.gui.sample.HtmlDocumentViewer;
import bellator.gui.sample.PersonColorTable;
import bellator.gui.sample.PrinterProvider;
import bellator.gui.sample.pie_charts.TradingVolumePanel;
import bellator.gui.sample.us_states.UsStatesPanel;
import bellator.gui.sample.us_states.UsStatesTable;

/**
 * The "Sample: Swing" tab: the sample links on the left and the selected Swing sample on the
 * right, under a toolbar for the link navigation, the sample background color and the print
 * preview. The selected sample is also the printable of the Sample: Dialog tab.
 */
public class SampleComponentPanel extends JPanel {

   /**
    * Creates one sample component. The component is created when it is first shown and kept, so
    * changes made to it stay while other samples are shown.
    */
   public static abstract class AbstractSampleComponentFactory {

      private final String title;
      private JComponent sample = null;

      protected AbstractSampleComponentFactory(String title) {
         this.title = title;
      }

      protected abstract JComponent createSample();

      /**
       * A sample that cannot be shown is listed, but its link is disabled.
       */
      public boolean isSelectable() {
         return true;
      }

      @Override
      public String toString() {
         return title;
      }

      /**
       * The sample is named after its title, which its printer uses as the print title.
       */
      private JComponent getSample() {
         if (sample == null) {
            sample = createSample();
            sample.setName(title);
         }
         return sample;
      }
   }

   /**
    * The sample document is an HTML page of the demo resources; without it the sample cannot be
    * selected.
    */
   private static class HtmlDocumentFactory extends AbstractSampleComponentFactory {

      private final URL page = DemoApplication.getResourceUrl("sample/Sample_SoftwareIndustry.html");

      private HtmlDocumentFactory() {
         super("Software Industry Html");
      }

      protected JComponent createSample() {
         HtmlDocumentViewer viewer = new HtmlDocumentViewer(true, null);
         try {
            viewer.loadPage(page);
         } catch (Exception ex) {
            DemoApplication.handleException(ex);
         }
         return viewer;
      }

      @Override
      public boolean isSelectable() {
         try {
            InputStream in = page.openStream();
            in.close();
            return true;
         } catch (Exception ex) {
            return false;
         }
      }
   }

   private class PreviewButton extends ToolbarButton {

      public PreviewButton() {
         super(IconRetriever.getPrintPreviewIcon(), "Preview Sample");
      }

      /**
       * Shows the print preview of the selected sample for the default printer. Printing from the
       * preview goes through the same confirmation as the Sample: Dialog tab.
       */
      @Override
      public void actionPerformed(ActionEvent ev) {
         DemoDriverFrame.getInstance().displayPrintablePreviewDialog(getPrintable(),
               PrintManager.getDefaultPrintService());
      }
   }

   /**
    * Holds the shown sample. The background color popup is bound to this panel, and a color
    * picked there becomes the sample background.
    */
   private class SampleHolder extends JPanel {

      private SampleHolder() {
         super(new BorderLayout());
      }

      /**
       * Colors of the look and feel are the panel's own; only picked colors are passed on.
       */
      @Override
      public void setBackground(Color color) {
         super.setBackground(color);
         if (color != null && !(color instanceof UIResource)) {
            popupColor = color;
            applyPopupColorToSample();
         }
      }
   }

   private final SampleNavigationPanel navigator;
   private final SampleHolder sampleHolder = new SampleHolder();
   private final ColorChooserPopup colorPopup;
   private AbstractSampleComponentFactory currentFactory = null;
   /**
    * The picked background color, or null while none has been picked.
    */
   private Color popupColor = null;

   public SampleComponentPanel() {
      super(new BorderLayout());

      navigator = new SampleNavigationPanel(this);
      colorPopup = ColorChooserFactory.createBackgroundChooser(sampleHolder);
      buildLayout();
   }

   /**
    * Applies a background color to the samples, e.g. the color restored from the demo state.
    */
   public void applyPopupColor(Color color) {
      colorPopup.setSelectedColor(color, true);
      sampleHolder.setBackground(color);
   }

   public Color getPopupColor() {
      return popupColor;
   }

   /**
    * Returns a printable of the selected sample: the sample's own printer when it builds one,
    * otherwise a component printer for it.
    */
   public FullyNavigableAttributeSetPrintable getPrintable() {
      JComponent sample = currentFactory.getSample();
      FullyNavigableAttributeSetPrintable printable = null;

      if (sample instanceof PrinterProvider) {
         printable = ((PrinterProvider)sample).buildPrinter();
      }
      if (printable == null) {
         printable = PrinterFactory.buildComponentPrinter(sample, sample.getName(),
               SynchronizedPrintAttributes.createSynchronizedAttributeSet(true, 1.0f));
      }
      return printable;
   }

   /**
    * Selects the first sample, which shows it.
    */
   public void initializeDisplay() {
      navigator.selectFirstItem();
   }

   /**
    * Replaces the selected sample with a newly created one.
    */
   public void refresh() {
      if (currentFactory != null) {
         currentFactory.sample = null;
         showSample(currentFactory);
      }
   }

   public void showSample(AbstractSampleComponentFactory factory) {
      currentFactory = factory;
      sampleHolder.removeAll();
      sampleHolder.add(new JScrollPane(factory.getSample()), BorderLayout.CENTER);
      applyPopupColorToSample();
      sampleHolder.revalidate();
      sampleHolder.repaint();
   }

   private void applyPopupColorToSample() {
      if (popupColor != null && currentFactory != null) {
         currentFactory.getSample().setBackground(popupColor);
      }
   }

   private void buildLayout() {
      RowPanel toolbar = new RowPanel(false);
      toolbar.add(navigator.getControlPanel());
      toolbar.add(RowPanel.createSpacer(10));
      toolbar.add(new JLabel("Background:"));
      toolbar.add(colorPopup);
      toolbar.add(RowPanel.createSpacer(10));
      toolbar.add(new PreviewButton());

      JPanel displayPanel = new JPanel(new BorderLayout());
      displayPanel.add(toolbar, BorderLayout.NORTH);
      displayPanel.add(sampleHolder, BorderLayout.CENTER);

      addSections();
      add(navigator.createScrollPane(false), BorderLayout.WEST);
      add(displayPanel, BorderLayout.CENTER);
   }

   private void addSections() {
      navigator.addSection("sample.text", "Text", new AbstractSampleComponentFactory[] {
         new AbstractSampleComponentFactory("Historical Texts") {
            protected JComponent createSample() {
               return new HistoricalTextsPanel();
            }
         },
         new HtmlDocumentFactory()
      }, 0);

      navigator.addSection("sample.table", "Tables", new AbstractSampleComponentFactory[] {
         new AbstractSampleComponentFactory("Favorite Colors") {
            protected JComponent createSample() {
               return createPersonColorTable();
            }
         },
         new AbstractSampleComponentFactory("US States Table") {
            protected JComponent createSample() {
               return new UsStatesTable();
            }
         }
      }, 10);

      navigator.addSection("sample.panel", "Panels and Charts", new AbstractSampleComponentFactory[] {
         new AbstractSampleComponentFactory("US States") {
            protected JComponent createSample() {
               UsStatesPanel panel = new UsStatesPanel(true);
               if (DemoApplication.isInTestMode()) {
                  panel.configureForTest();
               }
               return panel;
            }
         },
         new AbstractSampleComponentFactory("Average Trading Volume") {
            protected JComponent createSample() {
               return new TradingVolumePanel();
            }
         },
         new AbstractSampleComponentFactory("New Product Units Sold") {
            protected JComponent createSample() {
               return createUnitsChart();
            }
         }
      }, 10);
   }

   /**
    * The color table, with its name and favorites columns grouped under group headers.
    */
   private static JComponent createPersonColorTable() {
      PersonColorTable table = new PersonColorTable();
      TableColumnModel columns = table.getColumnModel();
      GroupableTableHeader header = new GroupableTableHeader(columns);
      ColumnGroup name = new ColumnGroup("Name");
      ColumnGroup favorites = new ColumnGroup("Favorites");

      name.add(columns.getColumn(0));
      name.add(columns.getColumn(1));
      favorites.add(columns.getColumn(2));
      favorites.add(columns.getColumn(3));
      header.addColumnGroup(name);
      header.addColumnGroup(favorites);
      table.setTableHeader(header);
      return table;
   }

   /**
    * Bar chart of the units sold of each product in the new product sales data.
    */
   private static JComponent createUnitsChart() {
      Object[][] rows = OrderData.getProductRows();
      String[] labels = new String[rows.length];
      int[] values = new int[rows.length];

      for (int i = 0; i < rows.length; i++) {
         labels[i] = (String)rows[i][0];
         values[i] = ((Integer)rows[i][3]).intValue();
      }
      BarChart chart = new BarChart(1.0f, BarChart.SOLID, new Color(70, 130, 180), labels, values);
      chart.setTitle("New Product Units Sold");
      chart.setBarScaleToFit(280);
      return chart;
   }
}
