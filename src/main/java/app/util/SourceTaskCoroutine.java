package app.util;

import explore.ExploreAdapter;

import io.legado.app.data.entities.rule.ExploreKind;
import io.legado.app.ui.book.searchContent.SearchContentActivity;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * App half of a launch block R8 merged over several suspend functions (SourceTaskCoroutine.kt):
 * kind 2, the in-book search of a key (runSearchContent); kind 9, an explore select's action
 * (runExploreLogin).
 */
public final class SourceTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ExploreAdapter adapter;
    public final ExploreKind exploreKind;
    public final String key;
    public final Lazy bookSourceLazy;
    public final Lazy infoMapLazy;
    public final Lazy jsExtensionsLazy;
    public final SearchContentActivity searchActivity;
    public final int kind;
    public int label;

    public SourceTaskCoroutine(ExploreAdapter adapter, ExploreKind exploreKind, String key, Lazy bookSourceLazy, Lazy infoMapLazy, Lazy jsExtensionsLazy, Continuation continuation, int kind) {
        super(2, continuation);
        this.adapter = adapter;
        this.exploreKind = exploreKind;
        this.key = key;
        this.bookSourceLazy = bookSourceLazy;
        this.infoMapLazy = infoMapLazy;
        this.jsExtensionsLazy = jsExtensionsLazy;
        this.searchActivity = null;
        this.kind = kind;
    }

    public SourceTaskCoroutine(SearchContentActivity searchActivity, String key, Continuation continuation, int kind) {
        super(2, continuation);
        this.adapter = null;
        this.exploreKind = null;
        this.key = key;
        this.bookSourceLazy = null;
        this.infoMapLazy = null;
        this.jsExtensionsLazy = null;
        this.searchActivity = searchActivity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        if (kind == 2) {
            return new SourceTaskCoroutine(searchActivity, key, continuation, kind);
        }
        return new SourceTaskCoroutine(adapter, exploreKind, key, bookSourceLazy, infoMapLazy, jsExtensionsLazy, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SourceTaskCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        if (kind == 2) {
            switch (label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    if (SourceTaskCoroutineKt.runSearchContent(searchActivity, key, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            return Unit.INSTANCE;
        }
        if (kind != 9) {
            throw new IllegalStateException("SourceTaskCoroutine kind " + kind);
        }
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                if (SourceTaskCoroutineKt.runExploreLogin(adapter, exploreKind, key, bookSourceLazy, infoMapLazy, jsExtensionsLazy, this)
                        == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
