package app.sync;

import filemanager.ExportRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills in the request of a file launcher (result.FileResultContract) before it is launched; kind
 * picks what is asked for. Kind 21: a folder, the picker starting at the path given (the font
 * picker's "SD/Fonts"). Another kind throws IllegalStateException.
 */
public final class LauncherConfig implements Function1<ExportRequest, Unit> {
    public final Object value;
    public final int kind;

    public LauncherConfig(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Unit invoke(ExportRequest request) {
        switch (kind) {
            case 21:
                request.mode = ExportRequest.DIR;
                request.initialPath = (String) value;
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("LauncherConfig kind " + kind);
        }
    }
}
