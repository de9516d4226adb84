package jj;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shp.novelassistant.R;

/** View binding of view_read_menu.xml (the reader's menu: its brightness bar, the chapter's title and url). */
public final class MenuBinding implements ViewBinding {
    private final View rootView;
    public final ProgressBar brightnessBar;
    public final TextView tvTitle;
    public final TextView tvUrl;

    public MenuBinding(View rootView, ProgressBar brightnessBar, TextView tvTitle, TextView tvUrl) {
        this.rootView = rootView;
        this.brightnessBar = brightnessBar;
        this.tvTitle = tvTitle;
        this.tvUrl = tvUrl;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MenuBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.brightness_bar;
            ProgressBar brightnessBar = ViewBindings.findChildViewById(rootView, id);
            if (brightnessBar == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_url;
            TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvUrl == null) {
                break missingId;
            }
            return new MenuBinding(rootView, brightnessBar, tvTitle, tvUrl);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
