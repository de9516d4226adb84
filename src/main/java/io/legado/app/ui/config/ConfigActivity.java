package io.legado.app.ui.config;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import app.autotask.BindingFactory;
import app.bottombar.DispatchFunction;
import app.sync.MultiHandler;
import base.BaseActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;

import databinding.ConfigBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;

/**
 * The settings screen; the caller names the settings page in the "title" extra. Its page
 * (ConfigFragment) sits in configFrameLayout; the menu's search (the first commit's MultiHandler)
 * lists the settings that match. It is recreated when a setting that changes the app's look asks
 * for it ("RECREATE", the first commit's DispatchFunction 1).
 */
public final class ConfigActivity extends BaseActivity {
    /** The base screen's defaults mask this screen is built with (all defaults). */
    public static final int DEFAULT_FLAGS = 63;

    /** The first commit's binding of the screen (app.autotask.BindingFactory 8). */
    public final Lazy binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new BindingFactory(this, 8));

    public ConfigActivity() {
        super(DEFAULT_FLAGS);
    }

    @Override
    public ConfigBinding getBinding() {
        return (ConfigBinding) binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            getBinding().titleBar.setTitle(title);
        } else {
            getBinding().titleBar.setVisibility(android.view.View.GONE);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.configFrameLayout, new ConfigFragment()).commit();
        }
    }

    @Override
    public void observeLiveBus() {
        LiveEventBus.get("RECREATE", String.class).observe(this, key -> new DispatchFunction(this, 1).invoke(key));
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        SearchView searchView = new SearchView(this);
        searchView.setOnQueryTextListener(new MultiHandler(this, 0, searchView));
        menu.add(Menu.NONE, R.id.menu_search, Menu.NONE, R.string.search).setActionView(searchView)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return true;
    }

    /**
     * The settings in group (and the groups inside it) whose title or summary, or the title of a
     * group they are in (parents), holds query, ignoring case.
     */
    public static ArrayList<Preference> searchPreferences(PreferenceGroup group, String query, List<CharSequence> parents) {
        ArrayList<Preference> found = new ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            List<CharSequence> path = new ArrayList<>(parents);
            path.add(preference.getTitle());
            if (preference instanceof PreferenceGroup) {
                found.addAll(searchPreferences((PreferenceGroup) preference, query, path));
                continue;
            }
            path.add(preference.getSummary());
            for (CharSequence text : path) {
                if (text != null && StringsKt.contains(text, query, true)) {
                    found.add(preference);
                    break;
                }
            }
        }
        return found;
    }
}
