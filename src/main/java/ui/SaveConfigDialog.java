package ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.shp.novelassistant.R;

import app.ui.binding.ViewBindingProperty;
import base.BaseDialogFragment;
import databinding.DialogSaveConfigBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Saves the current config under a name: OK hands the name to onSave, then onSaved runs (the
 * opener's "saved" step: close and confirm); without onSaved the dialog just closes. A blank
 * name is refused on the field.
 */
public class SaveConfigDialog extends BaseDialogFragment {
    public static final KProperty<?>[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(SaveConfigDialog.class, "binding",
                    "getBinding()Ldatabinding/DialogSaveConfigBinding;", 0))};

    private final ViewBindingProperty binding$delegate =
            new ViewBindingProperty(f -> DialogSaveConfigBinding.bind(((SaveConfigDialog) f).requireView()));

    /** Stores the config under the given name; set by the opener. */
    public Function1<? super String, Unit> onSave;
    /** Runs after a save; set by the opener. */
    public Function0<Unit> onSaved;

    public SaveConfigDialog() {
        super(R.layout.dialog_save_config, false);
    }

    public DialogSaveConfigBinding getBinding() {
        return (DialogSaveConfigBinding) binding$delegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        DialogSaveConfigBinding binding = getBinding();
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvOk.setOnClickListener(v -> {
            Editable text = binding.editName.getText();
            String name = text == null ? "" : text.toString().trim();
            if (name.isEmpty()) {
                binding.editName.setError(getString(R.string.config_name));
                return;
            }
            if (onSave != null) {
                onSave.invoke(name);
            }
            if (onSaved != null) {
                onSaved.invoke();
            } else {
                dismiss();
            }
        });
    }
}
