package app.ui.binding;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Delegate behind a screen's `binding` property: binds the owner's view with viewBinder on first
 * read and keeps that binding while the owner shows the same view. A fragment whose view was
 * recreated gets a fresh binding.
 */
public final class ViewBindingProperty {
    private final Function1 viewBinder;
    private ViewBinding binding;
    private View boundView;

    public ViewBindingProperty(Function1 viewBinder) {
        this.viewBinder = viewBinder;
    }

    public ViewBinding getValue(Object thisRef, KProperty property) {
        View view = thisRef instanceof Fragment ? ((Fragment) thisRef).getView() : null;
        if (binding == null || (thisRef instanceof Fragment && view != boundView)) {
            binding = (ViewBinding) viewBinder.invoke(thisRef);
            boundView = view;
        }
        return binding;
    }
}
