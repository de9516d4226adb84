package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.lib.theme.view.ThemeSeekBar;

/** View binding of popup_seek_bar.xml (a seek bar with its value text; the speed popup). */
public final class PopupSeekBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ThemeSeekBar seekBar;
    public final TextView valueText;

    public PopupSeekBarBinding(LinearLayout rootView, ThemeSeekBar seekBar, TextView valueText) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PopupSeekBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupSeekBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_seek_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopupSeekBarBinding bind(View rootView) {
        int id = R.id.seek_bar;
        ThemeSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
        if (seekBar != null) {
            id = R.id.tv_seek_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText != null) {
                return new PopupSeekBarBinding((LinearLayout) rootView, seekBar, valueText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
