package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of activity_book_info.xml. */
public final class ActivityBookInfoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView tvName;
    public final TextView tvAuthor;
    public final TextView tvIntro;
    public final FrameLayout introContainer;

    public ActivityBookInfoBinding(ConstraintLayout rootView, SwipeRefreshLayout refreshLayout, TextView tvName, TextView tvAuthor, TextView tvIntro,
            FrameLayout introContainer) {
        this.root = rootView;
        this.refreshLayout = refreshLayout;
        this.tvName = tvName;
        this.tvAuthor = tvAuthor;
        this.tvIntro = tvIntro;
        this.introContainer = introContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityBookInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBookInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_book_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBookInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }
            id = R.id.tv_intro;
            TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvIntro == null) {
                break missingId;
            }
            id = R.id.intro_container;
            FrameLayout introContainer = ViewBindings.findChildViewById(rootView, id);
            if (introContainer == null) {
                break missingId;
            }
            return new ActivityBookInfoBinding((ConstraintLayout) rootView, refreshLayout, tvName, tvAuthor, tvIntro, introContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
