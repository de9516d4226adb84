package io.legado.app.ui.main;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import activity.SkinFileUtils;
import app.mcp.client.ValueProducer;
import base.BaseActivity;
import bookshelf.BookshelfFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.google.android.material.navigation.NavigationBarView;
import com.shp.novelassistant.R;
import config.AppConfig;
import databinding.MainBinding;
import explore.ExploreAdapter;
import explore.ExploreFragment;
import home.MainPagerAdapter;
import home.MainViewModel;
import androidx.lifecycle.ViewModelProvider;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;

/**
 * The launcher screen: the bookshelf, discovery, RSS and My pages, switched by the bottom
 * navigation. Reselecting the bookshelf or discovery item twice within 300 ms scrolls its list to
 * the top (an expanded discovery entry is collapsed first). The bottom bar shows the icons of the
 * chosen bottom-bar skin.
 */
public class MainActivity extends BaseActivity implements NavigationBarView.OnItemSelectedListener,
        NavigationBarView.OnItemReselectedListener, ViewPager.OnPageChangeListener {
    /** A marker that R8 left as a dead read. */
    public static int stableFlag;

    public final int idBookshelf = 0;
    public final int idExplore = 1;
    public final int idRss = 2;
    public final int idMy = 3;
    /** The page id shown at each position. */
    public final Integer[] realPositions = {idBookshelf, idExplore, idRss, idMy};
    /** The page fragments made so far, by page id. */
    public final HashMap<Integer, Fragment> fragmentMap = new HashMap<>();
    public long bookshelfReselected;
    public long exploreReselected;

    private final Lazy<MainBinding> binding = LazyKt.lazy(() -> MainBinding.inflate(getLayoutInflater(), null, false));
    private final Lazy<MainPagerAdapter> adapter = LazyKt.lazy(new ValueProducer(this, 29));
    private final Lazy<MainViewModel> viewModel = LazyKt.lazy(() -> new ViewModelProvider(this).get(MainViewModel.class));

    @Override
    public MainBinding getBinding() {
        return binding.getValue();
    }

    public MainViewModel getViewModel() {
        return viewModel.getValue();
    }

    /** The page id at a pager position. */
    public int getFragmentId(int position) {
        return realPositions[position];
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MainBinding b = getBinding();
        b.viewPager.setOffscreenPageLimit(realPositions.length);
        b.viewPager.setAdapter(adapter.getValue());
        b.viewPager.addOnPageChangeListener(this);
        b.bottomNavigationView.setOnItemSelectedListener(this);
        b.bottomNavigationView.setOnItemReselectedListener(this);
    }

    /** The bookshelf layout dialog asks for the screen again (RECREATE) or for its pages again (notifyMain). */
    @Override
    public void observeLiveBus() {
        LiveEventBus.get("RECREATE").observe(this, o -> recreate());
        LiveEventBus.get("notifyMain").observe(this, o -> adapter.getValue().notifyDataSetChanged());
    }

    @Override
    protected void onResume() {
        super.onResume();
        upBottomBarSkin();
    }

    /**
     * The page of the selected item is shown; the item is checked when its page is (onPageSelected),
     * so false is returned here.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        MainBinding navController = getBinding();
        int itemId = item.getItemId();
        if (itemId == R.id.menu_bookshelf) {
            navController.viewPager.setCurrentItem(0, false);
        } else if (itemId == R.id.menu_discovery) {
            navController.viewPager.setCurrentItem(ArraysKt.indexOf(realPositions, idExplore), false);
        } else if (itemId == R.id.menu_rss) {
            navController.viewPager.setCurrentItem(ArraysKt.indexOf(realPositions, idRss), false);
        } else if (itemId == R.id.menu_my_config) {
            navController.viewPager.setCurrentItem(ArraysKt.indexOf(realPositions, idMy), false);
        }
        return false;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_bookshelf) {
            // A reselect more than 300 ms after the previous one only records the time, so
            // scrolling to the top needs two reselects within 300 ms.
            if (System.currentTimeMillis() - bookshelfReselected > 300L) {
                bookshelfReselected = System.currentTimeMillis();
                return;
            }
            Object fragment = fragmentMap.get(getFragmentId(0));
            if (fragment instanceof BookshelfFragment) {
                ((BookshelfFragment) fragment).gotoTop();
            }
        } else if (itemId == R.id.menu_discovery) {
            if (System.currentTimeMillis() - exploreReselected > 300L) {
                exploreReselected = System.currentTimeMillis();
                return;
            }
            Object fragment = fragmentMap.get(idExplore);
            if (fragment instanceof ExploreFragment) {
                ExploreFragment discoveryFragment = (ExploreFragment) fragment;
                ExploreAdapter exploreAdapter = discoveryFragment.getAdapter();
                int pos = exploreAdapter.expandedPosition;
                // With no expanded item the list scrolls to the top; otherwise the expanded
                // item is collapsed instead.
                if (pos < 0) {
                    if (AppConfig.disableScrollAnimation) {
                        discoveryFragment.getViewBinding().rvFind.scrollToPosition(0);
                    } else {
                        discoveryFragment.getViewBinding().rvFind.smoothScrollToPosition(0);
                    }
                    return;
                }
                exploreAdapter.expandedPosition = -1;
                exploreAdapter.refreshItem(pos);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        getBinding().bottomNavigationView.getMenu().getItem(position).setChecked(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The chosen skin's images, in file order, become the item icons (untinted); the built-in skin
     * keeps the menu's tinted icons.
     */
    private void upBottomBarSkin() {
        NavigationBarView bar = getBinding().bottomNavigationView;
        Menu menu = bar.getMenu();
        File dir = SkinFileUtils.findSkinDir(SkinFileUtils.currentSkinName());
        List<File> images = dir == null ? List.of() : SkinFileUtils.listImages(dir);
        if (images.size() < menu.size()) {
            bar.setItemIconTintList(bar.getItemTextColor());
            int[] icons = {R.drawable.ic_bottom_books, R.drawable.ic_bottom_explore, R.drawable.ic_bottom_rss_feed, R.drawable.ic_bottom_person};
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setIcon(icons[i]);
            }
            return;
        }
        int size = bar.getItemIconSize();
        bar.setItemIconTintList(null);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setIcon(new BitmapDrawable(getResources(), SkinFileUtils.decodeBitmap(images.get(i), size)));
        }
    }
}
