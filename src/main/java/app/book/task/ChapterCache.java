package app.book.task;

import app.lambda.ReadBookController;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The chapter texts of one book read from its chapter content files (ReadBookController.chapterFile),
 * kept while the book is the one in holder (ChapterContentLoader.getChapterCache). A text is read
 * again when its file changed since; close drops the texts.
 */
public final class ChapterCache implements AutoCloseable {
    public static final DispatchHolder holder = new DispatchHolder(null, 0);

    /** The book url. */
    public final String key;
    public Book book;
    private final Map<Integer, String> texts = new HashMap<>();
    private final Map<Integer, Long> stamps = new HashMap<>();

    public ChapterCache(Book book) {
        this.book = book;
        this.key = book.getBookUrl();
    }

    /** The chapter's cached text; IOException when its file is not there. */
    public synchronized String getContent(BookChapter chapter) throws IOException {
        File file = ReadBookController.chapterFile(book, chapter);
        if (!file.isFile()) {
            throw new IOException("chapter " + chapter.getIndex() + " is not cached");
        }
        Long stamp = stamps.get(chapter.getIndex());
        if (stamp == null || stamp != file.lastModified()) {
            stamps.put(chapter.getIndex(), file.lastModified());
            texts.put(chapter.getIndex(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        return texts.get(chapter.getIndex());
    }

    @Override
    public synchronized void close() {
        texts.clear();
        stamps.clear();
    }
}
