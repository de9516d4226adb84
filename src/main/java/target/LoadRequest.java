package target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image off the main thread, scaled down by powers of two to the target view's size,
 * and shows it there unless the view was given another image meanwhile (a recycled list row).
 */
public final class LoadRequest {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    /** Size decoded to when the view has not been measured yet. */
    private static final int DEFAULT_SIZE = 256;
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Context context;
    public final Uri uri;

    public LoadRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public void into(ImageView view) {
        view.setImageDrawable(null);
        view.setTag(uri);
        int width = view.getWidth() > 0 ? view.getWidth() : DEFAULT_SIZE;
        int height = view.getHeight() > 0 ? view.getHeight() : DEFAULT_SIZE;
        LOADER.execute(() -> {
            Bitmap bitmap = decode(width, height);
            MAIN.post(() -> {
                if (bitmap != null && uri.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private InputStream open() throws IOException {
        String text = uri.toString();
        if (text.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(text.substring(ASSET_PREFIX.length()));
        }
        return context.getContentResolver().openInputStream(uri);
    }

    private Bitmap decode(int width, int height) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open()) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = open()) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
