package request;

import android.content.Context;
import android.net.Uri;

import target.LoadRequest;

/**
 * An image to show in a view: an asset (file:///android_asset/...), a file or a content uri.
 */
public final class ImageRequest {
    public final Context context;
    public final Uri uri;

    private ImageRequest(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    public static ImageRequest load(Context context, Uri uri) {
        return new ImageRequest(context, uri);
    }

    /** The load with the default options: decoded down to the size of the view it goes into. */
    public LoadRequest applyOptions() {
        return new LoadRequest(context, uri);
    }
}
