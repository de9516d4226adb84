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
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.anima.RefreshProgressBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;
import io.legado.app.ui.widget.text.StrokeTextView;

/** View binding of activity_import_book.xml (lay_top, the folder bar, is kept as folderLayout: the name its callers use). */
public final class ImportBookBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout folderLayout;
    public final FastScrollRecyclerView recyclerView;
    public final RefreshProgressBar refreshProgressBar;
    public final SelectActionBar selectActionBar;
    public final TitleBar titleBar;
    public final TextView tvEmptyMsg;
    public final StrokeTextView tvGoBack;
    public final TextView tvPath;

    public ImportBookBinding(ConstraintLayout rootView, LinearLayout folderLayout, FastScrollRecyclerView recyclerView, RefreshProgressBar refreshProgressBar, SelectActionBar selectActionBar, TitleBar titleBar, TextView tvEmptyMsg, StrokeTextView tvGoBack, TextView tvPath) {
        this.rootView = rootView;
        this.folderLayout = folderLayout;
        this.recyclerView = recyclerView;
        this.refreshProgressBar = refreshProgressBar;
        this.selectActionBar = selectActionBar;
        this.titleBar = titleBar;
        this.tvEmptyMsg = tvEmptyMsg;
        this.tvGoBack = tvGoBack;
        this.tvPath = tvPath;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImportBookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImportBookBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_import_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImportBookBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.lay_top;
            LinearLayout folderLayout = ViewBindings.findChildViewById(rootView, id);
            if (folderLayout == null) {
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
            id = R.id.select_action_bar;
            SelectActionBar selectActionBar = ViewBindings.findChildViewById(rootView, id);
            if (selectActionBar == null) {
                break missingId;
            }
            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_empty_msg;
            TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyMsg == null) {
                break missingId;
            }
            id = R.id.tv_go_back;
            StrokeTextView tvGoBack = ViewBindings.findChildViewById(rootView, id);
            if (tvGoBack == null) {
                break missingId;
            }
            id = R.id.tv_path;
            TextView tvPath = ViewBindings.findChildViewById(rootView, id);
            if (tvPath == null) {
                break missingId;
            }
            return new ImportBookBinding((ConstraintLayout) rootView, folderLayout, recyclerView, refreshProgressBar, selectActionBar, titleBar, tvEmptyMsg, tvGoBack, tvPath);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
