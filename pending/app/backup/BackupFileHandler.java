package app.backup;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class BackupFileHandler extends uf.j_2 {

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
     * A request gets the file only if session.g is 1, the path holds the token after "/backup/",
     * and the expiry has not passed.
     */
    @Override // uf.j_2
    public final uf.i_2 g(uf.e_2 session) {
        try {
            if (session.g != 1) {
                return uf.j_2.e(uf.h_2.METHOD_NOT_ALLOWED, "text/plain", "");
            }
            String afterPrefix = kq.p_2.N0(session.f, "/backup/");
            // A result equal to the whole path means no token was found, and the request falls
            // through to NOT_FOUND.
            if (!bq.l_2.a(session.f, afterPrefix)) {
                kq.n_2 cacheControl = HexUtil.HEX_PATTERN;
                Charset charset = kq.a_2.a;
                byte[] bytes = this.token.getBytes(charset);
                bytes.getClass();
                byte[] bytes2 = afterPrefix.getBytes(charset);
                bytes2.getClass();
                // MessageDigest.isEqual compares the bytes without stopping at the first
                // difference. A wrong token gets the same NOT_FOUND as a bad path.
                if (MessageDigest.isEqual(bytes, bytes2)) {
                    // Expiry is checked only after the token matches, so only holders of the token
                    // ever see GONE.
                    if (System.currentTimeMillis() > this.expiresAt) {
                        return uf.j_2.e(uf.h_2.GONE, "text/plain", "");
                    }
                    FileInputStream fileStream = new FileInputStream(this.file);
                    long fileLength = this.file.length();
                    uf.i_2 response = new uf.i_2(uf.h_2.OK, "application/octet-stream", fileStream, fileLength);
                    // Tells clients and proxies not to keep a copy of the backup.
                    response.c("Cache-Control", "no-store");
                    response.c("Content-Disposition", "attachment; filename=backup.enc");
                    return response;
                }
            }
            return uf.j_2.e(uf.h_2.NOT_FOUND, "text/plain", "");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
