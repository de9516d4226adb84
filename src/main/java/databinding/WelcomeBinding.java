package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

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
}
