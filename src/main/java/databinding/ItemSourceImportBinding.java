package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.viewbinding.ViewBinding;
import com.shp.novelassistant.R;

/** View binding of item_source_import.xml: one check box. */
public final class ItemSourceImportBinding implements ViewBinding {
    private final CheckBox rootView;
    public final CheckBox cbSource;

    public ItemSourceImportBinding(CheckBox rootView, CheckBox cbSource) {
        this.rootView = rootView;
        this.cbSource = cbSource;
    }

    @Override
    public CheckBox getRoot() {
        return rootView;
    }

    public static ItemSourceImportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_source_import, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSourceImportBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        CheckBox cbSource = (CheckBox) rootView;
        return new ItemSourceImportBinding(cbSource, cbSource);
    }
}
