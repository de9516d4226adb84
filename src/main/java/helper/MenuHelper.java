package helper;

import android.content.Context;

import popup2.ActionMenu;

/**
 * Adds menu entries by string resource.
 */
public final class MenuHelper {
    private MenuHelper() {
    }

    /** Adds the item titled by titleRes under key. */
    public static void addMenuItem(Context context, int titleRes, ActionMenu menu, String key, boolean enabled) {
        menu.addItem(context.getString(titleRes), key, enabled);
    }
}
