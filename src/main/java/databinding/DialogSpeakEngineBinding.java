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

/** View binding of the speak engine dialog's layout dialog_recycler_view.xml (tool bar, engine list, footer buttons). */
public final class DialogSpeakEngineBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolBar;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final TextView tvBook;
    public final TextView tvGeneral;
    public final TextView tvOk;

    public DialogSpeakEngineBinding(LinearLayout rootView, Toolbar toolBar, LinearLayout container, RecyclerView recyclerView, TextView tvBook, TextView tvGeneral, TextView tvOk) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.container = container;
        this.recyclerView = recyclerView;
        this.tvBook = tvBook;
        this.tvGeneral = tvGeneral;
        this.tvOk = tvOk;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogSpeakEngineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflated with the parent's layout params but not attached to it. */
    public static DialogSpeakEngineBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static DialogSpeakEngineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSpeakEngineBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.tv_book;
            TextView tvBook = ViewBindings.findChildViewById(rootView, id);
            if (tvBook == null) {
                break missingId;
            }
            id = R.id.tv_general;
            TextView tvGeneral = ViewBindings.findChildViewById(rootView, id);
            if (tvGeneral == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            return new DialogSpeakEngineBinding((LinearLayout) rootView, toolBar, container, recyclerView, tvBook, tvGeneral, tvOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
