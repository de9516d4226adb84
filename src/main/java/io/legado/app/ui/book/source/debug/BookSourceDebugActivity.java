package io.legado.app.ui.book.source.debug;

import android.os.Bundle;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import base.BaseActivity;
import com.shp.novelassistant.R;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Debug screen of a book source (intent extra "key": the source's url).
 */
public final class BookSourceDebugActivity extends BaseActivity {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_source_debug, null, false));
    public String sourceUrl;

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceUrl = getIntent().getStringExtra("key");
    }
}
