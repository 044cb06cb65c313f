package bellator.gui.sample;

/**
 * The printed page header of the software industry samples: the print job title over the subject
 * on the left, date, time and page number on the right.
 */
public class HeaderHtml {

	/**
	 * The header, with the page parameters [-T-] (title), [-d-] (date), [-t-] (time), [-p-] (page)
	 * and [-n-] (page count) filled in when each page is printed.
	 */
	public static String getHtml() {
		return "<HTML><BODY>" +
			"<TABLE width='100%' cellpadding='0' cellspacing='0'>" +
			"<TR valign='bottom'>" +
				"<TD><FONT style='FONT-FAMILY: Sans Serif; FONT-SIZE: 16pt; ' color='#000080'><B>[-T-]</B></FONT>" +
				"<BR><FONT style='FONT-FAMILY: Sans Serif; FONT-SIZE: 10pt; '>The Software Industry</FONT></TD>" +
				"<TD align='right'><FONT style='FONT-FAMILY: Sans Serif; FONT-SIZE: 10pt; '>[-d-]&nbsp;&nbsp;[-t-]" +
				"<BR>Page [-p-] of [-n-]</FONT></TD>" +
			"</TR>" +
			"</TABLE>" +
			"<HR>" +
			"</BODY></HTML>";
	}
}
