package home;

import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import bookshelf.BookshelfFragment;
import explore.ExploreFragment;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.main.my.MyFragment;
import rss.SourceFragment;

/**
 * Pages of the main screen, one fragment each (bookshelf, discovery, RSS, My, by page id); only
 * the shown page is resumed. Each page made is kept in the activity's fragmentMap.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        int id = activity.getFragmentId(position);
        if (id == activity.idBookshelf) {
            return new BookshelfFragment();
        } else if (id == activity.idExplore) {
            return new ExploreFragment();
        } else if (id == activity.idRss) {
            return new SourceFragment();
        }
        return new MyFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        activity.fragmentMap.put(activity.getFragmentId(position), fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.realPositions.length;
    }
}
