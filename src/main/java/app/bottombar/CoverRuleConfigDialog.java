/*
 * Holds a dialog for editing the cover rule, with its view binding resolved through a property
 * delegate. When the view is created, it paints the background in the theme color and starts a
 * coroutine that loads the stored rule. It also wires the cancel, save and delete buttons to one
 * listener class, using actions 0, 1 and 2. On start it applies a height to the dialog.
 */
package app.bottombar;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.BindingLambda;
import app.book.coroutine.BatchDelayReporter;
import app.theme.ThemeTools;
import base.BaseDialogFragment;
import app.ui.binding.ViewBindingProperty;
import app.ui.databinding.DialogCoverRuleConfigBinding;

import com.shp.novelassistant.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CoverRuleConfigDialog extends BaseDialogFragment {
    /**
     * The property reference passed to the delegate's getValue on every binding access.
     */
    public static final KProperty[] $$delegatedProperties = {new PropertyReference1Impl(CoverRuleConfigDialog.class, "binding",
            "getBinding()Lio/legado/app/databinding/DialogCoverRuleConfigBinding;", 0)};
    public final ViewBindingProperty binding$delegate;

    public CoverRuleConfigDialog() {
        super(R.layout.dialog_cover_rule_config, false);
        BindingLambda bindingLambda = new BindingLambda(27);
        this.binding$delegate = new ViewBindingProperty(bindingLambda);
    }

    public final DialogCoverRuleConfigBinding getBinding() {
        KProperty property = $$delegatedProperties[0];
        return (DialogCoverRuleConfigBinding) this.binding$delegate.getValue(this, property);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        getBinding().background.setBackgroundColor(ThemeTools.themeColor(this));
        // The coroutine runs in the view lifecycle scope, so it is cancelled when the dialog's
        // view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoverRuleLoadAction(this, null));
        getBinding().btnCancel.setOnClickListener(new CoverRuleClickListener(this, 0));
        getBinding().btnSave.setOnClickListener(new CoverRuleClickListener(this, 1));
        getBinding().btnDelete.setOnClickListener(new CoverRuleClickListener(this, 2));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs after super.onStart(), which shows the dialog, so the height is applied to a dialog
        // already on screen.
        BatchDelayReporter.setDialogHeight(this, -2);
    }
}
