package io.legado.app.ui.book.source.edit;

import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import base.BaseActivity;
import com.shp.novelassistant.R;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Editor of a script (JS) book source; its layout is a bare FrameLayout holding the editor.
 * Intent extra "sourceUrl" names the source to edit (none: a new source).
 */
public final class JsSourceEditActivity extends BaseActivity {
    private final Lazy<FrameLayout> root = LazyKt.lazy(() -> (FrameLayout) getLayoutInflater().inflate(R.layout.activity_js_source_edit, null, false));
    public String sourceUrl;

    @Override
    public ViewBinding getBinding() {
        FrameLayout view = root.getValue();
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceUrl = getIntent().getStringExtra("sourceUrl");
    }
}
