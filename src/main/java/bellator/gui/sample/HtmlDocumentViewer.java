package bellator.gui.sample;

import java.awt.Dimension;
import java.awt.print.PageFormat;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.text.JTextComponent;

import jpdf.attribute.BackgroundColorOnPage;
import jpdf.attribute.ContentBorder;
import jpdf.attribute.HighlightSelections;
import jpdf.attribute.PageFrame;
import jpdf.attribute.PageHeadHtml;
import jpdf.attribute.UseBackgroundColor;
import jpdf.gui.component.CloneableHtmlViewer;
import jpdf.printable.FullyNavigableAttributeSetPrintable;
import jpdf.printer.EditorPanePrinter;
import jpdf.printer.text.html.HtmlViewUtility;
import bellator.attribute.SynchronizedPrintAttributes;
import priritec.gui.component.html.ScalableHtmlPane.PageLoadObserver;

/**
* An html viewer that illustrates the use of <code>EditorPanePrinter</code> along with 
* controlled page breaking.
*/
public class HtmlDocumentViewer
extends CloneableHtmlViewer
implements PrinterProvider {


	/**
	* A Printer that adjusts candidate page breaks, preferring to break pages at the top
	* of <code>h2</code> elements.
	*/
	private static class BreakAdjustingPrinter
	extends EditorPanePrinter {
		/**
		 * Break preferences handed to HtmlViewUtility. Only the table-element limit is changed
		 * from its defaults.
		 */
		private final HtmlViewUtility.AdjustBreakPreferences adjustPreferences;
		/**
		 * True at the start of each layout pass, so the h2 positions are measured again before the
		 * first break.
		 */
		private boolean breaksPending = true;
		private int[] h2TopBreaks = null;

		private BreakAdjustingPrinter(HtmlDocumentViewer hdv) {
			super(hdv, hdv.getName());
			// Every printer shares the one static attribute set.
			setAttributeSet(printAttributes);
			
			adjustPreferences = new HtmlViewUtility.AdjustBreakPreferences();
			adjustPreferences.maxEmptySpaceFor_TABLE_Element = 176;
		}

		public Dimension computePageGridSize(PageFormat format) {
			// A new page grid means a new pass, so the consumed h2 positions must be measured
			// again.
			breaksPending = true;
			return super.computePageGridSize(format);
		}
		
		protected int adjustCandidatePageBreak(JTextComponent jtxtComponent, int candidateBreakPoint, int min, int lowerLimitValue, int upperLimitValue) {
			// The library adjusts the break first, and the result may then be pulled back to an h2
			// top.
			int proposal = HtmlViewUtility.adjustCandidatePageBreak(jtxtComponent, candidateBreakPoint, lowerLimitValue, upperLimitValue, adjustPreferences);
			if (breaksPending) {
				h2TopBreaks = HtmlViewUtility.computeElementViewTopBreaks(jtxtComponent, "h2" );
				breaksPending = false;
			}
			// This scan assumes ascending h2 tops and stops at the first one past the proposal.
			// Unused tops below the proposal that lie within 10 of min are consumed and skipped;
			// the break moves to the first one lying more than 10 above min. For example, with
			// min=500, proposal=900 and tops [300,700,1200], 300 is consumed and the break moves to 700.
			int ndx = 0;
			while (ndx < h2TopBreaks.length && h2TopBreaks[ndx] <= proposal) {
				if (h2TopBreaks[ndx] > 0  && h2TopBreaks[ndx] < proposal) {
					if ((h2TopBreaks[ndx] - min) > 10) {
						proposal = h2TopBreaks[ndx];
						h2TopBreaks[ndx] = -1;
						break;
					}
					
					// A top marked -1 fails the > 0 test and is skipped, so each h2 is used at
					// most once per pass.
					h2TopBreaks[ndx] = -1;
				} else if (h2TopBreaks[ndx] == proposal) {
					h2TopBreaks[ndx] = -1;
					break;
				}
				
				ndx++;
			}
			
			return (proposal);
		}

	}

	private final static PrintRequestAttributeSet printAttributes = createPrintAttributes();

	public HtmlDocumentViewer(boolean makeClones, PageLoadObserver posb) {
		super(makeClones, posb);
	}
	
	public FullyNavigableAttributeSetPrintable buildPrinter() {
		final BreakAdjustingPrinter p = new BreakAdjustingPrinter(this);
		// Break adjustment must be switched on, or adjustCandidatePageBreak would have no effect.
		p.setToAdjustPageBreaks();
		p.setMaxEmptySpaceAtPageBottom(222);
		
		return (p);
	}

	private static PrintRequestAttributeSet createPrintAttributes() {
		final PrintRequestAttributeSet pras = SynchronizedPrintAttributes.createSynchronizedAttributeSet(false, 0.4f);
		pras.add(new JobName("Software Industry Html", null));
		pras.add(new PageHeadHtml(HeaderHtml.getHtml()));
		pras.add(PageFrame.FALSE);
		pras.add(UseBackgroundColor.FALSE);
		pras.add(BackgroundColorOnPage.FALSE);
		pras.add(HighlightSelections.FALSE);
		pras.add(ContentBorder.FALSE);

		return (pras);
	}

}
