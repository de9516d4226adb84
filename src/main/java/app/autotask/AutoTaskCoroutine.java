package app.autotask;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import app.book.coroutine.JsonUtils;
import data.AppDb;
import app.lambda.AutoTaskRuleUtils;
import kotlin.collections.CollectionsKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.legado.app.data.entities.AutoTaskRule;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.Iterator;
import java.util.List;

/**
 * This is a suspend lambda with two behaviours selected by kind. Kind 0 (the log alert's clear)
 * empties the rule's run log by id, and any other kind builds an export string.
 */
public final class AutoTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AutoTaskRule rule;
    public final int kind;


    public AutoTaskCoroutine(AutoTaskRule autoTaskRule, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.rule = autoTaskRule;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each continuation gets a fresh instance that shares the same rule. Any kind other than 0
        // is normalised to 1 here.
        int i = this.kind;
        AutoTaskRule autoTaskRule = this.rule;
        switch (i) {
            case 0:
                return new AutoTaskCoroutine(autoTaskRule, continuation, 0);
            default:
                return new AutoTaskCoroutine(autoTaskRule, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                // The result of kind 0 is discarded, so callers always receive Unit for a clear.
                AutoTaskCoroutine autoTaskCoroutine = new AutoTaskCoroutine(this.rule, continuation, 0);
                autoTaskCoroutine.invokeSuspend(unit);
                return unit;
            default:
                return new AutoTaskCoroutine(this.rule, continuation, 1).invokeSuspend(unit);
        }
    }

    // Kind 0 clears the rule's run log; any other kind exports it as JSON without its run state.
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0:
                // This rethrows if the lambda was resumed with a failure, before any work starts.
                ResultKt.throwOnFailure(obj);
                AutoTaskRuleUtils autoTaskRuleUtils = AutoTaskRuleUtils.INSTANCE;
                String id = rule.getId();
                // A null id throws NullPointerException here, before the lock is taken or the
                // database is touched.
                id.getClass();
                // The clear is serialised against any other block that synchronizes on the same
                // instance.
                synchronized (autoTaskRuleUtils) {
                    RoomDatabase db = (RoomDatabase) AppDb.get();
                    // The returned count is ignored, so clearing an id that has no rows completes
                    // silently.
                    Integer number = (Integer) DBUtil.performBlocking(db, false, true, new app.sync.AutoTaskRuleQuery(app.sync.AutoTaskRuleQuery.CLEAR_LOG, id));
                    number.intValue();
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                List build = CollectionsKt.listOf(rule);
                JsonArray build2 = JsonUtils.prettyMapper().toJsonTree(build).getAsJsonArray();
                Iterator<JsonElement> it = build2.iterator();
                while (it.hasNext()) {
                    // Every element must be a JSON object, or getAsJsonObject throws. Removing an
                    // absent key does nothing, and an empty rule list exports as "[]".
                    JsonObject asObject = it.next().getAsJsonObject();
                    asObject.remove("customOrder");
                    asObject.remove("lastRunAt");
                    asObject.remove("lastResult");
                    asObject.remove("lastError");
                    asObject.remove("lastLog");
                }
                return JsonUtils.prettyMapper().toJson(build2);
        }
    }
}
