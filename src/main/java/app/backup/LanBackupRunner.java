package app.backup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.YieldKt;

/**
 * Fetches the encrypted backup that another device offers on the LAN (served by BackupFileHandler).
 */
public final class LanBackupRunner {

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 30000;

    private LanBackupRunner() {
    }

    /**
     * Downloads the offer of descriptor into target, trying its hosts in order until one delivers
     * exactly descriptor.getSize() bytes. Suspends before each host, so a cancelled caller stops
     * between attempts. Throws IOException when no host delivers.
     */
    public static Object run(LanBackupDescriptor descriptor, File target, Continuation<? super Unit> completion) {
        LanBackupContinuation frame;
        if (completion instanceof LanBackupContinuation
                && (((LanBackupContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (LanBackupContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new LanBackupContinuation(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Iterator hosts;
        boolean resumed;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                hosts = descriptor.getHosts().iterator();
                resumed = false;
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                descriptor = frame.L$0;
                target = frame.L$1;
                hosts = frame.L$2;
                resumed = true;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (true) {
            if (resumed) {
                String host = (String) hosts.next();
                if (download(descriptor, host, target)) {
                    return Unit.INSTANCE;
                }
            }
            if (!hosts.hasNext()) {
                break;
            }
            frame.L$0 = descriptor;
            frame.L$1 = target;
            frame.L$2 = hosts;
            frame.label = 1;
            if (YieldKt.yield(frame) == suspended) {
                return suspended;
            }
            resumed = true;
        }
        target.delete();
        throw sneakyThrow(new IOException("无法从局域网设备下载备份"));
    }

    /** The offer's URL on one host; IPv6 literals get brackets. */
    public static String backupUrl(LanBackupDescriptor descriptor, String host) {
        String hostPart = host.indexOf(':') >= 0 && !host.startsWith("[") ? "[" + host + "]" : host;
        return "http://" + hostPart + ":" + descriptor.getPort() + "/backup/" + descriptor.getToken();
    }

    // One attempt; false when the host is unreachable, refuses or sends a wrong length
    private static boolean download(LanBackupDescriptor descriptor, String host, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(backupUrl(descriptor, host)).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long expected = descriptor.getSize();
            long written = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    written += n;
                    // more than offered is never accepted
                    if (written > expected) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                }
            }
            return written == expected;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
