package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** View binding of read_options.xml (reading options: auto play, float window, full-width bottom progress, start full screen, long-press speed). */
public final class ReadOptionsBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final CheckBox cbAutoPlay;
    public final CheckBox cbDefaultFloatWindow;
    public final CheckBox cbFullBottomProgress;
    public final CheckBox cbStartFull;
    public final LinearLayout ctStartFull;
    public final TextView tvPressSpeed;

    public ReadOptionsBinding(NestedScrollView rootView,
            CheckBox cbAutoPlay,
            CheckBox cbDefaultFloatWindow,
            CheckBox cbFullBottomProgress,
            CheckBox cbStartFull,
            LinearLayout ctStartFull,
            TextView tvPressSpeed) {
        this.rootView = rootView;
        this.cbAutoPlay = cbAutoPlay;
        this.cbDefaultFloatWindow = cbDefaultFloatWindow;
        this.cbFullBottomProgress = cbFullBottomProgress;
        this.cbStartFull = cbStartFull;
        this.ctStartFull = ctStartFull;
        this.tvPressSpeed = tvPressSpeed;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ReadOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReadOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReadOptionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cb_auto_play;
            CheckBox cbAutoPlay = ViewBindings.findChildViewById(rootView, id);
            if (cbAutoPlay == null) {
                break missingId;
            }
            id = R.id.cb_default_float_window;
            CheckBox cbDefaultFloatWindow = ViewBindings.findChildViewById(rootView, id);
            if (cbDefaultFloatWindow == null) {
                break missingId;
            }
            id = R.id.cb_full_bottom_progress;
            CheckBox cbFullBottomProgress = ViewBindings.findChildViewById(rootView, id);
            if (cbFullBottomProgress == null) {
                break missingId;
            }
            id = R.id.cb_start_full;
            CheckBox cbStartFull = ViewBindings.findChildViewById(rootView, id);
            if (cbStartFull == null) {
                break missingId;
            }
            id = R.id.ct_start_full;
            LinearLayout ctStartFull = ViewBindings.findChildViewById(rootView, id);
            if (ctStartFull == null) {
                break missingId;
            }
            id = R.id.tv_press_speed;
            TextView tvPressSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvPressSpeed == null) {
                break missingId;
            }
            return new ReadOptionsBinding((NestedScrollView) rootView, cbAutoPlay, cbDefaultFloatWindow, cbFullBottomProgress, cbStartFull, ctStartFull, tvPressSpeed);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
