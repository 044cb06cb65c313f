package jpdf.printer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Stack;

import javax.print.attribute.AttributeSet;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import jpdf.ability.CloneableViewTree;
import jpdf.ability.PageBreakAdjusterTree;
import jpdf.ability.Unscalable;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.SizeToFitPageWidth;
import jpdf.attribute.TreeExpansion;
import jpdf.printer.swing.TreeCellPrintRenderer;
import jpdf.utility.PageDecorationUtility;

import priritec.gui.plaf.PlafBase;

/**
 * Renders <code>JTree</code> components.
 *
 * @see <code>javax.swing.JTree</code>
 * @see <code>jpdf.printer.swing.TreeCellPrintRenderer</code>
 * @see <code>jpdf.ability.PageBreakAdjusterTree</code>
 * @see <code>jpdf.ability.CloneableViewTree</code>
 **/
public class TreeComponentPrinter extends AbstractComponentPrinter {

    /**
     * Client property key on a target <code>JTree</code>.  A
     * <code>Boolean</code> value turns the replacement of the tree
     * cell renderer with a print renderer on or off.  Replacement is
     * done when the property is not set.
     **/
    public static final String REPLACE_TREE_RENDERER_PROPERTY_KEY
            = "JpdfReplaceTreeRenderer";

    private final JTree renderTree;  // Source of expansion state and renderer.
    private final TreePath[] selectionPaths;

    /**
     * The last expansion request applied; null until one is applied.
     */
    private TreeExpansion treeExpansion = null;

    /* The bottom offset of each page in the printed image.
     * Populated during the paginate methods.
     */
    private int[] pageYOffsets = new int[10];

    /* The height of the empty space at the bottom of the last page. */
    private int emptySpaceAtLastPageBottom = 0;


    public TreeComponentPrinter(JTree tr, String jobName) {
        this(tr, jobName, true);
    }

    public TreeComponentPrinter(JTree tr, String jobName, boolean
            cloneTargetForPagination) {

        // With cloning, the clone is paginated and renderTree is the tree passed in. Without it,
        // the passed tree is paginated and renderTree is a clone. Either way renderTree keeps the
        // expansion state and renderer seen before printing.
        super(cloneTargetForPagination
                ? cloneTreeView(tr)
                : tr,
            jobName, cloneTargetForPagination);

        // The selection comes from the tree passed in. An empty array stands in for no selection,
        // since JTree returns null paths when nothing is selected.
        if(tr.isSelectionEmpty()) {
            selectionPaths = new TreePath[0];
        } else {
            selectionPaths = tr.getSelectionPaths();
        }

        if(cloneTargetForPagination) {
            renderTree = tr;
        } else {
            // Save a clone.
            renderTree = cloneTreeView(tr);
        }

        // Replace the cell renderer with a print renderer if allowed.
        if(shouldReplaceRenderer((JTree)TARGET_COMPONENT)) {
            // This runs after renderTree is assigned, because replaceCellRenderer reads it.
            replaceCellRenderer((JTree)TARGET_COMPONENT);
        }
    }

    /**
     * Clones a <code>JTree</code> for use as a rendering proxy.
     * This can be accelerated by implementing <code>CloneableViewTree</code>.
     *
     * @see <code>jpdf.ability.CloneableViewTree</code>
     **/
    public static JTree cloneTreeView(JTree tr)  {
        JTree clone = null;

        if(tr instanceof CloneableViewTree) {
            clone = ((CloneableViewTree)tr).cloneView();
        } else {
            // A constructor that throws is ignored. Failing both, a plain JTree on the same model
            // is used.
            Class  argTypes[];
            Object argList[];
            Constructor constructor = null;

            /* Try the TreeModel constructor. */
            try {
                argTypes = new Class[] {TreeModel.class};
                argList  = new Object[] {tr.getModel()};
                constructor = tr.getClass().getConstructor(argTypes);
                if(constructor != null) {
                    clone = (JTree) constructor.newInstance(argList);
                }
            } catch (Exception e1) {}

            /* Try a no-args constructor. */
            try {
                argTypes = new Class[0];
                argList  = new Object[0];
                constructor = tr.getClass().getConstructor(argTypes);
                if(constructor != null) {
                    clone = (JTree) constructor.newInstance(argList);
                    clone.setModel(tr.getModel());
                }
            } catch (Exception e1) {}

            if(clone == null) {
                /* Fall back to default behavior. */
                clone = new JTree(tr.getModel());
            }
            // Only reflectively built clones get these properties; cloneView supplies its own.
            setTreeComponentCloneProperties(tr, clone);
        }

        clone.setSize(tr.getSize());
        clone.setDoubleBuffered(false);
        PlafBase.getInstance().getPrintConfigurator().configureTree(clone);

        // Expansion and selection.
        copyExpansionState(tr, clone);
        // Expansion is copied before the selection, so the selected rows refer to the same nodes.
        clone.setSelectionRows(tr.getSelectionRows());

        return clone;
    }

    @Override
    public int getEmptySpaceAtLastPageBottom() {
        return emptySpaceAtLastPageBottom;
    }

    /**
     * Clone config that does not depend on the managed component's data model
     * or child components.
     **/
    public static void setTreeComponentCloneProperties
            (JTree orig, JTree clone) {
        // Share the renderer.
        clone.setCellRenderer(orig.getCellRenderer());

        clone.setRowHeight(orig.getRowHeight());
        clone.setRootVisible(orig.isRootVisible());
        clone.setShowsRootHandles(orig.getShowsRootHandles());

        setComponentCloneProperties(orig, clone, false);
    }

    protected int adjustCandidatePageBreakNode(JTree table, int pageIndex,
            int rowIndex, int candidateRowsPerPage, float scaleFactor,
            int emptySpace) {
        int maxAdjust = 0;

        // The result is the number of rows to move from the end of this page to the next. Trees
        // that are not PageBreakAdjusterTree always get 0.
        if(table instanceof PageBreakAdjusterTree) {
            maxAdjust = ((PageBreakAdjusterTree)table)
                .adjustCandidatePageBreakNode(pageIndex, rowIndex, candidateRowsPerPage,
                    scaleFactor, emptySpace);
        }

        return maxAdjust;
    }

    @Override
    protected void computePageGridSize(PageFormat pf, AttributeSet asuite,
            Dimension pageGrid) {

        final int DEFAULT_ROW_HEIGHT
                = 9999; // Large for initial size estimate.

        Dimension treeSize = null;
        Dimension requestedWorkingPrintSize = null;
        JTree     tr = (JTree)TARGET_COMPONENT;
        float     scaleFactor = 0.0F;
        int       rowHeight   = tr.getRowHeight();
        int       totalRows   = 0;
        int       columnsNeeded = 1;
        int       treeWidth     = 0;
        int       treeHeight    = 0;
        int       pageWidth;
        TreeCellRenderer renderer;

        // Determine the scale factor.
        scaleFactor = computeScaleFactor(pf, asuite, SCALE_FACTOR_INFO_HOLDER);

        // Determine the print area.  Note: pageWidth is computed, but not
        // pageHeight.
        pageWidth = PageDecorationUtility.computeAvailablePageWidth(pf, asuite,
                DECORATION_OPTIONS, 0);

        // Pass these to TreeCellPrintRenderer.
        renderer = tr.getCellRenderer();
        if(renderer instanceof TreeCellPrintRenderer) {
            ((TreeCellPrintRenderer)renderer).setPrintParameters(
                    pageWidth, scaleFactor);
        }

        // For fit-to-width, the width is fixed first with a large height so that the UI lays out
        // at print width. The real height is then measured.
        if(SizeToFitPageWidth.isToSizeToFitWidth(asuite)) {
            requestedWorkingPrintSize
                = new Dimension(pageWidth-10, DEFAULT_ROW_HEIGHT);
            tr.setPreferredSize(requestedWorkingPrintSize);
            tr.setSize(requestedWorkingPrintSize);

            /* Compute the print height from the tree UI. */
            requestedWorkingPrintSize.height = computePreferredHeight(tr);

            tr.setPreferredSize(requestedWorkingPrintSize);
        } 

        // Get the desired amount of working space.
        totalRows = tr.getRowCount();
        treeSize = tr.getPreferredSize();
        // Generous handling of extra white space.
        treeSize.width += 9;
        tr.setSize(treeSize);
        treeWidth  = (int)(treeSize.width*scaleFactor);
        treeHeight = (int)(treeSize.height*scaleFactor);

        if(treeWidth > pageWidth &&
                getGapMode() != 1) {
            // Rounds up. A tree 1200 wide on 500-wide pages gives 2.4 + 0.999, so 3 columns.
            columnsNeeded = (int)(((float)treeWidth/(float)pageWidth)+0.999F);
        } else {
            columnsNeeded = 1;
        }

        int pageContentHeight;
        if(rowHeight > 0) {
            // Assume fixed-height rows.
            pageContentHeight = paginateFixedRows(tr, pf, asuite, totalRows,
                    rowHeight, pageWidth, scaleFactor);
        } else {
            // Variable-height rows.
            pageContentHeight = paginateVariableRows(tr, pf, asuite, totalRows,
                    pageWidth, scaleFactor);
        }

        // Done.
        pageGrid.width  = columnsNeeded;
        // The paginate methods return a page count, not a height.
        pageGrid.height = pageContentHeight;
    }

    /**
     * Need to override because pagination code removes empty space between
     * printed pages.
     */
    @Override
    protected int getComponentHeightOnPage(int pageIndex) {
        int rv = 0;

        // Offsets are cumulative, so a page's height is the difference from the previous page.
        // Indexes outside the grid give 0.
        if(pageIndex >= 0 && pageIndex < PAGE_GRID_SIZE.height) {
            if(pageIndex == 0) {
                rv = pageYOffsets[0];
            } else {
                rv = pageYOffsets[pageIndex] - pageYOffsets[pageIndex-1];
            }
        }
        return rv;
    }

    @Override
    protected void prepareForPrinting(PageFormat pf, AttributeSet asuite) {
        JTree   tr = (JTree)TARGET_COMPONENT;
        Border  originalBorder = tr.getBorder();

        super.prepareForPrinting(pf, asuite);

        // If a different border has been installed, recompute the
        // preferred height.
        if(tr.getBorder() != originalBorder) {
            // The result is discarded; the call is made for its layout refresh. The border is read
            // before super runs, because super may install a new one.
            computePreferredHeight(tr);
        }

        // Expansion comes first, because restoreSelections re-adds only paths that are visible
        // afterwards.
        applyTreeExpansion(tr, asuite);
        restoreSelections(tr, asuite);
    }

    @Override
    protected void printTargetComponent(Graphics2D g, int pageY,
            int pageX, AttributeSet asuite, float scaleFactor) {
        Rectangle bounds;

        bounds = DECORATION_OPTIONS.pageContentRectangle;

        if(pageY == 0) {
            // Empty space at top of first page
            bounds.y += getEmptySpaceAtFirstPageTop();
        } else {
            paintContinuationString(g, bounds, scaleFactor);
        }

        // pageYOffsets holds the last pixel row of each page in the unpaged print, starting from
        // -1, so "+1" turns an offset into the summed height of pages 0..n. With page heights 100
        // and 80, the offsets are 99 and 179, and page 1 gets a clip height of 180 - 100 = 80.
        bounds.height = pageYOffsets[pageY] + 1;
        if(pageY > 0) {
            bounds.height -= (pageYOffsets[pageY-1] + 1);
        }

        g.setClip(bounds);
        // Each page column shifts the image left by one full content width, so column 2 starts at
        // x - 2*width.
        int translateX = bounds.x - bounds.width*pageX;  // To further left.
        int translateY = bounds.y;  // Down from the client area top.
        // The total height of the preceding pages needs to be subtracted
        // from the vertical translation.
        if(pageY > 0) {
            // Shifts the image up by the summed height of earlier pages (100 in the example
            // above), so this page's slice lands at the top of the clip.
            translateY -= (pageYOffsets[pageY-1] + 1);
        }
        g.translate(translateX, translateY);

        // Scaling comes after the translation, so the offsets above stay in printed units while
        // painting uses component units.
        if(scaleFactor != 1.0F) {
            g.scale(scaleFactor, scaleFactor);
        }

        paintTargetComponent(g);

        if(isToPrintPageContentFrame()) {
            drawPageContentFrame(g, Color.BLACK);
        }

        // Draw a frame around the print area.
        if(isToPrintContentFrame()) {
            drawContentFrame(g, Color.BLACK);
        }
    }

    //============================================================
    // Private Methods.
    //============================================================

    private static void collapseAllRows(JTree tr) {
        // Goes bottom-up because collapsing a row changes the indexes only of the rows below it,
        // and those have already been visited.
        for(int i=tr.getRowCount()-1; i>=0; --i) {
            tr.collapseRow(i);
        }
    }

    private static void collapsePaths(JTree tr, Enumeration e) {
        while(e.hasMoreElements()) {
            tr.collapsePath(getTreePath((TreeNode)e.nextElement()));
        }
    }

    private static TreePath getTreePath(TreeNode tn) {
        Stack pathStack = null;
        TreePath tp = null;

        pathStack = new Stack();
        TreeNode tmp = tn;

        // Find the path to tn.
        while(tmp != null) {
            pathStack.push(tmp);
            tmp = tmp.getParent();
        }

        // Create an Object[] from the stack.
        TreeNode path[] = new TreeNode[pathStack.size()];
        for(int i=0; i<path.length; ++i) {
            // The stack was filled leaf to root, so popping gives the root-first order TreePath
            // needs.
            path[i] = (TreeNode)pathStack.pop();  // Root first.
        }
        // Construct the TreePath.
        tp = new TreePath(path);
        return tp;
    }

    private static void expandAll(JTree tr) {
        // Recursive expansion from the root to full tree depth.
        TreeModel tm = tr.getModel();
        expandSubtree(tr, (TreeNode)tm.getRoot());
    }

    /**
     * Helper method that recursively expands the deepest non-leaf nodes
     * below <code>tn</code>.  Returns <code>false</code> for a leaf.
     **/
    private static boolean expandSubtree(JTree tr, TreeNode tn) {
        boolean childrenExpanded = false;
        Enumeration e = null;
        boolean hasChildren       = false;

        if(tn.isLeaf()) {
            return false;
        }

        // Test for the children to be expanded.
        e = tn.children();
        hasChildren = (e != null && e.hasMoreElements());

        if(hasChildren) {
            while(e.hasMoreElements()) {
                // Only nodes none of whose children were expanded get expanded, i.e. the deepest
                // non-leaf nodes. Leaves, or nodes that enumerate no children, count as not
                // expanded.
                if(expandSubtree(tr, (TreeNode)e.nextElement())) {
                    childrenExpanded = true;
                }
            }
            if(!childrenExpanded) {
                tr.expandPath(getTreePath(tn));
            }
        } else {
            tr.expandPath(getTreePath(tn));
        }
        return true;
    }

    private static void copyExpansionState(JTree orig, JTree repl) {
        int rows = orig.getRowCount();

        // A collapsed visible root hides every other row, so collapsing row 0 alone reproduces the
        // visible state.
        if(orig.isRootVisible() && orig.isCollapsed(0)) {  // Optimization.
            repl.collapseRow(0);  // Collapse the root row.
        } else {
            // Rows are expanded top-down. Once rows 0..x-1 match, row x of repl is the same node
            // as row x of orig.
            for(int x=0; x<rows; ++x) {
                if(orig.isExpanded(x)) {
                    repl.expandRow(x);
                }
            }
        }
    }

    /**
     * Expands the tree nodes until the tree is expanded to the level requested.
     **/
    private static void expandToLevel(JTree tr, int level) {
        Object  root = null;
        TreeNode tn  = null;

        root = tr.getModel().getRoot();
        tn   = (TreeNode)root;

        // With level <= 0 the root stays collapsed.
        tr.collapsePath(new TreePath(root));

        if(level > 0) {
            expandToDepth(tr, tn, 0, level);
        }
    }

    /**
     * Helper method to expand the tree using recursion, one level at a time.
     *
     * @param tr        the tree to expand
     * @param node      the parent node to expand children
     * @param curDepth  the depth of the node (root = 0)
     * @param maxDepth  the maximum depth to expand
     **/
    private static void expandToDepth(JTree tr, TreeNode node, int curDepth, int maxDepth) {
        Enumeration children    = null;
        TreePath    nodePath    = null;
        boolean     hasChildren = false;
        int         childLevel  = curDepth + 1;

        // Don't expand beyond the last level.
        if(curDepth > maxDepth) {
            return;
        }

        // Test for this node to be expanded.
        if(node.isLeaf()) {
            return;
        }

        // This node is not a leaf, so we may need to expand
        children = node.children();
        nodePath = getTreePath(node);
        hasChildren = (children != null && children.hasMoreElements());

        // At the target depth the node is expanded and its children are collapsed, so that nothing
        // deeper shows.
        if(childLevel == maxDepth) {
            // Last level: expand self, then collapse all of its children.
            tr.expandPath(nodePath);
            if(hasChildren) {
                collapsePaths(tr, children);
            }
        } else if(hasChildren) {
            // Recurse down the tree to the target depth.
            while(children.hasMoreElements()) {
                TreeNode child = (TreeNode)children.nextElement();
                if(!child.isLeaf()) {
                    expandToDepth(tr, child, childLevel, maxDepth);
                }
            }

            tr.expandPath(nodePath);
        } else {
            // There are no children for this node, just expand it.
            tr.expandPath(nodePath);
        }
    }

    /**
     * Determines whether the target <code>JTree</code> is eligible for
     * renderer replacement and whether it indeed has been instructed
     * (via the client property) to replace the renderer.
     **/
    private boolean shouldReplaceRenderer(JTree tr) {
        Object o;
        boolean shouldReplace = true;

        // Before JVM 1.4, Unscalable printers never replace the renderer. Otherwise a missing or
        // non-Boolean property means replace.
        if(!RUNNING_VM_1_4 && (this instanceof Unscalable)) {
            // Unscalable printers keep the renderer before JVM 1.4.
            shouldReplace = false;

        } else {
            o = tr.getClientProperty(REPLACE_TREE_RENDERER_PROPERTY_KEY);
            if(o instanceof Boolean) {
                shouldReplace = ((Boolean)o).booleanValue();
            } else {
                shouldReplace = true; // Default is to replace.
            }
        }

        return shouldReplace;
    }

    /**
     * Replaces the cell renderer of the given tree with a print renderer
     * built from a <code>DefaultTreeCellRenderer</code>.
     **/
    private void replaceCellRenderer(JTree tr) {
        TreeCellRenderer rtr = renderTree.getCellRenderer();
        TreeCellRenderer ttr = tr.getCellRenderer();
        TreeCellRenderer ctr = null;

        // The target's own renderer is used when renderTree is a CloneableViewTree, or when both
        // renderers are exactly DefaultTreeCellRenderer. Otherwise renderTree's renderer is used.
        // Renderers that are not DefaultTreeCellRenderer are left in place.
        if((renderTree instanceof CloneableViewTree) ||
                (
                    rtr.getClass() == DefaultTreeCellRenderer.class
                    && ttr.getClass() == DefaultTreeCellRenderer.class
                )) {
            ctr = tr.getCellRenderer();
        } else {
            ctr = renderTree.getCellRenderer();
        }

        if(ctr instanceof DefaultTreeCellRenderer) {
            DefaultTreeCellRenderer dtr = (DefaultTreeCellRenderer)ctr;
            tr.setCellRenderer(PlafBase.getInstance().getPrintConfigurator().wrapTreeCellRenderer(dtr));
        }
    }

    private void setEmptySpaceAtLastPageBottom(int newValue) {
        emptySpaceAtLastPageBottom = newValue;
    }

    private TreeExpansion getTreeExpansion() { return treeExpansion; }

    private void setTreeExpansion(TreeExpansion ns) { treeExpansion = ns; }

    private int computePreferredHeight(JTree tr) {
        TreeUI  ui;
        int     adjustment;
        int     treeHeight;

        ui = tr.getUI();
        adjustment = 0;

        if(ui instanceof BasicTreeUI) {
            // Re-setting the indent makes the UI update its layout.
            adjustment = ((BasicTreeUI)ui).getLeftChildIndent();
            ((BasicTreeUI)ui).setLeftChildIndent(adjustment);
            treeHeight = ((BasicTreeUI)ui).getPreferredSize(tr, false).height;
        } else {
            treeHeight = tr.getPreferredSize().height;
        }
        return treeHeight;
    }

    /**
     * Computes the pagination for this <code>JTree</code> using a fixed
     * row height.
     **/
    private int paginateFixedRows(JTree tr, PageFormat pf, AttributeSet asuite,
            int totalRows, int rowHeight, int pageWidth, float scaleFactor) {

        ContinuationStringPainter csp = getContinuationStringPainter();
        int   rowsPerPage       = 0;
        int   pageIndex         = -1;
        int   pageBottomOffset  = -1;
        int   remainingRows     = 0;
        int   targetHeight   = 0;
        int   availableHeight   = 0;
        Insets insets = ((JTree)TARGET_COMPONENT).getInsets();
        boolean paginated       = false;
        // Kept as a float so that row heights are not rounded before multiplying by the row count.
        float   rowHeightInPrint = rowHeight*scaleFactor;

        int maxPageBreakRetraction = 0;

        // Insets are scaled and rounded to the nearest pixel: top 3 at scale 0.5 gives 2.
        insets.top    = (int)(insets.top*scaleFactor
                + 0.5F);  // Round to nearest.
        insets.bottom = (int)(insets.bottom*scaleFactor
                + 0.5F);  // Round to nearest.

        PRINT_PARAM_HOLDER.scaleFactor = scaleFactor;
        PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();

        while(!paginated) {
            ++pageIndex;
            ++PRINT_PARAM_HOLDER.pageNo;
            // The height is recomputed for each page, since decorations depend on the page number.
            // The first page loses the top inset and leading space, and later pages lose the
            // continuation string.
            availableHeight = PageDecorationUtility.computeAvailablePageHeight
                (pf, asuite,
                 DECORATION_OPTIONS, PRINT_PARAM_HOLDER);
            if(pageIndex == 0) {
                availableHeight -= (insets.top + getEmptySpaceAtFirstPageTop());
            } else if(csp != null)  {
                availableHeight -= csp.measureHeight(scaleFactor);
            }

            rowsPerPage = (int)(availableHeight/rowHeightInPrint);
            remainingRows += rowsPerPage;

            // Handle the last page specially.
            if(remainingRows >= totalRows) {
                rowsPerPage -= remainingRows-totalRows;
                remainingRows = totalRows;
                paginated = true;
            }

            if(!paginated) {
                maxPageBreakRetraction = adjustCandidatePageBreakNode(tr,
                    pageIndex, remainingRows, rowsPerPage, scaleFactor,
                    availableHeight - (int)(rowsPerPage * rowHeightInPrint));

                // Make sure at least one row is printed.
                if(maxPageBreakRetraction >= rowsPerPage) {
                    maxPageBreakRetraction = rowsPerPage - 1;
                }

                if(maxPageBreakRetraction > 0) {
                    rowsPerPage   -= maxPageBreakRetraction;
                    remainingRows -= maxPageBreakRetraction;
                }
            }

            targetHeight = (int)(rowsPerPage*rowHeightInPrint + 0.5f);

            if(pageIndex == 0) {
                targetHeight += insets.top;
            }
            // No rows fit, so the whole page height is taken to keep the offsets advancing.
            if(targetHeight <= 0) {
                // Nothing fits; use the whole page.
                targetHeight = availableHeight;

                if(pageIndex == 0) {
                    targetHeight += insets.top;
                }
            }
            // pageBottomOffset starts at -1, so each stored value is the last pixel row of the
            // page rather than the start of the next. getComponentHeightOnPage and
            // printTargetComponent both depend on this.
            pageBottomOffset += targetHeight;

            // Reallocate the page-offset array if necessary.
            if(pageIndex >= pageYOffsets.length) {
                pageYOffsets = growOffsetArray(pageYOffsets, totalRows,
                    remainingRows);
            }
            pageYOffsets[pageIndex] = pageBottomOffset;  // Store the offset for return.
        }

        final int lastPageIndex
            = updateYOffsetArray_BottomInset(pageYOffsets, pageIndex,
                    (availableHeight - targetHeight),
                    insets.bottom,
                    0);

        // Update the empty space at the bottom of the last page.
        int lastPageHeightWithInsets
                = pageYOffsets[lastPageIndex];
        int lastPageHeight
                = lastPageHeightWithInsets
                  - (
                        (lastPageIndex > 0)
                        ? pageYOffsets[lastPageIndex-1]
                        : 0
                    );
        // For example, an available height of 700 and a last page of 450 leave 250 empty at the
        // bottom.
        setEmptySpaceAtLastPageBottom(availableHeight - lastPageHeight);

        // Convert the last page index to a page count.
        return lastPageIndex+1;
    }

    /**
     * Computes the pagination for this <code>JTree</code> using variable
     * row heights.
     **/
    private int paginateVariableRows(JTree tr, PageFormat pf, AttributeSet asuite,
                int totalRows, int pageWidth, float scaleFactor) {
        ContinuationStringPainter csp = getContinuationStringPainter();
        float   rowHeightInPrint = 0;
        int     pageIndex         = -1;
        int     pageBottomOffset  = -1;
        int     paginatedRows     = -1;
        int     availableHeight   = 0;
        Insets insets = null;
        float   rowOffset = 0;

        int maxPageBreakRetraction = 0;
        int currentRowOffset = 0;

        insets = tr.getInsets();

        boolean paginated = false;
        insets.top    = (int)(insets.top*scaleFactor
                + 0.5F);  // Round to nearest.
        insets.bottom = (int)(insets.bottom*scaleFactor
                + 0.5F);  // Round to nearest.

        PRINT_PARAM_HOLDER.scaleFactor = scaleFactor;
        PRINT_PARAM_HOLDER.pageNo = getDisplayPageNumberOffset();

        while(!paginated) {
            ++pageIndex;
            ++PRINT_PARAM_HOLDER.pageNo;
            availableHeight = PageDecorationUtility.computeAvailablePageHeight
                (pf, asuite,
                 DECORATION_OPTIONS, PRINT_PARAM_HOLDER);

            if(pageIndex == 0) {
                availableHeight -= getEmptySpaceAtFirstPageTop();
                // The top inset is applied only on the first page.
                rowOffset = insets.top;
            } else {
                rowOffset = 0;  // Reposition for next page.
                if(csp != null)  {
                    availableHeight -= csp.measureHeight(scaleFactor);
                }
            }

            /* Find rows that will fit in the remaining height. */
            int ncrtpp = 0;

            // paginatedRows is the index of the last row placed, starting at -1. On each page rows
            // are added until the offset reaches the available height or the rows run out; an
            // empty tree therefore finishes on its first page.
            while(rowOffset < availableHeight) {
                ++paginatedRows;
                ++ncrtpp;
                if(paginatedRows >= totalRows) {
                    break;
                }
                rowHeightInPrint
                        = tr.getRowBounds(paginatedRows).height*scaleFactor;
                rowOffset += rowHeightInPrint;
            }

            // Back off in case the last row overlapped onto the next page.
            if(rowOffset > availableHeight) {
                rowOffset       -= rowHeightInPrint;
                --paginatedRows;
                --ncrtpp;
            }

            paginated = (paginatedRows >= totalRows);
            if(!paginated) {
                maxPageBreakRetraction = adjustCandidatePageBreakNode
                    (tr, pageIndex, paginatedRows, ncrtpp, scaleFactor,
                     availableHeight - (int)rowOffset);

                // Make sure at least one row is printed.
                if(maxPageBreakRetraction >= ncrtpp) {
                    maxPageBreakRetraction = ncrtpp - 1;
                }

                // Remove the last few (variable height) rows.
                for(int drop=1; drop<=maxPageBreakRetraction; ++drop) {
                    rowHeightInPrint
                            = tr.getRowBounds(paginatedRows).height*scaleFactor;
                    rowOffset -= rowHeightInPrint;
                    --paginatedRows;
                    --ncrtpp;
                }
            }

            // A page with no placed rows still takes the whole available height, so the page
            // offsets keep advancing.
            currentRowOffset = (rowOffset > 0)
                               ? (int)(rowOffset+0.5f)
                               : availableHeight;

            pageBottomOffset += currentRowOffset;

            // Reallocate the page-offset array if necessary.
            if(pageIndex >= pageYOffsets.length) {
                pageYOffsets = growOffsetArray(pageYOffsets, totalRows,
                    paginatedRows);
            }
            pageYOffsets[pageIndex] = pageBottomOffset; // Store the offset for return.
        }

        final int lastPageIndex
            = updateYOffsetArray_BottomInset(pageYOffsets, pageIndex,
                    (availableHeight - currentRowOffset),
                    insets.bottom,
                    0);

        // Update the empty space at the bottom of the last page.
        int lastPageHeightWithInsets
                = pageYOffsets[lastPageIndex];
        int lastPageHeight
                = lastPageHeightWithInsets
                  - ((lastPageIndex > 0)
                     ? pageYOffsets[lastPageIndex-1]
                     : 0);
        setEmptySpaceAtLastPageBottom(availableHeight - lastPageHeight);

        return lastPageIndex+1; // +1 to convert to page count.
    }

    /**
     * Helper method to restore the selection state.
     **/
    private void restoreSelections(JTree tr, AttributeSet pas) {

        boolean toHighlightSelections;

        toHighlightSelections = HighlightSelections.isToHighlightSelections(pas);

        // Selection is always cleared. It is put back only when highlighting is requested, and
        // only for the captured paths that are visible.
        tr.clearSelection();
        if(toHighlightSelections) {
            for(int j=0; j<selectionPaths.length; ++j) {
                if(tr.isVisible(selectionPaths[j])) {
                    tr.addSelectionPath(selectionPaths[j]);
                }
            }
        }
    }

    /**
     * Helper method to apply the <code>TreeExpansion</code> request from
     * the <code>AttributeSet</code>.
     *
     * @param tr  the tree to expand
     * @param as  the <code>AttributeSet</code> on hand when this is called.
     **/
    private void applyTreeExpansion(JTree tr, AttributeSet as) {
        TreeExpansion   ns;
        TreeExpansion   origNodeState;

        ns =
            (TreeExpansion)as.get(TreeExpansion.class);

        if(ns == null) {
            return;
        }

        origNodeState = getTreeExpansion();

        // Do the expansions only if they were changed.
        if(!ns.equals(origNodeState)) {
            // Nothing is re-expanded when the request equals the last applied one, so repeated
            // prepares leave the current state alone.
            switch(ns.getType()) {
                case 0:  // As is.
                    // With no earlier request, the tree still carries the expansion copied at
                    // construction, so nothing needs restoring.
                    if(origNodeState != null) {
                        // Restore the expansion state of the original tree.
                        collapseAllRows(tr);
                        // Everything is collapsed first, because copyExpansionState only expands
                        // (or collapses just the root). renderTree still holds the expansion state
                        // of the tree passed in.
                        copyExpansionState(renderTree, tr);
                    }
                    break;
                case 1:  // Expand to level.
                {
                    int level = ns.getLevel();
                    // A visible root takes up one level itself. Level 2 then expands only the
                    // root, showing the root row and its children.
                    if(tr.isRootVisible()) {
                        --level;
                    }
                    expandToLevel(tr, level);
                }
                    break;
                default:
                    expandAll(tr);
            }
        }

        // Remember the current state.
        setTreeExpansion(ns);
    }
}
