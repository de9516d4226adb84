package association;

import com.shp.novelassistant.R;
import java.util.List;
import kotlin.jvm.functions.Function0;
import rpc.session.ActionTask;
import widgets.AppDialog;
import app.source.SourceManager;
import io.legado.app.data.entities.BookSource;

/** The import dialog of book sources (stored through SourceManager, which refuses adult sites). */
public final class BookSourceImportDialog extends SourceImportDialog {
    public BookSourceImportDialog() {
    }

    public BookSourceImportDialog(String json, boolean finishOnDismiss) {
        super(json, finishOnDismiss);
    }

    @Override
    protected int titleRes() {
        return R.string.import_book_source;
    }

    @Override
    protected Class<?> itemClass() {
        return BookSource.class;
    }

    @Override
    public String nameOf(Object item) {
        return ((BookSource) item).getBookSourceName();
    }

    @Override
    protected void save(List<Object> items) {
        SourceManager.importBookSources(items.toArray(new BookSource[0]));
    }

    @Override
    protected Function0<?> closeAction(AppDialog dialog) {
        return new ActionTask(dialog, 13, this);
    }
}
