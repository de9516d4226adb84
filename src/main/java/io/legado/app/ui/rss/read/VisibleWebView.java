package io.legado.app.ui.rss.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * WebView that always reports its window as visible, so pages keep running (timers, media) while
 * it sits hidden in the pool.
 */
public class VisibleWebView extends WebView {

    public VisibleWebView(Context context) {
        super(context);
    }

    public VisibleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Pretend to be visible whatever the window does.
        super.onWindowVisibilityChanged(View.VISIBLE);
    }
}
