package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of item_engine_radio.xml: one offline engine row of the speak engine dialog. */
public final class EngineRadioBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatRadioButton radioButton;
    public final View actionView;
    public final View extraView;
    public final View optionView;
    public final ProgressBar progressBar;
    public final LinearLayout installedLayout;
    public final View installedIdleView;
    public final TextView tvSummary;
    public final TextView btnAction;
    public final TextView tvManage;

    public EngineRadioBinding(LinearLayout rootView, AppCompatRadioButton radioButton, View actionView, View extraView, View optionView, ProgressBar progressBar, LinearLayout installedLayout, View installedIdleView, TextView tvSummary, TextView btnAction, TextView tvManage) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.actionView = actionView;
        this.extraView = extraView;
        this.optionView = optionView;
        this.progressBar = progressBar;
        this.installedLayout = installedLayout;
        this.installedIdleView = installedIdleView;
        this.tvSummary = tvSummary;
        this.btnAction = btnAction;
        this.tvManage = tvManage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static EngineRadioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflated with the parent's layout params but not attached to it. */
    public static EngineRadioBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return inflate(inflater, parent, false);
    }

    public static EngineRadioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_engine_radio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EngineRadioBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.radio_button;
            AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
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
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.installed_layout;
            LinearLayout installedLayout = ViewBindings.findChildViewById(rootView, id);
            if (installedLayout == null) {
                break missingId;
            }
            id = R.id.installed_idle_view;
            View installedIdleView = ViewBindings.findChildViewById(rootView, id);
            if (installedIdleView == null) {
                break missingId;
            }
            id = R.id.tv_summary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }
            id = R.id.btn_action;
            TextView btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.tv_manage;
            TextView tvManage = ViewBindings.findChildViewById(rootView, id);
            if (tvManage == null) {
                break missingId;
            }
            return new EngineRadioBinding((LinearLayout) rootView, radioButton, actionView, extraView, optionView, progressBar, installedLayout, installedIdleView, tvSummary, btnAction, tvManage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
