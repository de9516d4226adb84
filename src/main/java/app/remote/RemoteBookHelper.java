package app.remote;

import android.net.Uri;
import app.lambda.ReadBookController;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.model.remote.RemoteBook;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import remote.RemoteBookManager;

/**
 * Imports remote (WebDav) book files: each is downloaded and added to the bookshelf with the
 * origin "webDav::" + its remote path.
 */
public final class RemoteBookHelper {
    /** The manager the imports go through; set by the remote book screen. */
    public static volatile RemoteBookManager manager;

    private RemoteBookHelper() {
    }

    /** Imports the picked files in the background; the picked set is emptied. */
    public static void importBooks(java.util.Collection<RemoteBook> picked) {
        RemoteBookManager webDav = manager;
        List<RemoteBook> books = new ArrayList<>(picked);
        picked.clear();
        if (webDav == null || books.isEmpty()) {
            return;
        }
        new Thread(() -> {
            for (RemoteBook remote : books) {
                try {
                    importBook(webDav, remote);
                } catch (IOException e) {
                    ReadBookController.showMessage(remote.getFilename() + ": " + e.getLocalizedMessage());
                }
            }
        }).start();
    }

    /** Downloads one file and adds it as a local book; returns the book. */
    public static Book importBook(RemoteBookManager webDav, RemoteBook remote) throws IOException {
        Uri uri = webDav.downloadRemoteBook(remote);
        String name = remote.getFilename();
        int dot = name.lastIndexOf('.');
        Book book = new Book();
        book.setBookUrl(uri.toString());
        book.setOriginName(name);
        book.setName(dot > 0 ? name.substring(0, dot) : name);
        book.setOrigin(RemoteBookManager.ORIGIN_PREFIX + remote.getPath());
        book.setLatestChapterTime(remote.getLastModify());
        AppDb.get().getBookDao().insert(book);
        remote.setOnBookShelf(true);
        return book;
    }
}
