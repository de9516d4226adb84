package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

import io.legado.app.ui.widget.DetailSeekBar;

/** View binding of epaper.xml (the e-paper threshold). */
public final class EpaperBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final DetailSeekBar dsbEpaper;

    public EpaperBinding(NestedScrollView rootView, DetailSeekBar dsbEpaper) {
        this.rootView = rootView;
        this.dsbEpaper = dsbEpaper;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static EpaperBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EpaperBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.epaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EpaperBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.dsb_epaper;
            DetailSeekBar dsbEpaper = ViewBindings.findChildViewById(rootView, id);
            if (dsbEpaper == null) {
                break missingId;
            }
            return new EpaperBinding((NestedScrollView) rootView, dsbEpaper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
