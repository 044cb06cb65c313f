/*
 * Computes where a JLabel's icon and text go inside a view rectangle. It writes the results into
 * the caller's iconR and textR and returns the string to draw, which ends in "..." when clipping
 * shortens it. The layoutLabel overloads fill in defaults and resolve the orientation-relative
 * constants, then hand off to the text-only path or the icon-and-text path. Both paths size their
 * text through fitText, which measures through a StringSizer.
 */
package jpdf.printer.swing;

import java.awt.FontMetrics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import jpdf.printer.text.PrintTextUtility;

class LabelLayout implements SwingConstants
{

  /**
   * Source of pixel widths for layout. truncate calls it once per growing prefix, so laying out
   * long clipped text makes many calls.
   */
  public interface StringSizer
  {
    int computeStringWidth(
          final JLabel label,
          final FontMetrics baseFont,
          final String str);
  }

  private static class DefaultStringSizer implements StringSizer
  {
    @Override
    public int computeStringWidth(
          final JLabel label,
          final FontMetrics baseFont,
          final String str)
    {
      // Measures with the label's own font through PrintTextUtility and does not consult the
      // passed FontMetrics, although fitText still takes the text height from those metrics.
      return PrintTextUtility.computeWidth(label.getFont(), str, true);
    }
  }

  private static final StringSizer defaultSizer = new DefaultStringSizer();

  public static String layoutLabel(
          final JLabel label, FontMetrics fontMetrics, final String text, final Icon icon,
          final Rectangle viewR, // bounds of view
          final Rectangle iconR, // destination of computed icon bounds (I)
          final Rectangle textR)
  {
    // Clipping defaults to on, so over-wide plain text comes back ending in "...".
    return layoutLabel(label, fontMetrics, text, icon, viewR, iconR, textR, true, defaultSizer);
  }

  public static String layoutLabel(
          final JLabel label, FontMetrics fontMetrics, final String text, final Icon icon,
          final Rectangle viewR, // bounds of view
          final Rectangle iconR, // destination of computed icon bounds (I)
          final Rectangle textR, // destination of computed text bounds
          final boolean clipText)
  {
    return layoutLabel(label, fontMetrics, text, icon, viewR, iconR, textR, clipText, defaultSizer);
  }

  public static String layoutLabel(
          final JLabel label, FontMetrics fontMetrics, final String text, final Icon icon,
          final Rectangle viewR, // bounds of view
          final Rectangle iconR, // destination of computed icon bounds (I)
          final Rectangle textR, // destination of computed text bounds
          final boolean clipText,
          final StringSizer stringSizer)
  {
    boolean orientation = label.getComponentOrientation().isLeftToRight();
    int horizAlignment = label.getHorizontalAlignment();
    int vertAlignment = label.getVerticalAlignment();

    int textX = 0;
    int iconX = 0;

    // The layout helpers compare only against LEFT, CENTER and RIGHT, so LEADING and TRAILING are
    // turned into absolute sides first. LEADING becomes LEFT for left-to-right labels and RIGHT
    // otherwise.
    if (horizAlignment == LEADING) {
      horizAlignment = (orientation ? LEFT : RIGHT);
    } else if (horizAlignment == TRAILING) {
      horizAlignment = (orientation ? RIGHT : LEFT);
    }

    String clippedText;

    if (icon == null) {

      clippedText = layoutTextOnly(
              label, fontMetrics, text,
              vertAlignment, horizAlignment,
              viewR, iconR, textR, clipText, stringSizer);

    } else // Lay out an icon and text.
    {

      int horizTextPosition = label.getHorizontalTextPosition();
      int vertTextPosition = label.getVerticalTextPosition();

      // The text position needs the same mapping; vertical values are used as given.
      if (horizTextPosition == LEADING) {
        horizTextPosition = (orientation ? LEFT : RIGHT);
      } else if (horizTextPosition == TRAILING) {
        horizTextPosition = (orientation ? RIGHT : LEFT);
      }

      // The gap matters only when there is text; layoutIconAndText sets it to zero otherwise.
      int gap = label.getIconTextGap();

      clippedText = layoutIconAndText(

              label, fontMetrics, text, icon,
              vertAlignment, horizAlignment,
              vertTextPosition, horizTextPosition,
              viewR, iconR, textR, gap,
              clipText, stringSizer);
    }

    return clippedText;
  }

  /**
   * Keeps characters while the width of "..." plus their measured width stays within maxWidth.
   * Example: maxWidth 50, dots 9, characters 10 each: 19, 29, 39, 49, then 59, so four characters
   * plus "..." remain. Text that fits is returned unchanged.
   */
  private static String truncate(final JLabel label, FontMetrics fontMetrics,
          String text, final int maxWidth, final StringSizer stringSizer)
  {
    final String endDots = "...";
    int endLenght = stringSizer.computeStringWidth(label, fontMetrics, endDots);
    final int theLenght = text.length();
    int max = endLenght;

    for (int i = 0; i < theLenght; i++) {
      max = endLenght + stringSizer.computeStringWidth(label, fontMetrics, text.substring(0, i + 1));
      if (max > maxWidth) {
        // Keeps the i characters that fit. When even the first character overflows, i is 0 and
        // only "..." remains.
        text = text.substring(0, i) + endDots;
        break;
      }
    }
    return text;

  }

  /**
   * Places the text relative to the icon's top-left corner and takes the union of both boxes. It
   * then moves both boxes by one displacement that aligns the union inside viewR, so their
   * relative placement survives the alignment.
   */
  private static String layoutIconAndText(
          final JLabel label, FontMetrics fontMetrics,
          String text, final Icon icon,
          final int verticalAlignment,
          final int horizontalAlignment,
          final int verticalTextPosition,
          final int horizontalTextPosition,
          final Rectangle viewR,
          final Rectangle iconR,
          final Rectangle textR,
          int textIconGap,
          final boolean clipText,
          final StringSizer stringSizer)
  {
    boolean emptyText = text == null || text.equals("");
    int newPos_I = 0;
    int newPos_Text = 0;
    int newPosHorizontalAlignment = 0;
    int newPosVerticalAlignment = 0;
    int addWidth = 0;
    int addHeight = 0;
    int totalWidth = 0;
    int totalHeight = 0;

    iconR.width = icon.getIconWidth();
    iconR.height = icon.getIconHeight();

    String clippedText;

    if (emptyText) {
      // With no text, a zero gap and a zero-size text box make the union equal to the icon alone.
      textIconGap = 0;
      textR.height = 0;
      textR.width = 0;
      clippedText = "";

    } else // Find maximum size of text to correspond to position
    // of icon relative to text.
    {
      // Text centered over or under the icon may use the full view width. Beside the icon it loses
      // the icon width and the gap: for example, width 100, icon 16 and gap 4 leave 80.
      int availableWidth = (horizontalTextPosition == CENTER
              ? viewR.width
              : viewR.width - (iconR.width + textIconGap));

      clippedText = fitText(label, fontMetrics, text, textR, availableWidth, clipText, stringSizer);

    }

    // Example with icon width 16, gap 4 and text width 40: LEFT puts the text at -44, RIGHT at 20,
    // and CENTER at 8 - 20 = -12.
    if (horizontalTextPosition == LEFT) {
      textR.x = -(textR.width + textIconGap);
    } else if (horizontalTextPosition == CENTER) {
      textR.x = iconR.width / 2 - textR.width / 2;
    } else {
      textR.x = iconR.width + textIconGap;
    }

    if (verticalTextPosition == TOP) {

      // Beside the icon, TOP lines up the tops and BOTTOM lines up the bottoms. When the text is
      // centered horizontally, it sits wholly above or below the icon, separated by the gap.
      if (horizontalTextPosition != CENTER) {
        textR.y = 0;
      } else {
        textR.y = -(textR.height + textIconGap);
      }

    } else if (verticalTextPosition == CENTER) {
      textR.y = iconR.height / 2 - textR.height / 2;
    } else { // (vertTextPos == BOTTOM)

      if (horizontalTextPosition != CENTER) {
        textR.y = iconR.height - textR.height;
      } else {
        textR.y = iconR.height + textIconGap;
      }
    }

    // Compute Rectangle of Icon & Text.
    // Find the union of the icon and text rectangles.
    int labelX = Math.min(iconR.x, textR.x);
    // With the LEFT example above, the union runs from -44 to 16, so labelX is -44 and totalWidth
    // is 60.
    totalWidth = Math.max(iconR.x + iconR.width, textR.x + textR.width) - labelX;
    int labelY = Math.min(iconR.y, textR.y);
    totalHeight = Math.max(iconR.y + iconR.height, textR.y + textR.height) - labelY;

    // Align the combined bounds within the viewR.
    if (verticalAlignment == TOP) {
      addHeight = viewR.y - labelY;
    } else if (verticalAlignment == CENTER) {
      addHeight = (viewR.y + viewR.height / 2)
              - (labelY + totalHeight / 2);
    } else { // (verticalAlignment == BOTTOM)

      addHeight = (viewR.y + viewR.height) - (labelY + totalHeight);
    }

    if (horizontalAlignment == LEFT) {
      addWidth = viewR.x - labelX;
    } else if (horizontalAlignment == RIGHT) {
      addWidth = (viewR.x + viewR.width) - (labelX + totalWidth);
    } else {
      // Any value other than LEFT or RIGHT centers the union. For viewR x 10 and width 100 with
      // the union above, addWidth is 60 - (-44 + 30) = 74, which puts the union at 30..90.
      addWidth = (viewR.x + viewR.width / 2)
              - (labelX + totalWidth / 2);
    }

    // Translate textR and iconR by the displacement.
    textR.x += addWidth;
    textR.y += addHeight;

    iconR.x += addWidth;
    iconR.y += addHeight;

    return clippedText;
  }

  /**
   * Without an icon, the text box is aligned directly in viewR. iconR only receives the text's
   * origin; its width and height keep their incoming values.
   */
  private static String layoutTextOnly(
          final JLabel label, FontMetrics fontMetrics,
          final String text,
          final int verticalAlignment,
          final int horizontalAlignment,
          final Rectangle viewR,
          final Rectangle iconR,
          final Rectangle textR,
          final boolean clipText,
          final StringSizer stringSizer)
  {
    boolean emptyText = text == null || text.equals("");
    int newpos = 0;

    if (emptyText) {
      // Empty or null text returns at once and leaves both rectangles untouched.
      return "";

    } else {
      String clippedText = fitText(label, fontMetrics, text, textR, viewR.width, clipText, stringSizer);

      if (horizontalAlignment == LEFT) {
        textR.x = viewR.x;
      } else if (horizontalAlignment == CENTER) {
        // Centering uses integer division: for example, x 10, width 100 and text width 40 give x
        // 40.
        textR.x = viewR.x + (viewR.width - textR.width) / 2;
      } else {
        textR.x = (viewR.x + viewR.width - textR.width);
      }

      if (verticalAlignment == TOP) {
        textR.y = viewR.y;
      } else if (verticalAlignment == CENTER) {
        textR.y = viewR.y + (viewR.height - textR.height) / 2;
      } else { // (verticalAlignment == BOTTOM)

        textR.y = (viewR.y + viewR.height - textR.height);
      }

      iconR.x = textR.x;
      iconR.y = textR.y;

      return clippedText;
    }
  }

  /**
   * Sets textRect's size and returns the text to draw. HTML labels are only measured, never
   * truncated. Plain text that is too wide is either truncated or merely has its box capped,
   * depending on clipText.
   */
  private static String fitText(
          final JLabel label, FontMetrics fontMetrics, String text,
          final Rectangle textRect, final int availTextWidth, final boolean clipText, final StringSizer stringSizer)
  {
    // An HTML view stored under BasicHTML.propertyKey takes priority over measuring the string.
    View v = (View) label.getClientProperty(BasicHTML.propertyKey);

    if (v != null) {
      textRect.width = (int) v.getPreferredSpan(View.X_AXIS);
      textRect.height = (int) v.getPreferredSpan(View.Y_AXIS);
      // An over-wide HTML view keeps its text; only the reported width is capped.
      if (textRect.width > availTextWidth) {
        textRect.width = availTextWidth;
      }
    } else {
      textRect.width = stringSizer.computeStringWidth(label, fontMetrics, text);
      textRect.height = fontMetrics.getHeight();
      if (textRect.width > availTextWidth) {
        if (clipText) {
          text = truncate(label, fontMetrics, text, availTextWidth, stringSizer);
          // Remeasured so that the stored width belongs to the shortened string with its dots.
          textRect.width = stringSizer.computeStringWidth(label, fontMetrics, text);
        } else {
          // Without clipping, the full text is returned and only the box is narrowed to the
          // available width.
          textRect.width = availTextWidth;
        }
      }
    }

    return text;
  }
}
