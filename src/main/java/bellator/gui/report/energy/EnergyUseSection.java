/*
 * Builds the energy-use table section from a CSV resource and styles it for printing. The
 * constructor loads the data into the superclass and gives the first two columns text renderers
 * and the rest a three-decimal number renderer. It also registers the section as its own table
 * customizer. addSectionComponents creates an EnergyUseTable, and customizeTable sets its row
 * height and header renderer. Once the table sits in a scroll pane, its column header is wrapped
 * beneath a two-line title. Rows whose column 1 reads total, in any case, are drawn bold, and the
 * table prints with a copied attribute set that adds ContentFrame.TRUE.
 */
package bellator.gui.report.energy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;

import jpdf.attribute.ContentFrame;
import jpdf.manage.PrintManager;
import jpdf.report.table.ReportTable;
import jpdf.report.table.TableCustomizer;
import jpdf.report.table.TableSectionOptions;
import jpdf.report.table.data.TableData;
import jpdf.report.table.renderer.BasicReportCellRenderer;
import jpdf.report.table.renderer.FormattedCellRenderer;
import jpdf.utility.DelimitedFileUtility;

import priritec.gui.utility.PopupPositionUtils;
import bellator.DemoApplication;

public class EnergyUseSection extends TableSectionOptions implements TableCustomizer
{
  /**
   * Exactly three decimals with US grouping, e.g. 1234.5678 prints as 1,234.568.
   */
  public static final NumberFormat ENERGY_USE_FORMAT= NumberFormat.getNumberInstance(Locale.US);

  static {
    ENERGY_USE_FORMAT.setMinimumFractionDigits(3);
    ENERGY_USE_FORMAT.setMaximumFractionDigits(3);
  }

  public static final Border NUM_OFFSET_BORDER=
    BorderFactory.createEmptyBorder(0, 0, 0, 6);

  //--- TABLE CELL RENDERER ---

  private static class BoldIfTotalTextCellRenderer extends BasicReportCellRenderer
  {
    private BoldIfTotalTextCellRenderer()
    {
      setOpaque(false);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
      JLabel label= null;
      String sectionText= null;

      label= (JLabel)super.getTableCellRendererComponent(table, value, isSelected,
          hasFocus, row, column);
      // Column 1 of the row decides the font, so every cell of a total row turns bold whichever
      // column is rendered; column 1 must hold a non-null String in every row, since it is cast
      // and compared directly.
      sectionText= (String)table.getValueAt(row, 1);
      label.setFont((sectionText.equalsIgnoreCase("total"))? EnergyReport.tableFontBold
          : EnergyReport.tableFont);

      return label;
    }
  }

  private static class BoldIfTotalNumCellRenderer extends FormattedCellRenderer
  {
    private BoldIfTotalNumCellRenderer()
    {
      super(ENERGY_USE_FORMAT, SwingConstants.RIGHT);
      setOpaque(false);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
      JLabel label= null;
      String sectionText= null;

      label= (JLabel)super.getTableCellRendererComponent(table, value, isSelected,
          hasFocus, row, column);
      // Same row test as the text renderer, so the labels and numbers of a total row share the
      // bold font.
      sectionText= (String)table.getValueAt(row, 1);
      label.setFont((sectionText.equalsIgnoreCase("total"))? EnergyReport.tableFontBold
          : EnergyReport.tableFont);

      return label;
    }
  }


  //--- TABLE COMPONENT ---

  private static class EnergyUseTable extends ReportTable
  {
    private EnergyUseTable(TableSectionOptions options)
    {
      super(options);
      setGridColor(EnergyReport.gridColor);
    }

    @Override
    protected void configureEnclosingScrollPane()
    {
      JScrollPane sp= null;
      JViewport viewport= null;

      // The scroll pane is looked up first, but the header view is wrapped only after the
      // superclass call, so the view wrapped is whatever that call left in the column-header
      // viewport.
      sp= PopupPositionUtils.getEnclosingScrollPane((Component) this);

      super.configureEnclosingScrollPane();

      if( sp != null )
      {
        viewport= sp.getColumnHeader();
        // The current header view moves to the SOUTH of a new panel, with the title placed NORTH.
        viewport.setView(wrapWithTitle(viewport.getView()));
      }
    }

    private void applyTableSettings()
    {
      JTableHeader tableHeader= null;

      setRowHeight(EnergySummaryPanel.TABLE_ROW_HEIGHT);

      tableHeader= getTableHeader();
      tableHeader.setDefaultRenderer(createHeaderRenderer());
    }

    private BasicReportCellRenderer createHeaderRenderer()
    {
      BasicReportCellRenderer cellRenderer= null;

      cellRenderer= new BasicReportCellRenderer();
      cellRenderer.setFont(EnergyReport.tableFontBold);
      cellRenderer.setOpaque(true);
      cellRenderer.setBackground(EnergyReport.rowBackground);
      // Black borders are 2 pixels top and bottom and 1 left and right, on an opaque rowBackground
      // fill.
      cellRenderer.setBorder(BorderFactory.createMatteBorder(2, 1, 2, 1, Color.BLACK));
      cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);

      return cellRenderer;
    }

    private JPanel wrapWithTitle(Component component)
    {
      JPanel titledPanel= new JPanel(new BorderLayout(0, 0));
      // The title panels are non-opaque, so this headerBackground shows behind the title text.
      titledPanel.setBackground(EnergyReport.headerBackground);
      titledPanel.add(createTitlePanel(), BorderLayout.NORTH);
      titledPanel.add(component, BorderLayout.SOUTH);
      return titledPanel;
    }

    private JPanel createTitlePanel()
    {
      JPanel titleExternalPanel= null;
      JPanel titleInternalPanel= null;
      JPanel leftPanel= null;
      JLabel label= null;

      // Table 2. sits WEST with an 8-pixel gap before the two title lines in CENTER; each part
      // puts its label NORTH so both align at the top.
      titleInternalPanel= new JPanel(new BorderLayout(8, 0));
      titleInternalPanel.setOpaque(false);
      titleInternalPanel.setBorder(BorderFactory.createEmptyBorder(2, 3, 3, 3));

      // create title label
      titleExternalPanel= new JPanel(new BorderLayout(0, 0));
      titleExternalPanel.setOpaque(false);

      label= new JLabel("Total US Economy Energy Use Overview. ");
      label.setFont(EnergyReport.tableFontBold);
      titleExternalPanel.add(label, BorderLayout.NORTH);
      label= new JLabel("(Quadrillion Btu)");
      label.setFont(EnergyReport.tableFont);
      titleExternalPanel.add(label, BorderLayout.CENTER);

      titleInternalPanel.add(titleExternalPanel, BorderLayout.CENTER);

      // create left panel
      leftPanel= new JPanel(new BorderLayout(0, 0));
      leftPanel.setOpaque(false);

      label= new JLabel("Table 2. ");
      label.setFont(EnergyReport.tableFontBold);
      leftPanel.add(label, BorderLayout.NORTH);

      titleInternalPanel.add(leftPanel, BorderLayout.WEST);

      return titleInternalPanel;
    }
  }


  //--- CLASS CONTENTS ---

  private final PrintRequestAttributeSet printAttributes;
  private final BasicReportCellRenderer textRenderer= new BoldIfTotalTextCellRenderer();
  private final BasicReportCellRenderer numberRenderer= new BoldIfTotalNumCellRenderer();
  private final String sectionTitle= "Total Energy Use Overview";

  public EnergyUseSection(PrintRequestAttributeSet atts)
  {
    // loadEnergyData is static because it runs inside the super call, before any instance field
    // exists.
    super(atts, loadEnergyData(), null);
    int colCount= 0;

    // A copy, so adding ContentFrame.TRUE affects only the table's print settings and leaves the
    // set passed in unchanged.
    printAttributes= new HashPrintRequestAttributeSet(atts);
    printAttributes.add(ContentFrame.TRUE);

    setTableCustomizer(this);
    setSectionHeaderBuilder(EnergyReport.createSectionHeader(sectionTitle));
    setContentName(sectionTitle);

    setColumnRenderer(0, textRenderer);
    setColumnRenderer(1, textRenderer);

    colCount= TABLE_DATA.getColumnCount();
    // Columns from 2 up to the data's column count get the shared numeric renderer; columns 0 and
    // 1 share the text renderer.
    for(int idx= 2; idx < colCount; idx++)
    {
      setColumnRenderer(idx, numberRenderer);
    }
  }

  @Override
  public int addSectionComponents(ArrayList components)
  {
    // Each call creates a new EnergyUseTable, the type that customizeTable and
    // getPrintAttributeSet test for.
    return addSectionComponents(components, new EnergyUseTable(this));
  }

  public void customizeTable(JTable table)
  {
    // Expects the EnergyUseTable made in addSectionComponents; any other JTable passed here would
    // fail the cast.
    EnergyUseTable esTable= (EnergyUseTable)table;
    esTable.applyTableSettings();
  }

  /**
   * Returns the PrintRequestAttributeSet that defines the settings for the specified component.
   *
   * @param component the component whose print settings are returned
   * @return the PrintRequestAttributeSet that defines the settings for the specified component
   */
  @Override
  protected PrintRequestAttributeSet getPrintAttributeSet(JComponent component)
  {
    // Only the table gets printAttributes with ContentFrame.TRUE; every other component falls back
    // to the superclass settings.
    if( component instanceof EnergyUseTable )
    {
      return printAttributes;
    }
    else
    {
      return super.getPrintAttributeSet(component);
    }
  }

  private static TableData loadEnergyData()
  {
    String[] columnNames= null;
    Object[][] dataValues= null;
    TableData energyData= null;
    URL url= null;

    url= DemoApplication.getResourceUrl("energy/TotalEnergyOverview.csv");

    try
    {
      // Column names come from the CSV's first line and set how many fields each data row is read
      // with. A read failure goes to PrintManager.handleException, and the method then carries on.
      columnNames= DelimitedFileUtility.readFirstLine(url, ',');
      dataValues= DelimitedFileUtility.readDataArray(url, ',', columnNames.length, true);
    }
    catch(Exception e)
    {
      PrintManager.handleException(e);
    }

    DelimitedFileUtility.convertToFloat(dataValues, 2, 99);
    energyData= new TableData(columnNames, dataValues);
    energyData.removeRepeatingValues(0);

    return energyData;
  }
}
