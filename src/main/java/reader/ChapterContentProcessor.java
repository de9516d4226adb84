package reader;

import app.lambda.ReadBookController;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps chapter text fetched from a source: it is written to the book cache, where the reader
 * reads chapters from (ReadBookController.chapterFile).
 */
public final class ChapterContentProcessor {
    private ChapterContentProcessor() {
    }

    public static void process(Book book, BookChapter chapter, BookSource source, String content) {
        if (content == null || content.isEmpty()) {
            return;
        }
        File file = ReadBookController.chapterFile(book, chapter);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // An unwritable cache only means the chapter is fetched again next time.
            file.delete();
        }
    }
}
