package loop;

import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import app.highlight.HighlightRuleAdapter;

import data.AppDb;

import io.legado.app.ui.highlight.HighlightRuleActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The highlight-rule screen's list loading (kind 18), launched in the screen's lifecycle scope:
 * follows the rules of table highlight_rules (read on the IO dispatcher, latest list only) and
 * shows each new list, the changes worked out with the adapter's diff callback so a renamed or
 * switched rule only rebinds its text or switch; the empty message shows while there is no rule.
 */
public final class RunLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HighlightRuleActivity activity;
    public final int kind;
    private int label;

    public RunLoop(HighlightRuleActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RunLoop(activity, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RunLoop) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                Flow rules = FlowKt.flowOn(FlowKt.conflate(AppDb.get().getHighlightRuleDao().flowHighlightRules()),
                        Dispatchers.getIO());
                label = 1;
                Object collected = rules.collect((FlowCollector) (value, continuation) -> {
                    showRules((List) value);
                    return Unit.INSTANCE;
                }, this);
                if (collected == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return collected;
                }
                return Unit.INSTANCE;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Puts the new list in the adapter and dispatches only the rows that changed. */
    @SuppressWarnings("unchecked")
    private void showRules(List newRules) {
        HighlightRuleAdapter adapter = activity.getAdapter();
        List oldRules = new ArrayList(adapter.items);
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldRules.size();
            }

            @Override
            public int getNewListSize() {
                return newRules.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return adapter.itemCallbackHelper.areItemsTheSame(oldRules.get(oldPosition), newRules.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return adapter.itemCallbackHelper.areContentsTheSame(oldRules.get(oldPosition), newRules.get(newPosition));
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                return adapter.itemCallbackHelper.getChangePayload(oldRules.get(oldPosition), newRules.get(newPosition));
            }
        });
        adapter.items.clear();
        adapter.items.addAll(newRules);
        diff.dispatchUpdatesTo(adapter);
        adapter.onCurrentListChanged();
        activity.getBinding().tvEmptyMsg.setVisibility(newRules.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
