package io.legado.app.ui.rss.favorites;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.room.InvalidationTracker;
import base.BaseActivity;
import data.AppDb;
import data.DatabasesKt;
import databinding.RssFavoritesBinding;
import io.legado.app.data.entities.RssStar;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The starred RSS articles, one tab per group (in the order the groups first appear among the
 * stars by title); a star opens its article, a long press on it asks to remove the star. The
 * stars are read again each time the screen shows and when they change.
 */
public final class RssFavoritesActivity extends BaseActivity {
    private final Lazy<RssFavoritesBinding> binding = LazyKt.lazy(() -> (RssFavoritesBinding) new app.autotask.BindingFactory(this, 5).invoke());
    private GroupPages pages;
    /** A star removed (a long press on its row) or added reads the stars again. */
    private final InvalidationTracker.Observer starsObserver = new InvalidationTracker.Observer(new String[]{"rssStars"}) {
        @Override
        public void onInvalidated(Set<String> tables) {
            runOnUiThread(() -> load());
        }
    };

    @Override
    public RssFavoritesBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        pages = new GroupPages();
        getBinding().viewPager.setAdapter(pages);
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
        AppDb.get().getInvalidationTracker().addObserver(starsObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    @Override
    protected void onDestroy() {
        AppDb.get().getInvalidationTracker().removeObserver(starsObserver);
        super.onDestroy();
    }

    private void load() {
        new Thread(() -> {
            Map<String, List<RssStar>> groups = new LinkedHashMap<>();
            for (Object star : DatabasesKt.getAppDb().getRssStarDao().queryStars()) {
                groups.computeIfAbsent(((RssStar) star).getGroup(), g -> new ArrayList<>()).add((RssStar) star);
            }
            runOnUiThread(() -> pages.setGroups(groups));
        }).start();
    }

    /** The stars of a group, in the order read (none for a group no longer there). */
    public List<RssStar> starsOf(String group) {
        int index = pages.names.indexOf(group);
        return index < 0 ? new ArrayList<>() : pages.stars.get(index);
    }

    /** One page (a StarGroupFragment) of stars per group. */
    private final class GroupPages extends FragmentStatePagerAdapter {
        private final List<String> names = new ArrayList<>();
        private final List<List<RssStar>> stars = new ArrayList<>();

        GroupPages() {
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        void setGroups(Map<String, List<RssStar>> groups) {
            names.clear();
            stars.clear();
            names.addAll(groups.keySet());
            stars.addAll(groups.values());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return StarGroupFragment.newInstance(names.get(position));
        }
    }
}
