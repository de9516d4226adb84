package association;

import com.shp.novelassistant.R;
import java.util.List;
import kotlin.jvm.functions.Function0;
import rpc.session.ActionTask;
import widgets.AppDialog;
import app.source.SourceManager;
import io.legado.app.data.entities.RssSource;

/** The import dialog of RSS sources (stored through SourceManager, which refuses adult sites). */
public final class RssSourceImportDialog extends SourceImportDialog {
    public RssSourceImportDialog() {
    }

    public RssSourceImportDialog(String json, boolean finishOnDismiss) {
        super(json, finishOnDismiss);
    }

    @Override
    protected int titleRes() {
        return R.string.import_rss_source;
    }

    @Override
    protected Class<?> itemClass() {
        return RssSource.class;
    }

    @Override
    public String nameOf(Object item) {
        return ((RssSource) item).getSourceName();
    }

    @Override
    protected void save(List<Object> items) {
        SourceManager.importRssSources(items.toArray(new RssSource[0]));
    }

    @Override
    protected Function0<?> closeAction(AppDialog dialog) {
        return new ActionTask(dialog, 15, this);
    }
}
