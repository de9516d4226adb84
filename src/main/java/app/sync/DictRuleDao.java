package app.sync;

import androidx.room.RoomDatabase;

/**
 * Dictionary rules: the DAO over table dict_rules, keyed by name.
 */
public final class DictRuleDao {
    public final RoomDatabase db;
    public final InsertAdapter inserter = new InsertAdapter(InsertAdapter.DICT_RULE);
    public final DeleteOrUpdateAdapter primaryWriter = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.DICT_RULE_DELETE);
    public final DeleteOrUpdateAdapter secondaryWriter = new DeleteOrUpdateAdapter(DeleteOrUpdateAdapter.DICT_RULE_UPDATE);

    public DictRuleDao(RoomDatabase db) {
        this.db = db;
    }
}
