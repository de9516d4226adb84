package databinding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

/**
 * Binding of activity_txt_toc_rule; the screen's layout provider inflates and checks it.
 */
public final class TxtTocRuleBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FastScrollRecyclerView recyclerView;
    public final LinearLayout searchBar;
    public final SelectActionBar selectActionBar;

    public TxtTocRuleBinding(LinearLayout rootView, FastScrollRecyclerView recyclerView, LinearLayout searchBar,
                             SelectActionBar selectActionBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.selectActionBar = selectActionBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
