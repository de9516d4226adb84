package app.bottombar;

import io.legado.app.model.BookCover;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

/**
 * Reads the saved cover rule off the main thread (CoverRuleLoadLambda), then shows it in the
 * dialog's fields. With no saved rule the fields keep their defaults.
 */
public final class CoverRuleLoadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CoverRuleConfigDialog dialog;
    public int label;

    public CoverRuleLoadAction(CoverRuleConfigDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CoverRuleLoadAction(this.dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CoverRuleLoadAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                result = BuildersKt.withContext(Dispatchers.getIO(), new CoverRuleLoadLambda(2, null), this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                result = obj;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        BookCover.CoverRule rule = (BookCover.CoverRule) result;
        if (rule != null) {
            this.dialog.getBinding().cbEnabled.setChecked(rule.getEnable());
            this.dialog.getBinding().etSearchUrl.setText(rule.getSearchUrl());
            this.dialog.getBinding().etCoverUrl.setText(rule.getCoverRule());
        }
        return Unit.INSTANCE;
    }
}
