package association;

import com.shp.novelassistant.R;
import java.util.List;
import kotlin.jvm.functions.Function0;
import rpc.session.ActionTask;
import widgets.AppDialog;
import data.AppDb;
import io.legado.app.data.entities.TxtTocRule;

/** The import dialog of TXT TOC rules (a rule with a stored id is updated). */
public final class TocRuleImportDialog extends SourceImportDialog {
    public TocRuleImportDialog() {
    }

    public TocRuleImportDialog(String json, boolean finishOnDismiss) {
        super(json, finishOnDismiss);
    }

    @Override
    protected int titleRes() {
        return R.string.import_txt_toc_rule;
    }

    @Override
    protected Class<?> itemClass() {
        return TxtTocRule.class;
    }

    @Override
    public String nameOf(Object item) {
        return ((TxtTocRule) item).getName();
    }

    @Override
    protected void save(List<Object> items) {
        AppDb.get().getTxtTocRuleDao().upsert(items.toArray(new TxtTocRule[0]));
    }

    @Override
    protected Function0<?> closeAction(AppDialog dialog) {
        return new ActionTask(dialog, 18, this);
    }
}
