package io.legado.app.ui.widget.anima.explosion_field;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent overlay on which explosion animations are drawn; the animators invalidate it on
 * every frame. It never takes touches.
 */
public class ExplosionView extends View {

    public ExplosionView(Context context) {
        this(context, null);
    }

    public ExplosionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(false);
        setFocusable(false);
    }
}
