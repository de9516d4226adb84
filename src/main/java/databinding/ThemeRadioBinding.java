package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of item_theme_radio.xml: a plain engine row (radio button with optional side actions). */
public final class ThemeRadioBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RadioButton radioButton;
    public final View actionView;
    public final View extraView;
    public final View optionView;

    public ThemeRadioBinding(LinearLayout rootView, RadioButton radioButton, View actionView, View extraView, View optionView) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.actionView = actionView;
        this.extraView = extraView;
        this.optionView = optionView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ThemeRadioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflated with the parent's layout params but not attached to it. */
    public static ThemeRadioBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static ThemeRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_theme_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeRadioBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.radio_button;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }
            id = R.id.action_view;
            View actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }
            id = R.id.extra_view;
            View extraView = ViewBindings.findChildViewById(rootView, id);
            if (extraView == null) {
                break missingId;
            }
            id = R.id.option_view;
            View optionView = ViewBindings.findChildViewById(rootView, id);
            if (optionView == null) {
                break missingId;
            }
            return new ThemeRadioBinding((LinearLayout) rootView, radioButton, actionView, extraView, optionView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
