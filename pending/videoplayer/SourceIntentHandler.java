package videoplayer;

import android.content.Intent;

import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.RssSource;

import j4.h0_2;

import kotlin.jvm.functions.Function1;

import kp.v_2;

import logging.CrashReporter;

/**
 * Cases 0 and 1 cast the source to BookSource and RssSource, so the wrong source type for an index
 * throws ClassCastException.
 */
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
        v_2 unit = v_2.a;
        BaseSource baseSource = this.source;
        switch (index) {
            case 0:
                Intent intent = (Intent) obj;
                // The source key goes under the extra sourceUrl.
                intent.putExtra("sourceUrl", ((BookSource) baseSource).getKey());
                return unit;
            case 1:
                Intent intent2 = (Intent) obj;
                intent2.putExtra("sourceUrl", ((RssSource) baseSource).getKey());
                return unit;
            default:
                Exception exception = (Exception) obj;
                CrashReporter crashReporter = CrashReporter.INSTANCE;
                String tag = baseSource.getTag();
                String localizedMessage = exception.getLocalizedMessage();
                // When there is no localized message, toString is used, so the report always has
                // text after the tag and " loginUi err:".
                if (localizedMessage == null) {
                    localizedMessage = exception.toString();
                }
                CrashReporter.report(crashReporter, h0_2.h(tag, " loginUi err:", localizedMessage), exception, 4);
                return unit;
        }
    }
}
