package app.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import fi.iki.elonen.NanoHTTPD;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The LAN backup server on this machine's loopback address. */
public class BackupFileHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackupFileHandler server;

    private BackupFileHandler serve(File file, long expiresAt) throws Exception {
        server = new BackupFileHandler(file, "0a1b2c", expiresAt);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    private HttpURLConnection request(String method, String path) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.getListeningPort() + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void servesTheBackupToAGetWithTheToken() throws Exception {
        File file = folder.newFile("backup.enc");
        Files.write(file.toPath(), "sealed".getBytes(StandardCharsets.UTF_8));
        serve(file, System.currentTimeMillis() + 60_000);
        HttpURLConnection ok = request("GET", "/backup/0a1b2c");
        assertEquals(200, ok.getResponseCode());
        assertEquals("no-store", ok.getHeaderField("Cache-Control"));
        try (InputStream body = ok.getInputStream()) {
            assertArrayEquals("sealed".getBytes(StandardCharsets.UTF_8), body.readAllBytes());
        }
    }

    @Test
    public void refusesOtherMethodsWrongTokensAndExpiredOffers() throws Exception {
        File file = folder.newFile("backup.enc");
        serve(file, System.currentTimeMillis() + 60_000);
        assertEquals(405, request("POST", "/backup/0a1b2c").getResponseCode());
        assertEquals(404, request("GET", "/backup/0a1b2d").getResponseCode());
        assertEquals(404, request("GET", "/other/0a1b2c").getResponseCode());
        server.stop();
        serve(file, System.currentTimeMillis() - 1);
        assertEquals(410, request("GET", "/backup/0a1b2c").getResponseCode());
    }

    private void download(List<String> hosts, String token, long size, File target) throws Exception {
        LanBackupDescriptor offer = new LanBackupDescriptor(hosts, server.getListeningPort(), token, "k", "iv", size, "", "phone", 0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> LanBackupRunner.run(offer, target, cont));
    }

    @Test
    public void anotherDeviceDownloadsTheOfferFromTheFirstHostThatServesIt() throws Exception {
        File file = folder.newFile("backup.enc");
        Files.write(file.toPath(), "sealed".getBytes(StandardCharsets.UTF_8));
        serve(file, System.currentTimeMillis() + 60_000);
        File target = new File(folder.getRoot(), "received.enc");
        download(List.of("127.0.0.2", "127.0.0.1"), "0a1b2c", 6, target);
        assertArrayEquals("sealed".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(target.toPath()));

        assertThrows(java.io.IOException.class, () -> download(List.of("127.0.0.1"), "0a1b2d", 6, target));
        assertFalse(target.exists());
        // a body longer than offered is refused
        assertThrows(java.io.IOException.class, () -> download(List.of("127.0.0.1"), "0a1b2c", 5, target));
    }
}
