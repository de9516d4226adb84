package ui;

import data.AppDb;
import io.legado.app.data.entities.HttpTTS;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog button's action on an online speak engine, by kind: 1 deletes the engine from the
 * database (on a background thread; the engine list follows the table).
 */
public final class TtsDeleteAction implements Function1<Object, Object> {
    public final HttpTTS tts;
    public final int kind;

    public TtsDeleteAction(HttpTTS tts, int kind) {
        this.tts = tts;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object dialog) {
        switch (kind) {
            case 1:
                new Thread(() -> AppDb.get().getHttpTTSDao().delete(tts)).start();
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("TtsDeleteAction kind " + kind);
        }
    }
}
