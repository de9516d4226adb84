package app.scroll;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The Undo modes read selectedKeys and the Toggle modes read pressedSelected, so both must be
 * filled when the gesture starts.
 */
public abstract class SelectionHelper {
    /**
     * Selection behaviour while dragging.
     */
    public final SelectionMode mode = SelectionMode.ToggleAndReverse;

    /**
     * Keys that were selected when the gesture started.
     */
    public final LinkedHashSet selectedKeys = new LinkedHashSet();
    /** Whether the item pressed first was selected when the gesture started. */
    public boolean pressedSelected;

    /**
     * The current selection, or null.
     */
    public abstract Set getSelectionSet();

    /**
     * Get the key of the item at the specified position.
     */
    public abstract Object getKeyAt(int position);

    /**
     * Select or unselect the item at the specified position.
     */
    public abstract boolean setItemSelected(int position, boolean state);

    /**
     * Maps the requested state through mode, e.g. under ToggleAndReverse with the first item
     * selected, true deselects and false reselects.
     */
    public final boolean applySelection(int position, boolean state) {
        switch (mode) {
            case SelectAndReverse:
                return setItemSelected(position, state);
            case SelectAndKeep:
                return setItemSelected(position, true);
            case SelectAndUndo:
                if (state) {
                    return setItemSelected(position, true);
                } else {
                    // Restores the item's membership from the snapshot taken at gesture start.
                    return setItemSelected(position, selectedKeys.contains(getKeyAt(position)));
                }
            case ToggleAndReverse:
                if (state) {
                    return setItemSelected(position, !pressedSelected);
                } else {
                    return setItemSelected(position, pressedSelected);
                }
            case ToggleAndKeep:
                return setItemSelected(position, !pressedSelected);
            case ToggleAndUndo:
                if (state) {
                    return setItemSelected(position, !pressedSelected);
                } else {
                    return setItemSelected(position, selectedKeys.contains(getKeyAt(position)));
                }
        }
        return setItemSelected(position, state);
    }

    /**
     * Drops the selection saved at the start of the gesture.
     */
    public void clearSelection(int selectedAtUp) {
        selectedKeys.clear();
    }
}
