package io.legado.app.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public final class NoChildScrollNestedScrollView extends NestedScrollView {
    public boolean blockScroll;

    public NoChildScrollNestedScrollView(Context context) {
        this(context, null);
    }

    @Override
    public final int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (this.blockScroll) {
            return 0;
        }
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }

    /**
     * The flag is set only for the duration of the base focus call. During that call, the
     * overridden computeScrollDeltaToGetChildRectOnScreen returns 0 instead of the base result.
     */
    @Override
    public final void requestChildFocus(View child, View focused) {
        this.blockScroll = true;
        super.requestChildFocus(child, focused);
        this.blockScroll = false;
    }

    public NoChildScrollNestedScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
