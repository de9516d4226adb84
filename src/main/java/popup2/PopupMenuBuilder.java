package popup2;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;

/** Collects a popup menu's entries (title, key, enabled) and shows them as a PopupMenu. */
public final class PopupMenuBuilder {
    /** One entry of the popup. */
    public static final class Item {
        public final String title;
        public final String key;
        public final boolean enabled;

        Item(String title, String key, boolean enabled) {
            this.title = title;
            this.key = key;
            this.enabled = enabled;
        }
    }

    public final List<Item> items = new ArrayList<>();
    /** Keys of the entries shown highlighted (in red). */
    public final Set<String> highlightKeys = new LinkedHashSet<>();

    public void add(String title, String key, boolean enabled) {
        items.add(new Item(title, key, enabled));
    }

    /**
     * Shows the entries build adds under anchor; onPick gets the key of the entry picked, onDismiss
     * runs when the popup closes.
     */
    public static PopupMenu show(View anchor, Function1<? super PopupMenuBuilder, ?> build,
                                 Function1<Object, ?> onPick, Function1<Object, ?> onDismiss) {
        PopupMenuBuilder builder = new PopupMenuBuilder();
        build.invoke(builder);
        Context context = anchor.getContext();
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        for (int i = 0; i < builder.items.size(); i++) {
            Item item = builder.items.get(i);
            CharSequence title = item.title;
            if (builder.highlightKeys.contains(item.key)) {
                SpannableString red = new SpannableString(item.title);
                red.setSpan(new ForegroundColorSpan(Color.RED), 0, red.length(), 0);
                title = red;
            }
            menu.add(Menu.NONE, i, i, title).setEnabled(item.enabled);
        }
        popup.setOnMenuItemClickListener((MenuItem menuItem) -> {
            onPick.invoke(builder.items.get(menuItem.getItemId()).key);
            return true;
        });
        popup.setOnDismissListener(p -> onDismiss.invoke(p));
        popup.show();
        return popup;
    }
}
