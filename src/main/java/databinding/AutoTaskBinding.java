package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

/** View binding of activity_auto_task.xml. */
public final class AutoTaskBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FastScrollRecyclerView recyclerView;
    public final SelectActionBar selectActionBar;
    public final TitleBar titleBar;
    public final TextView tvEmpty;

    public AutoTaskBinding(LinearLayout rootView, FastScrollRecyclerView recyclerView, SelectActionBar selectActionBar, TitleBar titleBar, TextView tvEmpty) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.selectActionBar = selectActionBar;
        this.titleBar = titleBar;
        this.tvEmpty = tvEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
