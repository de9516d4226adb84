/*
 * Dialog fragment for editing a highlight shadow's radius and x and y offsets. onViewCreated reads
 * radius, dx, dy and color from the arguments, falling back to a default Shadow when there are
 * none. It converts each value to a slider position in half-unit steps and wires cancel and OK,
 * with OK receiving the initial shadow. formatValue turns a slider step count back into a
 * one-decimal label.
 */
package app.reader2;

import android.os.Bundle;
import android.view.View;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.ui.click.ClickDispatcher;
import kotlin.math.MathKt;
import app.viewbinding.ViewBindingFactory;
import kotlin.jvm.internal.PropertyReference1Impl;
import base.BaseDialogFragment;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;
import io.legado.app.help.HighlightStyle;
import databinding.ShadowEditBinding;
import app.ui.binding.ViewBindingProperty;

import java.util.Arrays;
import java.util.Locale;

public final class ShadowSettingDialog extends BaseDialogFragment {
    /**
     * Property reference that getBinding passes to bindingDelegate.getValue to fetch the view
     * binding.
     */
    public static final KProperty[] bindingProperties = {new PropertyReference1Impl(ShadowSettingDialog.class, "binding", "getBinding()Lio/legado/app/databinding/DialogHighlightShadowBinding;", 0)};
    public static final Companion Companion = new Companion();
    /** Kotlin companion (missing from the first commit; formatValue/toProgress are the static members). */
    public static final class Companion {
        private Companion() {
        }
    }
    public final ViewBindingProperty bindingDelegate;

    public ShadowSettingDialog() {
        super(R.layout.dialog_highlight_shadow, false);
        ViewBindingFactory factory = new ViewBindingFactory(15);
        bindingDelegate = new ViewBindingProperty(factory);
    }

    /**
     * Progress counts half units: 7 shows as 3.5, or +3.5 when signed, and -4 signed shows -2.0.
     * The default locale is used, so the decimal separator may be a comma.
     */
    public static String formatValue(int value, boolean signed) {
        String str = signed ? "%+.1f" : "%.1f";
        Locale locale = Locale.getDefault();
        Float fValueOf = Float.valueOf(value / 2.0f);
        return String.format(locale, str, Arrays.copyOf(new Object[]{fValueOf}, 1));
    }

    /**
     * Clamps value into [min, 10] and counts half-unit steps from min. For example, dx 2.3 with
     * min -10 gives 12.3 * 2 = 24.6, which rounds to 25, and a radius of 12 clamps to 10, giving
     * 20.
     */
    public static int toProgress(float value, float min) {
        // Non-finite values fall back to the lower bound
        Float finite = Math.abs(value) <= Float.MAX_VALUE ? value : null;
        return MathKt.roundToInt((RangesKt.coerceIn(finite != null ? finite.floatValue() : min, min, 10.0f) - min) * 2.0f);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Bundle arguments = getArguments();
        HighlightStyle.Shadow shadow = new HighlightStyle.Shadow();
        HighlightStyle.Shadow shadow2 = new HighlightStyle.Shadow();
        Bundle arguments2 = getArguments();
        // Both bundles come from getArguments; when there are no arguments, each field takes the
        // default from a fresh Shadow. A key missing from a present bundle reads as 0.
        HighlightStyle.Shadow shadow3 = new HighlightStyle.Shadow(arguments != null ? arguments.getFloat("radius") : shadow.getRadius(), arguments2 != null ? arguments2.getFloat("dx") : shadow2.getDx(), arguments2 != null ? arguments2.getFloat("dy") : shadow2.getDy(), arguments2 != null ? arguments2.getInt("color") : shadow2.getColor());
        getBinding().dsbRadius.setValueFormat(new LimbCodec(this, 11));
        getBinding().dsbDx.setValueFormat(new LimbCodec(this, 12));
        getBinding().dsbDy.setValueFormat(new LimbCodec(this, 13));
        // The radius slider starts at 0 and the offset sliders at -10, so progress 20 means radius
        // 10 but dx 0.
        getBinding().dsbRadius.setProgress(toProgress(shadow3.getRadius(), 0.0f));
        getBinding().dsbDx.setProgress(toProgress(shadow3.getDx(), -10.0f));
        getBinding().dsbDy.setProgress(toProgress(shadow3.getDy(), -10.0f));
        getBinding().btnCancel.setOnClickListener(new SettingClickListener(this, 3));
        // OK receives the shadow built from the arguments, not values read back from the sliders
        // here.
        getBinding().btnOk.setOnClickListener(new ClickDispatcher(this, 23, shadow3));
    }

    public final ShadowEditBinding getBinding() {
        KProperty property = bindingProperties[0];
        return (ShadowEditBinding) this.bindingDelegate.getValue(this, property);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sizing runs after super.onStart, once the dialog's window exists.
        BatchDelayReporter.setLayout(this, 0.9f, -2);
    }
}
