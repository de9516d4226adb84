package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of the font picker's layout dialog_font_select.xml (tool bar, loading indicator, font list). */
public final class DialogFontSelectBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolBar;
    public final ProgressBar rotateLoading;
    public final RecyclerView recyclerView;

    public DialogFontSelectBinding(LinearLayout rootView, Toolbar toolBar, ProgressBar rotateLoading, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.rotateLoading = rotateLoading;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogFontSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_font_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogFontSelectBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            id = R.id.rotate_loading;
            ProgressBar rotateLoading = ViewBindings.findChildViewById(rootView, id);
            if (rotateLoading == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new DialogFontSelectBinding((LinearLayout) rootView, toolBar, rotateLoading, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
