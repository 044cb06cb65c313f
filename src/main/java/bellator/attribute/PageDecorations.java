package bellator.attribute;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jpdf.attribute.PageFootDocument;
import jpdf.attribute.PageFootNotes;
import jpdf.attribute.PageFooterAttribute;
import jpdf.attribute.PageHeadDocument;
import jpdf.attribute.PageHeadNotes;
import jpdf.attribute.PageHeaderAttribute;

/**
 *  This class is used to provide page decorations for
 *  the Print Dialog Framework demonstration application.<p>
 *
 *  This class creates and returns instances of the 
 *  various page decoration attributes to be used
 *  with the demonstration application.
 */
public class PageDecorations {
    /**
     *  Create and return a page footer attribute.
     *
     *  @return a page footer attribute
     */
    public static PageFooterAttribute createPageFooter() {
        SimpleAttributeSet      decorationStyle = createDecorationStyle();
        AttributeSet            documentStyle = null;
        Document                document = null;
        // The footer is produced by typing into a throwaway JTextPane. Its default document is a
        // DefaultStyledDocument, and the cast in the return relies on that.
        JTextPane               editor = new JTextPane();
        
        document = editor.getDocument();
        // Captures the pane's starting character style so plain runs can be restored to it after
        // each decorated run.
        documentStyle = editor.getCharacterAttributes();
        
        //== create footer document ==
        editor.replaceSelection("This material was printed on ");
        // With no selection, this sets the input attributes, so it styles only the text inserted
        // next and never existing text.
        editor.setCharacterAttributes(decorationStyle, false);
        // Insertions land at the caret, so the caret is kept at the end to append each run in
        // order.
        editor.setCaretPosition(document.getLength());
        editor.replaceSelection("[-d-]");
        // Replace mode (true) drops every decoration attribute. Merging (false) would leave
        // italic, blue and size 14 in place.
        editor.setCharacterAttributes(documentStyle, true);
        editor.setCaretPosition(document.getLength());
        editor.replaceSelection("  at ");
        editor.setCharacterAttributes(decorationStyle, false);
        editor.setCaretPosition(document.getLength());
        editor.replaceSelection("[-t-]");
        editor.setCharacterAttributes(documentStyle, true);
        editor.setCaretPosition(document.getLength());
        editor.replaceSelection("  using the ");
        // This mutates the decoration style for the rest of the method: runs become bold,
        // non-italic and size 14. "J" comes out red and "P" green (0, 128, 0), both bold at 14.
        StyleConstants.setItalic(decorationStyle, false);
        StyleConstants.setBold(decorationStyle, true);
        
        StyleConstants.setForeground(decorationStyle, Color.RED);
        editor.setCharacterAttributes(decorationStyle, false);
        editor.setCaretPosition(document.getLength());
        editor.replaceSelection("J");
        editor.setCharacterAttributes(documentStyle, true);
        editor.setCaretPosition(document.getLength());
        editor.replaceSelection("ava ");
        StyleConstants.setForeground(decorationStyle, new Color(0, 128, 0));
        editor.setCharacterAttributes(decorationStyle, false);
        editor.setCaretPosition(document.getLength());
        editor.replaceSelection("P");
        editor.setCharacterAttributes(documentStyle, true);
        editor.setCaretPosition(document.getLength());
        editor.replaceSelection("rint Dialog Framework Demo -- version 2.2.0.");
        
        //== return page footer containing the document
        return (new PageFootDocument((DefaultStyledDocument) editor.getStyledDocument()));
    }//createPageFooter
    
    /**
     *  Create and return notes-style page footer.
     *
     *  @return a notes-style page footer attribute. 
     */
    public static PageFooterAttribute createPageFooterNotes() {
        //== create and return the footer notes ==
        return (new PageFootNotes("[-d-] [-t-]",
                                  "",
                                  "Page [-p-] of [-n-]",
                                  Color.blue,
                                  12f));
    }//createPageFooterNotes
    
    /**
     *  Create and return a page header attribute.
     *
     *  @return a page header attribute
     */
    public static PageHeaderAttribute createPageHeader() {
        SimpleAttributeSet      decorationStyle = createDecorationStyle();
        Document                document = null;
        JTextPane               editor = new JTextPane();
        
        document = editor.getDocument();
        
        //== create title document ==
        editor.replaceSelection("Title: ");
        editor.setCharacterAttributes(decorationStyle, false);
        editor.setCaretPosition(document.getLength());
        // "Title: " keeps the pane's starting style, and only the bracketed token gets the
        // decoration style.
        editor.replaceSelection("[-T-]");
        
        //== return page header containing the document ==
        return (new PageHeadDocument((DefaultStyledDocument) editor.getStyledDocument()));
    }//createPageHeader
    
    /**
     *  Create and return notes-style page header.
     *
     *  @return a notes-style page header attribute. 
     */
    public static PageHeaderAttribute createPageHeaderNotes() {
        //== create and return the header notes ==
        return (new PageHeadNotes("",
                                  "[-T-]",
                                  "",
                                  Color.blue,
                                  24f));
    }//createPageHeaderNotes
    
    //== supporting routines ==
    
    private static SimpleAttributeSet createDecorationStyle() {
        // Each call returns a new set, so the footer's changes to its copy never reach the header
        // style. A new set is blue, italic and size 14.
        SimpleAttributeSet decorationStyle = new SimpleAttributeSet();
        
        /*------------------------------------------------*
         *  Create a decoration style to be applied to     *
         *  symbol segments of the decoration text.        *
         *------------------------------------------------*/
        StyleConstants.setItalic(decorationStyle, true);
        StyleConstants.setForeground(decorationStyle, Color.blue);
        StyleConstants.setFontSize(decorationStyle, 14);
        
        return (decorationStyle);
    }//createDecorationStyle
}//PageDecorations
