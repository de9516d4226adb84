package app.scroll;

/**
 * The different selection modes available.
 */
public enum SelectionMode {
    /** Items are always selected. */
    SelectAndKeep,
    /** Items take the requested state. */
    SelectAndReverse,
    /** Items are selected, or return to their state from the start of the gesture. */
    SelectAndUndo,
    /** Items take the opposite of the first item's starting state. */
    ToggleAndKeep,
    /** Items take the opposite of the first item's starting state, or that state itself. */
    ToggleAndReverse,
    /** Items take the opposite of the first item's starting state, or return to their own starting state. */
    ToggleAndUndo
}
