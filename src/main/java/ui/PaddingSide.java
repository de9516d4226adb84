package ui;

/**
 * The four sides of a padding region; the read padding dialog has one seek bar per side.
 * Only LEFT and RIGHT mirror each other.
 */
public enum PaddingSide {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
