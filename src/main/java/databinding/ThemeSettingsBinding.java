package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Switch;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of theme_settings.xml (app.ui.binding.ViewBindingFactory kind 23). */
public final class ThemeSettingsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final RadioGroup chThemeL;
    public final RadioGroup chThemeR;
    public final Switch switchSystemAuto;

    public ThemeSettingsBinding(NestedScrollView rootView,
            RadioGroup chThemeL,
            RadioGroup chThemeR,
            Switch switchSystemAuto) {
        this.rootView = rootView;
        this.chThemeL = chThemeL;
        this.chThemeR = chThemeR;
        this.switchSystemAuto = switchSystemAuto;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ThemeSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.theme_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeSettingsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ch_theme_l;
            RadioGroup chThemeL = ViewBindings.findChildViewById(rootView, id);
            if (chThemeL == null) {
                break missingId;
            }
            id = R.id.ch_theme_r;
            RadioGroup chThemeR = ViewBindings.findChildViewById(rootView, id);
            if (chThemeR == null) {
                break missingId;
            }
            id = R.id.switch_system_auto;
            Switch switchSystemAuto = ViewBindings.findChildViewById(rootView, id);
            if (switchSystemAuto == null) {
                break missingId;
            }
            return new ThemeSettingsBinding((NestedScrollView) rootView, chThemeL, chThemeR, switchSystemAuto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
