package io.legado.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import androidx.preference.PreferenceManager;
import app.lambda.CurrentBook;
import app.lambda.ReadBookController;
import data.AppDb;
import data.ServiceHost;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.ui.book.read.ReadBookActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import service.ReadAloudState;
import ui.ReadAloudDialog;

/** Reading a book aloud with the system TTS engine, started from the reader opened on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class SystemReadAloudServiceTest {
    private final ServiceHost host = new ServiceHost();

    @After
    public void tearDown() throws Exception {
        host.stopAll();
        ReadAloudState.timerMinutes = 0;
        ReadAloudState.chapterStopCount = 0;
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    /** A shelf book of two cached chapters: the first of three paragraphs, the second of two. */
    static Book shelfBook(String... chapterTexts) throws Exception {
        Book book = new Book();
        book.setBookUrl("local://dawn");
        book.setName("Dawn");
        book.setAuthor("Ann");
        book.setTotalChapterNum(chapterTexts.length);
        AppDb.get().getBookDao().insert(book);
        for (int i = 0; i < chapterTexts.length; i++) {
            BookChapter chapter = new BookChapter("local://dawn/" + i, "Chapter " + (i + 1), false,
                    book.getBookUrl(), book.getBookUrl(), i, null);
            AppDb.get().getChapterDao().insert(chapter);
            File file = ReadBookController.chapterFile(book, chapter);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), chapterTexts[i].getBytes(StandardCharsets.UTF_8));
        }
        return book;
    }

    /** Chooses the system default engine (the app's default is the fast VITS model), as the speak engine dialog stores it. */
    static void chooseSystemEngine() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(CurrentBook.PREF_TTS_ENGINE, "{\"title\":\"System TTS\",\"value\":\"\"}").commit();
    }

    /** Taps the book on the shelf and opens the reader it starts, its chapter shown. */
    static ReadBookActivity openFromShelf() throws Exception {
        Intent started = TestReader.tapShelfBook();
        ReadBookActivity reader = Robolectric.buildActivity(ReadBookActivity.class, started).setup().get();
        TestLooper.await(() -> ReadBookController.ready);
        return reader;
    }

    /** Runs the main looper one task at a time until condition holds. */
    static void stepUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static ShadowTextToSpeech tts() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static ReadAloudDialog panel(ReadBookActivity reader) {
        return (ReadAloudDialog) reader.getSupportFragmentManager().findFragmentByTag("readAloudDialog");
    }

    @Test
    public void aChapterIsReadParagraphByParagraphAndTheReaderFollows() throws Exception {
        shelfBook("One.\nTwo.\n\nThree.", "Four.\nFive.");
        chooseSystemEngine();
        ReadBookActivity reader = openFromShelf();

        reader.onClickReadAloud();
        host.pump();
        assertTrue(ReadAloudState.isRunning);
        ReadAloudDialog panel = panel(reader);
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        stepUntil(() -> tts().getSpokenTextList().size() == 2 && ReadBookController.durChapterPos > 0);
        assertEquals(Arrays.asList("Chapter 1", "One."), tts().getSpokenTextList());
        // the reader follows the paragraph being read
        String content = ReadBookController.curTextChapter.getContent();
        assertEquals(content.indexOf("One."), ReadBookController.durChapterPos);

        // pause: what the engine still reports of the stopped paragraph changes nothing
        panel.getBinding().ivPlayPause.performClick();
        host.deliver();
        assertTrue(ReadAloudState.isPaused);
        assertTrue(tts().isStopped());
        host.pump();
        assertEquals(2, tts().getSpokenTextList().size());
        // next paragraph while paused moves on without speaking; resume speaks it
        panel.getBinding().ivPlayNext.performClick();
        host.pump();
        assertEquals(content.indexOf("Two."), ReadBookController.durChapterPos);
        assertEquals(2, tts().getSpokenTextList().size());
        panel.getBinding().ivPlayPause.performClick();
        host.deliver();
        assertEquals(3, tts().getSpokenTextList().size());
        assertEquals("Two.", tts().getLastSpokenText());
        panel.getBinding().ivPlayPrev.performClick();
        host.deliver();
        assertEquals(4, tts().getSpokenTextList().size());
        assertEquals("One.", tts().getLastSpokenText());

        // the rest of the chapter, then the next one from its start, then the end of the book
        host.pump();
        TestLooper.await(() -> host.service(SystemReadAloudService.class) == null);
        assertFalse(ReadAloudState.isRunning);
        List<String> spoken = tts().getSpokenTextList();
        assertEquals(Arrays.asList("Two.", "Three.", "Chapter 2", "Four.", "Five."), spoken.subList(4, spoken.size()));
        assertEquals(1, ReadBookController.durChapterIndex);
        assertTrue(tts().isShutdown());
    }

    @Test
    public void theSleepTimerAndTheChapterStopEndReading() throws Exception {
        shelfBook("One.", "Two.", "Three.");
        chooseSystemEngine();
        ReadBookActivity reader = openFromShelf();
        reader.onClickReadAloud();
        host.pump();
        ReadAloudDialog panel = panel(reader);
        panel.getBinding().ivPlayPause.performClick();
        host.pump();
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        assertTrue(tts().getSpokenTextList().isEmpty());
        // ten minutes on the timer (the panel's plus) end the paused reading after ten minutes
        panel.getBinding().plusSleep.performClick();
        host.pump();
        assertEquals(10, ReadAloudState.timerMinutes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertTrue(ReadAloudState.isRunning);
        assertEquals(1, ReadAloudState.timerMinutes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        host.pump();
        assertFalse(ReadAloudState.isRunning);
        assertEquals(0, ReadAloudState.timerMinutes);

        // a chapter stop of one chapter ends reading at the end of the current chapter
        panel.getBinding().ivPlayPause.performClick();
        host.deliver();
        panel.onChapterStopSet(1);
        host.deliver();
        assertEquals(1, ReadAloudState.chapterStopCount);
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        host.pump();
        TestLooper.await(() -> host.service(SystemReadAloudService.class) == null);
        assertEquals(Arrays.asList("Chapter 1", "One."), tts().getSpokenTextList());
        assertEquals(0, ReadBookController.durChapterIndex);
        assertEquals(0, ReadAloudState.chapterStopCount);
        assertEquals(null, CurrentBook.serviceClass);
    }

    @Test
    public void thePanelsStopEndsReadingMidChapter() throws Exception {
        shelfBook("One.\nTwo.");
        chooseSystemEngine();
        ReadBookActivity reader = openFromShelf();
        reader.onClickReadAloud();
        host.pump();
        ReadAloudDialog panel = panel(reader);
        tts().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        stepUntil(() -> tts().getSpokenTextList().size() == 2);
        ShadowTextToSpeech engine = tts();
        panel.getBinding().ivStop.performClick();
        host.deliver();
        host.pump();
        assertEquals(null, host.service(SystemReadAloudService.class));
        assertFalse(ReadAloudState.isRunning);
        assertTrue(engine.isShutdown());
        assertEquals(Arrays.asList("Chapter 1", "One."), engine.getSpokenTextList());
        assertEquals(null, panel(reader));
    }
}
