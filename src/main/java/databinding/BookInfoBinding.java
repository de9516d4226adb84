package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.anima.RotateLoading;
import io.legado.app.ui.widget.text.AccentTextView;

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

    public static BookInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.book_info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BookInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.book_info;
            ConstraintLayout bookInfo = ViewBindings.findChildViewById(rootView, id);
            if (bookInfo == null) {
                break missingId;
            }
            id = R.id.iv_author;
            ImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthor == null) {
                break missingId;
            }
            id = R.id.iv_origin;
            ImageView ivOrigin = ViewBindings.findChildViewById(rootView, id);
            if (ivOrigin == null) {
                break missingId;
            }
            id = R.id.rotate_loading;
            RotateLoading rotateLoading = ViewBindings.findChildViewById(rootView, id);
            if (rotateLoading == null) {
                break missingId;
            }
            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_ok;
            AccentTextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            id = R.id.tv_origin;
            TextView tvOrigin = ViewBindings.findChildViewById(rootView, id);
            if (tvOrigin == null) {
                break missingId;
            }
            id = R.id.tv_read;
            AccentTextView tvRead = ViewBindings.findChildViewById(rootView, id);
            if (tvRead == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            return new BookInfoBinding((ConstraintLayout) rootView, rotateLoading, tvCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
