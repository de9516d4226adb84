package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

public final class DialogTextViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvTitle;
    public final TextView textView;

    private DialogTextViewBinding(LinearLayout root, TextView tvTitle, TextView textView) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogTextViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTextViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTextViewBinding bind(View rootView) {
        int id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                return new DialogTextViewBinding((LinearLayout) rootView, tvTitle, textView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
