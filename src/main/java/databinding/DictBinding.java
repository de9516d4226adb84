package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;

import io.legado.app.ui.widget.anima.RotateLoading;
import io.legado.app.ui.widget.text.ScrollTextView;

/** View binding of dict.xml (dictionary lookup: source tabs, the result text and a loading spinner). */
public final class DictBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RotateLoading rotateLoading;
    public final TabLayout tabLayout;
    public final ScrollTextView tvDict;

    public DictBinding(ConstraintLayout rootView,
            RotateLoading rotateLoading,
            TabLayout tabLayout,
            ScrollTextView tvDict) {
        this.rootView = rootView;
        this.rotateLoading = rotateLoading;
        this.tabLayout = tabLayout;
        this.tvDict = tvDict;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DictBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DictBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dict, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DictBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rotate_loading;
            RotateLoading rotateLoading = ViewBindings.findChildViewById(rootView, id);
            if (rotateLoading == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tv_dict;
            ScrollTextView tvDict = ViewBindings.findChildViewById(rootView, id);
            if (tvDict == null) {
                break missingId;
            }
            return new DictBinding((ConstraintLayout) rootView, rotateLoading, tabLayout, tvDict);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
