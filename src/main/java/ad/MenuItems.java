package ad;

import android.content.Context;
import popup2.PopupMenuBuilder;

/** Adds popup entries whose titles are string resources. */
public final class MenuItems {
    private MenuItems() {
    }

    public static void addItem(Context context, int titleRes, PopupMenuBuilder builder, String key, boolean enabled) {
        builder.add(context.getString(titleRes), key, enabled);
    }
}
