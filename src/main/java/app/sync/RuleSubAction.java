package app.sync;

import androidx.sqlite.SQLiteConnection;
import io.legado.app.data.entities.RuleSub;

import kotlin.jvm.functions.Function1;

/**
 * Mode 0 sends the subscriptions to the menuMap deleter and mode 1 to the entries updater. Any
 * other mode sends them to the context inserter, and nothing is returned.
 */
public final class RuleSubAction implements Function1 {
    public final int mode;
    public final SessionCache owner;
    public final RuleSub[] subs;

    public RuleSubAction(SessionCache sessionCache, RuleSub[] ruleSubArr, int mode) {
        this.mode = mode;
        this.owner = sessionCache;
        this.subs = ruleSubArr;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        RuleSub[] ruleSubArr = this.subs;
        SessionCache sessionCache = this.owner;
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (mode) {
            case 0:
                ((DeleteOrUpdateAdapter) sessionCache.menuMap).handleMultiple(connection, ruleSubArr);
                return null;
            case 1:
                ((DeleteOrUpdateAdapter) sessionCache.entries).handleMultiple(connection, ruleSubArr);
                return null;
            default:
                ((InsertAdapter) sessionCache.context).insert(connection, ruleSubArr);
                return null;
        }
    }
}
