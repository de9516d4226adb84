package io.legado.app.ui.rss.source.edit;

import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import base.BaseActivity;
import databinding.RssSourceEditBinding;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Editor of a RSS source: the rule fields in contentView and, below them, the helper panel
 * that the panel button shows and hides. Intent extra "sourceUrl" names the source to edit.
 */
public final class RssSourceEditActivity extends BaseActivity {
    private final Lazy<RssSourceEditBinding> binding = LazyKt.lazy(() -> RssSourceEditBinding.inflate(getLayoutInflater()));
    public String sourceUrl;

    @Override
    public RssSourceEditBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceUrl = getIntent().getStringExtra("sourceUrl");
        getBinding().contentView.setLayoutManager(new LinearLayoutManager(this));
    }

    /** Shows or hides the helper panel. */
    public void setPanelVisible(boolean visible) {
        getBinding().panel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
