package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import com.google.gson.Gson;
import com.shp.novelassistant.R;
import com.sun.net.httpserver.HttpServer;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.ReadBookActivity;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A reading style imported from a URL in the reader's style settings (the import button of the
 * review-icon screen): a page that is no style leaves the style in use, a style becomes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImportStyleFromUrlTest {

    private final ReadBookConfig.Config inUse = ReadBookConfig.INSTANCE.getDurConfig();

    @After
    public void tearDown() throws Exception {
        ReadBookConfig.INSTANCE.setDurConfig(inUse);
        TestReader.leave();
        TestDb.close();
    }

    private static void importUrl(ImportViewModel settings, String url) {
        settings.getBinding().ivImport.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_view)).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void importAStyleFromALoopbackUrl() throws Exception {
        ReadBookConfig.Config served = new ReadBookConfig.Config();
        served.setName("Net style");
        byte[] style = new Gson().toJson(served).getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/style.json")
                    ? style : "not a style".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            TestReader.chapterRule();
            TestReader.localBook("Styled", "Chapter 1\nSome text.\n");
            ReadBookActivity reader = TestReader.openFromShelf();
            reader.onMenuItem("theme");
            TestLooper.await(() -> reader.getSupportFragmentManager().findFragmentByTag("readStyle") != null
                    && reader.getSupportFragmentManager().findFragmentByTag("readStyle").getView() != null);
            ReadStyleDialog styleDialog = (ReadStyleDialog) reader.getSupportFragmentManager().findFragmentByTag("readStyle");
            styleDialog.getBinding().tvReviewIcon.performClick();
            TestLooper.await(() -> styleDialog.getParentFragmentManager().findFragmentByTag("reviewIconStyle") != null
                    && styleDialog.getParentFragmentManager().findFragmentByTag("reviewIconStyle").getView() != null);
            ImportViewModel settings = (ImportViewModel) styleDialog.getParentFragmentManager().findFragmentByTag("reviewIconStyle");
            String before = ReadBookConfig.INSTANCE.getDurConfig().getName();

            importUrl(settings, base + "/broken");
            TestLooper.await(() -> ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().startsWith(settings.getString(R.string.error)));
            assertEquals(before, ReadBookConfig.INSTANCE.getDurConfig().getName());

            importUrl(settings, base + "/style.json");
            TestLooper.await(() -> "Net style".equals(ReadBookConfig.INSTANCE.getDurConfig().getName()));
            TestLooper.await(() -> settings.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theDarkStatusIconSwitchSetsTheStylesStatusBarIconsOnTheReader() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Styled", "Chapter 1\nSome text.\n");
        ReadBookActivity reader = TestReader.openFromShelf();
        reader.onMenuItem("theme");
        TestLooper.await(() -> reader.getSupportFragmentManager().findFragmentByTag("readStyle") != null
                && reader.getSupportFragmentManager().findFragmentByTag("readStyle").getView() != null);
        ReadStyleDialog styleDialog = (ReadStyleDialog) reader.getSupportFragmentManager().findFragmentByTag("readStyle");
        styleDialog.getBinding().tvReviewIcon.performClick();
        TestLooper.await(() -> styleDialog.getParentFragmentManager().findFragmentByTag("reviewIconStyle") != null
                && styleDialog.getParentFragmentManager().findFragmentByTag("reviewIconStyle").getView() != null);
        ImportViewModel settings = (ImportViewModel) styleDialog.getParentFragmentManager().findFragmentByTag("reviewIconStyle");
        androidx.core.view.WindowInsetsControllerCompat bar =
                androidx.core.view.WindowCompat.getInsetsController(reader.getWindow(), reader.getWindow().getDecorView());
        // The default style has dark icons, and the reader opened with them
        assertTrue(settings.getBinding().swDarkStatusIcon.isChecked());
        assertTrue(bar.isAppearanceLightStatusBars());

        settings.getBinding().swDarkStatusIcon.performClick();
        assertFalse(ReadBookConfig.INSTANCE.getDurConfig().curStatusIconDark());
        assertFalse(bar.isAppearanceLightStatusBars());
    }
}
