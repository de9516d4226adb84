package io.legado.app.ui.book.read;

import static org.junit.Assert.assertEquals;

import app.lambda.ReadBookController;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader tells a JS source's startRead that reading (re)starts (BookTask 6 on resume). */
@RunWith(RobolectricTestRunner.class)
public class StartReadEventTest {
    @After
    public void tearDown() throws Exception {
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    @Test
    public void aJsSourcesStartReadRunsWithTheBookAndTheChapterShownWhenTheReaderComesBack() throws Exception {
        BookSource source = new BookSource();
        source.setBookSourceUrl("https://js.example");
        source.setBookSourceName("Js site");
        source.setJsSource(true);
        source.setMainJs("function startRead(book, chapter, value) {\n"
                + "  book.variable = 'started ' + (chapter == null ? '-' : chapter.title);\n"
                + "}");
        AppDb.get().getBookSourceDao().insert(source);
        Book book = new Book();
        book.setBookUrl("https://js.example/book/1");
        book.setTocUrl(book.getBookUrl());
        book.setOrigin(source.getBookSourceUrl());
        book.setName("Moon");
        AppDb.get().getBookDao().insert(book);
        BookChapter chapter = new BookChapter();
        chapter.setUrl(book.getBookUrl() + "/1");
        chapter.setTitle("One");
        chapter.setBookUrl(book.getBookUrl());
        AppDb.get().getChapterDao().insert(chapter);
        File file = ReadBookController.chapterFile(book, chapter);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "The text of one.".getBytes(StandardCharsets.UTF_8));

        TestReader.openFromShelf();
        TestLooper.await(() -> ReadBookController.book.getVariable() != null);
        ReadBookController.book.setVariable(null);
        TestReader.pauseAndResume();
        TestLooper.await(() -> ReadBookController.book.getVariable() != null);
        assertEquals("started One", ReadBookController.book.getVariable());
    }
}
