package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.TitleBar;

/** View binding of dialog_login.xml. */
public final class DialogLoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FlexboxLayout flexbox;
    public final ContentLoadingProgressBar progressBar;
    public final TitleBar titleBar;

    public DialogLoginBinding(LinearLayout rootView, FlexboxLayout flexbox, ContentLoadingProgressBar progressBar,
            TitleBar titleBar) {
        this.rootView = rootView;
        this.flexbox = flexbox;
        this.progressBar = progressBar;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLoginBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.flexbox;
            FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
            if (flexbox == null) {
                break missingId;
            }
            id = R.id.progress_bar;
            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            return new DialogLoginBinding((LinearLayout) rootView, flexbox, progressBar, titleBar);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
