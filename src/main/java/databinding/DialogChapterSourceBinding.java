package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of dialog_chapter_source.xml: the chapter change-source dialog. */
public final class DialogChapterSourceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TextView tvState;
    public final RecyclerView recyclerView;
    public final RecyclerView tocView;
    public final TextView tvStop;
    public final TextView tvUse;

    public DialogChapterSourceBinding(LinearLayout rootView, Toolbar toolbar, TextView tvState, RecyclerView recyclerView,
                                      RecyclerView tocView, TextView tvStop, TextView tvUse) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvState = tvState;
        this.recyclerView = recyclerView;
        this.tocView = tocView;
        this.tvStop = tvStop;
        this.tvUse = tvUse;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogChapterSourceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_chapter_source, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogChapterSourceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toc_view;
            RecyclerView tocView = ViewBindings.findChildViewById(rootView, id);
            if (tocView == null) {
                break missingId;
            }
            id = R.id.tv_stop;
            TextView tvStop = ViewBindings.findChildViewById(rootView, id);
            if (tvStop == null) {
                break missingId;
            }
            id = R.id.tv_use;
            TextView tvUse = ViewBindings.findChildViewById(rootView, id);
            if (tvUse == null) {
                break missingId;
            }
            return new DialogChapterSourceBinding((LinearLayout) rootView, toolbar, tvState, recyclerView, tocView, tvStop, tvUse);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
