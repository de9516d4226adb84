package io.legado.app.ui.book.source.manage;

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
 * The book source list. Its dialogs are shown in getSupportFragmentManager().
 */
public final class BookSourceActivity extends BaseActivity {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_book_source, null, false));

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
