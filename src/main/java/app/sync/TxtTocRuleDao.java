package app.sync;

import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import io.legado.app.data.entities.TxtTocRule;

/**
 * TXT table-of-contents rules: the DAO over table txt_toc_rules, keyed by id.
 */
public final class TxtTocRuleDao {
    public final RoomDatabase db;
    public final InsertAdapter insertAdapter = new InsertAdapter(InsertAdapter.TXT_TOC_RULE);
    public final DeleteOrUpdateAdapter deleteAdapter = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.TXT_TOC_RULE_DELETE);
    public final DeleteOrUpdateAdapter updateAdapter = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.TXT_TOC_RULE_UPDATE);
    private final EntityUpsertAdapter<Object> upsertAdapter = new EntityUpsertAdapter<>(insertAdapter, updateAdapter);

    public TxtTocRuleDao(RoomDatabase db) {
        this.db = db;
    }

    public void update(TxtTocRule... rules) {
        DBUtil.performBlocking(db, false, true, new TxtTocRuleTransaction(this, rules, 2));
    }

    public void upsert(TxtTocRule... rules) {
        DBUtil.performBlocking(db, false, true, connection -> {
            upsertAdapter.upsert(connection, rules);
            return null;
        });
    }
}
