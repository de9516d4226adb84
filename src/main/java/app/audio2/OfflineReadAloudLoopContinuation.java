/*
 * Keeps OfflineReadAloudService.synthesizeFrom's loop state alive across each suspension. That
 * state includes the chapter list, its iterator, the current chapter, the index range and the
 * progress.
 */
package app.audio2;

import io.legado.app.service.OfflineReadAloudService;

import java.util.ArrayList;
import java.util.Iterator;

import app.speech.SpeechChapter;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * OfflineReadAloudService.synthesizeFrom 的挂起续体
 */
public final class OfflineReadAloudLoopContinuation extends ContinuationImpl {
    public int label;
    public int total;
    public final OfflineReadAloudService service;
    public long position;
    public int startIndex;
    public int endIndex;
    public ArrayList chapters;
    public Iterator iterator;
    public SpeechChapter chapter;
    public int index;
    public float progress;
    public Object result;

    public OfflineReadAloudLoopContinuation(OfflineReadAloudService service, ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-enters through the static form with the service first and 0L for the position. The
        // sign bit on label lets the method tell this resume apart from a new call.
        return OfflineReadAloudService.synthesizeFrom(service, 0L, this);
    }
}
