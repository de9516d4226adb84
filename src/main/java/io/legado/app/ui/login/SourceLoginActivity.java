package io.legado.app.ui.login;

import android.os.Bundle;
import android.view.View;
import androidx.viewbinding.ViewBinding;
import base.BaseActivity;
import com.shp.novelassistant.R;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Login screen of a source. Intent extras: "type" ("" for a read-aloud engine, "autoTask", ...)
 * and "key" (the source's id or key); without a key there is nothing to log in to.
 */
public final class SourceLoginActivity extends BaseActivity {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_source_login, null, false));

    /** Read by callers before they use the class. */
    public static int stableFlag;

    public String sourceType;
    public String sourceKey;

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceType = getIntent().getStringExtra("type");
        sourceKey = getIntent().getStringExtra("key");
        if (sourceKey == null) {
            finish();
        }
    }
}
