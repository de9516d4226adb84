package app.bottombar;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.BindingLambda;
import app.book.coroutine.BatchDelayReporter;
import app.theme.ThemeTools;
import app.ui.base.BaseDialogFragment;
import app.ui.binding.ViewBindingProperty;
import app.ui.databinding.DialogCoverRuleConfigBinding;

import com.shp.novelassistant.R;

import kotlin.reflect.KProperty;

/**
 * Dialog that shows, saves or deletes the cover rule kept by BookCover.INSTANCE.
 */
public final class CoverRuleConfigDialog extends BaseDialogFragment {
    public static final KProperty[] $$delegatedProperties = {new bq.p_2(CoverRuleConfigDialog.class, "binding",
            "getBinding()Lio/legado/app/databinding/DialogCoverRuleConfigBinding;")};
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
        // The stored rule loads in a coroutine bound to the lifecycle scope of S(), so the load is
        // cancelled when that owner is destroyed.
        tq.b0_2.B(LifecycleOwnerKt.getLifecycleScope(S()), null, null, new CoverRuleLoadAction(this, null), 3);
        // These codes must stay in step with CoverRuleClickListener: 0 cancel, 1 save, 2 delete.
        getBinding().btnCancel.setOnClickListener(new CoverRuleClickListener(this, 0));
        getBinding().btnSave.setOnClickListener(new CoverRuleClickListener(this, 1));
        getBinding().btnDelete.setOnClickListener(new CoverRuleClickListener(this, 2));
    }

    @Override
    public final void k0() {
        super.k0();
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        BatchDelayReporter.setDialogHeight(this, -2);
    }
}
