package app.book.fetch;

import explore.ExploreAdapter;

import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ExploreKind;
import io.legado.app.ui.login.SourceLoginJsExtensions;
import io.legado.app.utils.InfoMap;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

import ui.explore.listener.ExploreInputWatcher;

/**
 * Launch block of an explore text input: after a pause in typing it runs the input's action
 * (ExploreAdapter.runAction) with the typed text as the control's value. A newer text cancels it
 * while it waits, so only the latest text is searched.
 */
public final class ExploreSearchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /** How long the typing must pause before the action runs, in ms. */
    public static final long TYPING_PAUSE = 500;

    public final ExploreAdapter adapter;
    public final ExploreKind exploreKind;
    public final String key;
    /** The watcher of the input that started this search. */
    public final ExploreInputWatcher watcher;
    public final String text;
    public final Lazy bookSourceLazy;
    public final Lazy infoMapLazy;
    public final Lazy jsExtensionsLazy;
    public int label;

    public ExploreSearchCoroutine(ExploreAdapter adapter, ExploreKind exploreKind, String key, ExploreInputWatcher watcher, String text, Lazy bookSourceLazy, Lazy infoMapLazy, Lazy jsExtensionsLazy, Continuation continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.exploreKind = exploreKind;
        this.key = key;
        this.watcher = watcher;
        this.text = text;
        this.bookSourceLazy = bookSourceLazy;
        this.infoMapLazy = infoMapLazy;
        this.jsExtensionsLazy = jsExtensionsLazy;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ExploreSearchCoroutine(adapter, exploreKind, key, watcher, text, bookSourceLazy, infoMapLazy, jsExtensionsLazy, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExploreSearchCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                if (DelayKt.delay(TYPING_PAUSE, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        String action = exploreKind.getAction();
        if (action != null) {
            ExploreAdapter.runAction(adapter, action, (BookSource) bookSourceLazy.getValue(), (InfoMap) infoMapLazy.getValue(), key,
                    (SourceLoginJsExtensions) jsExtensionsLazy.getValue());
        }
        return Unit.INSTANCE;
    }
}
