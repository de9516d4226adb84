package home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import io.legado.app.ui.main.MainActivity;
import io.legado.app.ui.main.my.MyFragment;

/**
 * Pages of the main screen, one fragment each; only the shown page is resumed.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // The My page is the main screen's only page.
        return new MyFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
