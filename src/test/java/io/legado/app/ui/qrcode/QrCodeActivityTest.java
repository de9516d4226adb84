package io.legado.app.ui.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.FrameLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.shp.novelassistant.R;
import data.TestDb;
import data.TestStart;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeActivityTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** The image is picked through the first commit's ImagePickerContract: no app takes GET_CONTENT here, so the photo picker. */
    @Test
    public void aPickedImageHoldingAQrCodeGivesItsText() throws Exception {
        QrCodeActivity screen = TestStart.fromMyPage(QrCodeActivity.class, R.string.qr_code_scan);
        FrameLayout content = screen.getBinding().root.findViewById(R.id.fl_content);
        ((Button) content.getChildAt(content.getChildCount() - 1)).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());

        BitMatrix matrix = new QRCodeWriter().encode("https://127.0.0.1/book", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(screen.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("https://127.0.0.1/book", shadowOf(screen).getResultIntent().getStringExtra(QrCodeActivity.RESULT_KEY));
    }
}
