package jpdf.printable;

import jpdf.ability.JumpAnywhereAble;
import jpdf.ability.JumpBackwardAble;
import jpdf.ability.JumpForwardAble;
import jpdf.ability.PageBackwardAble;
import jpdf.ability.PageRestartAble;

/**
 * An {@link AttributeSetPrintable} that knows its page count and can print
 * its pages in any order: forward, backward, from the start or any page first.
 */
public interface FullyNavigableAttributeSetPrintable
    extends AttributeSetPrintable,
            PageCountPrintable,
            JumpAnywhereAble,
            JumpForwardAble,
            JumpBackwardAble,
            PageBackwardAble,
            PageRestartAble {
}
