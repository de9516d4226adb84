/*
 * Callbacks bound to one source. Indexes 0 and 1 add its key as the "sourceUrl" extra to an
 * intent, casting the source to BookSource or RssSource, and any other index logs a login UI
 * exception tagged with the source.
 */
package videoplayer;

import android.content.Intent;

import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.RssSource;

import app.util.CommonUtils;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.log.AppLog;

public final class SourceIntentHandler implements Function1 {
    public final int index;
    public final BaseSource source;

    public SourceIntentHandler(BaseSource baseSource, int index) {
        super();
        this.index = index;
        this.source = baseSource;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        BaseSource baseSource = this.source;
        switch (index) {
            case 0:
                Intent intent = (Intent) obj;
                // The cast throws ClassCastException if the index does not match the source type.
                intent.putExtra("sourceUrl", ((BookSource) baseSource).getKey());
                return unit;
            case 1:
                Intent intent2 = (Intent) obj;
                intent2.putExtra("sourceUrl", ((RssSource) baseSource).getKey());
                return unit;
            default:
                Exception exception = (Exception) obj;
                String tag = baseSource.getTag();
                String localizedMessage = exception.getLocalizedMessage();
                // Falls back to toString when the exception has no localized message, so the log
                // line always carries text.
                if (localizedMessage == null) {
                    localizedMessage = exception.toString();
                }
                AppLog.put(CommonUtils.concat(tag, " loginUi err:", localizedMessage), exception);
                return unit;
        }
    }
}
