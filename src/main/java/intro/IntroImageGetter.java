package intro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Images of an HTML intro: each image is read off the main thread (a web image with the source's
 * key as referer, else a file path), scaled to the text width and drawn in the text view, which is
 * laid out again. Nothing is shown once the screen's lifecycle has ended.
 */
public final class IntroImageGetter implements Html.ImageGetter {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    public final Activity activity;
    public final TextView textView;
    public final Lifecycle lifecycle;
    public final int width;
    public final String sourceKey;

    public IntroImageGetter(Activity activity, TextView textView, Lifecycle lifecycle, int width, String sourceKey) {
        this.activity = activity;
        this.textView = textView;
        this.lifecycle = lifecycle;
        this.width = width;
        this.sourceKey = sourceKey;
    }

    @Override
    public Drawable getDrawable(String source) {
        ImageHolder holder = new ImageHolder();
        LOADER.execute(() -> {
            Bitmap bitmap = load(source);
            if (bitmap == null) {
                return;
            }
            textView.post(() -> {
                if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                    return;
                }
                BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                int w = width > 0 ? width : bitmap.getWidth();
                int h = bitmap.getWidth() > 0 ? bitmap.getHeight() * w / bitmap.getWidth() : bitmap.getHeight();
                drawable.setBounds(0, 0, w, h);
                holder.image = drawable;
                holder.setBounds(0, 0, w, h);
                textView.setText(textView.getText());
            });
        });
        return holder;
    }

    private Bitmap load(String source) {
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                if (sourceKey != null) {
                    connection.setRequestProperty("Referer", sourceKey);
                }
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            return BitmapFactory.decodeFile(source);
        } catch (Exception e) {
            return null;
        }
    }

    /** Stands in the text until its image is read. */
    static final class ImageHolder extends Drawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
