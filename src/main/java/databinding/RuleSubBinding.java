package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_rule_sub.xml (rule subscriptions: list and empty message). */
public final class RuleSubBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView tvEmptyMsg;

    public RuleSubBinding(LinearLayout rootView, RecyclerView recyclerView, TextView tvEmptyMsg) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvEmptyMsg = tvEmptyMsg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
