package ui;

import filemanager.ExportRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Request of the speak engine dialog's "import local" menu: pick one file (its text is then
 * imported as online engines). Kind 9 is the only kind.
 */
public final class LazyResultProvider implements Function1<ExportRequest, Unit> {
    public final int kind;

    public LazyResultProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(ExportRequest request) {
        if (kind != 9) {
            throw new IllegalStateException("LazyResultProvider kind " + kind);
        }
        request.mode = ExportRequest.PICK_FILE;
        return Unit.INSTANCE;
    }
}
