package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.anima.RotateLoading;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

/** Binding of dialog_recycler_view as a list dialog: header, tool bar, list, loading view and message. */
public final class DialogRecyclerViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View headerView;
    public final Toolbar toolBar;
    public final FastScrollRecyclerView recyclerView;
    public final RotateLoading progressBar;
    public final TextView tvMsg;

    public DialogRecyclerViewBinding(LinearLayout rootView, View headerView, Toolbar toolBar,
                                     FastScrollRecyclerView recyclerView, RotateLoading progressBar, TextView tvMsg) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.toolBar = toolBar;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.tvMsg = tvMsg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogRecyclerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_recycler_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogRecyclerViewBinding bind(View rootView) {
        int id = R.id.header_view;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar != null) {
                id = R.id.recycler_view;
                FastScrollRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.progress_bar;
                    RotateLoading progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.tv_msg;
                        TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
                        if (tvMsg != null) {
                            return new DialogRecyclerViewBinding((LinearLayout) rootView, headerView, toolBar,
                                    recyclerView, progressBar, tvMsg);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
