package widgets;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import io.legado.app.ui.widget.anima.RotateLoading;

/** A turning loading indicator in a dialog that can't be cancelled; the work that shows it dismisses it. */
public final class LoadingDialog extends AppCompatDialog {
    public LoadingDialog(Context context) {
        super(context);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        RotateLoading loading = new RotateLoading(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(loading, new FrameLayout.LayoutParams(size, size));
        setContentView(frame);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
