/*
 * Callback that ignores its argument, which may be any object or null, marks the held OneShotEvent
 * handled each time it runs, then returns Unit.
 */
package app.book.fetch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 对话框关闭时将对应事件标记为已处理 */
public final class DialogDismissAction implements Function1 {
    public final int variant;
    public final OneShotEvent event;

    public DialogDismissAction(OneShotEvent event, int variant) {
        this.variant = variant;
        this.event = event;
    }

    @Override
    public final Object invoke(Object o) {
        event.markHandled();
        return Unit.INSTANCE;
    }
}
