/*
 * Counts progress steps under the object's own lock, up to a fixed limit.
 */
package vk;

import kotlin.jvm.functions.Function2;

/**
 * 有界线程安全计数器
 *
 * 在激活且已启动时递增计数（不超过上限），每次递增后把当前计数与上限交给回调。
 */
public final class BoundedCounter {

    public boolean active;
    /** 当前计数 */
    public int count;
    /** 计数上限 */
    public final int limit;
    public final Function2 callback;
    public boolean started;

    public BoundedCounter(int limit,Function2 callback) {
        this.callback=callback;
        // A negative limit is clamped to 0, so such a counter never advances.
        this.limit = limit<0?0:limit;
        // started is left false, so advance does nothing until some caller sets started.
        active=true;
    }

    /**
     * 仅在计数器处于激活状态且启动标志已设置时生效，
     * 计数未达上限时递增并通知回调。
     */
    public final synchronized void advance() {

        if (active && started){
            if (count < limit) {
                count++;
                // Runs while the lock is held. With limit 3 the callback receives (1,3), (2,3) and
                // (3,3), and later calls are ignored.
                callback.invoke(count, limit);
            }
        }
    }

}
