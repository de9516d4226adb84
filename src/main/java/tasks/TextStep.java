package tasks;

import activity.SkinFileUtils;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import sourceio.SourceJson;

/**
 * Suspend blocks (receiver: the scope) working on one text; kind picks the body.
 * 15, 17: the text is the session id of a staged bottom-bar skin import (15) or edit (17) nobody
 * took over: its staging folder is deleted. 18: the text is a book source's JSON: the parsed
 * source is returned.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class TextStep extends SuspendLambda implements Function2<CoroutineScope, Continuation, Object> {
    public final String text;
    public final int kind;

    public TextStep(String text, Continuation completion, int kind) {
        super(2, completion);
        this.text = text;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new TextStep(text, completion, kind);
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation completion) {
        return ((TextStep) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 15:
            case 17: {
                // An id that names no staged folder (already moved or removed) changes nothing.
                File staged = SkinFileUtils.stagedFile(text);
                if (staged != null) {
                    FilesKt.deleteRecursively(staged);
                }
                return Unit.INSTANCE;
            }
            case 18:
                return SourceJson.parse(text, getContext());
            default:
                throw new IllegalArgumentException("TextStep kind " + kind);
        }
    }
}
