package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of web_view_container.xml: a web view host and a full-screen custom view host. */
public final class WebViewContainerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout customWebView;
    public final FrameLayout webViewContainer;

    public WebViewContainerBinding(FrameLayout rootView, FrameLayout customWebView, FrameLayout webViewContainer) {
        this.rootView = rootView;
        this.customWebView = customWebView;
        this.webViewContainer = webViewContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static WebViewContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_view_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewContainerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.custom_web_view;
            FrameLayout customWebView = ViewBindings.findChildViewById(rootView, id);
            if (customWebView == null) {
                break missingId;
            }
            id = R.id.web_view_container;
            FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webViewContainer == null) {
                break missingId;
            }
            return new WebViewContainerBinding((FrameLayout) rootView, customWebView, webViewContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
