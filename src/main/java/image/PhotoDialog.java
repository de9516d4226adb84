package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.shp.novelassistant.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.book.coroutine.BatchDelayReporter;
import base.BaseDialogFragment;
import databinding.PhotoViewBinding;
import io.legado.app.ui.widget.image.PhotoView;
import ui.BindingFactory;

/**
 * Shows one image full screen, zoomable: src is a local path, a content/file URI or an http(s)
 * URL; sourceOrigin (may be null) is sent as the referer of a web image. Tapping closes it. Its
 * binding is the first commit's ui.BindingFactory 4.
 */
public class PhotoDialog extends BaseDialogFragment {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    public PhotoDialog() {
        super(R.layout.photo_view, false);
    }

    public PhotoDialog(String src, String sourceOrigin) {
        this();
        Bundle args = new Bundle();
        args.putString("src", src);
        args.putString("sourceOrigin", sourceOrigin);
        setArguments(args);
    }

    @Override
    public void onStart() {
        super.onStart();
        BatchDelayReporter.setLayout(this, 1.0f, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        PhotoView photoView = ((PhotoViewBinding) new BindingFactory(4).invoke(this)).photoView;
        photoView.setOnClickListener(v -> dismiss());
        Bundle args = getArguments();
        String src = args != null ? args.getString("src") : null;
        String origin = args != null ? args.getString("sourceOrigin") : null;
        if (src == null) {
            return;
        }
        android.content.Context context = requireContext().getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = decode(context, src, origin);
            main.post(() -> {
                if (bitmap != null && isAdded()) {
                    photoView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap decode(android.content.Context context, String src, String origin) {
        try {
            if (src.startsWith("http://") || src.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
                if (origin != null) {
                    connection.setRequestProperty("Referer", origin);
                }
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            if (src.startsWith("content://") || src.startsWith("file://")) {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(src))) {
                    return in != null ? BitmapFactory.decodeStream(in) : null;
                }
            }
            return BitmapFactory.decodeFile(src);
        } catch (Exception e) {
            return null;
        }
    }
}
