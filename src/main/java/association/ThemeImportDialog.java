package association;

import com.shp.novelassistant.R;
import java.util.List;
import kotlin.jvm.functions.Function0;
import rpc.session.ActionTask;
import widgets.AppDialog;
import io.legado.app.help.config.ThemeConfig;

/** The import dialog of themes (added to ThemeConfig's list). */
public final class ThemeImportDialog extends SourceImportDialog {
    public ThemeImportDialog() {
    }

    public ThemeImportDialog(String json, boolean finishOnDismiss) {
        super(json, finishOnDismiss);
    }

    @Override
    protected int titleRes() {
        return R.string.import_theme;
    }

    @Override
    protected Class<?> itemClass() {
        return ThemeConfig.Config.class;
    }

    @Override
    public String nameOf(Object item) {
        return ((ThemeConfig.Config) item).themeName;
    }

    @Override
    protected void save(List<Object> items) {
        for (Object item : items) {
            ThemeConfig.addConfig((ThemeConfig.Config) item);
        }
    }

    @Override
    protected Function0<?> closeAction(AppDialog dialog) {
        return new ActionTask(dialog, 17, this);
    }
}
