package io.legado.app.ui.book.source.edit;

import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import base.BaseActivity;
import databinding.BookSourceEditBinding;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Editor of a book source: the rule fields in contentView and, below them, the helper panel
 * that the panel button shows and hides. Intent extra "sourceUrl" names the source to edit.
 */
public final class BookSourceEditActivity extends BaseActivity {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    private final Lazy<BookSourceEditBinding> binding = LazyKt.lazy(() -> BookSourceEditBinding.inflate(getLayoutInflater()));
    public String sourceUrl;

    @Override
    public BookSourceEditBinding getBinding() {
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
