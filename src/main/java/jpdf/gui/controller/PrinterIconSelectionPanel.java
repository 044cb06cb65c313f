/*
 * Fills a selection panel with one printer icon label per print service, each showing the
 * service's display name as centered bold HTML under the icon. Names longer than a line are split
 * at the first delimiter kind found (space, underscore, hyphen, backslash or slash), or cut at the
 * line length when none is present. The pieces are then packed into lines of at most 14
 * characters, ending with an ellipsis once three lines are filled or a piece is too long for one
 * line. loadPrinterIcons returns the position of the default service's label.
 */
package jpdf.gui.controller;

import java.awt.Graphics;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.PatternSyntaxException;

import javax.print.PrintService;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import priritec.system.manage.IconRetriever;

public class PrinterIconSelectionPanel extends AbstractPrinterIconSelectionPanel {

  private static class PrinterIconLabel extends AbstractPrinterIconSelectionPanel
      .AbstractPrinterIconLabel {

    private PrinterIconLabel(PrinterIconSelectionPanel selectionPanel,
        PrintService printService, ImageIcon icon) {
      super(selectionPanel, printService, icon, buildLabelText(printService));
      setVerticalTextPosition(SwingConstants.BOTTOM);
      setHorizontalTextPosition(SwingConstants.CENTER);
      setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    public void paint(Graphics g) {
      // Drawn after super.paint so the check circle lies on top of the label, and only when
      // DEFAULT is set. Its x is half the width plus 8, so a width of 100 gives 58.
      int GAP = 8;
      int CHECK_SIZE = 13;
      int centerX = (getWidth() / 2) + GAP;

      super.paint(g);
      if (DEFAULT)
        paintCheckCircle(g, CHECK_SIZE, centerX, 1);
    }

    private static void wrapText(String str, int maxLen, Vector<String> vector) {
      String delim = null;
      String splitPattern = null;
      @SuppressWarnings("unused") String[] chunks = null;
      int count = 0;
      @SuppressWarnings("unused") int pos = 0;

      // Names within maxLen stay whole. Otherwise only the first delimiter kind present, in the
      // order checked below, is used: a name with both a space and a hyphen splits at spaces only.
      // Each piece that is still too long is split again recursively by its own delimiters.
      if (str.length() <= maxLen) {
        vector.add(str);
        return;
      } else {
        if (str.indexOf(" ") >= 0) {
          delim = " ";
          splitPattern = " ";
        } else if (str.indexOf("_") >= 0) {
          delim = "_";
          splitPattern = delim;
        } else if (str.indexOf("-") >= 0) {
          delim = "-";
          splitPattern = delim;
        } else if (str.indexOf("\\") >= 0) {
          delim = "\\";
          // split takes a regular expression, so the backslash pattern must be escaped, while
          // delim keeps the plain character for re-insertion.
          splitPattern = "\\\\";
        } else if (str.indexOf("/") >= 0) {
          delim = "/";
          splitPattern = delim;
        } else {
          // With no delimiter the text is cut once at maxLen. The remainder may still be longer
          // than maxLen, and buildLabelText later truncates it.
          vector.add(str.substring(0, maxLen));
          vector.add(str.substring(maxLen));
          return;
        }
      }

      try {
        chunks = str.split(splitPattern);
      } catch (PatternSyntaxException e) {
        vector.add(str);
        return;
      }

      // The delimiter is added back between pieces as its own entry, so line packing counts it as
      // text. String.split drops trailing empty pieces, so a trailing delimiter does not reappear.
      count = chunks.length - 1;
      for (int i = 0; i <= count; i++) {
        if (chunks[i].length() > maxLen)
          wrapText(chunks[i], maxLen, vector);
        else
          vector.add(chunks[i]);
        if (i < count)
          vector.add(delim);
      }
      return;
    }

    private static String buildLabelText(PrintService printService) {
      final int LINE_LEN = 14;
      final int LINE_COUNT = 3;
      StringBuffer buff = new StringBuffer(LINE_LEN * 3 + 3);
      Vector<String> chunksVec = new Vector<String>(7);
      String displayName = AbstractPrintServiceSelectorPanel.getDisplayName(printService);
      @SuppressWarnings("unused") String label = null;
      int currentLine = 1;
      int lineLen = 0;
      int pos = 0;
      int chunkLen = 0;

      // For Office Printer Floor Two, the pieces are Office, space, Printer, space, Floor, space
      // and Two. Office Printer fills the first line to 14 characters. The next space would make
      // 15, so it starts line two and leads it, giving Office Printer<BR> Floor Two.
      wrapText(displayName, LINE_LEN, chunksVec);
      for (int i = 0, len = chunksVec.size(); i < len; i++) {
        label = chunksVec.elementAt(i);
        if ((chunkLen = label.length()) <= LINE_LEN) {
          if (lineLen + chunkLen > LINE_LEN) {
            buff.append("<BR>");
            lineLen = 0;
            // Overflowing the third line appends the ellipsis after the break and stops packing.
            if (++currentLine > LINE_COUNT) {
              buff.append("...");
              break;
            }
          }
          buff.append(label);
          lineLen += chunkLen;
        } else {
          // A piece longer than a line is shortened to 11 characters plus an ellipsis, on a fresh
          // line if the current one has text, and it ends the label whatever follows.
          if (lineLen > 0)
            buff.append("<BR>");
          int labelLen = LINE_LEN - 3;
          buff.append(label.substring(0, labelLen) + "...");
          break;
        }

      }

      return  "<HTML><B><CENTER>" + buff.toString() + "</CENTER></B></HTML>";
    }

  }

  // Constructors
  
  public PrinterIconSelectionPanel(String panelTitle, PrintService selectedPrintService) {
    super(null, panelTitle, selectedPrintService, 5, 1);
  }

  public PrinterIconSelectionPanel(String panelTitle, PrintService selectedPrintService,
      int colCount, int rowCount) {
    super(null, panelTitle, selectedPrintService, colCount, rowCount);
  }

  public PrinterIconSelectionPanel(Locale locale, String panelTitle,
      PrintService selectedPrintService) {
    super(locale, panelTitle, selectedPrintService, 5, 1);
  }

  public PrinterIconSelectionPanel(Locale locale, String panelTitle,
      PrintService selectedPrintService, int colCount) {
    super(locale, panelTitle, selectedPrintService, colCount, 1);
  }

  public PrinterIconSelectionPanel(Locale locale, String panelTitle,
      PrintService selectedPrintService, int colCount, int rowCount) {
    super(locale, panelTitle, selectedPrintService, colCount, rowCount);
  }

  @Override
  protected int loadPrinterIcons(PrintService[] printServices, 
      @SuppressWarnings("unused")PrintService selectedPrintService) {
    ImageIcon icon = null;
    PrinterIconLabel iconLabel = null;
    PrinterIconPanel panelWithTitle = null;
    int position = -1;

    // One icon instance is shared by all labels. position ends as the index of the last label that
    // reports isDefault, or -1 when none does.
    icon = IconRetriever.getPrinterIcon();
    for (int i = 0; i < printServices.length; i++) {
      iconLabel = new PrinterIconLabel(this, printServices[i], icon);
      panelWithTitle = new PrinterIconPanel(iconLabel, true);
      add(panelWithTitle);
      if (iconLabel.isDefault()) position = i;
    }
    return position;
  }

}
