/*
 * Database block for HTTP TTS entries, run with an SQLiteConnection. Mode 0 inserts the array
 * through the owner's inserter, and any other mode passes it to the updater's handleMultiple.
 */
package app.sync;

import androidx.sqlite.SQLiteConnection;
import io.legado.app.data.entities.HttpTTS;

import kotlin.jvm.functions.Function1;

public final class HttpTtsAction implements Function1 {
    public final int mode;
    public final HttpTtsStore owner;
    public final HttpTTS[] ttsList;

    public HttpTtsAction(HttpTtsStore httpTtsStore, HttpTTS[] httpTTSArr, int mode) {
        this.mode = mode;
        this.owner = httpTtsStore;
        this.ttsList = httpTTSArr;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        HttpTTS[] httpTTSArr = this.ttsList;
        HttpTtsStore httpTtsStore = this.owner;
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Both branches return null, so callers get nothing back from the write.
        switch (mode) {
            case 0:
                httpTtsStore.inserter.insert(connection, httpTTSArr);
                return null;
            default:
                httpTtsStore.updater.handleMultiple(connection, httpTTSArr);
                return null;
        }
    }
}
