package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;
import io.legado.app.ui.widget.image.PhotoView;

/** View binding of photo_view.xml: one zoomable picture. */
public final class PhotoViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final PhotoView photoView;

    public PhotoViewBinding(ConstraintLayout rootView, PhotoView photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PhotoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PhotoViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.photo_view;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }
            return new PhotoViewBinding((ConstraintLayout) rootView, photoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
