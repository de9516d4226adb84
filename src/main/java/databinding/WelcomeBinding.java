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

/** View binding of activity_welcome.xml (splash screen). */
public final class WelcomeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivBook;
    public final TextView tvGzh;
    public final ConstraintLayout tvLegado;
    public final View vwTitleLine;

    public WelcomeBinding(ConstraintLayout rootView, ImageView ivBook, TextView tvGzh, ConstraintLayout tvLegado, View vwTitleLine) {
        this.rootView = rootView;
        this.ivBook = ivBook;
        this.tvGzh = tvGzh;
        this.tvLegado = tvLegado;
        this.vwTitleLine = vwTitleLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WelcomeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iv_book;
            ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
            if (ivBook == null) {
                break missingId;
            }
            id = R.id.tv_gzh;
            TextView tvGzh = ViewBindings.findChildViewById(rootView, id);
            if (tvGzh == null) {
                break missingId;
            }
            id = R.id.tv_legado;
            ConstraintLayout tvLegado = ViewBindings.findChildViewById(rootView, id);
            if (tvLegado == null) {
                break missingId;
            }
            id = R.id.tv_sub_title;
            TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.vw_title_line;
            View vwTitleLine = ViewBindings.findChildViewById(rootView, id);
            if (vwTitleLine == null) {
                break missingId;
            }
            return new WelcomeBinding((ConstraintLayout) rootView, ivBook, tvGzh, tvLegado, vwTitleLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
