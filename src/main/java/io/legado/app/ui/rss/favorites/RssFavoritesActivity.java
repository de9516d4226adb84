package io.legado.app.ui.rss.favorites;

import android.os.Bundle;
import base.BaseActivity;
import databinding.RssFavoritesBinding;
import kotlin.Lazy;
import kotlin.LazyKt;

/** The starred RSS articles, one tab per group. */
public final class RssFavoritesActivity extends BaseActivity {
    private final Lazy<RssFavoritesBinding> binding = LazyKt.lazy(() -> RssFavoritesBinding.inflate(getLayoutInflater()));

    @Override
    public RssFavoritesBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
    }
}
