package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.anima.RotateLoading;

/** View binding of activity_file_association.xml. */
public final class ActivityFileAssociationBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RotateLoading rotateLoading;

    public ActivityFileAssociationBinding(FrameLayout rootView, RotateLoading rotateLoading) {
        this.rootView = rootView;
        this.rotateLoading = rotateLoading;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityFileAssociationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFileAssociationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_file_association, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFileAssociationBinding bind(View rootView) {
        RotateLoading rotateLoading = ViewBindings.findChildViewById(rootView, R.id.rotate_loading);
        if (rotateLoading == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.rotate_loading)));
        }
        return new ActivityFileAssociationBinding((FrameLayout) rootView, rotateLoading);
    }
}
