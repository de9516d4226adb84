package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.TitleBar;

/** View binding of activity_rss_source_edit.xml. */
public final class RssSourceEditBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBar titleBar;
    public final CheckBox cbSingleUrl;
    public final RecyclerView contentView;
    public final LinearLayout panel;

    public RssSourceEditBinding(LinearLayout rootView, TitleBar titleBar, CheckBox cbSingleUrl, RecyclerView contentView,
                                LinearLayout panel) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.cbSingleUrl = cbSingleUrl;
        this.contentView = contentView;
        this.panel = panel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RssSourceEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RssSourceEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_rss_source_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RssSourceEditBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.cb_single_url;
            CheckBox cbSingleUrl = ViewBindings.findChildViewById(rootView, id);
            if (cbSingleUrl == null) {
                break missingId;
            }
            id = R.id.content_view;
            RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.panel;
            LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }
            return new RssSourceEditBinding((LinearLayout) rootView, titleBar, cbSingleUrl, contentView, panel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
