/*
 * Two constants for an inside mode: INSIDE and INSIDE_EXTEND.
 */
package app.scroll;

public enum InsideMode {
    INSIDE,
    INSIDE_EXTEND
}
