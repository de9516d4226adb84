package rpc.session;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import association.SourceListAdapter;
import data.AppDb;
import data.TestDb;
import data.TestReader;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.book.toc.TocActivity;
import io.legado.app.ui.login.SourceLoginActivity;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import reader.ReadAction;
import ui.FieldElement;

@RunWith(RobolectricTestRunner.class)
public class ActionTaskTest {
    @After
    public void closeDatabase() throws Exception {
        TestDb.close();
    }

    /** A reader action (type 3) runs as its menu item: "chapterList" opens the book's contents. */
    @Test
    public void aReaderActionRunsAsItsMenuItem() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Actions", "Chapter 1\nSome text.\n");
        ReadBookActivity reader = TestReader.openFromShelf();
        try {
            new ActionTask(reader, 3, new ReadAction("chapterList")).invoke();
            Intent started = shadowOf(reader).getNextStartedActivity();
            assertEquals(TocActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(reader.getBook().getBookUrl(), started.getStringExtra("bookUrl"));
        } finally {
            TestReader.leave();
        }
    }

    /** The engine list shows only engines with a login; a tap opens its login as an "httpTts" source (type 4). */
    @Test
    public void anEngineWithALoginOpensItsLoginScreen() {
        AppDb.get().getHttpTTSDao().insert(new HttpTTS(7, "Voice", "http://127.0.0.1/tts", "http://127.0.0.1/login", null, null),
                new HttpTTS(8, "Plain", "http://127.0.0.1/tts", null, null, null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FieldElement list = new FieldElement();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.requireView()).getChildAt(0);
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SourceLoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("httpTts", started.getStringExtra("type"));
        assertEquals("7", started.getStringExtra("key"));
    }

    @Test
    public void aChainRunsItsActionBeforeItsContinuation() {
        SourceListAdapter adapter = new SourceListAdapter(RuntimeEnvironment.getApplication(), null);
        List<Integer> seen = new ArrayList<>();
        ActionTask fill = new ActionTask(adapter, 14, List.of("a", "b"));
        new ActionTask((kotlin.jvm.functions.Function0<Unit>) () -> {
            seen.add(adapter.getItemCount());
            return Unit.INSTANCE;
        }, 0, fill).invoke();
        assertEquals(List.of(0), seen);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void anOfflineModelsSpeechIsDroppedAndAReleasedModelFails() {
        com.k2fsa.sherpa.onnx.OfflineTts tts = new com.k2fsa.sherpa.onnx.OfflineTts();
        assertEquals(null, new ActionTask(tts, 6, new speech.TtsRequest("hello", 1, 1.0f)).invoke());
        tts.release();
        org.junit.Assert.assertThrows(IllegalStateException.class,
                () -> new ActionTask(tts, 6, new speech.TtsRequest("hello", 1, 1.0f)).invoke());
    }
}
