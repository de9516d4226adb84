package app.ui.dispatch;

import android.content.Context;
import android.widget.EditText;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.book.coroutine.ImageUtils;
import app.rss.RssListFragment;
import app.theme.ThemeResolver;

import binding.ActivityBookInfoBinding;
import binding.EmptyListBinding;

import io.legado.app.lib.prefs.EditTextPreference;
import io.legado.app.ui.book.info.BookInfoActivity;

import kotlin.reflect.KProperty;

import theme.ColorCache;

/**
 * One object serves many single-method listener interfaces. Built here: the pull-to-refresh
 * listener (type 5, an RSS sort's article list; the other types, a book's info screen) and the
 * text preference's field binder (any type). The camera, media, editor, network and source-login
 * listeners R8 merged into this class wait in pending/app/ui/dispatch/DispatchCallback.java.
 */
public final class DispatchCallback implements SwipeRefreshLayout.OnRefreshListener,
        EditTextPreference.OnBindEditTextListener {

    /**
     * Only onRefresh branches on this value.
     */
    public final int $type;
    public final Object target;
    public final Object payload;

    public DispatchCallback(Object target, int type, Object payload) {
        this.$type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onBindEditText(EditText editText) {
        int cacheVersion = ColorCache.generation;
        // The accent tint is applied first, so a binder set on the preference can override it.
        ImageUtils.applyTint(editText, ThemeResolver.accentColor((Context) target));
        EditTextPreference.OnBindEditTextListener binder = ((EditTextPreference) payload).editTextBinder;
        if (binder != null) {
            binder.onBindEditText(editText);
        }
    }

    @Override
    public void onRefresh() {
        switch ($type) {
            case 5: {
                RssListFragment fragment = (RssListFragment) target;
                EmptyListBinding binding = (EmptyListBinding) payload;
                KProperty[] loginFieldArr = RssListFragment.delegatedProperties;
                // The spinner is stopped here only when tryRefresh declines. Otherwise it is left
                // running.
                if (!fragment.tryRefresh()) {
                    binding.refreshLayout.setRefreshing(false);
                    return;
                }
                return;
            }
            default: {
                ActivityBookInfoBinding binding = (ActivityBookInfoBinding) target;
                BookInfoActivity activity = (BookInfoActivity) payload;
                int marker = BookInfoActivity.STABLE;
                // Stops the spinner before the reload starts.
                binding.refreshLayout.setRefreshing(false);
                activity.reloadBook();
                return;
            }
        }
    }
}
