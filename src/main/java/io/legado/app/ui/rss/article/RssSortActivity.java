package io.legado.app.ui.rss.article;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import app.rss.RssListFragment;
import app.rss.RssSourceViewModel;
import base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * The sorts (tabs) of one RSS source. Intent extras: "sourceUrl" (the source), "sortUrl" and "key"
 * (a sort to open, optional). The source is loaded by RssSourceViewModel; its feed is the one sort
 * (the sortUrl when given), whose articles RssListFragment lists under the source's name.
 */
public final class RssSortActivity extends BaseActivity {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_rss_sort, null, false));
    private final Lazy<RssSourceViewModel> model = LazyKt.lazy(() -> new ViewModelProvider(this).get(RssSourceViewModel.class));

    /** Read by callers before they use the class. */
    public static int DEFAULT_VALUE;

    public String sourceUrl;
    public String sortUrl;
    public String key;

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceUrl = getIntent().getStringExtra("sourceUrl");
        sortUrl = getIntent().getStringExtra("sortUrl");
        key = getIntent().getStringExtra("key");
        if (sourceUrl == null) {
            finish();
            return;
        }
        TabLayout tabs = root.getValue().findViewById(R.id.tab_layout);
        ViewPager pager = root.getValue().findViewById(R.id.view_pager);
        tabs.setupWithViewPager(pager);
        RssSourceViewModel viewModel = getViewModel();
        viewModel.launchAction(getIntent(), () -> {
            String name = viewModel.sourceName != null ? viewModel.sourceName : sourceUrl;
            setTitle(name);
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    return 1;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return name;
                }

                @Override
                public Fragment getItem(int position) {
                    Bundle args = new Bundle();
                    args.putString("origin", sourceUrl);
                    args.putString("sort", "");
                    args.putString("url", sortUrl != null ? sortUrl : sourceUrl);
                    RssListFragment fragment = new RssListFragment();
                    fragment.setArguments(args);
                    return fragment;
                }
            });
            return Unit.INSTANCE;
        });
    }

    public RssSourceViewModel getViewModel() {
        return model.getValue();
    }
}
