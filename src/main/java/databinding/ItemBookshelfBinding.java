package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of item_bookshelf.xml: one book of the shelf. */
public final class ItemBookshelfBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvName;
    public final TextView tvUnread;
    public final TextView tvAuthor;
    public final TextView tvLastUpdateTime;
    public final TextView tvReadProgress;

    public ItemBookshelfBinding(LinearLayout rootView, TextView tvName, TextView tvUnread, TextView tvAuthor, TextView tvLastUpdateTime,
                                TextView tvReadProgress) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvUnread = tvUnread;
        this.tvAuthor = tvAuthor;
        this.tvLastUpdateTime = tvLastUpdateTime;
        this.tvReadProgress = tvReadProgress;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemBookshelfBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_bookshelf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBookshelfBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_unread;
            TextView tvUnread = ViewBindings.findChildViewById(rootView, id);
            if (tvUnread == null) {
                break missingId;
            }
            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }
            id = R.id.tv_last_update_time;
            TextView tvLastUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLastUpdateTime == null) {
                break missingId;
            }
            id = R.id.tv_read_progress;
            TextView tvReadProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvReadProgress == null) {
                break missingId;
            }
            return new ItemBookshelfBinding((LinearLayout) rootView, tvName, tvUnread, tvAuthor, tvLastUpdateTime, tvReadProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
