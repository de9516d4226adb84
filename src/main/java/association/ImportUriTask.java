package association;

import android.net.Uri;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** The file association screen's read of uri, run in the view model's coroutine (kind 0). */
public final class ImportUriTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Uri uri;
    public final FileAssociationViewModel owner;
    public final int kind;

    public ImportUriTask(Uri uri, FileAssociationViewModel owner, Continuation continuation, int kind) {
        super(2, continuation);
        this.uri = uri;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new ImportUriTask(uri, owner, completion, kind);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return new ImportUriTask(uri, owner, (Continuation) completion, kind).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            owner.readUri(uri);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e.getLocalizedMessage(), e);
        }
        return Unit.INSTANCE;
    }
}
