package jpdf.attribute;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.print.attribute.AttributeSet;
import javax.swing.text.AbstractDocument;

import jpdf.manage.PrintParameterHolder;

/**
 * Specifies a rich text document element.
 *
 */
public class PageHeadDocument extends PageDocumentSyntax implements PageHeaderAttribute {

	/**
	 * Changing this serial version makes stored header documents unreadable.
	 */
	private static final long serialVersionUID = 120L;

	/**
	 * Constructs a new header attribute to draw an AbstractDocument in the
	 * header.
	 *
	 * @param doc
	 *            Document intended for the header.
	 */
	public PageHeadDocument(final AbstractDocument doc) {
		super(doc);

	}

	/**
	 * Constructs a new header attribute with a rich text document colored with
	 * the given background color.
	 *
	 * @param doc
	 *            Document to draw.
	 * @param bkgnd
	 *            Background color.
	 */
	public PageHeadDocument(final AbstractDocument doc, final Color bkgnd) {
		super(doc, bkgnd);

	}

	/**
	 * Constructs a new header attribute to draw a document with the given text
	 * in the header.
	 *
	 * @param text
	 *            Text intended for the header.
	 */
	public PageHeadDocument(final String text) {
		// Passes null font name, size -1, null color and false, leaving every styling choice to
		// createDocument's defaults.
		super(PageHeadDocument.createDocument(text, null, -1, null, false));

	}

	/**
	 * Constructs a new header attribute to draw a document with the given text
	 * in the header, embedded in an optionally-colored box.
	 *
	 * @param text
	 *            Text intended for the header.
	 * @param fontName
	 *            Name of the font to use.
	 * @param fontSize
	 *            Point-size of the font or -1 for the font's default point-size.
	 * @param foreground
	 *            Color of the text.
	 * @param bkgnd
	 *            Background color to fill behind the text.
	 */
	public PageHeadDocument(final String text, final String fontName, final int fontSize, final Color foreground, final Color bkgnd) {
		// No font flag is set here. Only the six-argument constructor forwards a caller-chosen
		// flag.
		super(PageHeadDocument.createDocument(text, fontName, fontSize, foreground, false),
				bkgnd);

	}

	/**
	 * Constructs a new header attribute to draw a document with the given text
	 * in the header, embedded in an optionally-colored box.
	 *
	 * @param text
	 *            Text intended for the header.
	 * @param fontName
	 *            Name of the font to use.
	 * @param fontSize
	 *            Point-size of the font or -1 for the font's default point-size.
	 * @param foreground
	 *            Color of the text.
	 * @param bkgnd
	 *            Background color to fill behind the text.
	 * @param flag
	 *            Flag passed on when creating the document; the other
	 *            constructors pass <code>false</code>.
	 */
	public PageHeadDocument(final String text, final String fontName, final int fontSize, final Color foreground, final Color bkgnd, final boolean flag) {
		// The only constructor that forwards the caller's flag to createDocument.
		super(PageHeadDocument.createDocument(text, fontName, fontSize, foreground, flag),
				bkgnd);

	}

	/**
	 * Tests this PageHeadDocument attribute for equality with the passed object.
	 * This attribute is equal to the passed object if and only if the passed
	 * object is an instance of the PageHeadDocument class and the same
	 * component(s) of the header are defined in both objects.
	 * @param object
	 *            Object to test for equality.
	 * @return True if this attribute is equal to <code>object</code>; false
	 *         otherwise.
	 */
	@Override
	public boolean equals(final Object object) {
		// The type check comes first, so another document attribute with the same content is not
		// equal.
		if (!(object instanceof PageHeadDocument))
			return false;

		return super.equals(object);
	}

	/**
	 * Get the printing attribute class which is to be used as the “category" for
	 * this printing attribute value.
	 * <P>
	 * For class PageHeadDocument, the getCategory method returns
	 * PageHeaderAttribute.class.
	 */
	@Override
	public final Class getCategory() {
		// Sharing the header category makes this replace any other header attribute stored in the
		// same set.
		return PageHeaderAttribute.class;
	}

	/**
	 * Returns the document in the JobAttributes, if the attribute is present.
	 *
	 * @param attrSet
	 *            Attributes of the print-request.
	 * @return Document, or <code>null</code>.
	 */
	public static AbstractDocument getDocument(final AttributeSet attrSet) {
		TextDocumentSyntax attribute;
		AbstractDocument docValue = null;
		if (attrSet != null) {
			// Looks up by the header category and keeps only a TextDocumentSyntax. A null set or no
			// such entry yields null.
			Object header = attrSet.get(PageHeaderAttribute.class);
			attribute = header instanceof TextDocumentSyntax ? (TextDocumentSyntax) header : null;
			if (attribute != null)
				docValue = attribute.getValue();
		}
		return docValue;
	}

	/**
	 * Returns a formatted version of the document in the JobAttributes, if the
	 * document is non-<code>null</code>.
	 *
	 * @param attrSet
	 *            Attributes of the print-request.
	 * @param params
	 *            Parameters specifying the current printing state.
	 * @return Document as the appropriate plain or rich document.
	 */
	public static AbstractDocument getFormattedDocument(final AttributeSet attrSet, final PrintParameterHolder params) {
		TextDocumentSyntax attribute;
		AbstractDocument docValue = null;
		if (attrSet != null) {
			// Same lookup as getDocument, but the document is formatted with params. It returns
			// null in the same cases.
			Object header = attrSet.get(PageHeaderAttribute.class);
			attribute = header instanceof TextDocumentSyntax ? (TextDocumentSyntax) header : null;
			if (attribute != null)
				docValue = attribute.getFormattedDocument(params);
		}
		return docValue;
	}

	/**
	 * Returns the name of this printing attribute. For class PageHeadDocument,
	 * the the method returns "@page-head-document".
	 */
	@Override
	public final String getName() {
		return "@page-head-document";
	}

	public int print(final Graphics2D g, final int width, final int yPos, final int pageIndex, final PrintParameterHolder params) {
		// Draws 4 units lower and passes the index reduced by 2, so yPos 100 and index 5 become
		// 104 and 3. false is passed as in the other header print calls.
		return print(g, width, yPos + 4, pageIndex - 2, params, false);
	}

	@Override
	protected TextDocumentSyntax createNewInstance(final AbstractDocument doc) {
		// Copies made by the superclass stay PageHeadDocument, keeping the header category and
		// name.
		return new PageHeadDocument(doc);
	}
}
