package app.sync;

import app.sqlite.SqlConnection;

import io.legado.app.data.entities.DictRule;

import kotlin.jvm.functions.Function1;

/**
 * Unlike the other save actions, the inserter is the default branch here. Kinds 0 and 1 go to the
 * two writers.
 */
public final class DictRuleSaveAction implements Function1 {
    public final DictRuleDao owner;
    public final DictRule[] rule;
    public final int kind;

    public DictRuleSaveAction(DictRuleDao owner, DictRule[] rule, int i) {
        this.kind = i;
        this.owner = owner;
        this.rule = rule;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SqlConnection connection = (SqlConnection) obj;
        switch (this.kind) {
            case 0:
                ((EntityWriter) owner.primaryWriter).handleAll(connection, rule);
                return null;
            case 1:
                ((EntityWriter) owner.secondaryWriter).handleAll(connection, rule);
                return null;
            default:
                ((EntityInserter) owner.inserter).insertAll(connection, rule);
                return null;
        }
    }
}
