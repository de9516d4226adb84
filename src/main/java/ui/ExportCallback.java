package ui;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.book.coroutine.JsonUtils;
import filemanager.ExportFile;
import filemanager.ExportRequest;
import io.legado.app.data.entities.HttpTTS;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Export request of the speak engine dialog's "export" menu: the selected online engine as a
 * one-element JSON list in "httpTts.json", the same shape as "export all", so the import reads
 * both. Kind 0 is the only kind.
 */
public final class ExportCallback implements Function1<ExportRequest, Unit> {
    public final HttpTTS httpTts;
    public final int kind;

    public ExportCallback(HttpTTS httpTts, int kind) {
        this.httpTts = httpTts;
        this.kind = kind;
    }

    @Override
    public Unit invoke(ExportRequest request) {
        if (kind != 0) {
            throw new IllegalStateException("ExportCallback kind " + kind);
        }
        request.mode = ExportRequest.EXPORT;
        byte[] bytes = JsonUtils.prettyMapper().toJson(Collections.singletonList(httpTts)).getBytes(StandardCharsets.UTF_8);
        request.file = new ExportFile("httpTts.json", "application/json", bytes);
        return Unit.INSTANCE;
    }
}
