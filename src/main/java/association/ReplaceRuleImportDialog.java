package association;

import com.shp.novelassistant.R;
import java.util.List;
import kotlin.jvm.functions.Function0;
import rpc.session.ActionTask;
import widgets.AppDialog;
import data.AppDb;
import io.legado.app.data.entities.ReplaceRule;

/** The import dialog of replace rules (a rule with a stored id replaces it). */
public final class ReplaceRuleImportDialog extends SourceImportDialog {
    public ReplaceRuleImportDialog() {
    }

    public ReplaceRuleImportDialog(String json, boolean finishOnDismiss) {
        super(json, finishOnDismiss);
    }

    @Override
    protected int titleRes() {
        return R.string.import_replace_rule;
    }

    @Override
    protected Class<?> itemClass() {
        return ReplaceRule.class;
    }

    @Override
    public String nameOf(Object item) {
        return ((ReplaceRule) item).getName();
    }

    @Override
    protected void save(List<Object> items) {
        AppDb.get().getReplaceRuleDao().insertRules(items.toArray(new ReplaceRule[0]));
    }

    @Override
    protected Function0<?> closeAction(AppDialog dialog) {
        return new ActionTask(dialog, 16, this);
    }
}
