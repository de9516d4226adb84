package actions;

import filemanager.ExportRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The folder pick asked for before an image is saved (kind 20 from the manga reader's long press,
 * 22 from the reader's image popup): the request picks a folder, and the image waits until the
 * screen's pick result comes back ({@link #takePending}), to be saved into the folder picked.
 */
public final class ImageSaveLambda implements Function1<ExportRequest, Unit> {
    private static volatile String pending;

    public final String imageUrl;
    public final int kind;

    public ImageSaveLambda(String imageUrl, int kind) {
        this.imageUrl = imageUrl;
        this.kind = kind;
    }

    @Override
    public Unit invoke(ExportRequest request) {
        request.mode = ExportRequest.DIR;
        pending = imageUrl;
        return Unit.INSTANCE;
    }

    /** The image whose save waits for a folder pick (null: none); it is handed out once. */
    public static synchronized String takePending() {
        String url = pending;
        pending = null;
        return url;
    }
}
