package keyvalue;

import android.os.Bundle;
import android.view.View;

import app.autotask.ClickHandler;
import app.ui.binding.ViewBindingFactory;
import app.ui.binding.ViewBindingProperty;

import base.BaseDialogFragment;

import com.shp.novelassistant.R;

import databinding.GroupTitleBinding;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KProperty;

/**
 * A dialog with a key field (edit_group) and a value field (edit_title) under a titled tool bar.
 * OK (ClickHandler 2) hands the pair to the KeyValueCallback of the parent fragment, else of the
 * activity, and closes; a blank field keeps the value the dialog was opened with. Cancel closes it.
 */
public final class KeyValueDialog extends BaseDialogFragment {
    public static final KProperty[] bindingProperties = {new PropertyReference1Impl(KeyValueDialog.class, "binding", "getBinding()Ldatabinding/GroupTitleBinding;", 0)};
    public final ViewBindingProperty bindingDelegate = new ViewBindingProperty(new ViewBindingFactory(14));

    public KeyValueDialog() {
        super(R.layout.group_title, true);
    }

    public static KeyValueDialog newInstance(String title, String key, String value) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("key", key);
        args.putString("value", value);
        KeyValueDialog dialog = new KeyValueDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public final GroupTitleBinding getBinding() {
        return (GroupTitleBinding) bindingDelegate.getValue(this, bindingProperties[0]);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        GroupTitleBinding binding = getBinding();
        Ref.ObjectRef keyRef = new Ref.ObjectRef();
        keyRef.element = args.getString("key");
        Ref.ObjectRef valueRef = new Ref.ObjectRef();
        valueRef.element = args.getString("value");
        binding.toolBar.setTitle(args.getString("title"));
        binding.editGroup.setText((String) keyRef.element);
        binding.editTitle.setText((String) valueRef.element);
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvOk.setOnClickListener(new ClickHandler(binding, keyRef, valueRef, this, 2));
    }
}
