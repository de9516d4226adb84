package databinding;

import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import io.legado.app.ui.widget.TitleBar;

/** View binding of activity_config.xml (settings screen: title bar over the configFrameLayout container). */
public final class ConfigBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBar titleBar;

    public ConfigBinding(LinearLayout rootView, TitleBar titleBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
