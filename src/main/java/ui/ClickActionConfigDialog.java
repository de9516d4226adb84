package ui;

import android.os.Bundle;
import android.view.View;

import com.shp.novelassistant.R;

import app.mcp.client.ValueProducer;
import app.ui.binding.ViewBindingProperty;
import base.BaseDialogFragment;
import databinding.DialogClickActionConfigBinding;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Reader click-area settings: the page's tap zones with their actions (PageTouchConfig.Panel; the
 * labels of the action codes come from the screen's actions table); the close button dismisses it.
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

    /** The action codes and their labels, -1 (none) to 13 (the first commit's ValueProducer 22). */
    public final Lazy<Map<Integer, String>> actions = LazyKt.lazy(new ValueProducer(this, 22));

    /** Shows the page's zones (PageTouchConfig.Panel) with their actions. */
    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        if (getChildFragmentManager().findFragmentById(R.id.fl_panel) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_panel, new PageTouchConfig.Panel()).commit();
        }
        getBinding().tvClose.setOnClickListener(v -> dismiss());
    }
}
