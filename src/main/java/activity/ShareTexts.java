package activity;

import com.shp.novelassistant.R;

import splitties.init.AppCtxKt;

/** Texts of the dialogs that hand out a link to exported data. */
public final class ShareTexts {
    private ShareTexts() {
    }

    /** Tells that the export is reachable at the link below, which can be shared. */
    public static String getMessage() {
        return AppCtxKt.getAppCtx().getString(R.string.share_link_message);
    }
}
