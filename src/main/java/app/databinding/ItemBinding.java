package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.shp.novelassistant.R;

/** View binding of item_history.xml: one labelled item of the history bar. */
public final class ItemBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView label;

    public ItemBinding(TextView rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBinding bind(View rootView) {
        if (rootView instanceof TextView && rootView.getId() == R.id.label) {
            return new ItemBinding((TextView) rootView, (TextView) rootView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label)));
    }
}
