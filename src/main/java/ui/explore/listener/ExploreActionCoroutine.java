package ui.explore.listener;

import explore.ExploreAdapter;

import io.legado.app.data.entities.BookSource;
import io.legado.app.ui.login.SourceLoginJsExtensions;
import io.legado.app.utils.InfoMap;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Launch block of an explore control's action (ExploreAdapter.runAction): the tag or button clicked
 * (source 0), touched (1) or a toggle stepped (2); all three run the action the same way.
 */
public final class ExploreActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ExploreAdapter adapter;
    public final String action;
    public final String key;
    public final Lazy bookSourceLazy;
    public final Lazy infoMapLazy;
    public final Lazy jsExtensionsLazy;
    public final int source;

    public ExploreActionCoroutine(ExploreAdapter adapter, String action, String key, Lazy bookSourceLazy, Lazy infoMapLazy, Lazy jsExtensionsLazy, Continuation continuation, int source) {
        super(2, continuation);
        this.adapter = adapter;
        this.action = action;
        this.key = key;
        this.bookSourceLazy = bookSourceLazy;
        this.infoMapLazy = infoMapLazy;
        this.jsExtensionsLazy = jsExtensionsLazy;
        this.source = source;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ExploreActionCoroutine(adapter, action, key, bookSourceLazy, infoMapLazy, jsExtensionsLazy, continuation, source);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExploreActionCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ExploreAdapter.runAction(adapter, action, (BookSource) bookSourceLazy.getValue(), (InfoMap) infoMapLazy.getValue(), key,
                (SourceLoginJsExtensions) jsExtensionsLazy.getValue());
        return Unit.INSTANCE;
    }
}
