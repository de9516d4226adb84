package io.legado.app.ui.widget.recycler;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * List footer that shows loading of the next page: a spinner while loading, the error text after a
 * failure. A tap on an error shows it with a retry button; any other tap goes to the click listener.
 */
public class LoadMoreView extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView tvText;
    // Host's listener, run on a plain tap or on retry after an error
    public View.OnClickListener clickListener;
    public String errorMsg;
    public boolean isLoading;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvText = new TextView(context);
        tvText.setGravity(Gravity.CENTER);
        tvText.setMaxLines(2);
        tvText.setEllipsize(TextUtils.TruncateAt.END);
        addView(tvText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar.setVisibility(GONE);
        tvText.setVisibility(GONE);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                            .setTitle(android.R.string.dialog_alert_title)
                            .setMessage(errorMsg);
                    if (clickListener != null) {
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (clickListener != null) {
                                    clickListener.onClick(v);
                                }
                            }
                        });
                    }
                    builder.show();
                } else if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /** On: shows the spinner as loading starts; off: stops showing it. */
    public void setAutoLoading(boolean autoLoading) {
        if (autoLoading) {
            isLoading = true;
            errorMsg = null;
            tvText.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        } else {
            stopLoad();
        }
    }

    public void stopLoad() {
        isLoading = false;
        progressBar.setVisibility(GONE);
    }

    /** Ends loading and shows the error text; tapping then shows it in full. */
    public static void showError(LoadMoreView view, String message) {
        view.stopLoad();
        view.errorMsg = message;
        view.tvText.setText(message);
        view.tvText.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }
}
