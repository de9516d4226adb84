package app.sync;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.DictRule;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    /** Every rule, in sortNumber order (the dictionary rule screen's list). */
    @SuppressWarnings("unchecked")
    public List<DictRule> getAll() {
        return (List<DictRule>) DBUtil.performBlocking(db, true, false, connection -> {
            try (SQLiteStatement statement = connection.prepare("SELECT * FROM dict_rules ORDER BY sortNumber")) {
                Map<String, Integer> c = Entities.columns(statement);
                List<DictRule> rules = new ArrayList<>();
                while (statement.step()) {
                    rules.add(new DictRule(Entities.text(statement, c, "name"),
                            Entities.text(statement, c, "urlRule"),
                            Entities.text(statement, c, "showRule"),
                            Entities.number(statement, c, "enabled") != 0,
                            (int) Entities.number(statement, c, "sortNumber")));
                }
                return rules;
            }
        });
    }
}
