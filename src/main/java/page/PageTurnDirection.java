package page;

/** Which way a page turn goes. */
public enum PageTurnDirection {
    NONE,
    PREV,
    NEXT
}
