/*
 * Holds the suspended state of AudioCacheService.startCacheTask. When resumed, it records the
 * result, flags label and re-enters the method through its static form.
 */
package app.audio2;

import io.legado.app.service.AudioCacheService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.Job;

/**
 * AudioCacheService.startCacheTask 的挂起续体
 */
public final class AudioCacheServiceContinuation extends ContinuationImpl {
    public int label;
    public final AudioCacheService service;
    public CacheTask cacheTask;
    /**
     * cacheTask and previousJob carry startCacheTask's state across suspensions.
     */
    public Job previousJob;
    public Object result;

    public AudioCacheServiceContinuation(AudioCacheService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The static form takes the service as its first argument. Null goes in for the task, and
        // this object is passed so the saved cacheTask and previousJob come back with it.
        return AudioCacheService.startCacheTask(service, null, this);
    }
}
