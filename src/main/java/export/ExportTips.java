package export;

import com.shp.novelassistant.R;

import splitties.init.AppCtxKt;

/** Texts shown after an export. */
public final class ExportTips {
    public static final ExportTips INSTANCE = new ExportTips();

    private ExportTips() {
    }

    /** Message of the alert shown when rules were exported to a url. */
    public static String message() {
        return AppCtxKt.getAppCtx().getString(R.string.export_url_tips);
    }
}
