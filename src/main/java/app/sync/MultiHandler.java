/*
 * Answers submitted searches on the settings screen by matching the trimmed query against the
 * preference screen of the fragment in configFrameLayout and filling a selector with the titles of
 * the matches.
 */
package app.sync;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.book.coroutine.ToastUtils;
import com.shp.novelassistant.R;
import dialog.DialogHelper;
import io.legado.app.ui.config.ConfigActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * App half of a class R8 merged with library internals (the rest stays in
 * pending/app/sync/MultiHandler.java): the settings screen's search view listener. A search lists
 * the settings that match; picking one scrolls the page to it.
 */
public final class MultiHandler implements SearchView.OnQueryTextListener {
    public final int kind;
    public Object first;
    public Object second;

    /**
     * The leading argument is stored in second and read as the ConfigActivity; the trailing one is
     * stored in first and read as the SearchView.
     */
    public MultiHandler(Object first, int kind, Object second) {
        this.kind = kind;
        this.second = first;
        this.first = second;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ConfigActivity activity = (ConfigActivity) second;
        String text = query == null ? "" : query;
        SearchView searchView = (SearchView) first;
        String trimmed = kotlin.text.StringsKt.trim(text).toString();
        // An empty query runs no search.
        if (trimmed.length() != 0) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.configFrameLayout);
            PreferenceFragmentCompat preferenceFragment;
            if (fragment instanceof PreferenceFragmentCompat) {
                preferenceFragment = (PreferenceFragmentCompat) fragment;
            } else {
                preferenceFragment = null;
            }
            // Nothing happens when the frame holds no PreferenceFragmentCompat.
            if (preferenceFragment != null) {
                PreferenceScreen screen = preferenceFragment.getPreferenceManager().getPreferenceScreen();
                ArrayList<Preference> list = ConfigActivity.searchPreferences(screen, trimmed, CollectionsKt.emptyList());
                if (list.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.config_search_empty);
                } else {
                    List<String> titles = new ArrayList<>();
                    for (Preference preference : list) {
                        titles.add(String.valueOf(preference.getTitle()));
                    }
                    // The selector index addresses titles, which were built in list order, so
                    // list.get(index) is the preference that was picked; focus is cleared before
                    // scrolling.
                    DialogHelper.selector(activity, R.string.search, titles, (dialog, index) -> {
                        searchView.clearFocus();
                        preferenceFragment.scrollToPreference(list.get(index));
                        return Unit.INSTANCE;
                    });
                }
            }
        }
        // Returns true on every path, including a blank query, which tells the SearchView the
        // submit was handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to the SearchView's default handling.
        return false;
    }
}
