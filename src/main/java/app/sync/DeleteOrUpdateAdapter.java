package app.sync;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;
import io.legado.app.data.entities.AutoTaskRule;

/**
 * The DAOs' delete and update adapters, one class told apart by id.
 */
public final class DeleteOrUpdateAdapter extends EntityDeleteOrUpdateAdapter<Object> {
    /** auto_task_rules: update by id. */
    public static final int AUTO_TASK_RULE_UPDATE = 1;

    public final int id;

    public DeleteOrUpdateAdapter(int id) {
        this.id = id;
    }

    @Override
    protected String createQuery() {
        switch (id) {
            case AUTO_TASK_RULE_UPDATE:
                return "UPDATE OR ABORT `auto_task_rules` SET `id` = ?,`name` = ?,`enable` = ?,`cron` = ?,`loginUrl` = ?,`loginUi` = ?,`loginCheckJs` = ?,`comment` = ?,`script` = ?,`header` = ?,`jsLib` = ?,`concurrentRate` = ?,`enabledCookieJar` = ?,`customOrder` = ?,`lastRunAt` = ?,`lastResult` = ?,`lastError` = ?,`lastLog` = ? WHERE `id` = ?";
            default:
                throw new IllegalStateException("no delete or update adapter " + id);
        }
    }

    @Override
    protected void bind(SQLiteStatement statement, Object entity) {
        switch (id) {
            case AUTO_TASK_RULE_UPDATE: {
                AutoTaskRule rule = (AutoTaskRule) entity;
                Entities.bindAutoTaskRule(statement, rule);
                statement.bindText(19, rule.getId());
                return;
            }
            default:
                throw new IllegalStateException("no delete or update adapter " + id);
        }
    }
}
