package io.legado.app.ui.widget.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import io.legado.app.lib.theme.view.ThemeTint;

/**
 * Round check box: a ring that fills with the accent when checked, then a white tick is drawn in.
 * Taps toggle it with an animation of animDuration ms.
 */
public class SmoothCheckBox extends View implements Checkable {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final Path tickPart = new Path();
    private ValueAnimator fillAnimator;
    private ValueAnimator tickAnimator;
    public boolean checkedState;
    public int animDuration = 300;
    // Tick fully drawn; while false the tick grows with drawProgress (0..1)
    public boolean tickDrawn;
    public float drawProgress;
    // Filled part of the circle, 0 (ring only) to 1 (full)
    public float fillScale;

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int accent = ThemeTint.accentColor(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(density);
        ringPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(accent);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setColor(Color.WHITE);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
                animateChange();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        tickPath.reset();
        tickPath.moveTo(w * 0.27f, h * 0.5f);
        tickPath.lineTo(w * 0.44f, h * 0.67f);
        tickPath.lineTo(w * 0.74f, h * 0.35f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (fillScale > 0) {
            canvas.drawCircle(cx, cy, radius * fillScale, fillPaint);
        }
        if (checkedState) {
            PathMeasure measure = new PathMeasure(tickPath, false);
            float length = measure.getLength();
            tickPart.reset();
            measure.getSegment(0, tickDrawn ? length : length * drawProgress, tickPart, true);
            canvas.drawPath(tickPart, tickPaint);
        }
    }

    // Fills (or empties) the circle, then draws the tick in when checked
    private void animateChange() {
        cancelAnimations();
        tickDrawn = false;
        drawProgress = 0f;
        ValueAnimator fill = fillAnimator = ValueAnimator.ofFloat(fillScale, checkedState ? 1f : 0f);
        fill.setDuration(checkedState ? animDuration * 2L / 3 : animDuration);
        fill.setInterpolator(new LinearInterpolator());
        fill.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fillScale = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        fill.start();
        if (checkedState) {
            ValueAnimator tick = tickAnimator = ValueAnimator.ofFloat(0f, 1f);
            tick.setStartDelay(animDuration * 2L / 3);
            tick.setDuration(animDuration / 3);
            tick.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    drawProgress = (Float) animation.getAnimatedValue();
                    tickDrawn = drawProgress >= 1f;
                    invalidate();
                }
            });
            tick.start();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        cancelAnimations();
        checkedState = checked;
        fillScale = checked ? 1f : 0f;
        tickDrawn = checked;
        drawProgress = checked ? 1f : 0f;
        invalidate();
    }

    private void cancelAnimations() {
        if (fillAnimator != null) fillAnimator.cancel();
        if (tickAnimator != null) tickAnimator.cancel();
    }

    @Override
    public boolean isChecked() {
        return checkedState;
    }

    /** Flips the state; the click handler animates the change. */
    @Override
    public void toggle() {
        checkedState = !checkedState;
        invalidate();
    }
}
