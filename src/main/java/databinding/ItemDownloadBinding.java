package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of item_download.xml. */
public final class ItemDownloadBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvName;
    public final TextView tvAuthor;
    public final TextView tvDownload;
    public final TextView tvCache;
    public final TextView tvExport;

    public ItemDownloadBinding(LinearLayout rootView, TextView tvName, TextView tvAuthor, TextView tvDownload, TextView tvCache, TextView tvExport) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvAuthor = tvAuthor;
        this.tvDownload = tvDownload;
        this.tvCache = tvCache;
        this.tvExport = tvExport;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemDownloadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDownloadBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }
            id = R.id.tv_download;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }
            id = R.id.tv_cache;
            TextView tvCache = ViewBindings.findChildViewById(rootView, id);
            if (tvCache == null) {
                break missingId;
            }
            id = R.id.tv_export;
            TextView tvExport = ViewBindings.findChildViewById(rootView, id);
            if (tvExport == null) {
                break missingId;
            }
            return new ItemDownloadBinding((LinearLayout) rootView, tvName, tvAuthor, tvDownload, tvCache, tvExport);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
