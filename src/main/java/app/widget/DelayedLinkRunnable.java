package app.widget;

import app.book.coroutine.LinkLongClickHandler;
import app.book.coroutine.LinkLongPressTouchHandler;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * 链接长按的延时任务：600 ms 内没有抬起/取消时触发长按回调。
 * mode 1 属于 LinkLongPressTouchHandler，其余属于 LinkLongClickHandler。
 */
public final class DelayedLinkRunnable implements Runnable {
    public final int mode;
    // 按下时命中的链接地址（element 为 String）
    public final Ref.ObjectRef url;
    public final Object handler;
    public final Function1 onLongClick;

    public DelayedLinkRunnable(int mode, Ref.ObjectRef url, Object handler, Function1 onLongClick) {
        this.mode = mode;
        this.url = url;
        this.handler = handler;
        this.onLongClick = onLongClick;
    }

    @Override
    public void run() {
        // 标记长按已触发，随后的抬起不再当作点击
        if (mode == 1) {
            LinkLongPressTouchHandler h = (LinkLongPressTouchHandler) handler;
            h.longPressActive = true;
            h.pendingLongPress = null;
        } else {
            LinkLongClickHandler h = (LinkLongClickHandler) handler;
            h.longPressActive = true;
            h.pendingLongPress = null;
        }
        Object link = url.element;
        if (link != null) {
            onLongClick.invoke(link);
        }
    }
}
