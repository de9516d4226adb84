package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.text.ScrollTextView;

/** View binding of beta_actions.xml: a text with cancel and update buttons. */
public final class BetaActionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout betaActions;
    public final Button btnBetaCancel;
    public final Button btnBetaUpdate;
    public final ScrollTextView textView;
    public final Toolbar toolBar;

    public BetaActionsBinding(LinearLayout rootView, LinearLayout betaActions, Button btnBetaCancel, Button btnBetaUpdate, ScrollTextView textView, Toolbar toolBar) {
        this.rootView = rootView;
        this.betaActions = betaActions;
        this.btnBetaCancel = btnBetaCancel;
        this.btnBetaUpdate = btnBetaUpdate;
        this.textView = textView;
        this.toolBar = toolBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BetaActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.beta_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BetaActionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.beta_actions;
            LinearLayout betaActions = ViewBindings.findChildViewById(rootView, id);
            if (betaActions == null) {
                break missingId;
            }
            id = R.id.btn_beta_cancel;
            Button btnBetaCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnBetaCancel == null) {
                break missingId;
            }
            id = R.id.btn_beta_update;
            Button btnBetaUpdate = ViewBindings.findChildViewById(rootView, id);
            if (btnBetaUpdate == null) {
                break missingId;
            }
            id = R.id.text_view;
            ScrollTextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            return new BetaActionsBinding((LinearLayout) rootView, betaActions, btnBetaCancel, btnBetaUpdate, textView, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
