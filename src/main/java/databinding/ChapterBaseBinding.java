package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

/** View binding of chapter_base.xml (app.ui.binding.ViewBindingFactory kind 12). */
public final class ChapterBaseBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivChapterBottom;
    public final AppCompatImageView ivChapterTop;
    public final LinearLayout llChapterBaseInfo;
    public final FastScrollRecyclerView recyclerView;
    public final TextView tvCurrentChapterInfo;

    public ChapterBaseBinding(ConstraintLayout rootView,
            AppCompatImageView ivChapterBottom,
            AppCompatImageView ivChapterTop,
            LinearLayout llChapterBaseInfo,
            FastScrollRecyclerView recyclerView,
            TextView tvCurrentChapterInfo) {
        this.rootView = rootView;
        this.ivChapterBottom = ivChapterBottom;
        this.ivChapterTop = ivChapterTop;
        this.llChapterBaseInfo = llChapterBaseInfo;
        this.recyclerView = recyclerView;
        this.tvCurrentChapterInfo = tvCurrentChapterInfo;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ChapterBaseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChapterBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chapter_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChapterBaseBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_chapter_bottom;
            AppCompatImageView ivChapterBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivChapterBottom == null) {
                break missingId;
            }
            id = R.id.iv_chapter_top;
            AppCompatImageView ivChapterTop = ViewBindings.findChildViewById(rootView, id);
            if (ivChapterTop == null) {
                break missingId;
            }
            id = R.id.ll_chapter_base_info;
            LinearLayout llChapterBaseInfo = ViewBindings.findChildViewById(rootView, id);
            if (llChapterBaseInfo == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            FastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_current_chapter_info;
            TextView tvCurrentChapterInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentChapterInfo == null) {
                break missingId;
            }
            return new ChapterBaseBinding((ConstraintLayout) rootView, ivChapterBottom, ivChapterTop, llChapterBaseInfo, recyclerView, tvCurrentChapterInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
