package app.bottombar;

import static data.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.book.coroutine.PreferenceSaver;
import com.shp.novelassistant.R;
import com.sun.net.httpserver.HttpServer;
import data.TestDb;
import data.TestStart;
import io.legado.app.help.DirectLinkUpload;
import io.legado.app.ui.main.MainActivity;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DirectLinkRuleConfigDialogTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** Opens the dialog from the My page's entry. */
    private static DirectLinkRuleConfigDialog open(MainActivity main) throws InterruptedException {
        TestStart.row(TestStart.myList(main), main.getString(R.string.direct_link_upload_rule)).performClick();
        ShadowLooper.idleMainLooper();
        DirectLinkRuleConfigDialog dialog = (DirectLinkRuleConfigDialog) main.getSupportFragmentManager()
                .findFragmentByTag(DirectLinkRuleConfigDialog.class.getName());
        assertNotNull(dialog);
        return dialog;
    }

    private static String latestAlertMessage(Dialog before) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theTestUploadShowsTheLinkOrTheErrorAndSaveStoresTheRule() throws Exception {
        AtomicReference<String> uploaded = new AtomicReference<>();
        AtomicInteger status = new AtomicInteger(200);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            uploaded.set(body.toString(StandardCharsets.UTF_8));
            byte[] answer = (status.get() == 200 ? "{\"data\":{\"url\":\"http://127.0.0.1/f/abc\"}}" : "busy")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status.get(), answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            DirectLinkRuleConfigDialog dialog = open(main);
            dialog.getBinding().etUploadUrl.setText(url);
            dialog.getBinding().etDownloadUrlRule.setText("data.url");

            Dialog shown = ShadowDialog.getLatestDialog();
            dialog.getBinding().btnTest.performClick();
            assertEquals("http://127.0.0.1/f/abc", latestAlertMessage(shown));
            assertTrue(uploaded.get(), uploaded.get().contains("name=\"file\"") && uploaded.get().contains("direct link upload test"));

            status.set(500);
            shown = ShadowDialog.getLatestDialog();
            dialog.getBinding().btnTest.performClick();
            assertTrue(latestAlertMessage(shown).startsWith("HTTP 500"));

            dialog.getBinding().btnSave.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(PreferenceSaver.get().getAsString("directLinkUploadRule.json").contains("data.url"));
            assertEquals(url, DirectLinkUpload.getRule().getUploadUrl());

            DirectLinkRuleConfigDialog again = open(main);
            assertEquals(url, again.getBinding().etUploadUrl.getText().toString());
            assertEquals("data.url", again.getBinding().etDownloadUrlRule.getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
