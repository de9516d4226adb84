package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.recycler.RecyclerViewAtPager2;

/** View binding of pager_list.xml (app.ui.binding.ViewBindingFactory kind 2). */
public final class PagerListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerViewAtPager2 recyclerView;
    public final TitleBar titleBar;

    public PagerListBinding(ConstraintLayout rootView,
            RecyclerViewAtPager2 recyclerView,
            TitleBar titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PagerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PagerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pager_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PagerListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerViewAtPager2 recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_empty_msg;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            return new PagerListBinding((ConstraintLayout) rootView, recyclerView, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
