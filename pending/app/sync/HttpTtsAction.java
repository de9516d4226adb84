package app.sync;

import io.legado.app.data.entities.HttpTTS;

import kotlin.jvm.functions.Function1;

/**
 * Mode 0 passes the whole array to the owner's inserter and any other mode to its updater. The
 * result is always null.
 */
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
        v6.a_2 connection = (v6.a_2) obj;
        switch (mode) {
            case 0:
                ((RowInserter) httpTtsStore.inserter).v(connection, httpTTSArr);
                return null;
            default:
                ((RowUpdater) httpTtsStore.updater).w(connection, httpTTSArr);
                return null;
        }
    }
}
