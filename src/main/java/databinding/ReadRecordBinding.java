package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.TitleBar;

/** View binding of activity_read_record.xml. */
public final class ReadRecordBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TitleBar titleBar;
    public final TextView tvBookName;
    public final TextView tvReadingTime;
    public final TextView tvRemove;

    public ReadRecordBinding(LinearLayout rootView, RecyclerView recyclerView, TitleBar titleBar, TextView tvBookName, TextView tvReadingTime, TextView tvRemove) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.tvBookName = tvBookName;
        this.tvReadingTime = tvReadingTime;
        this.tvRemove = tvRemove;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ReadRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReadRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_read_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReadRecordBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_book_name;
            TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
            if (tvBookName == null) {
                break missingId;
            }
            id = R.id.tv_reading_time;
            TextView tvReadingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvReadingTime == null) {
                break missingId;
            }
            id = R.id.tv_remove;
            TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
            if (tvRemove == null) {
                break missingId;
            }
            return new ReadRecordBinding((LinearLayout) rootView, recyclerView, titleBar, tvBookName, tvReadingTime, tvRemove);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
