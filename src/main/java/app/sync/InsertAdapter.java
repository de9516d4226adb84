package app.sync;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.AutoTaskRule;

/**
 * The DAOs' insert adapters, one class told apart by id.
 */
public final class InsertAdapter extends EntityInsertAdapter<Object> {
    /** auto_task_rules: plain insert, the first half of an upsert. */
    public static final int AUTO_TASK_RULE = 0;

    public final int id;

    public InsertAdapter(int id) {
        this.id = id;
    }

    @Override
    protected String createQuery() {
        switch (id) {
            case AUTO_TASK_RULE:
                return "INSERT INTO `auto_task_rules` (`id`,`name`,`enable`,`cron`,`loginUrl`,`loginUi`,`loginCheckJs`,`comment`,`script`,`header`,`jsLib`,`concurrentRate`,`enabledCookieJar`,`customOrder`,`lastRunAt`,`lastResult`,`lastError`,`lastLog`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                throw new IllegalStateException("no insert adapter " + id);
        }
    }

    @Override
    public void bind(SQLiteStatement statement, Object entity) {
        switch (id) {
            case AUTO_TASK_RULE:
                Entities.bindAutoTaskRule(statement, (AutoTaskRule) entity);
                return;
            default:
                throw new IllegalStateException("no insert adapter " + id);
        }
    }
}
