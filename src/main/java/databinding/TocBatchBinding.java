package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.anima.RefreshProgressBar;
import io.legado.app.ui.widget.anima.RotateLoading;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;
import io.legado.app.ui.widget.text.AccentStrokeTextView;

/** View binding of toc_batch.xml (app.ui.binding.ViewBindingFactory kind 10). */
public final class TocBatchBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AccentStrokeTextView btnBatchCacheNext;
    public final AccentStrokeTextView btnBatchFinish;
    public final AccentStrokeTextView btnBatchSkip;
    public final ConstraintLayout clToc;
    public final FrameLayout flHideToc;
    public final AppCompatImageView ivBottom;
    public final ImageFilterView ivHideToc;
    public final AppCompatImageView ivTop;
    public final LinearLayout llBatchActions;
    public final RotateLoading loadingToc;
    public final FastScrollRecyclerView recyclerView;
    public final RecyclerView recyclerViewToc;
    public final RefreshProgressBar refreshProgressBar;
    public final Toolbar toolBar;
    public final TextView tvDur;

    public TocBatchBinding(ConstraintLayout rootView,
            AccentStrokeTextView btnBatchCacheNext,
            AccentStrokeTextView btnBatchFinish,
            AccentStrokeTextView btnBatchSkip,
            ConstraintLayout clToc,
            FrameLayout flHideToc,
            AppCompatImageView ivBottom,
            ImageFilterView ivHideToc,
            AppCompatImageView ivTop,
            LinearLayout llBatchActions,
            RotateLoading loadingToc,
            FastScrollRecyclerView recyclerView,
            RecyclerView recyclerViewToc,
            RefreshProgressBar refreshProgressBar,
            Toolbar toolBar,
            TextView tvDur) {
        this.rootView = rootView;
        this.btnBatchCacheNext = btnBatchCacheNext;
        this.btnBatchFinish = btnBatchFinish;
        this.btnBatchSkip = btnBatchSkip;
        this.clToc = clToc;
        this.flHideToc = flHideToc;
        this.ivBottom = ivBottom;
        this.ivHideToc = ivHideToc;
        this.ivTop = ivTop;
        this.llBatchActions = llBatchActions;
        this.loadingToc = loadingToc;
        this.recyclerView = recyclerView;
        this.recyclerViewToc = recyclerViewToc;
        this.refreshProgressBar = refreshProgressBar;
        this.toolBar = toolBar;
        this.tvDur = tvDur;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TocBatchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TocBatchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toc_batch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TocBatchBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_batch_cache_next;
            AccentStrokeTextView btnBatchCacheNext = ViewBindings.findChildViewById(rootView, id);
            if (btnBatchCacheNext == null) {
                break missingId;
            }
            id = R.id.btn_batch_finish;
            AccentStrokeTextView btnBatchFinish = ViewBindings.findChildViewById(rootView, id);
            if (btnBatchFinish == null) {
                break missingId;
            }
            id = R.id.btn_batch_skip;
            AccentStrokeTextView btnBatchSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnBatchSkip == null) {
                break missingId;
            }
            id = R.id.cl_toc;
            ConstraintLayout clToc = ViewBindings.findChildViewById(rootView, id);
            if (clToc == null) {
                break missingId;
            }
            id = R.id.fl_hide_toc;
            FrameLayout flHideToc = ViewBindings.findChildViewById(rootView, id);
            if (flHideToc == null) {
                break missingId;
            }
            id = R.id.iv_bottom;
            AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivBottom == null) {
                break missingId;
            }
            id = R.id.iv_hide_toc;
            ImageFilterView ivHideToc = ViewBindings.findChildViewById(rootView, id);
            if (ivHideToc == null) {
                break missingId;
            }
            id = R.id.iv_top;
            AppCompatImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }
            id = R.id.ll_batch_actions;
            LinearLayout llBatchActions = ViewBindings.findChildViewById(rootView, id);
            if (llBatchActions == null) {
                break missingId;
            }
            id = R.id.ll_bottom_bar;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.loading_toc;
            RotateLoading loadingToc = ViewBindings.findChildViewById(rootView, id);
            if (loadingToc == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            FastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.recycler_view_toc;
            RecyclerView recyclerViewToc = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewToc == null) {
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
            return new TocBatchBinding((ConstraintLayout) rootView, btnBatchCacheNext, btnBatchFinish, btnBatchSkip, clToc, flHideToc, ivBottom, ivHideToc, ivTop, llBatchActions, loadingToc, recyclerView, recyclerViewToc, refreshProgressBar, toolBar, tvDur);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
