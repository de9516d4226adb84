package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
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
}
