package io.legado.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.legado.app.lib.theme.view.ThemeSeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A titled seek bar row: title, minus button, bar, plus button and the current value.
 * The title comes from android:title and the range from android:max in the layout.
 */
public class DetailSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    private static final int[] ATTRS = {android.R.attr.max, android.R.attr.title};

    private final TextView tvTitle;
    private final ThemeSeekBar seekBar;
    private final TextView tvValue;
    // Text shown for a progress; the number itself when null
    private Function1<? super Integer, String> valueFormat;
    // Called on every change while the user drags
    private Function1<? super Integer, ?> onDragging;
    // Called once a change is final: drag released or minus/plus tapped
    private Function1<? super Integer, ?> onChanged;
    private Function0<?> onTrackingStart;
    private Function0<?> onTrackingStop;

    public DetailSeekBar(Context context) {
        this(context, null);
    }

    public DetailSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(4);

        tvTitle = new TextView(context);
        tvTitle.setPadding(pad, 0, pad, 0);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageView ivMinus = new ImageView(context);
        ivMinus.setImageResource(android.R.drawable.ic_media_previous);
        ivMinus.setContentDescription("-");
        ivMinus.setPadding(pad, pad, pad, pad);
        addView(ivMinus, new LayoutParams(dp(30), dp(30)));

        seekBar = new ThemeSeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        ImageView ivPlus = new ImageView(context);
        ivPlus.setImageResource(android.R.drawable.ic_media_next);
        ivPlus.setContentDescription("+");
        ivPlus.setPadding(pad, pad, pad, pad);
        addView(ivPlus, new LayoutParams(dp(30), dp(30)));

        tvValue = new TextView(context);
        tvValue.setGravity(Gravity.CENTER);
        tvValue.setMinWidth(dp(36));
        addView(tvValue, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            CharSequence title = a.getText(1);
            tvTitle.setText(title);
            tvTitle.setVisibility(title == null ? GONE : VISIBLE);
            seekBar.setMax(a.getInt(0, seekBar.getMax()));
        } finally {
            a.recycle();
        }

        seekBar.setOnSeekBarChangeListener(this);
        ivMinus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        ivPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        showValue(seekBar.getProgress());
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void step(int delta) {
        int before = seekBar.getProgress();
        seekBar.setProgress(before + delta);
        int after = seekBar.getProgress();
        if (after != before && onChanged != null) {
            onChanged.invoke(after);
        }
    }

    private void showValue(int progress) {
        Function1<? super Integer, String> format = valueFormat;
        tvValue.setText(format != null ? format.invoke(progress) : String.valueOf(progress));
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    /** Sets the bar without calling onChanged; the value label follows. */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        showValue(seekBar.getProgress());
    }

    public void setValueFormat(Function1<? super Integer, String> valueFormat) {
        this.valueFormat = valueFormat;
        showValue(seekBar.getProgress());
    }

    public void setOnDragging(Function1<? super Integer, ?> onDragging) {
        this.onDragging = onDragging;
    }

    public void setOnChanged(Function1<? super Integer, ?> onChanged) {
        this.onChanged = onChanged;
    }

    public void setOnTrackingStart(Function0<?> onTrackingStart) {
        this.onTrackingStart = onTrackingStart;
    }

    public void setOnTrackingStop(Function0<?> onTrackingStop) {
        this.onTrackingStop = onTrackingStop;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        showValue(progress);
        if (fromUser && onDragging != null) {
            onDragging.invoke(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (onTrackingStart != null) {
            onTrackingStart.invoke();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (onTrackingStop != null) {
            onTrackingStop.invoke();
        }
        if (onChanged != null) {
            onChanged.invoke(bar.getProgress());
        }
    }
}
