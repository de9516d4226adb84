/*
 * Keeps the suspended state of AutoTaskManager.processRssSource: the scope, the source id and the
 * RssSource loaded so far.
 */
package app.lambda;

import io.legado.app.data.entities.RssSource;

public final class RssSourceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.CoroutineScope scope;
    public long sourceId;
    public Object result;
    public int label;
    public final AutoTaskManager owner;
    public RssSource rssSource;

    public RssSourceContinuation(AutoTaskManager autoTaskManager,
                          kotlin.coroutines.Continuation baseContinuation) {
        super(baseContinuation);
        this.owner = autoTaskManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks the next processRssSource call as a resume, so its two
        // leading arguments go in as null.
        this.label |= Integer.MIN_VALUE;
        return this.owner.processRssSource(null, null, this);
    }
}
