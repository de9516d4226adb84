package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import androidx.appcompat.widget.Toolbar;
import com.shp.novelassistant.R;
import com.sun.net.httpserver.HttpServer;
import config.LocalConfig;
import data.TestLooper;
import io.legado.app.service.DownloadService;
import io.legado.app.ui.book.toc.TocActivity;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The update dialog's menu: a download goes to the download service's app download folder, ignoring stores the version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    @Test
    public void theMirrorIsDownloadedAndTheVersionIgnored() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            byte[] body = "package".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            TocActivity host = Robolectric.buildActivity(TocActivity.class).setup().get();
            UpdateDialog dialog = new UpdateDialog();
            Bundle args = new Bundle();
            args.putString("newVersion", "3.1.0");
            args.putString("url", "https://updates.example/app.apk");
            args.putString("mirrorUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            dialog.setArguments(args);
            dialog.showNow(host.getSupportFragmentManager(), "update");
            Toolbar toolbar = dialog.requireView().findViewById(R.id.tool_bar);

            toolbar.getMenu().performIdentifierAction(R.id.menu_download_mirror, 0);
            Intent started = shadowOf(host).getNextStartedService();
            assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
            File file = new File(host.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk");
            assertEquals(file.getPath(), started.getStringExtra(DownloadService.EXTRA_PATH));
            Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
            TestLooper.await(() -> file.exists());
            assertEquals("package", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

            toolbar.getMenu().performIdentifierAction(R.id.menu_ignore_version, 0);
            ShadowLooper.idleMainLooper();
            assertEquals("3.1.0", LocalConfig.INSTANCE.getString("ignoreUpdateVersion", null));
            assertFalse(dialog.isAdded());
        } finally {
            server.stop(0);
        }
    }
}
