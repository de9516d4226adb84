package app.sync;

import io.legado.app.data.entities.RuleSub;

import kotlin.jvm.functions.Function1;

/**
 * Mode 0 sends the subscriptions to the menuMap updater and mode 1 to the entries updater. Any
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
        v6.a_2 connection = (v6.a_2) obj;
        switch (mode) {
            case 0:
                ((RowUpdater) sessionCache.menuMap).w(connection, ruleSubArr);
                return null;
            case 1:
                ((RowUpdater) sessionCache.entries).w(connection, ruleSubArr);
                return null;
            default:
                ((RowInserter) sessionCache.context).v(connection, ruleSubArr);
                return null;
        }
    }
}
