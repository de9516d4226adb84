package localbook;

import app.log.AppLog;
import io.legado.app.data.entities.Book;
import io.legado.app.model.remote.RemoteBook;
import java.io.IOException;
import remote.AppWebDav;
import remote.RemoteBookManager;

/** Local book files. */
public final class LocalBook {
    private LocalBook() {
    }

    /**
     * Downloads a WebDav book's file again into the books folder, over its local copy. False (the
     * error logged) when the book is not from WebDav, no WebDav is set up or the download fails.
     */
    public static boolean refresh(Book book) {
        RemoteBookManager webDav = AppWebDav.getBookWebDav();
        String origin = book.getOrigin();
        if (webDav == null || !origin.startsWith(RemoteBookManager.ORIGIN_PREFIX)) {
            return false;
        }
        try {
            RemoteBook remote = webDav.getRemoteBook(origin.substring(RemoteBookManager.ORIGIN_PREFIX.length()));
            if (remote == null) {
                return false;
            }
            webDav.downloadRemoteBook(remote);
            return true;
        } catch (IOException e) {
            AppLog.put("refresh " + book.getName() + ": " + e.getLocalizedMessage(), e);
            return false;
        }
    }
}
