package app.ui.binding;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Delegate behind a screen's `binding` property: binds the owner's view with viewBinder on first
 * read and keeps that binding while the owner shows the same view. A fragment whose view was
 * recreated gets a fresh binding. T is the binding class the owner's property is declared with.
 */
public final class ViewBindingProperty<T extends ViewBinding> {
    private final Function1 viewBinder;
    private T binding;
    private View boundView;

    public ViewBindingProperty(Function1 viewBinder) {
        this.viewBinder = viewBinder;
    }

    @SuppressWarnings("unchecked")
    public T getValue(Object thisRef, KProperty property) {
        View view = thisRef instanceof Fragment ? ((Fragment) thisRef).getView() : null;
        if (binding == null || (thisRef instanceof Fragment && view != boundView)) {
            binding = (T) viewBinder.invoke(thisRef);
            boundView = view;
        }
        return binding;
    }
}
