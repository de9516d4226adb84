package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.lambda.ConstantsMedia;
import io.legado.app.data.entities.RssArticle;
import io.legado.app.data.entities.RssReadRecord;
import io.legado.app.help.gsyVideo.VideoPlayer;
import java.io.File;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import org.junit.After;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Kind 2: a read record's content rule result opens, resolved against the record's url (type 1
 * only). Kind 3: an RSS video article's result plays in the video player.
 */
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

    @After
    public void tearDown() {
        ConstantsMedia.videoUrl = null;
        ConstantsMedia.videoTitle = null;
    }

    @Test
    public void anRssVideoArticlesResultPlaysResolvedOrFromALocalManifest() {
        ConstantsMedia.getPrefs().edit().putBoolean("autoPlay", false).commit();
        ConstantsMedia.videoTitle = "Clip";
        RssArticle article = new RssArticle();
        article.setLink("https://news.example/v/7");
        VideoPlayer player = new VideoPlayer(RuntimeEnvironment.getApplication());
        new TransformContinuation(article, player, null, 3).invoke(null, " ../clip.mp4 ", DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://news.example/clip.mp4", ConstantsMedia.videoUrl);
        assertEquals("Clip", player.getTitle());

        new TransformContinuation(article, player, null, 3).invoke(null, "<MPD></MPD>\n", DONE);
        shadowOf(Looper.getMainLooper()).idle();
        File manifest = new File(Uri.parse(ConstantsMedia.videoUrl).getPath());
        assertTrue(manifest.getName().endsWith(".mpd"));
        assertEquals("video_temp", manifest.getParentFile().getName());
        assertEquals("<MPD></MPD>", FilesKt.readText(manifest, Charsets.UTF_8));
    }
}
