package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import io.legado.app.data.entities.RssReadRecord;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Kind 2: a read record's content rule result opens, resolved against the record's url (type 1 only). */
@RunWith(RobolectricTestRunner.class)
public class TransformContinuationTest {
    private static final Continuation<Object> DONE = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };

    @Test
    public void aReadRecordsRuleResultOpensAgainstTheRecordsUrl() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment screen = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(screen, "records").commitNow();
        RssReadRecord record = new RssReadRecord("https://news.example/a/3", "Three", 0, "https://news.example/feed", 0);
        new TransformContinuation(0, 2, record, screen, null).invoke(null, "../b/4", DONE);
        assertNull(shadowOf(host).getNextStartedActivity());
        new TransformContinuation(1, 2, record, screen, null).invoke(null, "../b/4", DONE);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://news.example/b/4", opened.getDataString());
    }
}
