package helper;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.shp.novelassistant.R;

import app.util.ReaderUtils;

import config.ChangeSourceConfig;

import popup2.ActionMenu;

/**
 * Adds menu entries by string resource, and sets the check state of option entries.
 */
public final class MenuHelper {
    private MenuHelper() {
    }

    /** Adds the item titled by titleRes under key. */
    public static void addMenuItem(Context context, int titleRes, ActionMenu menu, String key, boolean enabled) {
        menu.addItem(context.getString(titleRes), key, enabled);
    }

    /** Checks the change-source options of menu (the items it has) as they are set (ReaderUtils the others). */
    public static void refresh(Menu menu) {
        MenuItem loadInfo = menu.findItem(R.id.menu_load_info);
        if (loadInfo != null) {
            loadInfo.setChecked(ChangeSourceConfig.isLoadInfo());
        }
        MenuItem loadToc = menu.findItem(R.id.menu_load_toc);
        if (loadToc != null) {
            loadToc.setChecked(ChangeSourceConfig.isLoadToc());
        }
        ReaderUtils.Companion.updateMenuCheckState(menu);
    }
}
