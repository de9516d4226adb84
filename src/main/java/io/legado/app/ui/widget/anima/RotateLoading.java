package io.legado.app.ui.widget.anima;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import io.legado.app.lib.theme.view.ThemeTint;

/**
 * Loading indicator: two accent arcs turning around the centre while the view is shown.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(ThemeTint.accentColor(context));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * density);
    }

    /** Shows the indicator; it turns while shown. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** Hides the indicator (gone), which stops it turning. */
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = paint.getStrokeWidth() * 2;
        oval.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(oval, angle, 90, false, paint);
        canvas.drawArc(oval, angle + 180, 90, false, paint);
        if (isShown()) {
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
