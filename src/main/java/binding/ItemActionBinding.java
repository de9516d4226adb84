package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/**
 * View binding of res/layout/item_action.xml (one row of ActionPopup).
 */
public final class ItemActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout actionView;

    @NonNull
    public final ImageView ivChecked;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView textView;

    private ItemActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionView,
            @NonNull ImageView ivChecked, @NonNull ImageView ivIcon, @NonNull TextView textView) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.ivChecked = ivChecked;
        this.ivIcon = ivIcon;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            LinearLayout actionView = (LinearLayout) rootView;

            id = R.id.iv_checked;
            ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
            if (ivChecked == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new ItemActionBinding((LinearLayout) rootView, actionView, ivChecked, ivIcon, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
