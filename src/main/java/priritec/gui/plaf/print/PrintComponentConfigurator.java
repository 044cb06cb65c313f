/*
 * Prepares a Swing component tree for printing by walking it and replacing or reconfiguring
 * controls. printContainer sets up the Graphics2D, then printChildren calls printComponent on each
 * child. printComponent dispatches by type to the abstract per-control methods or to jpdf printer
 * helpers, and any replacement it returns takes the old child's index, constraints or tab data.
 * Only unreplaced layout containers are walked into. Tables are handled separately by
 * configureTable, which wraps cell renderers for print and then applies an optional cell shift,
 * with both steps guarded so a repeated call leaves the table as it is.
 */
package priritec.gui.plaf.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

import jpdf.printer.EditorPanePrinter;
import jpdf.printer.TableComponentPrinter;
import jpdf.printer.TextAreaPrinter;
import jpdf.printer.swing.DoNotPrintConfigure;
import jpdf.printer.swing.PrintSwingUtility;

import priritec.gui.component.table.RowNumberTable;
import priritec.gui.utility.PopupPositionUtils;
import priritec.system.constant.PlatformConstants;

public abstract class PrintComponentConfigurator {

    /**
     * All three flags are fixed from PlatformConstants when the class loads.
     */
    public static final boolean useFallbackFlag = PlatformConstants.isJava15;

    public static final boolean useNewRenderer = PlatformConstants.isJava14;

    public static final boolean useHeaderFlag = PlatformConstants.isLinux;

    /**
     * Maps a LayoutManager class to the getter that reads a child's constraints from it. The
     * lookup uses the exact class, so a subclass of a registered layout gets no getter and falls
     * back to PopupPositionUtils.
     */
    private static final HashMap layoutConstraintGetters = new HashMap(5);

    /**
     * Subclasses add this to the preferred width of lists and combo boxes; zero means no widening.
     */
    private int extraWidth = 0;

    /**
     * Default cell shift used by applyCellShift; a table's own client properties override it.
     */
    private double cellShiftX = 0d;

    private double cellShiftY = 0d;

    /**
     * Package-private, so every subclass must live in this package.
     */
    PrintComponentConfigurator() {
    }

    abstract protected JButton printButton(JButton b, final Graphics2D g2);

    abstract protected JCheckBox printCheckBox(JCheckBox b, final Graphics2D g2);

    abstract protected JComboBox printComboBox(JComboBox b, final Graphics2D g2);

    abstract protected JLabel printLabel(JLabel c, final Graphics2D g2);

    abstract protected JRadioButton printRadioButton(JRadioButton b, final Graphics2D g2);

    abstract protected JList printList(JList c, final Graphics2D g2);

    abstract protected JSpinner printSpinner(JSpinner c, final Graphics2D g2);

    abstract protected JTextField printTextField(JTextField c, final Graphics2D g2);

    abstract protected JToggleButton printToggleButton(JToggleButton b, final Graphics2D g2);

    /**
     * Picks one of two print tree renderers by useNewRenderer.
     */
    public TreeCellRenderer wrapTreeCellRenderer(DefaultTreeCellRenderer tcr) {
        TreeCellRenderer returnValue = null;
        if (useNewRenderer) {
            returnValue = new PrintTreeCellRenderer2(tcr);
        } else {
            returnValue = new PrintTreeCellRenderer(tcr);
        }
        return returnValue;
    }

    public static interface LayoutConstraintGetter {

        Object getConstraint(LayoutManager layout, Component child);
    }

    /**
     * Draws a rounded outline in one colour and stroke. The insets reserve the fixed inset on
     * every side plus the component's own margin, so content does not overlap the line.
     */
    public static class RoundedBorder extends AbstractBorder {

        /**
         * Only the one-argument constructor reads these, so a change affects borders created
         * afterwards.
         */
        public static int defaultInset = 4;

        public static int defaultArc = 6;

        private final Color lineColor;

        private final Stroke stroke;

        private final int inset;

        private final int arc;

        public RoundedBorder(Color lineColor) {
            this(lineColor, new BasicStroke(1), defaultInset, defaultArc);
        }

        public RoundedBorder(Color lineColor, Stroke stroke, int inset, int arc) {
            this.lineColor = lineColor;
            this.stroke = stroke;
            this.inset = inset;
            this.arc = arc;
        }

        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0, 0, 0, 0));
        }

        /**
         * Fills and returns the passed Insets rather than a new object. With the default inset 4
         * and a button margin of 2, 14, 2, 14, the result is 6, 18, 6, 18. Components without a
         * margin getter, or with a null margin, get 4 on each side.
         */
        public Insets getBorderInsets(Component c, Insets insets) {
            Insets mi = null;
            insets.top = inset;
            insets.left = inset;
            insets.bottom = inset;
            insets.right = inset;
            if (c instanceof AbstractButton) {
                mi = ((AbstractButton) c).getMargin();
            } else if (c instanceof JToolBar) {
                mi = ((JToolBar) c).getMargin();
            } else if (c instanceof JTextComponent) {
                mi = ((JTextComponent) c).getMargin();
            }

            if (mi != null) {
                insets.top += mi.top;
                insets.left += mi.left;
                insets.bottom += mi.bottom;
                insets.right += mi.right;
            }
            return insets;
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            g.setColor(lineColor);
            ((Graphics2D) g).setStroke(stroke);
            // Width and height are reduced by one so that the right and bottom strokes fall inside
            // the component's area.
            g.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
        }
    }

    /**
     * An Icon that is also its own off-screen image, sized to the wrapped icon. The image type has
     * no alpha channel, so each paint first fills it with the component's background, draws the
     * icon over that and then copies the result to the target at the stored offset. A wrapped icon
     * with zero width or height makes the BufferedImage constructor throw.
     */
    static class IconBufferedImageIcon extends BufferedImage implements Icon {

        private final Icon icon;

        private final int offsetX;

        private final int offsetY;

        public IconBufferedImageIcon(Icon icon, int offsetX, int offsetY) {
            super(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
            this.icon = icon;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The image's own Graphics is disposed only after the image has been drawn to g.
            Graphics2D g2d = (Graphics2D) this.getGraphics();
            g2d.setColor(c.getBackground());
            g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
            this.icon.paintIcon(c, g2d, 0, 0);
            g.drawImage(this, x + this.offsetX, y + this.offsetY, null);
            g2d.dispose();
        }

        public int getIconWidth() {
            return this.getWidth();
        }

        public int getIconHeight() {
            return this.getHeight();
        }
    }

    /**
     * Paints any renderer that is a Component, moved by a fractional offset.
     * getTableCellRendererComponent lets the delegate configure itself and copies its preferred
     * size, but it returns the wrapper. The table therefore paints the wrapper, whose paint gives
     * the delegate the wrapper's bounds and draws it under the shifted transform.
     */
    private static class ShiftTableCellRendererWrapper extends DefaultTableCellRenderer {

        private final TableCellRenderer delegate;

        private final double shiftX;

        private final double shiftY;

        ShiftTableCellRendererWrapper(TableCellRenderer delegate, double shiftX, double shiftY) {
            this.delegate = delegate;
            this.shiftX = shiftX;
            this.shiftY = shiftY;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setPreferredSize(((Component) delegate).getPreferredSize());
            return this;
        }

        /**
         * The translation is undone after painting so the table's shared Graphics is unchanged for
         * the next cell.
         */
        public void paint(Graphics g) {
            ((Graphics2D) g).translate(shiftX, shiftY);
            ((Component) delegate).setBounds(getBounds());
            ((Component) delegate).paint(g);
            ((Graphics2D) g).translate(-shiftX, -shiftY);
        }
    }

    /**
     * Entry point for a whole tree. It resets the root's border through getComponentBorder and
     * processes the children. It then validates so the container lays out again after children
     * were replaced or resized.
     */
    public Container printContainer(Container c, final Graphics2D g) {
        PrintSwingUtility.configureGraphicsForPreview(g);
        if (c instanceof JComponent) {
            JComponent jc = (JComponent) c;
            jc.setBorder(getComponentBorder(jc));
        }
        printChildren(c, g);
        c.validate();
        return c;
    }

    public int getExtraWidth() {
        return extraWidth;
    }

    public double getCellShiftX() {
        return cellShiftX;
    }

    public double getCellShiftY() {
        return cellShiftY;
    }

    /**
     * This always returns true, so shouldReplaceRenderer depends only on the table's client
     * property.
     */
    public static boolean isEnabled() {
        return true;
    }

    /**
     * Wrapping runs before the shift, so the shift wrapper ends up outside the print renderers.
     * Both steps return early once the Object default is a shift wrapper.
     */
    public void configureTable(JTable table) {
        if (shouldReplaceRenderer(table)) {
            this.wrapTableRenderers(table);
        }
        this.applyCellShift(table);
    }

    public void configureTree(JTree tree) {
    }

    public void configureRowNumbers(JTable table, RowNumberTable rowNumberTable) {
    }

    public void setExtraWidth(int extraWidth) {
        this.extraWidth = extraWidth;
    }

    public void setCellShiftX(double cellShiftX) {
        this.cellShiftX = cellShiftX;
    }

    public void setCellShiftY(double cellShiftY) {
        this.cellShiftY = cellShiftY;
    }

    /**
     * Hook that supplies the border set on each processed component; the default keeps the current
     * border.
     */
    protected Border getComponentBorder(JComponent el) {
        return el.getBorder();
    }

    /**
     * Renderers that implement UIResource, as a table's built-in defaults do, get
     * PrintTableCellRenderer. Other JLabel renderers get PrintTableCellRenderer2, and anything
     * else is returned unwrapped.
     */
    protected TableCellRenderer wrapCellRenderer(TableCellRenderer renderer) {
        TableCellRenderer returnValue = renderer;
        if (this.isUIResource(renderer)) {
            returnValue = new PrintTableCellRenderer(renderer);
        } else if (renderer instanceof JLabel) {
            returnValue = new PrintTableCellRenderer2(renderer);
        }
        return returnValue;
    }

    /**
     * The order of the tests matters because of subclassing. Editor panes, text areas and text
     * fields come before the general JTextComponent case, which leaves other text components,
     * scroll bars, progress bars, sliders and separators untouched. Check boxes and radio buttons
     * come before JToggleButton, which they extend. DoNotPrintConfigure components are left alone.
     * Editor panes, text areas, tables and trees get the JpdfPrintClone client property before
     * they are configured.
     */
    protected Component printComponent(Component component, final Graphics2D g2) {
        Component returnValue = component;
        if (this.isDoNotPrint(component, g2)) {
        } else if (component instanceof JEditorPane) {
            ((JComponent) component).putClientProperty("JpdfPrintClone", Boolean.TRUE);
            EditorPanePrinter.configureForPrinting((JEditorPane) component, false);
        } else if (component instanceof JTextArea) {
            ((JComponent) component).putClientProperty("JpdfPrintClone", Boolean.TRUE);
            TextAreaPrinter.configureForPrinting((JTextArea) component);
        } else if (component instanceof JTextField) {
            returnValue = this.printTextField((JTextField) component, g2);
        } else if ((component instanceof JTextComponent) || (component instanceof JScrollBar) || (component instanceof JProgressBar) || (component instanceof JSlider) || (component instanceof JSeparator)) {
        } else if (component instanceof JSpinner) {
            returnValue = this.printSpinner((JSpinner) component, g2);
        } else if (component instanceof JLabel) {
            returnValue = this.printLabel((JLabel) component, g2);
        } else if (component instanceof JCheckBox) {
            returnValue = this.printCheckBox((JCheckBox) component, g2);
        } else if (component instanceof JRadioButton) {
            returnValue = this.printRadioButton((JRadioButton) component, g2);
        } else if (component instanceof JComboBox) {
            returnValue = this.printComboBox((JComboBox) component, g2);
        } else if (component instanceof JList) {
            returnValue = this.printList((JList) component, g2);
        } else if (component instanceof JButton) {
            returnValue = this.printButton((JButton) component, g2);
        } else if (component instanceof JToggleButton) {
            returnValue = this.printToggleButton((JToggleButton) component, g2);
        } else if (component instanceof JScrollPane) {
            printScrollPane((JScrollPane) component, g2);
        } else if (component instanceof JTable) {
            ((JComponent) component).putClientProperty("JpdfPrintClone", Boolean.TRUE);
            TableComponentPrinter.configureForPrinting((JTable) component);
        } else if (component instanceof JTree) {
            ((JComponent) component).putClientProperty("JpdfPrintClone", Boolean.TRUE);
            this.configureTree((JTree) component);
        } else if (component instanceof JTabbedPane) {
            printTabbedPane((JTabbedPane) component, g2);
        }
        return returnValue;
    }

    protected void printScrollPane(JScrollPane scrollPane, Graphics2D g2) {
        // Sizes the viewport to its view's full preferred size, so the printed pane shows the
        // whole view rather than the visible part. The viewport must hold a view.
        JViewport vp = scrollPane.getViewport();
        vp.setPreferredSize(vp.getView().getPreferredSize());
    }

    protected void printTabbedPane(JTabbedPane tp, Graphics2D g2) {
    }

    /**
     * printChildren descends only into these containers; any other container is treated as a
     * single control.
     */
    protected boolean isLayoutContainer(Component c) {
        return (c instanceof JPanel) || (c instanceof JTabbedPane) || (c instanceof JScrollPane) || (c instanceof Box) || (c instanceof JViewport);
    }

    /**
     * Returns false only when JpdfKeepTableRenderer is Boolean.TRUE. A missing or non-Boolean
     * value counts as false, so the renderers get replaced.
     */
    protected boolean shouldReplaceRenderer(JTable table) {
        Object value = null;
        boolean returnValue = false;
        if (!isEnabled()) {
            returnValue = false;
        } else {
            value = table.getClientProperty("JpdfKeepTableRenderer");
            if (value instanceof Boolean) {
                returnValue = ((Boolean) value).booleanValue();
            }
            returnValue = !returnValue;
        }
        return returnValue;
    }

    protected boolean isUIResource(TableCellRenderer renderer) {
        return renderer instanceof UIResource;
    }

    /**
     * Besides the test, this resets the border of every other JComponent, so the call is part of
     * preparing each component that is not excluded.
     */
    protected boolean isDoNotPrint(Component component, Graphics2D g2) {
        if (component instanceof DoNotPrintConfigure) {
            return true;
        } else if (component instanceof JComponent) {
            JComponent jc = (JComponent) component;
            jc.setBorder(getComponentBorder(jc));
        }
        return false;
    }

    /**
     * The shift comes from the instance settings unless the table holds Double values under the
     * two client properties; a non-Double value is ignored. With both shifts zero nothing changes.
     * Otherwise the Object, Number and Boolean defaults are wrapped, and then each column whose
     * row-0 renderer is still unwrapped gets a wrapped renderer of its own. Row 0 is used for
     * lookup, which is why empty tables return first. For example, X set to Double 0.5 and Y left
     * at 0 moves each cell's drawing half a unit right.
     */
    void applyCellShift(JTable table) {
        TableCellRenderer defaultRenderer = table.getDefaultRenderer(Object.class);
        Object value = null;
        double shiftX = this.getCellShiftX();
        double shiftY = this.getCellShiftY();
        if ((table.getRowCount() == 0) || (table.getColumnCount() == 0)) {
            return;
        } else if (defaultRenderer instanceof ShiftTableCellRendererWrapper) {
            return;
        } else {

            value = table.getClientProperty("JpdfTableCellShift_X");
            if (value instanceof Double) {
                shiftX = ((Double) value).doubleValue();
            }

            value = table.getClientProperty("JpdfTableCellShift_Y");
            if (value instanceof Double) {
                shiftY = ((Double) value).doubleValue();
            }

            if (shiftX != 0 || shiftY != 0) {

                defaultRenderer = new ShiftTableCellRendererWrapper(defaultRenderer, shiftX, shiftY);
                table.setDefaultRenderer(Object.class, defaultRenderer);

                defaultRenderer = table.getDefaultRenderer(Number.class);
                defaultRenderer = new ShiftTableCellRendererWrapper(defaultRenderer, shiftX, shiftY);
                table.setDefaultRenderer(Number.class, defaultRenderer);

                defaultRenderer = table.getDefaultRenderer(Boolean.class);
                defaultRenderer = new ShiftTableCellRendererWrapper(defaultRenderer, shiftX, shiftY);
                table.setDefaultRenderer(Boolean.class, defaultRenderer);

                TableColumnModel colmod = table.getColumnModel();
                for (int i = 0, n = table.getColumnCount(); i < n; i++) {
                    defaultRenderer = table.getCellRenderer(0, i);
                    if (!(defaultRenderer instanceof ShiftTableCellRendererWrapper)) {
                        defaultRenderer = new ShiftTableCellRendererWrapper(defaultRenderer, shiftX, shiftY);
                        colmod.getColumn(i).setCellRenderer(defaultRenderer);
                    }
                }
            }
        }
    }

    /**
     * Returns early on an empty table or when the Object default is already a shift or print
     * renderer. Otherwise a JLabel Object default is wrapped. Each column's row-0 renderer that is
     * a JLabel and not yet a print renderer is then wrapped and set on the column, except in
     * columns whose class is Number or a subclass, which keep their renderer.
     */
    void wrapTableRenderers(JTable table) {
        TableCellRenderer defaultRenderer = table.getDefaultRenderer(Object.class);
        if ((table.getRowCount() == 0) || (table.getColumnCount() == 0)) {
            return;
        } else if (defaultRenderer instanceof ShiftTableCellRendererWrapper) {
            return;
        } else if (defaultRenderer instanceof PrintTableCellRenderer2) {
            return;
        } else if (defaultRenderer instanceof PrintTableCellRenderer) {
            return;
        } else if (defaultRenderer instanceof JLabel) {
            defaultRenderer = this.wrapCellRenderer(defaultRenderer);
            table.setDefaultRenderer(Object.class, defaultRenderer);
        }

        TableColumnModel colmod = table.getColumnModel();
        for (int i = 0, n = table.getColumnCount(); i < n; i++) {
            defaultRenderer = table.getCellRenderer(0, i);
            if ((defaultRenderer instanceof PrintTableCellRenderer2) || (defaultRenderer instanceof PrintTableCellRenderer)) {
            } else if ((defaultRenderer instanceof JLabel)) {
                Class colClass = table.getColumnClass(i);
                if (!Number.class.isAssignableFrom(colClass)) {
                    defaultRenderer = this.wrapCellRenderer(defaultRenderer);
                    colmod.getColumn(i).setCellRenderer(defaultRenderer);
                }
            }
        }
    }

    /**
     * Gives receiver the preferred size of main widened by extraWidth, but only if receiver has no
     * preferred size set yet, so a size chosen earlier is kept.
     */
    static void widenPreferredSize(JComponent main, JComponent receiver, int extraWidth) {
        Object value = null;
        if (!receiver.isPreferredSizeSet()) {
            Dimension preferredSize = main.getPreferredSize();
            preferredSize.width += extraWidth;
            receiver.setPreferredSize(preferredSize);
        }
    }

    /**
     * Iterates over a snapshot of the children. A replacement goes into the same index, so later
     * indexes still match the array. Replaced components are not descended into; only unreplaced
     * layout containers are.
     */
    private void printChildren(Container c, final Graphics2D g) {
        Component[] components = c.getComponents();
        Component returnValue = null;
        for (int i = 0; i < components.length; i++) {
            returnValue = this.printComponent(components[i], g);
            if (returnValue != components[i]) {
                replaceChild(c, i, components[i], returnValue);
            } else if (components[i] instanceof Container && this.isLayoutContainer(components[i])) {
                printChildren((Container) components[i], g);
            }
        }
    }

    /**
     * A getter registered for the layout's class wins; otherwise PopupPositionUtils supplies the
     * constraints.
     */
    private static Object getConstraints(Container c, Component child) {
        Object returnValue = null;
        LayoutManager layout = c.getLayout();
        LayoutConstraintGetter lcg = getConstraintGetter(layout);
        if (lcg != null) {
            returnValue = lcg.getConstraint(layout, child);
        } else {
            returnValue = PopupPositionUtils.getConstraints(c, child);
        }
        return returnValue;
    }

    private static LayoutConstraintGetter getConstraintGetter(LayoutManager layout) {
        return (LayoutConstraintGetter) layoutConstraintGetters.get(layout.getClass());
    }

    /**
     * Tabbed panes keep their tab title, icon and selection: the tab is removed, reinserted at the
     * same index without a tooltip, and the saved selected index is set again. For other parents
     * the constraints are read before remove, while the old child is still in the layout, and the
     * new child is added with them at the same index.
     */
    private static void replaceChild(Container parent, int idx, Component oldComp, Component newComp) {
        Object constraints = null;
        String title = null;
        Icon icon = null;
        int selIdx = 0;
        if (parent instanceof JTabbedPane) {
            title = ((JTabbedPane) parent).getTitleAt(idx);
            icon = ((JTabbedPane) parent).getIconAt(idx);
            selIdx = ((JTabbedPane) parent).getSelectedIndex();
            ((JTabbedPane) parent).remove(idx);
            ((JTabbedPane) parent).insertTab(title, icon, newComp, null, idx);
            ((JTabbedPane) parent).setSelectedIndex(selIdx);
        } else {
            constraints = getConstraints(parent, oldComp);
            parent.remove(idx);
            parent.add(newComp, constraints, idx);
        }
    }
}
