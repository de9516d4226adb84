package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.anima.RefreshProgressBar;

/** View binding of dialog_change_source.xml: the change-source list. */
public final class DialogChangeSourceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final SearchView searchView;
    public final RefreshProgressBar refreshProgressBar;
    public final RecyclerView recyclerView;
    public final ImageView ivTop;
    public final ImageView ivBottom;

    public DialogChangeSourceBinding(LinearLayout rootView, Toolbar toolbar, SearchView searchView,
                                     RefreshProgressBar refreshProgressBar, RecyclerView recyclerView,
                                     ImageView ivTop, ImageView ivBottom) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchView = searchView;
        this.refreshProgressBar = refreshProgressBar;
        this.recyclerView = recyclerView;
        this.ivTop = ivTop;
        this.ivBottom = ivBottom;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogChangeSourceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_change_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogChangeSourceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.search_view;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }
            id = R.id.refresh_progress_bar;
            RefreshProgressBar refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (refreshProgressBar == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }
            id = R.id.iv_bottom;
            ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivBottom == null) {
                break missingId;
            }
            return new DialogChangeSourceBinding((LinearLayout) rootView, toolbar, searchView, refreshProgressBar,
                    recyclerView, ivTop, ivBottom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
