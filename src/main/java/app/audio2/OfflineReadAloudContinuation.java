/*
 * Holds OfflineReadAloudService.synthesize's chapter key and position across a suspension. On
 * resume it flags label and re-enters synthesize.
 */
package app.audio2;

import io.legado.app.service.OfflineReadAloudService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * OfflineReadAloudService.synthesize 的挂起续体
 */
public final class OfflineReadAloudContinuation extends ContinuationImpl {
    public int label;
    public final OfflineReadAloudService service;
    public long position;
    public SynthesisKey chapter;
    public Object result;

    public OfflineReadAloudContinuation(OfflineReadAloudService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Passes null and 0L for the inputs and this object as the continuation. The saved chapter
        // and position travel with this object.
        return service.synthesize(null, 0L, this);
    }
}
