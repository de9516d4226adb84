package files;

import filemanager.ExportRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A file-launcher request block. Kind 5 asks to pick a file to import (the highlight-rule
 * screen's "import local"); any other kind leaves the request as it comes.
 */
public final class HandleFileInput implements Function1<ExportRequest, Unit> {
    public final int kind;

    public HandleFileInput(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(ExportRequest request) {
        if (kind == 5) {
            request.mode = ExportRequest.PICK_FILE;
            request.file = null;
        }
        return Unit.INSTANCE;
    }
}
