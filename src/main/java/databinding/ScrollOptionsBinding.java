package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.lib.theme.view.ThemeRadioNoButton;
import io.legado.app.ui.widget.DetailSeekBar;

/** View binding of scroll_options.xml (app.ui.binding.ViewBindingFactory kind 3). */
public final class ScrollOptionsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final DetailSeekBar closeCredits;
    public final DetailSeekBar openCredits;
    public final ThemeRadioNoButton rbGlobal;
    public final RadioGroup rgScope;

    public ScrollOptionsBinding(NestedScrollView rootView,
            DetailSeekBar closeCredits,
            DetailSeekBar openCredits,
            ThemeRadioNoButton rbGlobal,
            RadioGroup rgScope) {
        this.rootView = rootView;
        this.closeCredits = closeCredits;
        this.openCredits = openCredits;
        this.rbGlobal = rbGlobal;
        this.rgScope = rgScope;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ScrollOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scroll_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollOptionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.close_credits;
            DetailSeekBar closeCredits = ViewBindings.findChildViewById(rootView, id);
            if (closeCredits == null) {
                break missingId;
            }
            id = R.id.open_credits;
            DetailSeekBar openCredits = ViewBindings.findChildViewById(rootView, id);
            if (openCredits == null) {
                break missingId;
            }
            id = R.id.rb_book;
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                break missingId;
            }
            id = R.id.rb_global;
            ThemeRadioNoButton rbGlobal = ViewBindings.findChildViewById(rootView, id);
            if (rbGlobal == null) {
                break missingId;
            }
            id = R.id.rg_scope;
            RadioGroup rgScope = ViewBindings.findChildViewById(rootView, id);
            if (rgScope == null) {
                break missingId;
            }
            return new ScrollOptionsBinding((NestedScrollView) rootView, closeCredits, openCredits, rbGlobal, rgScope);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
