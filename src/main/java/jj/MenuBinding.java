package jj;

import android.view.View;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** View binding of view_read_menu.xml (the reader's menu: its brightness bar). */
public final class MenuBinding implements ViewBinding {
    private final View rootView;
    public final ProgressBar brightnessBar;

    public MenuBinding(View rootView, ProgressBar brightnessBar) {
        this.rootView = rootView;
        this.brightnessBar = brightnessBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MenuBinding bind(View rootView) {
        int id = R.id.brightness_bar;
        ProgressBar brightnessBar = ViewBindings.findChildViewById(rootView, id);
        if (brightnessBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return new MenuBinding(rootView, brightnessBar);
    }
}
