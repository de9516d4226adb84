/*
 * Ties one shared backup together: the descriptor, its pretty-printed JSON, the server handing out
 * the file, and the file itself. Closing the session shuts the server down and then deletes the
 * file.
 */
package app.backup;

import app.book.coroutine.JsonUtils;

import java.io.Closeable;
import kotlin.io.FilesKt;
import java.io.File;

public final class LanBackupSession implements Closeable {

    public final LanBackupDescriptor descriptor;
    public final String descriptorJson;
    public final BackupFileHandler handler;
    public final File file;

    public LanBackupSession(LanBackupDescriptor descriptor, BackupFileHandler handler, File file) {
        this.descriptor = descriptor;
        this.handler = handler;
        this.file = file;
        // The JSON is built once here; the descriptor's fields are final, so the stored string
        // stays in step with it.
        this.descriptorJson = JsonUtils.prettyMapper().toJson(descriptor);
    }

    @Override
    public final void close() {
        // The server is stopped before the file is removed, so it stops accepting new downloads
        // first.
        this.handler.stop();
        // deleteRecursively handles either a plain file or a directory; its boolean result is
        // ignored, so close does not report a failed delete.
        FilesKt.deleteRecursively(this.file);
    }
}
