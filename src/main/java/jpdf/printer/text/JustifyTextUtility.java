/*
 * Widens a line held in a GlyphVector toward a target pixel width by moving glyph positions in
 * place. justifyGlyphVector first stretches the spaces between words with distributeSpaces, then
 * remeasures and lets shiftGlyphs spread any pixels still missing across the gaps between glyphs.
 * Each glyph's char index, added to the Segment offset, maps it back into the segment array. Lines
 * already at or past the target are left alone; nothing is compressed.
 */
package jpdf.printer.text;

import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;

import javax.swing.text.Segment;

public final class JustifyTextUtility
{

  private JustifyTextUtility()
  {
  }

  public static void justifyGlyphVector(
          final Segment segment,
          final GlyphVector gv,  
          final int targetMaxAdvance,
          final int spaceAdvance) 
  {
    int glyphAdvance;
    Segment glyphSegment;
    int missingAdvance;

    glyphAdvance = measureWidth(segment, gv);
      
    missingAdvance = targetMaxAdvance - glyphAdvance;
    
    if (missingAdvance <= 0)
      return;
    
    // spaceAdvance reaches distributeSpaces as its per-space cap, so any width the spaces cannot
    // absorb is left for shiftGlyphs.
    distributeSpaces(segment, gv, missingAdvance, spaceAdvance);
    
    glyphAdvance = measureWidth(segment, gv);
    
    missingAdvance = targetMaxAdvance - glyphAdvance;
    
    if (missingAdvance <= 0)
      return;
    
    shiftGlyphs(segment, gv, missingAdvance);
  }
  
  /**
   * Example: with 10 glyphs and 4 missing pixels, glyphs 1 to 4 shift by 1, 2, 3 and 4 pixels and
   * every later glyph shifts by 4; glyph 0 never moves.
   */
  private static void shiftGlyphs( 
          final Segment txtSegment,
          final GlyphVector gv, 
          final int missingAdvance)
  {
    Point2D gvPosition;
    int i;
    int dx;
    int gvLength;
    int shiftRestGlyphs;
    int shiftFirstTwoGlyphs;
    
    dx = 0;
    
    gvLength = gv.getNumGlyphs();
    shiftRestGlyphs = gvLength;
    shiftFirstTwoGlyphs = 0;
    
    if (shiftRestGlyphs > missingAdvance)
      shiftRestGlyphs = missingAdvance;
    
    // When more pixels are missing than there are glyphs, the excess turns the first gaps into
    // 2-pixel steps.
    if (missingAdvance > shiftRestGlyphs)
      shiftFirstTwoGlyphs = missingAdvance - shiftRestGlyphs;
    
    for (i = 1; i < gvLength; i++)
    {
      if (i <= shiftRestGlyphs)
      {
        if (i <= shiftFirstTwoGlyphs)
          dx += 2;
        else
          dx++;
      }
      
      gvPosition = gv.getGlyphPosition(i);
      gvPosition.setLocation(gvPosition.getX() + dx, gvPosition.getY());
      gv.setGlyphPosition(i, gvPosition);
    }
  }
  
  /**
   * Widens only the spaces between the first and last non-blank characters. Leading and trailing
   * blanks get no extra width, and neither do tabs anywhere in the line.
   */
  private static void distributeSpaces(final Segment txtSegment, 
                                       final GlyphVector gv, 
                                       final int missingAdvance, 
                                       final int targetMaxAdvance)
  {
    int additionalPerSpace;
    int lastNonSpaceGlyph;
    int i;
    int firstNonSpaceGlyph;
    int firstSpace;
    int spacesCount;
    int remainingSpace;
    int lastSpace;
    int gvLength;
    int gvGlyphYPosition;
    int glyph;
    int charIndex;
    int[] spaceAdditionAdvances;
    Point2D gvPosition;
    int additionalAdvance;
    int spaceIndex;
    int dx;
    
    remainingSpace = 0;
    lastSpace = -1;
    lastNonSpaceGlyph = -1;
    gvGlyphYPosition = -1;
    firstSpace = -1;
    firstNonSpaceGlyph = -1;
    
    for (i = txtSegment.offset + txtSegment.count - 1; i >= txtSegment.offset; i--)
    {
      if (txtSegment.array[i] != ' ' && txtSegment.array[i] != '\t')
      {
        lastNonSpaceGlyph = i;
        break;
      } 
    }
    
    if (lastNonSpaceGlyph < 0)
      return;

    for (i = txtSegment.offset; i <= lastNonSpaceGlyph; i++)
    {
      if (txtSegment.array[i] != ' ' && txtSegment.array[i] != '\t')
      {
        firstNonSpaceGlyph = i;
        break;
      } 
    }
    
    for (i = lastNonSpaceGlyph - 1; i >= firstNonSpaceGlyph; i--)
    {
      if (txtSegment.array[i] == ' ')
      {
        lastSpace = i;
        break;
      } 
    }
    
    // A line without an inner space, such as a single word, is left for shiftGlyphs.
    if (lastSpace < 0)
      return;
    
    spacesCount = 0;
    
    for (i = firstNonSpaceGlyph; i <= lastSpace; i++)
    {
      if (txtSegment.array[i] == ' ')
        spacesCount++;
    }
    
    // Example: 10 missing pixels over 3 spaces with a cap of 8 give 3 pixels each and 1 left over,
    // so the running totals are 4, 7 and 10. By contrast, 30 pixels over 2 spaces would hit the
    // cap, give 8 and 16, and leave the rest for shiftGlyphs.
    additionalPerSpace = (int) ((float)missingAdvance / (float)spacesCount);
    
    if (additionalPerSpace >= targetMaxAdvance)
      additionalPerSpace = targetMaxAdvance;
    else
      remainingSpace = missingAdvance - additionalPerSpace * spacesCount;
    
    spaceAdditionAdvances = new int[spacesCount];
    spaceIndex = -1;
    
    for (i = firstNonSpaceGlyph; i <= lastSpace; i++)
    {
      if (txtSegment.array[i] != ' ')
        continue;
      
      spaceIndex++;
      
      if (spaceIndex == 0)
        spaceAdditionAdvances[spaceIndex] = additionalPerSpace;
      else
        spaceAdditionAdvances[spaceIndex] = spaceAdditionAdvances[spaceIndex - 1] + additionalPerSpace;
    
      // The leftover pixels go one each to the first spaces. The array holds running totals
      // because a glyph moves by everything added before it.
      if (spaceIndex < remainingSpace)
        spaceAdditionAdvances[spaceIndex]++;
    }
    
    gvLength = gv.getNumGlyphs();
    additionalAdvance = 0;
    spaceIndex = -1;
    
    for (glyph = 0; glyph < gvLength; glyph++)
    {
      charIndex = txtSegment.offset + gv.getGlyphCharIndex(glyph);
      
      // Glyphs before the first non-blank character are skipped, and the walk stops at the first
      // glyph past the last non-blank one, so the line's blank ends keep their positions.
      if (charIndex < firstNonSpaceGlyph)
        continue;
      
      if (charIndex > lastNonSpaceGlyph)
        break;
      
      if (additionalAdvance > 0)
      {
        gvPosition = gv.getGlyphPosition(glyph);
        gvPosition.setLocation(gvPosition.getX() + additionalAdvance, gvPosition.getY());
        gv.setGlyphPosition(glyph, gvPosition);
      }

      // A space glyph itself moves by the earlier total; only the glyphs after it pick up its
      // added width.
      if (txtSegment.array[charIndex] != ' ')
        continue;

      spaceIndex++; 
      additionalAdvance = spaceAdditionAdvances[spaceIndex];
    }
  }
  
  private static int measureWidth(final Segment segment, final GlyphVector gv)
  {
    int leadingPixels = measureLeadingOffset(segment, gv);
    int lineWidth = PrintTextUtility.getGlyphVectorVisibleWidth(gv);
    
    return leadingPixels + lineWidth;
  }
  
  private static int measureLeadingOffset(final Segment segment, final GlyphVector gv)
  {
    Point2D gvPosition;
    int i;
    int firstCharIndex;
    int leadingSpace;
    int charIndex;
    int length;
    
    firstCharIndex = -1;
    
    length = segment.offset + segment.count - 1;
    
    leadingSpace = 0;
    
    for (i = segment.offset; i <= length; i++)
    {
      if (segment.array[i] != ' ' && segment.array[i] != '\t')
      {
        firstCharIndex = i;
        break;
      } 
    }
    
    // Returns 0 when every character is blank, and also when the first non-blank character sits at
    // array index 0.
    if (firstCharIndex <= 0)
      return 0;

    length = gv.getNumGlyphs();

    for (i = 0; i < length; i++)
    {
      if ((charIndex = segment.offset + gv.getGlyphCharIndex(i)) >= firstCharIndex)
      {
        gvPosition = gv.getGlyphPosition(i);
        // Rounds up except for near-whole values: x 12.3 becomes 13, while 12.0 stays 12.
        leadingSpace = (int)(gvPosition.getX() + 0.99);
        break;
      }
    }
    
    return leadingSpace;
  }
}
