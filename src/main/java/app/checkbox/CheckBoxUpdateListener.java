package app.checkbox;

import android.animation.ValueAnimator;
import io.legado.app.ui.widget.checkbox.SmoothCheckBox;

/**
 * Frame updates of the check box's click animation. Kinds 0 and 2 run the uncovered centre of
 * the circle (1 to 0 when checking, 0 to 1 when unchecking), so the fill is its complement;
 * kinds 1 and 3 run the bounce scale (1, 0.8, 1).
 */
public final class CheckBoxUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;
    public final int kind;

    public CheckBoxUpdateListener(SmoothCheckBox checkBox, int kind) {
        this.checkBox = checkBox;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        switch (kind) {
            case 0:
            case 2:
                checkBox.fillScale = 1f - value;
                checkBox.invalidate();
                break;
            default:
                checkBox.setScaleX(value);
                checkBox.setScaleY(value);
                break;
        }
    }
}
