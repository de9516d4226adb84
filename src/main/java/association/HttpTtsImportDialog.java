package association;

import com.shp.novelassistant.R;
import java.util.List;
import kotlin.jvm.functions.Function0;
import rpc.session.ActionTask;
import widgets.AppDialog;
import data.AppDb;
import io.legado.app.data.entities.HttpTTS;

/** The import dialog of online speak engines (an engine with a stored id is replaced). */
public final class HttpTtsImportDialog extends SourceImportDialog {
    public HttpTtsImportDialog() {
    }

    public HttpTtsImportDialog(String json, boolean finishOnDismiss) {
        super(json, finishOnDismiss);
    }

    @Override
    protected int titleRes() {
        return R.string.http_tts_import;
    }

    @Override
    protected Class<?> itemClass() {
        return HttpTTS.class;
    }

    @Override
    public String nameOf(Object item) {
        return ((HttpTTS) item).getName();
    }

    @Override
    protected void save(List<Object> items) {
        AppDb.get().getHttpTTSDao().insert(items.toArray(new HttpTTS[0]));
    }

    @Override
    protected Function0<?> closeAction(AppDialog dialog) {
        return new ActionTask(dialog, 20, this);
    }
}
