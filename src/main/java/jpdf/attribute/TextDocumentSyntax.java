/*
 * Base for attributes whose value is a Swing text document. The constructor stores a copy of the
 * caller's document, made while its listeners are detached, so later edits to the caller's
 * document do not reach this value. Callers get the held document itself from getValue, a fresh
 * copy from getDocumentClone, or from getFormattedDocument a copy whose markers a
 * PrintParameterHolder replaces. Subclasses supply createNewInstance, which cloneAttribute uses to
 * build an attribute with its own copy.
 */
package jpdf.attribute;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.print.attribute.Attribute;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jpdf.manage.PrintParameterHolder;

import priritec.system.utility.SerializationUtility;

public abstract class TextDocumentSyntax implements Serializable, CloneableValueAttribute
{
  private static final long serialVersionUID = 120;

  protected final AbstractDocument DOCUMENT;

  protected TextDocumentSyntax(AbstractDocument document)
  {
    // The copy is taken here, so the caller can keep editing its own document.
    DOCUMENT = cloneWithoutListeners(document);
  }

  public Attribute cloneAttribute()
  {
    // The new instance goes through this constructor, so it copies DOCUMENT again and shares
    // nothing with this attribute.
    return createNewInstance(DOCUMENT);
  }

  public static DefaultStyledDocument createDocument(String text, String font_family, int font_size, Color font_color, boolean is_text_center_aligned)
  {
    DefaultStyledDocument doc = null;
    SimpleAttributeSet attr_set = new SimpleAttributeSet();
    // A size of zero or less, a null family and a null color each leave that style unset, so the
    // document default applies.
    if (font_size > 0)
    {
      StyleConstants.setFontSize(attr_set, font_size);
    }
    if (font_family != null)
    {
      StyleConstants.setFontFamily(attr_set, font_family);
    }
    if (font_color != null)
    {
      StyleConstants.setForeground(attr_set, font_color);
    }
    if (is_text_center_aligned)
    {
      StyleConstants.setAlignment(attr_set, StyleConstants.ALIGN_CENTER);
    }
    doc = new DefaultStyledDocument();
    try
    {
      // The character attributes go in with the text; any exception is swallowed, and the document
      // may then be returned empty.
      doc.insertString(0, text,attr_set);
      if (is_text_center_aligned)
      {
        // Alignment is a paragraph attribute, so it takes effect only when set over the
        // paragraphs; replace=true swaps their attributes for attr_set.
        doc.setParagraphAttributes(0, text.length(), attr_set, true);
      }
    } catch (Exception ex)
    {
    }
    return doc;
  }

  public boolean equals(Object obj)
  {
    if ((obj instanceof TextDocumentSyntax) == false)
      return false;
    // Equality is by identity of the held document, not by its text.
    return DOCUMENT == ((TextDocumentSyntax)obj).getValue();
  }

  public AbstractDocument getDocumentClone()
  {
    return cloneDocument();
  }

  /**
   * Returns the held document itself; edits to it change this attribute's value.
   */
  public AbstractDocument getValue()
  {
    return DOCUMENT;
  }

  public int hashCode()
  {
    // Goes by the held document like equals, so equal attributes hash alike.
    return DOCUMENT.hashCode();
  }

  public boolean isContainingOnlyWhitespace()
  {
    return isContainingOnlyWhitespace(DOCUMENT);
  }

  public static boolean isContainingOnlyWhitespace(AbstractDocument document)
  {
    Document test_doc = null;
    int doc_len = document.getLength();
    // An empty document counts as whitespace only.
    if (doc_len == 0)
    {
      return true;
    }
    try
    {
      String test_text = document.getText(0, doc_len);
      for (int i = 0; i < doc_len; i++)
      {
        // Character.isWhitespace, unlike String.trim, does not treat U+00A0 as blank, so a
        // document holding only that char returns false.
        if (Character.isWhitespace(test_text.charAt(i)) == false)
        {
          return false;
        }
      }
      return true;
    } catch (BadLocationException ex)
    {
    }
    // Reached only when getText fails, which is reported as not whitespace.
    return false;
  }

  public String toString()
  {
    String str = "";
    int doc_len = DOCUMENT.getLength();
    try
    {
      // Text longer than 40 chars is cut: a 100-char document shows its first 40 chars plus "...
      // [length=100]".
      if (doc_len > 40)
      {
        str = DOCUMENT.getText(0, 40) + "... [length=" + doc_len + "]";
      } else
      {
        str = DOCUMENT.getText(0, doc_len) + " [length=" + doc_len + "]";
      }
      // Newlines become U+00B6 so the result stays on one line.
      str = str.replace('\n', '\u00B6');
    } catch (BadLocationException ex)
    {
      // If reading fails, str is still empty, so the result is just the length note.
      str += "Document Length = " + doc_len;
    }
    return str;
  }
  protected abstract TextDocumentSyntax createNewInstance(AbstractDocument document);

  protected AbstractDocument getFormattedDocument(PrintParameterHolder holder)
  {
    AbstractDocument doc_cpy = null;
    // With no holder, or a holder whose title is "[[No Replace]]", the held document is returned
    // uncopied.
    if (holder == null)
    {
      return DOCUMENT;
    }
    if ("[[No Replace]]".equals(holder.title))
    {
      return DOCUMENT;
    }
    // Markers are replaced in a copy so the held document keeps them for later calls.
    doc_cpy = cloneDocument();
    if (doc_cpy instanceof DefaultStyledDocument)
    {
      // The cast selects the holder's DefaultStyledDocument overload where the type allows it.
      holder.replaceMarkers((DefaultStyledDocument) doc_cpy);
    } else
    {
      holder.replaceMarkers(doc_cpy);
    }
    return doc_cpy;
  }

  private AbstractDocument cloneDocument()
  {
    AbstractDocument doc_cpy = null;
    Exception error = null;
    try
    {
      // Any failure of the copy is turned into IllegalStateException with the original exception
      // as its cause.
      doc_cpy = (AbstractDocument) SerializationUtility.deepCopy(DOCUMENT);
    } catch (Exception ex)
    {
      error = new IllegalStateException("Could not clone Text Document.");
      error.initCause(ex);
    }
    if (error != null)
    {
      throw (IllegalStateException)error;
    }
    return doc_cpy;
  }

  private AbstractDocument cloneWithoutListeners(AbstractDocument document)
  {
    // Listeners are detached before copying so the copy does not carry the caller's listeners.
    UndoableEditListener[] undoListener = document.getUndoableEditListeners();
    DocumentListener[] docListener = document.getDocumentListeners();
    Exception error = null;
    AbstractDocument doc_cpy = null;
    for (int i = 0; i < undoListener.length; i++)
    {
      document.removeUndoableEditListener(undoListener[i]);
    }
    for (int i = 0; i < docListener.length; i++)
    {
      document.removeDocumentListener(docListener[i]);
    }
    try
    {
      doc_cpy = (AbstractDocument) SerializationUtility.deepCopy(document);
    } catch(Exception ex)
    {
      error = new IllegalStateException("Could not clone Text Document.");
      error.initCause(ex);
    }
    // Listeners are restored before any error is thrown, so the caller's document keeps them even
    // when copying fails.
    for (int i = 0; i < undoListener.length; i++)
    {
      document.addUndoableEditListener(undoListener[i]);
    }
    for (int i = 0; i < docListener.length; i++)
    {
      document.addDocumentListener(docListener[i]);
    }
    if (error != null)
    {
      throw (IllegalStateException)error;
    }
    return doc_cpy;
  }

  private void writeObject(ObjectOutputStream oos)
          throws IOException
  {
    oos.defaultWriteObject();
  }
}
