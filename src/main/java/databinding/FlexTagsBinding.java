package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.shp.novelassistant.R;

import io.legado.app.ui.widget.anima.RotateLoading;

/** View binding of flex_tags.xml (a tool bar over wrapping tags, with a loading spinner). */
public final class FlexTagsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FlexboxLayout flexbox;
    public final RotateLoading rotateLoading;
    public final Toolbar toolBar;

    public FlexTagsBinding(FrameLayout rootView, FlexboxLayout flexbox, RotateLoading rotateLoading, Toolbar toolBar) {
        this.rootView = rootView;
        this.flexbox = flexbox;
        this.rotateLoading = rotateLoading;
        this.toolBar = toolBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FlexTagsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FlexTagsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.flex_tags, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FlexTagsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.flexbox;
            FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
            if (flexbox == null) {
                break missingId;
            }
            id = R.id.rotate_loading;
            RotateLoading rotateLoading = ViewBindings.findChildViewById(rootView, id);
            if (rotateLoading == null) {
                break missingId;
            }
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            return new FlexTagsBinding((FrameLayout) rootView, flexbox, rotateLoading, toolBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
