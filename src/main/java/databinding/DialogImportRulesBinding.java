package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.anima.RotateLoading;

/** View binding of dialog_import_rules.xml. */
public final class DialogImportRulesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolBar;
    public final RecyclerView recyclerView;
    public final RotateLoading loading;
    public final TextView messageView;
    public final Button selectButton;
    public final Button cancelButton;
    public final Button okButton;

    public DialogImportRulesBinding(LinearLayout rootView, Toolbar toolBar, RecyclerView recyclerView, RotateLoading loading,
                                    TextView messageView, Button selectButton, Button cancelButton, Button okButton) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.recyclerView = recyclerView;
        this.loading = loading;
        this.messageView = messageView;
        this.selectButton = selectButton;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogImportRulesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogImportRulesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_import_rules, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogImportRulesBinding bind(View rootView) {
        int id = R.id.tool_bar;
        Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
        if (toolBar != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.loading;
                RotateLoading loading = ViewBindings.findChildViewById(rootView, id);
                if (loading != null) {
                    id = R.id.message_view;
                    TextView messageView = ViewBindings.findChildViewById(rootView, id);
                    if (messageView != null) {
                        id = R.id.select_button;
                        Button selectButton = ViewBindings.findChildViewById(rootView, id);
                        if (selectButton != null) {
                            id = R.id.cancel_button;
                            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
                            if (cancelButton != null) {
                                id = R.id.ok_button;
                                Button okButton = ViewBindings.findChildViewById(rootView, id);
                                if (okButton != null) {
                                    return new DialogImportRulesBinding((LinearLayout) rootView, toolBar, recyclerView,
                                            loading, messageView, selectButton, cancelButton, okButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
