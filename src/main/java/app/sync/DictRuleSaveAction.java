package app.sync;

import androidx.sqlite.SQLiteConnection;

import io.legado.app.data.entities.DictRule;

import kotlin.jvm.functions.Function1;

/**
 * Unlike the other save actions, the inserter is the default branch here. Kinds 0 and 1 go to the
 * two writers: 0 deletes, 1 updates.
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
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                owner.primaryWriter.handleMultiple(connection, rule);
                return null;
            case 1:
                owner.secondaryWriter.handleMultiple(connection, rule);
                return null;
            default:
                owner.inserter.insert(connection, rule);
                return null;
        }
    }
}
