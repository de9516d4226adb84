package association;

import com.shp.novelassistant.R;
import java.util.List;
import kotlin.jvm.functions.Function0;
import rpc.session.ActionTask;
import widgets.AppDialog;
import androidx.room.util.DBUtil;
import app.sync.DictRuleDao;
import data.AppDb;
import io.legado.app.data.entities.DictRule;

/** The import dialog of dictionary rules (a rule of a stored name replaces it). */
public final class DictRuleImportDialog extends SourceImportDialog {
    public DictRuleImportDialog() {
    }

    public DictRuleImportDialog(String json, boolean finishOnDismiss) {
        super(json, finishOnDismiss);
    }

    @Override
    protected int titleRes() {
        return R.string.import_dict_rule;
    }

    @Override
    protected Class<?> itemClass() {
        return DictRule.class;
    }

    @Override
    public String nameOf(Object item) {
        return ((DictRule) item).getName();
    }

    @Override
    protected void save(List<Object> items) {
        DictRuleDao dao = AppDb.get().getDictRuleDao();
        DictRule[] rules = items.toArray(new DictRule[0]);
        // A rule of a stored name replaces it: the old row goes first.
        DBUtil.performBlocking(dao.db, false, true, connection -> {
            dao.primaryWriter.handleMultiple(connection, rules);
            dao.inserter.insert(connection, rules);
            return null;
        });
    }

    @Override
    protected Function0<?> closeAction(AppDialog dialog) {
        return new ActionTask(dialog, 21, this);
    }
}
