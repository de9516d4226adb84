/*
 * Declaration order matters, because ConstraintSideRemover maps each ordinal to a side code.
 */
package app.book.coroutine;

public enum ConstraintSide {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    BASELINE,
    START,
    END,
    CIRCLE_REFERENCE
}
