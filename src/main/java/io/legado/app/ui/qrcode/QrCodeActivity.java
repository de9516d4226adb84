package io.legado.app.ui.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;

import base.BaseActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.shp.novelassistant.R;

import databinding.QrCodeCaptureBinding;

import java.io.InputStream;

import app.book.coroutine.ToastUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * QR code capture screen (activity_qrcode_capture). This build has no camera scanner, so the code
 * is read from a picked image; the text is returned as the "result" extra (RESULT_OK).
 */
public final class QrCodeActivity extends BaseActivity {
    public static final String RESULT_KEY = "result";

    public final Lazy<QrCodeCaptureBinding> binding = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> (QrCodeCaptureBinding) new app.autotask.BindingFactory(this, 3).invoke());

    /** Picks the image (the system's content picker, else the photo picker: the first commit's ImagePickerContract). */
    private final ActivityResultLauncher<Integer> pickImage =
            registerForActivityResult(new app.book.coroutine.ImagePickerContract(), result -> onImagePicked(result.uri));

    @Override
    public QrCodeCaptureBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FrameLayout content = getBinding().root.findViewById(R.id.fl_content);
        Button pick = new Button(this);
        pick.setText(R.string.qr_pick_image);
        pick.setOnClickListener(v -> pickImage.launch(0));
        content.addView(pick, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    private void onImagePicked(Uri uri) {
        if (uri == null) {
            return;
        }
        String text = decode(uri);
        if (text == null) {
            ToastUtils.showToast(this, R.string.qr_not_found);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(RESULT_KEY, text));
        finish();
    }

    /** The QR code's text in the image, or null when none can be read. */
    private String decode(Uri uri) {
        Bitmap bitmap;
        try {
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                // Decoded into software memory (HeaderDecodedListener), so its pixels can be read
                bitmap = android.graphics.ImageDecoder.decodeBitmap(
                        android.graphics.ImageDecoder.createSource(getContentResolver(), uri),
                        new app.book.coroutine.HeaderDecodedListener());
            } else {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    bitmap = in == null ? null : BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            Result result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
