package databinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import io.legado.app.ui.widget.anima.RotateLoading;

/** View binding of book_info_dialog.xml: a book's name, author and source with read, OK and cancel. */
public final class BookInfoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RotateLoading rotateLoading;
    public final TextView tvCancel;

    public BookInfoBinding(ConstraintLayout rootView, RotateLoading rotateLoading, TextView tvCancel) {
        this.rootView = rootView;
        this.rotateLoading = rotateLoading;
        this.tvCancel = tvCancel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
