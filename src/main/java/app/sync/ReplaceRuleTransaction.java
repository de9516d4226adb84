package app.sync;

import androidx.sqlite.SQLiteConnection;
import io.legado.app.data.entities.ReplaceRule;
import kotlin.jvm.functions.Function1;

/**
 * Mode 1 inserts the rules and returns their row ids; mode 2 deletes them.
 */
public final class ReplaceRuleTransaction implements Function1<SQLiteConnection, Object> {
    public final ReplaceRuleDao owner;
    public final ReplaceRule[] rules;
    public final int mode;

    public ReplaceRuleTransaction(ReplaceRuleDao owner, ReplaceRule[] rules, int mode) {
        this.owner = owner;
        this.rules = rules;
        this.mode = mode;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        if (mode == 1) {
            return owner.insertAdapter.insertAndReturnIdsList(connection, rules);
        }
        owner.deleteAdapter.handleMultiple(connection, rules);
        return null;
    }
}
