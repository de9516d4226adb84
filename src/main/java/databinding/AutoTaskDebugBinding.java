package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.TitleBar;

/** View binding of activity_auto_task_debug.xml (title_bar is checked, not kept). */
public final class AutoTaskDebugBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnRun;
    public final ProgressBar progress;
    public final ScrollView scrollView;
    public final TextView tvOutput;

    public AutoTaskDebugBinding(LinearLayout rootView, Button btnRun, ProgressBar progress, ScrollView scrollView, TextView tvOutput) {
        this.rootView = rootView;
        this.btnRun = btnRun;
        this.progress = progress;
        this.scrollView = scrollView;
        this.tvOutput = tvOutput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AutoTaskDebugBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AutoTaskDebugBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_auto_task_debug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AutoTaskDebugBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_run;
            Button btnRun = ViewBindings.findChildViewById(rootView, id);
            if (btnRun == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_output;
            TextView tvOutput = ViewBindings.findChildViewById(rootView, id);
            if (tvOutput == null) {
                break missingId;
            }
            return new AutoTaskDebugBinding((LinearLayout) rootView, btnRun, progress, scrollView, tvOutput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
