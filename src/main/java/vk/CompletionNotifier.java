/*
 * Runs once when a search finishes and turns the outcome into a single callback on the
 * coordinator. It locks the shared counter, the same monitor that BoundedCounter.advance uses. It
 * reports only while the counter is active and started, then deactivates it so no later progress
 * or second report follows. After that it detaches the counter from the coordinator's atomic slot.
 */
package vk;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.JobKt;

/**
 * 搜索结束时的通知动作
 *
 * 无错误时报告结果是否为空；有错误且协程仍处于活动状态时报告错误；
 * 否则仅停用计数器。最后把协调器中仍指向该计数器的引用清空。
 */
public final class CompletionNotifier implements Function0 {
    public final Coordinator holder;
    public final Ref.BooleanRef result;
    public final BoundedCounter counter;
    public final Throwable error;
    public final CoroutineContext context;

    public CompletionNotifier(Throwable error, BoundedCounter counter, CoroutineContext context, Coordinator holder,Ref.BooleanRef result
                       ) {
        this.error=error;
        this.counter=counter;
        this.context=context;
        this.holder=holder;
        this.result=result;
    }

    @Override
    public final Object invoke() {
        // Success path: reports whether holder.results is empty, together with the flag carried in
        // result.
        if (this.error == null) {
            synchronized (this.counter) {
                if (this.counter.active) {
                    if (this.counter.started) {
                        this.counter.active = false;
                        this.holder.callback.onStateChanged(this.holder.results.isEmpty(), this.result.element);
                    }
                }
            }
        } else if (JobKt.isActive(this.context)) {
            synchronized (this.counter) {
                if (this.counter.active) {
                    if (this.counter.started) {
                        this.counter.active = false;
                        this.holder.callback.onError(null);
                    }
                }
            }
        } else {
            // Deactivates without a callback and without checking started, so later advance calls
            // become no-ops.
            synchronized (this.counter) {
                this.counter.active = false;
            }
        }

        // Clears the slot only while it still holds this counter. If a newer counter has been
        // installed, the get check fails and the loop ends without touching it.
        while (!this.holder.activeCounter.compareAndSet(this.counter, null) && this.holder.activeCounter.get() == this.counter) {
        }

        return Unit.INSTANCE;
    }
}
