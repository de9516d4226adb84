package io.legado.app.ui.rss.article;

import android.os.Bundle;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The sorts (tabs) of one RSS source. Intent extras: "sourceUrl" (the source), "sortUrl" and "key"
 * (a sort to open, optional).
 */
public final class RssSortActivity extends BaseActivity {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_rss_sort, null, false));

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
        tabs.setupWithViewPager(root.getValue().findViewById(R.id.view_pager));
    }
}
