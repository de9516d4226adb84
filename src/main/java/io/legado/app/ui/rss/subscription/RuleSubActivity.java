package io.legado.app.ui.rss.subscription;

import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import base.BaseActivity;
import com.shp.novelassistant.R;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The rule subscriptions (table ruleSubs). The empty message shows while there are none.
 */
public final class RuleSubActivity extends BaseActivity {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_rule_sub, null, false));

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        RecyclerView list = root.getValue().findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
    }
}
