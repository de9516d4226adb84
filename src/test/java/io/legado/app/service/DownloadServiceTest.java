package io.legado.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.sun.net.httpserver.HttpServer;
import data.TestLooper;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import model.TaskState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The download continues the path's part file left by an earlier start (a Range request for the rest). */
    @Test
    public void aFinishedDownloadKeepsItsNotificationAWhileThenLeavesAndTheServiceStops() throws Exception {
        List<String> ranges = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/voice.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            byte[] body = (range == null ? "voice" : "ice").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/voice.bin";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/voice.bin");
        file.getParentFile().mkdirs();
        Files.write(new File(file.getPath() + ".part").toPath(), "vo".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra(DownloadService.EXTRA_URL, url).putExtra(DownloadService.EXTRA_PATH, file.getPath());
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class, intent).create();
        DownloadService service = controller.get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        controller.startCommand(0, 1);
        // the same url is not started twice while its task is listed
        controller.startCommand(0, 2);
        assertEquals(1, service.getTasks().size());
        DownloadService.DownloadTask task = service.getTasks().values().iterator().next();

        TestLooper.await(() -> task.getState() == TaskState.COMPLETED && service.getNotified().contains(task.getId()));
        assertEquals("voice", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals(List.of("bytes=2-"), ranges);
        assertFalse(new File(file.getPath() + ".part").exists());
        assertNotNull(shadowOf(manager).getNotification(task.getNotificationId()));

        // the task leaves the map, its notification and the service's lists under the service's lock
        TestLooper.await(() -> {
            synchronized (service) {
                return service.getTasks().isEmpty();
            }
        });
        assertNull(shadowOf(manager).getNotification(task.getNotificationId()));
        assertTrue(service.getDownloads().isEmpty());
        assertTrue(service.getNotified().isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
