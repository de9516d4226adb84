package io.legado.app.ui.book.toc;

import android.os.Bundle;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The table of contents of a book, in tabs (chapters, bookmarks).
 */
public final class TocActivity extends BaseActivity {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_toc, null, false));

    /** Set once the content view is in place. */
    public TabLayout tabLayout;

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        tabLayout = root.getValue().findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(root.getValue().findViewById(R.id.view_pager));
    }
}
