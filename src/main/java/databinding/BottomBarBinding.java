package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.anima.RefreshProgressBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

/** View binding of bottom_bar.xml (app.ui.binding.ViewBindingFactory kind 9). */
public final class BottomBarBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivBottom;
    public final AppCompatImageView ivTop;
    public final FastScrollRecyclerView recyclerView;
    public final RefreshProgressBar refreshProgressBar;
    public final Toolbar toolBar;
    public final TextView tvDur;

    public BottomBarBinding(ConstraintLayout rootView,
            AppCompatImageView ivBottom,
            AppCompatImageView ivTop,
            FastScrollRecyclerView recyclerView,
            RefreshProgressBar refreshProgressBar,
            Toolbar toolBar,
            TextView tvDur) {
        this.rootView = rootView;
        this.ivBottom = ivBottom;
        this.ivTop = ivTop;
        this.recyclerView = recyclerView;
        this.refreshProgressBar = refreshProgressBar;
        this.toolBar = toolBar;
        this.tvDur = tvDur;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomBarBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_bottom;
            AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivBottom == null) {
                break missingId;
            }
            id = R.id.iv_top;
            AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }
            id = R.id.ll_bottom_bar;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            FastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.refresh_progress_bar;
            RefreshProgressBar refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (refreshProgressBar == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.tv_dur;
            TextView tvDur = ViewBindings.findChildViewById(rootView, id);
            if (tvDur == null) {
                break missingId;
            }
            return new BottomBarBinding((ConstraintLayout) rootView, ivBottom, ivTop, recyclerView, refreshProgressBar, toolBar, tvDur);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
