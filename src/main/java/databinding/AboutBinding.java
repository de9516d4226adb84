package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_about.xml (the about screen): the summary text is the only view kept; the others must be present. */
public final class AboutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvAppSummary;

    public AboutBinding(LinearLayout rootView, TextView tvAppSummary) {
        this.rootView = rootView;
        this.tvAppSummary = tvAppSummary;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
