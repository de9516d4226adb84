package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import io.legado.app.ui.widget.SelectActionBar;
import io.legado.app.ui.widget.TitleBar;
import io.legado.app.ui.widget.anima.RefreshProgressBar;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;
import io.legado.app.ui.widget.text.StrokeTextView;

/** View binding of activity_import_book.xml (lay_top, the folder bar, is kept as folderLayout: the name its callers use). */
public final class ImportBookBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LinearLayout folderLayout;
    public final FastScrollRecyclerView recyclerView;
    public final RefreshProgressBar refreshProgressBar;
    public final SelectActionBar selectActionBar;
    public final TitleBar titleBar;
    public final TextView tvEmptyMsg;
    public final StrokeTextView tvGoBack;
    public final TextView tvPath;

    public ImportBookBinding(ConstraintLayout rootView, LinearLayout folderLayout, FastScrollRecyclerView recyclerView, RefreshProgressBar refreshProgressBar, SelectActionBar selectActionBar, TitleBar titleBar, TextView tvEmptyMsg, StrokeTextView tvGoBack, TextView tvPath) {
        this.rootView = rootView;
        this.folderLayout = folderLayout;
        this.recyclerView = recyclerView;
        this.refreshProgressBar = refreshProgressBar;
        this.selectActionBar = selectActionBar;
        this.titleBar = titleBar;
        this.tvEmptyMsg = tvEmptyMsg;
        this.tvGoBack = tvGoBack;
        this.tvPath = tvPath;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
