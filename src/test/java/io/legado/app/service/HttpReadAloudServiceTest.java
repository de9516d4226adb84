package io.legado.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.preference.PreferenceManager;
import app.lambda.ReadBookController;
import com.jeremyliao.liveeventbus.LiveEventBus;
import data.AppDb;
import data.ServiceHost;
import data.TestDb;
import fi.iki.elonen.NanoHTTPD;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.ui.book.read.ReadBookActivity;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import service.ReadAloudState;

/** Reading aloud with an online engine of the test's own, served on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpReadAloudServiceTest {
    private final ServiceHost host = new ServiceHost();
    private NanoHTTPD server;

    @After
    public void tearDown() throws Exception {
        host.stopAll();
        if (server != null) {
            server.stop();
        }
        ReadBookController.INSTANCE.stop();
        ReadBookController.book = null;
        TestDb.close();
    }

    /** A short mono 16-bit WAV of silence. */
    public static byte[] wav(int millis) {
        int rate = 8000;
        int samples = rate * millis / 1000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        return wav.array();
    }

    /** Runs the main looper 100 ms at a time (the player plays on the clock) until condition holds. */
    public static void playUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    @Test
    public void eachParagraphsAudioIsFetchedAndPlayedInOrderAndAServerErrorEndsReading() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        server = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String text = session.getParms().get("text");
                asked.add(text + "@" + session.getParms().get("speed"));
                if ("Broken.".equals(text)) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "engine down");
                }
                byte[] audio = wav(300);
                return newFixedLengthResponse(Response.Status.OK, "audio/wav", new ByteArrayInputStream(audio), audio.length);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        HttpTTS engine = new HttpTTS();
        engine.setId(7);
        engine.setName("Loopback voice");
        engine.setUrl("http://127.0.0.1:" + server.getListeningPort() + "/tts?text={{speakText}}&speed={{speakSpeed}}");
        AppDb.get().getHttpTTSDao().insert(engine);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("appTtsEngine", "{\"title\":\"Loopback voice\",\"value\":\"7\"}").commit();
        SystemReadAloudServiceTest.shelfBook("One.\nTwo.", "Three.\nBroken.\nNever.");
        ReadBookActivity reader = SystemReadAloudServiceTest.openFromShelf();
        List<Integer> followed = new CopyOnWriteArrayList<>();
        LiveEventBus.<Integer>get(BaseReadAloudService.EVENT_TTS_START).observeForever(followed::add);

        reader.onClickReadAloud();
        host.pump();
        assertTrue(host.service(HttpReadAloudService.class) != null);
        // the first chapter's paragraphs are fetched and played in order, then the second chapter's
        playUntil(() -> ReadBookController.durChapterIndex == 1 && asked.size() >= 5);
        assertEquals(Arrays.asList("Chapter 1@10", "One.@10", "Two.@10", "Chapter 2@10", "Three.@10"), asked.subList(0, 5));
        String first = "Chapter 1\n\u3000\u3000One.\n\u3000\u3000Two.\n";
        assertEquals(Arrays.asList(0, first.indexOf("One."), first.indexOf("Two.")), followed.subList(0, 3));

        // the engine fails on a paragraph: the error is shown and reading stops
        playUntil(() -> host.service(HttpReadAloudService.class) == null);
        assertFalse(ReadAloudState.isRunning);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("engine down"));
        assertFalse(asked.contains("Never.@10"));
    }
}
