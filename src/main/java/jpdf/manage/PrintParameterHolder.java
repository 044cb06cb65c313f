package jpdf.manage;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * Provides for exchange of page printing parameters, so the parameters do not
 * need to be repeatedly passed as method arguments. Also provides a
 * mechanism for replacing dynamic variables like date, time, page number
 * in text elements.
 *
 * @see javax.swing.text.AbstractDocument
 * @see javax.swing.text.DefaultStyledDocument
 */
public class PrintParameterHolder {

	  /**
	   * Replacement marker for date.
	   */
  public static final String DATE_MARKER = "[-d-]";
  
  /**
   * Replacement marker for total number of pages in document.
   */
  public static final String PAGE_COUNT_MARKER = "[-n-]";
  
  /**
   * Replacement marker for page number.
   */
  public static final String PAGE_NUMBER_MARKER = "[-p-]";
  
  /**
   * Replacement marker for page row number in grid layout.
   */
  public static final String PAGE_ROW_NUMBER_MARKER = "[-pr-]";
  
  /**
   * Replacement marker for page column number in grid layout.
   */
  public static final String PAGE_COL_NUMBER_MARKER = "[-pc-]";
  
  /**
   * Replacement marker for scaling factor.
   */
  public static final String SCALE_MARKER = "[-s-]";
  
  /**
   * Replacement marker for time.
   */
  public static final String TIME_MARKER = "[-t-]";
  
  /**
   * Replacement marker for document title.
   */
  public static final String TITLE_MARKER = "[-T-]";
  
  public static final String NO_REPLACE_FLAG = "[[No Replace]]";
  
  /**
   * Snapshot of all replacement texts, built once per replaceMarkers call so every marker in one
   * text or document gets values from the same parameter state.
   */
  private static class ReplacementStringHolder {
    private String dateText = null;
    private String timeText = null;
    private String pageNoText = null;
    private String scaleText = null;
    private String pageCountText = null;
    private String pageRowText = null;
    private String pageColText = null;

    private ReplacementStringHolder(PrintParameterHolder printParms) {
      // Date and time both format the same Date, so date must be set before any non-empty text is
      // processed; the field starts as null.
      dateText = printParms.dateFormat.format(printParms.date);
      
      timeText = printParms.timeFormat.format(printParms.date);
      
      pageNoText = Integer.toString(printParms.pageNo);
      
      // The scale is shown as a rounded percentage, e.g. 0.755 gives Math.round(75.5) = 76, so
      // "76%".
      scaleText = Integer.toString(Math.round(printParms.scaleFactor * 100F)) + '%';

      // A negative page count stands for an unknown total and prints as "???"; zero still prints
      // as "0".
      pageCountText = (printParms.pageCount >= 0) ? Integer.toString(printParms.pageCount) : "???";

      // Row and column divide by pageGridWidth, so it must stay non-zero whenever markers are
      // replaced.
      pageRowText = Integer.toString(printParms.getPageRowNo());

      pageColText = Integer.toString(printParms.getPageColNo());
    }
  }
  
  /**
   * Date to use when replacing date marker.
   */
  public Date date = null;
  
	  /**
   * Title of document being printed. This value will be used when replacing
   * the title marker.
	   */
  public String title = "";
  
	  /**
	   * Page number to use when replacing page number marker.
	   */
  public int pageNo = 0;
  
	  /**
   * Total number of pages in document being printed. This value will be used
   * when replacing the page count marker.
	   */
  public int pageCount = 0;
  
  /**
   * Number of pages per row in grid layout; 1 means no grid.
   */
  public int pageGridWidth = 1;
  
	  /**
	   * Scaling factor for current page.
	   */
  public float scaleFactor = 1F;
  
  private DateFormat dateFormat = ResourceAdministrator.getDateFormat();
  private DateFormat timeFormat = ResourceAdministrator.getTimeFormat();
  
  /**
   * Answers a DateFormat object for printing date.
   *
   * @return DateFormat object for printing date.
   */
  public DateFormat getDateFormat() {
    return dateFormat;
  }
  
  /**
   * Answers current page's column number. For a page grid width of one, this
   * is always 1.
   * The page column number will be 1, 2 or 3 if page grid width is 3.
   *
   * @return Current page's column number.
   */
  public int getPageColNo() {
    // Page numbers are 1-based here; e.g. pageNo 5 with grid width 3 gives ((5 - 1) % 3) + 1 = 2.
    return ((pageNo - 1) % pageGridWidth) + 1;
  }

  /**
   * Answers current page's row number. For a page grid width of one, this
   * equals the page number.
   *
   * @return Current page's row number.
   */
  public int getPageRowNo() {
    // With pageNo 5 and grid width 3 this gives ((5 - 1) / 3) + 1 = 2, so page 5 sits in row 2,
    // column 2.
    return ((pageNo - 1) / pageGridWidth) + 1;
  }
  
  /**
   * Answers a DateFormat object for printing time.
   *
   * @return DateFormat object for printing time.
   */
  public DateFormat getTimeFormat() {
    return timeFormat;
  }
  
  /**
   * Literal replacement with no regular expressions, unlike String.replaceAll, so the brackets in
   * the markers need no escaping.
   */
  public static String replaceAll(String text, String markerText, String replaceWith) {
    StringBuffer result = new StringBuffer();
    int point = 0;
    int mark = 0;

    // Each match copies the text before it, then the replacement; e.g. "p[-p-]/[-p-]" with "3"
    // gives "p3/3".
    while ((point = text.indexOf(markerText, mark)) >= 0) {
      result.append(text.substring(mark, point));
      result.append(replaceWith);
      // Scanning resumes after the marker in the source text, so a replacement that itself
      // contains the marker is not expanded again.
      mark = point + markerText.length();
    }

    result.append(text.substring(mark));

    return result.toString();
  }
  
  /**
   * Markers are replaced one pass at a time in the order below, and later passes also scan text
   * already substituted; e.g. a title containing "[-pc-]" gets the column number. The three page
   * markers cannot clash: "[-p-]" is not a substring of "[-pr-]" or "[-pc-]".
   */
  public String replaceMarkers(String text) {
    String result = null;
    ReplacementStringHolder replacements = null;

    // Empty text is returned as is, without building the snapshot, so no date formatting happens.
    if (text.length() == 0) {
      result = text;

    } else {
      replacements = new ReplacementStringHolder(this);
      result = replaceMarkerInString(text, DATE_MARKER, replacements.dateText);
      result = replaceMarkerInString(result, TIME_MARKER, replacements.timeText);
      result = replaceMarkerInString(result, PAGE_NUMBER_MARKER, replacements.pageNoText);
      result = replaceMarkerInString(result, PAGE_COUNT_MARKER, replacements.pageCountText);
      result = replaceMarkerInString(result, SCALE_MARKER, replacements.scaleText);
      result = replaceMarkerInString(result, TITLE_MARKER, title);
      result = replaceMarkerInString(result, PAGE_ROW_NUMBER_MARKER, replacements.pageRowText);
      result = replaceMarkerInString(result, PAGE_COL_NUMBER_MARKER, replacements.pageColText);
    }

    return result;
  }

  /**
   * Replaces markers in given document with corresponding value.
   * <p>
   * Replacement markers are:
   * </p>
   * <dl>
   * <dt>Date</dt><dd>{@link PrintParameterHolder#DATE_MARKER}</dd>
   * <dt>Page Count</dt><dd>{@link PrintParameterHolder#PAGE_COUNT_MARKER}</dd>
   * <dt>Page Number</dt><dd>{@link PrintParameterHolder#PAGE_NUMBER_MARKER}</dd>
   * <dt>Scale</dt><dd>{@link PrintParameterHolder#SCALE_MARKER}</dd>
   * <dt>Time</dt><dd>{@link PrintParameterHolder#TIME_MARKER}</dd>
   * <dt>Title</dt><dd>{@link PrintParameterHolder#TITLE_MARKER}</dd>
   * <dt>Page Row Number</dt><dd>{@link PrintParameterHolder#PAGE_ROW_NUMBER_MARKER}</dd>
   * <dt>Page Column Number</dt><dd>{@link PrintParameterHolder#PAGE_COL_NUMBER_MARKER}</dd>
   * </dl>
   *
   * @param doc AbstractDocument.
   *
   * @see javax.swing.text.AbstractDocument#replace
   */
  public void replaceMarkers(AbstractDocument doc) {
    ReplacementStringHolder replacements = null;

    // An empty document is left untouched and no snapshot is built.
    if (doc.getLength() == 0) {
      return;
    }

    replacements = new ReplacementStringHolder(this);
    replaceMarkerInDocument(doc, DATE_MARKER, replacements.dateText);
    replaceMarkerInDocument(doc, TIME_MARKER, replacements.timeText);
    replaceMarkerInDocument(doc, PAGE_NUMBER_MARKER, replacements.pageNoText);
    replaceMarkerInDocument(doc, PAGE_COUNT_MARKER, replacements.pageCountText);
    replaceMarkerInDocument(doc, SCALE_MARKER, replacements.scaleText);
    replaceMarkerInDocument(doc, TITLE_MARKER, title);
    replaceMarkerInDocument(doc, PAGE_ROW_NUMBER_MARKER, replacements.pageRowText);
    replaceMarkerInDocument(doc, PAGE_COL_NUMBER_MARKER, replacements.pageColText);
  }
  
	  /**
   * Replaces markers in given document with corresponding value.
   * <p>
   * Replacement markers are:
   * </p>
   * <dl>
   * <dt>Date</dt><dd>{@link PrintParameterHolder#DATE_MARKER}</dd>
   * <dt>Page Count</dt><dd>{@link PrintParameterHolder#PAGE_COUNT_MARKER}</dd>
   * <dt>Page Number</dt><dd>{@link PrintParameterHolder#PAGE_NUMBER_MARKER}</dd>
   * <dt>Scale</dt><dd>{@link PrintParameterHolder#SCALE_MARKER}</dd>
   * <dt>Time</dt><dd>{@link PrintParameterHolder#TIME_MARKER}</dd>
   * <dt>Title</dt><dd>{@link PrintParameterHolder#TITLE_MARKER}</dd>
   * <dt>Page Row Number</dt><dd>{@link PrintParameterHolder#PAGE_ROW_NUMBER_MARKER}</dd>
   * <dt>Page Column Number</dt><dd>{@link PrintParameterHolder#PAGE_COL_NUMBER_MARKER}</dd>
   * </dl>
	   *
	   * @param doc DefaultStyledDocument.
   *
   * @see javax.swing.text.DefaultStyledDocument#getCharacterElement
   * @see javax.swing.text.DefaultStyledDocument#replace
   */
  public void replaceMarkers(DefaultStyledDocument doc) {
    ReplacementStringHolder replacements = null;

    if (doc.getLength() == 0) {
      return;
    }

    // Same pass order as the String and AbstractDocument versions, but each replacement keeps the
    // styling of the marker it replaces.
    replacements = new ReplacementStringHolder(this);
    replaceMarkerInDocumentStyled(doc, DATE_MARKER, replacements.dateText);
    replaceMarkerInDocumentStyled(doc, TIME_MARKER, replacements.timeText);
    replaceMarkerInDocumentStyled(doc, PAGE_NUMBER_MARKER, replacements.pageNoText);
    replaceMarkerInDocumentStyled(doc, PAGE_COUNT_MARKER, replacements.pageCountText);
    replaceMarkerInDocumentStyled(doc, SCALE_MARKER, replacements.scaleText);
    replaceMarkerInDocumentStyled(doc, TITLE_MARKER, title);
    replaceMarkerInDocumentStyled(doc, PAGE_ROW_NUMBER_MARKER, replacements.pageRowText);
    replaceMarkerInDocumentStyled(doc, PAGE_COL_NUMBER_MARKER, replacements.pageColText);
  }
  
  /**
   * The style is a DateFormat style constant such as DateFormat.SHORT. The JVM default locale is
   * used, not the print locale; this affects later replaceMarkers calls.
   */
  public void setDateStyle(int dateStyle) {
    dateFormat = DateFormat.getDateInstance(dateStyle, Locale.getDefault());
  }
  
  public void setTimeStyle(int timeStyle) {
    timeFormat = DateFormat.getTimeInstance(timeStyle, Locale.getDefault());
  }
  
  public String toString() {
    StringBuffer textRep = new StringBuffer(50);

    textRep.append(getClass().getName()).append(" -- ");
    textRep.append("Date: ").append(date).append(", ");
    textRep.append("Title: ").append(title).append(", ");
    textRep.append("Page No.: ").append(pageNo).append(", ");
    textRep.append("Page Count: ").append(pageCount).append(", ");
    textRep.append("Page Grid Width: ").append(pageGridWidth).append(", ");
    textRep.append("Scale Factor: ").append(scaleFactor);

    return textRep.toString();
  }
  
	  /**
   * Replaces every occurrence of markerText in the document with replaceWith.
   */
  protected void replaceMarkerInDocument(AbstractDocument doc, String markerText, String replaceWith) {
    int point = 0;
    int stringLen = markerText.length();

    // The length check comes first, and findMarkerIndex answers a negative value when no marker is
    // left or the text could not be read; either ends the loop.
    while (point < doc.getLength() && (point = findMarkerIndex(doc, markerText, point)) >= 0) {
      try {
        doc.replace(point, stringLen, replaceWith, null);
        point += (replaceWith == null) ? 0 : replaceWith.length();

      } catch (BadLocationException ble) {
        PrintManager.handleException(ble,false,false);
        point += stringLen;
      }
    }
  }
  
	  /**
   * Replaces every occurrence of markerText in the document with replaceWith,
   * keeping the character attributes found at the marker.
   */
  protected void replaceMarkerInDocumentStyled(DefaultStyledDocument doc, String markerText, String replaceWith) {
    AttributeSet attributes = null;
    int point = 0;
    int stringLen = markerText.length();

    while (point < doc.getLength() && (point = findMarkerIndex(doc, markerText, point)) >= 0) {
      try {
	  // The attributes come from the character element at the marker's first character and are
	  // applied to the inserted text.
	  attributes = doc.getCharacterElement(point).getAttributes();
	  doc.replace(point, stringLen, replaceWith, attributes);
	  point += (replaceWith == null) ? 0 : replaceWith.length();

      } catch (BadLocationException ble) {
        PrintManager.handleException(ble,false,false);
        point += stringLen;
      }
    }
  }
  
	  /**
	   * Replaces every occurrence of markerText in text with replaceWith.
	   *
   * @param text
   * @param markerText
   * @param replaceWith
	   *
   * @return Answers updated replacement string.
	   */
  protected String replaceMarkerInString(String text, String markerText, String replaceWith) {
    return replaceAll(text, markerText, replaceWith);
  }
  
  private int findMarkerIndex(AbstractDocument doc, String markerText, int fromPoint) {
    // Any negative result tells the callers no marker was found; it is also the answer when
    // fromPoint is at or past the end, or when reading fails.
    int result = -99;
    int len = doc.getLength();

    if (fromPoint < len) {
      try {
	// indexOf works on the copied tail, so the offset is shifted back into document coordinates;
	// e.g. fromPoint 10 and a match at 3 in the tail gives 13.
	result = doc.getText(fromPoint, len - fromPoint).indexOf(markerText);
  	if (result >= 0 ) result += fromPoint;

      } catch (BadLocationException ble) {
        PrintManager.handleException(ble,false,false);
      }
    }

    return result;
  }

}
