package popup2;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A small popup menu built from (title, key) items; show() anchors it to a view and hands the
 * key of the chosen item to the callback. Keys listed in selection are shown checked.
 */
public final class ActionMenu {
    public final Context context;
    public final List<String> titles = new ArrayList<>();
    public final List<String> keys = new ArrayList<>();
    public final List<Boolean> enabled = new ArrayList<>();
    public final List<String> selection = new ArrayList<>();

    public ActionMenu(Context context) {
        this.context = context;
    }

    public void addItem(String title, String key, boolean isEnabled) {
        titles.add(title);
        keys.add(key);
        enabled.add(isEnabled);
    }

    public PopupMenu show(View anchor, Function1<? super String, ?> onSelect) {
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        for (int i = 0; i < keys.size(); i++) {
            MenuItem item = menu.add(Menu.NONE, i, i, titles.get(i));
            item.setEnabled(enabled.get(i));
            if (selection.contains(keys.get(i))) {
                item.setCheckable(true);
                item.setChecked(true);
            }
        }
        popup.setOnMenuItemClickListener(item -> {
            int index = item.getItemId();
            if (index < 0 || index >= keys.size()) {
                return false;
            }
            onSelect.invoke(keys.get(index));
            return true;
        });
        popup.show();
        return popup;
    }
}
