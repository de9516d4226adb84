package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of dialog_xuanjuan_download_choice.xml (download range dialog: quick choices and a start/end chapter range). */
public final class DialogDownloadChoiceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView cacheAll;
    public final TextView cacheNext20;
    public final TextView cacheNext50;
    public final TextView cacheUnread;
    public final EditText editEnd;
    public final EditText editStart;

    public DialogDownloadChoiceBinding(LinearLayout rootView, TextView cacheAll, TextView cacheNext20, TextView cacheNext50, TextView cacheUnread, EditText editEnd, EditText editStart) {
        this.rootView = rootView;
        this.cacheAll = cacheAll;
        this.cacheNext20 = cacheNext20;
        this.cacheNext50 = cacheNext50;
        this.cacheUnread = cacheUnread;
        this.editEnd = editEnd;
        this.editStart = editStart;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogDownloadChoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogDownloadChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_xuanjuan_download_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogDownloadChoiceBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.cache_all;
            TextView cacheAll = ViewBindings.findChildViewById(rootView, id);
            if (cacheAll == null) {
                break missingId;
            }
            id = R.id.cache_next_20;
            TextView cacheNext20 = ViewBindings.findChildViewById(rootView, id);
            if (cacheNext20 == null) {
                break missingId;
            }
            id = R.id.cache_next_50;
            TextView cacheNext50 = ViewBindings.findChildViewById(rootView, id);
            if (cacheNext50 == null) {
                break missingId;
            }
            id = R.id.cache_unread;
            TextView cacheUnread = ViewBindings.findChildViewById(rootView, id);
            if (cacheUnread == null) {
                break missingId;
            }
            id = R.id.edit_end;
            EditText editEnd = ViewBindings.findChildViewById(rootView, id);
            if (editEnd == null) {
                break missingId;
            }
            id = R.id.edit_start;
            EditText editStart = ViewBindings.findChildViewById(rootView, id);
            if (editStart == null) {
                break missingId;
            }
            id = R.id.reader_quick_cache;
            LinearLayout readerQuickCache = ViewBindings.findChildViewById(rootView, id);
            if (readerQuickCache == null) {
                break missingId;
            }
            id = R.id.tv_reader_cache_title;
            TextView tvReaderCacheTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReaderCacheTitle == null) {
                break missingId;
            }
            return new DialogDownloadChoiceBinding((LinearLayout) rootView, cacheAll, cacheNext20, cacheNext50, cacheUnread, editEnd, editStart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
