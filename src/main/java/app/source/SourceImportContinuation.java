/*
 * Resume state for SourceCacheHelper.importSource: besides result and label it holds slots for a
 * book source, a key, a source string, a mutex and a list, and invokeSuspend re-enters
 * importSource with this object after setting the sign bit of label.
 */
package app.source;

import io.legado.app.data.entities.BookSource;

import java.util.ArrayList;

public final class SourceImportContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public BookSource bookSource;
    public String key;
    public String source;
    public kotlinx.coroutines.sync.Mutex lock;
    public ArrayList list;
    public int label;

    public SourceImportContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return SourceCacheHelper.importSource(null, this);
    }
}
