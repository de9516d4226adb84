package app.checkbox;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import io.legado.app.ui.widget.checkbox.SmoothCheckBox;

/**
 * Posted when the check animation's fill has finished (kind 0): draws the tick in over a third
 * of the animation time, then marks it drawn.
 */
public final class CheckBoxRunnable implements Runnable {
    public final SmoothCheckBox checkBox;
    public final int kind;

    public CheckBoxRunnable(SmoothCheckBox checkBox, int kind) {
        if (kind != 0) {
            throw new IllegalArgumentException("unknown kind " + kind);
        }
        this.checkBox = checkBox;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Unchecked again in the meantime: no tick to draw
        if (!checkBox.checkedState) {
            return;
        }
        ValueAnimator tick = ValueAnimator.ofFloat(0f, 1f);
        tick.setDuration(checkBox.animDuration / 3);
        tick.setInterpolator(new LinearInterpolator());
        tick.addUpdateListener(animation -> {
            checkBox.drawProgress = (Float) animation.getAnimatedValue();
            checkBox.tickDrawn = checkBox.drawProgress >= 1f;
            checkBox.invalidate();
        });
        tick.start();
    }
}
