package anim;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

/**
 * Frame updates of a window fade. Kind 7 (the padding dialog's fade while a bar is dragged) sets
 * the window's alpha to the animated value.
 */
public final class WindowAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final Window window;
    public final int kind;

    public WindowAlphaListener(Window window, int kind) {
        this.window = window;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind != 7) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = (Float) animation.getAnimatedValue();
        window.setAttributes(attributes);
    }
}
