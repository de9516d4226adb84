/*
 * Coroutine body that turns one JSON string into a single HttpTTS entity. A JSON object is parsed
 * directly. For a JSON array, only the first parsed entity is returned. Any other text shows a
 * toast and yields null, so callers must handle a null result. Parse failures carried in the
 * returned Result are rethrown rather than swallowed.
 */
package ui;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import io.legado.app.data.entities.HttpTTS;
import kotlinx.coroutines.CoroutineScope;
import app.book.coroutine.ToastUtils;
import utils.StringExtensions;

import java.util.List;

public final class HttpTtsJsonParser extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String json;

    public HttpTtsJsonParser(String json, Continuation continuation) {
        super(2, continuation);
        this.json = json;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each coroutine start gets a fresh instance carrying the same JSON text, as SuspendLambda
        // requires.
        return new HttpTtsJsonParser(json, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((HttpTtsJsonParser) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure passed in when resuming; the body itself never suspends.
        ResultKt.throwOnFailure(obj);
        String str = json;
        if (StringExtensions.isJsonObject(str)) {
            Object result = HttpTTS.Companion.fromJson_IoAF18A(str);
            // fromJson returns a Kotlin Result, so a parse error surfaces here as an exception.
            ResultKt.throwOnFailure(result);
            return (HttpTTS) result;
        }
        if (StringExtensions.isJsonArray(str)) {
            Object result = HttpTTS.Companion.fromJsonArray_IoAF18A(str);
            ResultKt.throwOnFailure(result);
            // CollectionsKt.first throws NoSuchElementException when the array parses to an empty
            // list.
            return (HttpTTS) CollectionsKt.first((List) result);
        }
        ToastUtils.show("格式不对");
        return null;
    }

}
