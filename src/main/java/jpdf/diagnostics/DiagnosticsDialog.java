/*
 * Shows a modal dialog that lists the child errors and warnings of a JpdfDiagnosticsException as
 * an HTML page. The constructor lays out the window and OK button first. It then builds the page
 * and loads it into a scrollable HTML pane: a red heading banner, optional top text, a table with
 * one row per child, then optional bottom text. Last, it beeps and shows the dialog. Because the
 * dialog is modal, the constructor returns only after OK or the window close disposes it.
 */
package jpdf.diagnostics;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import priritec.gui.component.html.ScalableHtmlPane;
import priritec.gui.utility.WindowUtility;
import priritec.gui.utility.PopupPositionUtils;
import priritec.system.manage.BasicResourceManager;

public class DiagnosticsDialog extends JDialog
{
    /**
     * Created during field initialization, before any constructor body runs, so configureWindow
     * and setHtmlContent both find the pane ready.
     */
    private final ScalableHtmlPane   htmlPanel = new ScalableHtmlPane(true, null);
    

    /**
     * Passes a null size, which makes configureWindow use the default popup size at the screen
     * origin.
     */
    public DiagnosticsDialog(
            JpdfDiagnosticsException diagException, 
            String                   title,
            String                   topHtml,
            String                   bottomHtml)
    {
        this(diagException, title, topHtml, bottomHtml, null);
    }


    public DiagnosticsDialog(
            JpdfDiagnosticsException diagException, 
            String                   title,
            String                   topHtml,
            String                   bottomHtml,
            Dimension                dispDimension)
    {
        // Layout and content must both be finished before show(), which blocks here until the
        // dialog is disposed.
        configureWindow(title, dispDimension);
        setHtmlContent(diagException, topHtml, bottomHtml);

        Toolkit.getDefaultToolkit().beep();
        show();
    }


    /**
     * With no children the table has no rows. The capacity is only a starting hint: with 3
     * children it begins at 128 * 4 = 512 chars and grows if needed.
     */
    private String buildExceptionsTable(JpdfDiagnosticsException jpdfDiagException)
    {
        JpdfException[] exceptionList  = jpdfDiagException.getJpdfExceptionList();

        StringBuffer        html = new StringBuffer(128 * (exceptionList.length + 1));

        html.append("<TABLE BGCOLOR=\"#ffffff\" align=\"center\" border=\"1\"" +
                    " cellspacing=\"5\" cellpadding=\"5\">");

        for (int i = 0; i < exceptionList.length; i++)
        {
            html.append(buildExceptionRow(exceptionList[i]));
        }

        html.append("</TABLE>");

        return html.toString();
    }


    private String buildImageTag(String imageFileName)
    {
        // The file name is prefixed with BasicResourceManager.RESOURCE_URL_PREFIX so the pane
        // loads it through that URL form.
        String imgSrcUrl = BasicResourceManager.RESOURCE_URL_PREFIX + imageFileName;
        String imgStr    = "<IMG SRC=\"" + imgSrcUrl + "\" ALIGN=\"LEFT\" HSPACE=\"2\">";

        return imgStr;
    }


    private String buildSizedImageTag(String imageFileName, int width, int height)
    {
        String imgSrcUrl = BasicResourceManager.RESOURCE_URL_PREFIX + imageFileName;
        String imgStr    = "<IMG SRC=\"" + imgSrcUrl + "\" ALIGN=\"LEFT\" HSPACE=\"2\" " +
                           "WIDTH=\"" + width + "\" HEIGHT=\"" + height + "\">";

        return imgStr;
    }


    /**
     * A warning gets the warning icon and label, and anything else is shown as an error. The
     * explanation goes into the second cell unescaped, so any HTML it holds is rendered.
     */
    private String buildExceptionRow(JpdfException jpdfExpception)
    {
        String condStr = null;
        String icon    = null;

        if (jpdfExpception.isWarning())
        {
            condStr = "Warning";
            icon    = buildImageTag("warning.gif") + "<BR> " + condStr;

        }
        else
        {
            condStr = "Error";
            icon    = buildImageTag("error.gif") + "<BR> " + condStr;
        }

        //--- Build the HTML ---

        StringBuffer html = new StringBuffer(200);

        html.append("<TR>");
        html.append(  "<TD ALIGN=\"center\">" + icon + "</TD>");
        html.append(  "<TD>" + jpdfExpception.getDetailedExplanation() + "</TD>");
        html.append("</TR>");

        return html.toString();
    }


    private JPanel createButtonPanel()
    {
        JPanel    panel    = new JPanel();
        JButton   okButton = new JButton("OK");

        okButton.addActionListener(new ActionListener()
        {
            // Disposing ends the blocking show() in the constructor, the same as closing the
            // window.
            public void actionPerformed(ActionEvent evt) { dispose(); }
        });

        panel.add(okButton);

        return panel;
    }


    private void setHtmlContent(
            JpdfDiagnosticsException jpdfDiagException,
            String topHtml,
            String bottomHtml)
    {
        //--- Main Heading ---

        String imgStr        = buildSizedImageTag("icon_big.png", 70, 88);
        String fontHeading   = "<FONT FACE=\"Arial\" SIZE=\"+3\">" +
                                " JPDF Diagnostics " +
                               "</FONT>";

        String headingHtml = "<TABLE BGCOLOR=\"#ee5544\" WIDTH=\"100%\">" +
                             "<TR>" +
                              "<TD> " +
                                "<TABLE><TR><TD> " + imgStr   + "</TD>" +
                                           "<TD>"  + fontHeading + "</TD>" +
                                "</TR>" +
                                "</TABLE>" +
                              "</TD>" +
                             "</TR>" +
                             "</TABLE>";


        //--- Setup the main page ---

        StringBuffer fullHtml = new StringBuffer(jpdfDiagException.getJpdfExceptionCount() * 300);

        // The buffer above starts at count * 300 chars, e.g. 600 for two children; with zero
        // children it starts at 0 and still grows.
        fullHtml.append("<HTML>");
        fullHtml.append("<HEAD>");
            fullHtml.append("<TITLE> JPDF Diagnostics </TITLE>");
        fullHtml.append("</HEAD>");

        fullHtml.append("<BODY BGCOLOR=\"#dfdfdf\">");

            fullHtml.append(headingHtml);

            fullHtml.append("<FONT FACE=\"Arial\" SIZE=\"+0\">");

                    // A null top or bottom text omits that paragraph entirely; non-null text is
                    // inserted as raw HTML.
                    fullHtml.append(    ((topHtml != null) ? ("<P>" + topHtml)       : ""));
                    fullHtml.append( "<P>" + buildExceptionsTable(jpdfDiagException));
                    fullHtml.append(    ((bottomHtml != null) ? ("<P>" + bottomHtml) : ""));

            fullHtml.append("</FONT>");

        fullHtml.append("</BODY>");
        fullHtml.append("</HTML>");

        htmlPanel.loadHtml(fullHtml.toString());
    }


    private void configureWindow(String title, Dimension dispDimension)
    {
        Container pane = getContentPane();

        setModal(true);
        setTitle(title);

        // Without a requested size, the dialog uses the default popup size at the top-left corner;
        // with one, WindowUtility chooses the position.
        if (dispDimension == null)
        {
            setSize(PopupPositionUtils.getDefaultSize());
            setLocation(0,0);
        }
        else
        {
            setSize(dispDimension);
            WindowUtility.setNewWindowLocation(this);
        }

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // The pane goes in the centre so it takes the spare space, and the OK button stays along
        // the bottom.
        pane.add(htmlPanel.createScrollPanel(), BorderLayout.CENTER);
        pane.add(createButtonPanel(), BorderLayout.SOUTH);
    }
}
