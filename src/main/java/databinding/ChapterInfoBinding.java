package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a layout whose views no caller reads (app.ui.binding.ViewBindingFactory binds it
 * from the fragment's view): it holds the root only.
 */
public final class ChapterInfoBinding implements ViewBinding {
    private final View rootView;

    public ChapterInfoBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChapterInfoBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ChapterInfoBinding(rootView);
    }
}
