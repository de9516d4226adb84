/*
 * Serves a single file over HTTP on a port chosen by the system, since port 0 is passed to the
 * server. Each request is checked in turn: the method must be GET, the path must be "/backup/"
 * followed by the exact token, and the expiry time must not have passed. A rejected request gets
 * an empty 405, 404 or 410 reply. An accepted request gets the file streamed as an attachment that
 * must not be cached.
 */
package app.backup;

import java.nio.charset.StandardCharsets;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import fi.iki.elonen.NanoHTTPD;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class BackupFileHandler extends NanoHTTPD {

    public final long expiresAt;
    public final File file;
    public final String token;

    public BackupFileHandler(File file, String token, long expiresAt) {
        super(0);
        this.file = file;
        this.token = token;
        this.expiresAt = expiresAt;
    }

    /**
     * A request gets the file only if it is a GET, the path holds the token after "/backup/",
     * and the expiry has not passed.
     */
    @Override
    public final Response serve(IHTTPSession session) {
        try {
            if (session.getMethod() != Method.GET) {
                return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, "text/plain", "");
            }
            String afterPrefix = StringsKt.removePrefix(session.getUri(), "/backup/");
            // removePrefix returns the URI unchanged when the prefix is absent, so equal strings
            // mean the path did not start with "/backup/" and the request falls through to 404.
            // For example "/backup/abc" gives "abc", while "/other" stays "/other".
            if (!Intrinsics.areEqual(session.getUri(), afterPrefix)) {
                Regex cacheControl = HexUtil.HEX_PATTERN;
                Charset charset = StandardCharsets.UTF_8;
                byte[] bytes = this.token.getBytes(charset);
                bytes.getClass();
                byte[] bytes2 = afterPrefix.getBytes(charset);
                bytes2.getClass();
                // MessageDigest.isEqual compares the byte arrays without stopping at the first
                // differing byte. A wrong token ends in the same 404 as a wrong prefix.
                if (MessageDigest.isEqual(bytes, bytes2)) {
                    // Expiry is checked only after the token matches, so an expired link returns
                    // 410 only to a caller who knows the token.
                    if (System.currentTimeMillis() > this.expiresAt) {
                        return newFixedLengthResponse(Response.Status.GONE, "text/plain", "");
                    }
                    FileInputStream fileStream = new FileInputStream(this.file);
                    long fileLength = this.file.length();
                    // The declared length comes from File.length(), so the client expects exactly
                    // that many bytes.
                    Response response = newFixedLengthResponse(Response.Status.OK, "application/octet-stream", fileStream, fileLength);
                    response.addHeader("Cache-Control", "no-store");
                    response.addHeader("Content-Disposition", "attachment; filename=backup.enc");
                    return response;
                }
            }
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
        } catch (Throwable thrown) {
            // Checked exceptions, such as a FileNotFoundException from opening the stream, pass
            // out of serve unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any throwable passes through unaltered.
        throw (T) thrown;
    }
}
