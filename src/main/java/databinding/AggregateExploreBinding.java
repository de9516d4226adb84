package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.recycler.RecyclerViewAtPager2;
import io.legado.app.ui.widget.recycler.scroller.FastScroller;

/** View binding of aggregate_explore.xml: the discovery list with its aggregate entry. */
public final class AggregateExploreBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout aggregatePortal;
    public final FastScroller fastScroller;
    public final RecyclerViewAtPager2 rvFind;
    public final TitleBar titleBar;
    public final TextView tvAggregateBadge;
    public final TextView tvAggregateSource;
    public final TextView tvAggregateTitle;
    public final TextView tvEmptyMsg;

    public AggregateExploreBinding(ConstraintLayout rootView, LinearLayout aggregatePortal, FastScroller fastScroller, RecyclerViewAtPager2 rvFind, TitleBar titleBar, TextView tvAggregateBadge, TextView tvAggregateSource, TextView tvAggregateTitle, TextView tvEmptyMsg) {
        this.rootView = rootView;
        this.aggregatePortal = aggregatePortal;
        this.fastScroller = fastScroller;
        this.rvFind = rvFind;
        this.titleBar = titleBar;
        this.tvAggregateBadge = tvAggregateBadge;
        this.tvAggregateSource = tvAggregateSource;
        this.tvAggregateTitle = tvAggregateTitle;
        this.tvEmptyMsg = tvEmptyMsg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static AggregateExploreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.aggregate_explore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AggregateExploreBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.aggregate_portal;
            LinearLayout aggregatePortal = ViewBindings.findChildViewById(rootView, id);
            if (aggregatePortal == null) {
                break missingId;
            }
            id = R.id.explore_intro;
            LinearLayout exploreIntro = ViewBindings.findChildViewById(rootView, id);
            if (exploreIntro == null) {
                break missingId;
            }
            id = R.id.fast_scroller;
            FastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
            if (fastScroller == null) {
                break missingId;
            }
            id = R.id.rv_find;
            RecyclerViewAtPager2 rvFind = ViewBindings.findChildViewById(rootView, id);
            if (rvFind == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_aggregate_badge;
            TextView tvAggregateBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvAggregateBadge == null) {
                break missingId;
            }
            id = R.id.tv_aggregate_source;
            TextView tvAggregateSource = ViewBindings.findChildViewById(rootView, id);
            if (tvAggregateSource == null) {
                break missingId;
            }
            id = R.id.tv_aggregate_title;
            TextView tvAggregateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAggregateTitle == null) {
                break missingId;
            }
            id = R.id.tv_empty_msg;
            TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyMsg == null) {
                break missingId;
            }
            return new AggregateExploreBinding((ConstraintLayout) rootView, aggregatePortal, fastScroller, rvFind, titleBar, tvAggregateBadge, tvAggregateSource, tvAggregateTitle, tvEmptyMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
