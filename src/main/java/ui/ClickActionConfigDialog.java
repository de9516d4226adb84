package ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.shp.novelassistant.R;

import app.ui.binding.ViewBindingProperty;
import base.BaseDialogFragment;
import databinding.DialogClickActionConfigBinding;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Reader click-area settings: lists the tap zones with their actions (action code -> label
 * comes from the screen's actions table); the close button dismisses it.
 */
public class ClickActionConfigDialog extends BaseDialogFragment {
    public static final KProperty<?>[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(ClickActionConfigDialog.class, "binding",
                    "getBinding()Ldatabinding/DialogClickActionConfigBinding;", 0))};

    private final ViewBindingProperty binding$delegate =
            new ViewBindingProperty(f -> DialogClickActionConfigBinding.bind(((ClickActionConfigDialog) f).requireView()));

    public ClickActionConfigDialog() {
        super(R.layout.dialog_click_action_config, false);
    }

    public DialogClickActionConfigBinding getBinding() {
        return (DialogClickActionConfigBinding) binding$delegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().tvClose.setOnClickListener(v -> dismiss());
    }
}
