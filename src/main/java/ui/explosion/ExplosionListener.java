/*
 * Keeps an ExplosionView passed in at construction, but all four animator callbacks are empty.
 * Attaching this listener therefore changes nothing when an animation starts, ends, is cancelled
 * or repeats.
 */
package ui.explosion;

import android.animation.Animator;

import io.legado.app.ui.widget.anima.explosion_field.ExplosionView;

/**
 * Explode listener
 */
public final class ExplosionListener implements Animator.AnimatorListener {

    public final ExplosionView view;

    public ExplosionListener(ExplosionView view) {

        super();
        this.view = view;
    }


    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
