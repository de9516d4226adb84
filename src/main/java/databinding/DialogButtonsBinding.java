package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.text.AccentTextView;

/** View binding of dialog_buttons.xml: a message with two buttons. */
public final class DialogButtonsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AccentTextView btnNegative;
    public final AccentTextView btnPositive;
    public final TextView message;
    public final Toolbar toolBar;

    public DialogButtonsBinding(LinearLayout rootView, AccentTextView btnNegative, AccentTextView btnPositive, TextView message, Toolbar toolBar) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.message = message;
        this.toolBar = toolBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogButtonsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_negative;
            AccentTextView btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }
            id = R.id.btn_positive;
            AccentTextView btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            return new DialogButtonsBinding((LinearLayout) rootView, btnNegative, btnPositive, message, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
