package io.legado.app.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import androidx.media3.exoplayer.ExoPlayer;
import app.lambda.ConstantsMedia;
import com.shp.novelassistant.R;
import data.AppDb;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import fi.iki.elonen.NanoHTTPD;
import image.PhotoDialog;
import io.legado.app.data.entities.RssStar;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ContentRule;
import io.legado.app.data.entities.rule.TocRule;
import io.legado.app.ui.book.source.edit.BookSourceEditActivity;
import io.legado.app.ui.widget.text.ScrollTextView;
import java.io.ByteArrayInputStream;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import rss.RssStarDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The video screen's intro, its menu (refresh, edit source) and back, on a loopback video source. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreenMenuTest {
    private NanoHTTPD site;
    private volatile int episodes = 4;
    private Book book;
    private BookSource source;
    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        site = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String uri = session.getUri();
                if (uri.startsWith("/video/")) {
                    byte[] media = io.legado.app.service.HttpReadAloudServiceTest.wav(2000);
                    return newFixedLengthResponse(Response.Status.OK, "video/mp4", new ByteArrayInputStream(media), media.length);
                }
                if (uri.equals("/show/1")) {
                    if (episodes < 0) {
                        return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "down");
                    }
                    StringBuilder toc = new StringBuilder("<html><body><ol>");
                    for (int i = 0; i < episodes; i++) {
                        toc.append("<li><a href='/show/1/episode/").append(i).append("'>Episode ").append(i + 1).append("</a></li>");
                    }
                    return newFixedLengthResponse(Response.Status.OK, "text/html", toc.append("</ol></body></html>").toString());
                }
                String chapter = uri.substring(uri.lastIndexOf('/') + 1);
                return newFixedLengthResponse(Response.Status.OK, "text/html",
                        "<html><body><a class='video' href='/video/" + chapter + ".mp4'>watch</a></body></html>");
            }
        };
        site.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        String root = "http://127.0.0.1:" + site.getListeningPort();
        source = new BookSource();
        source.setBookSourceUrl(root);
        source.setBookSourceName("Loopback video");
        source.setRuleContent(new ContentRule("a.video@href", null, null));
        source.setRuleToc(new TocRule("ol li a", "@text", "@href", null, null, null));
        source.setCustomButton(true);
        AppDb.get().getBookSourceDao().insert(source);
        book = new Book();
        book.setBookUrl(root + "/show/1");
        book.setOrigin(root);
        book.setName("Harbour Lights");
        book.setType(4);
        book.setIntro("<p>Boats at night.</p><img src='" + root + "/still.png'>");
        AppDb.get().getBookDao().insert(book);
        for (int i = 0; i < 3; i++) {
            AppDb.get().getChapterDao().insert(new BookChapter("/show/1/episode/" + i, "Episode " + (i + 1), false,
                    root, book.getBookUrl(), i, null));
        }
    }

    /** Opens the screen as the shelf does (the intro test goes through the shelf itself). */
    private void open(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().visible();
        activity = controller.get();
        TestLooper.await(() -> "/video/0.mp4".equals(playing()));
    }

    private void open() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("bookUrl", book.getBookUrl()));
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        site.stop();
        ConstantsMedia.book = null;
        TestDb.close();
    }

    private String playing() {
        ExoPlayer player = activity.getPlayerView().getPlayer();
        return player == null || player.getCurrentMediaItem() == null ? null
                : player.getCurrentMediaItem().localConfiguration.uri.getPath();
    }

    @Test
    public void theIntroShowsTheBookHtmlAndItsImageOpensFullScreen() throws Exception {
        // from the start: the shelf's video book opens the screen
        open(TestReader.tapShelfBook());
        shadowOf(Looper.getMainLooper()).idle();
        ScrollTextView intro = activity.introView.getValue();
        assertEquals(activity.getBinding().introContainer, intro.getParent());
        assertTrue(intro.getText().toString().contains("Boats at night."));
        Spanned text = (Spanned) intro.getText();
        ClickableSpan[] images = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, images.length);

        images[0].onClick(intro);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("info image") instanceof PhotoDialog);
    }

    @Test
    public void refreshReadsTheChaptersAgainFromTheSource() throws Exception {
        open();
        assertEquals(3, activity.getBinding().chapterList.getAdapter().getItemCount());
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        TestLooper.await(() -> activity.getBinding().chapterList.getAdapter().getItemCount() == 4);
        assertEquals(4, AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).size());
        TestLooper.await(() -> "/video/0.mp4".equals(playing()));
    }

    @Test
    public void aFailedRefreshKeepsTheChaptersAndLetsTheMenuRefreshAgain() throws Exception {
        open();
        episodes = -1;
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        TestLooper.await(() -> !VideoPlayerActivity.reloading);
        assertEquals(3, AppDb.get().getChapterDao().getChapterList(book.getBookUrl()).size());
        episodes = 5;
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        TestLooper.await(() -> activity.getBinding().chapterList.getAdapter().getItemCount() == 5);
    }

    @Test
    public void theCustomButtonFollowsTheSourceAndItsSavedEdit() throws Exception {
        open();
        TestLooper.await(() -> activity.customButtonItem.isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_edit_source);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BookSourceEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(source.getBookSourceUrl(), edit.getStringExtra("sourceUrl"));
        source.setCustomButton(false);
        AppDb.get().getBookSourceDao().insert(source);

        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("origin", source.getBookSourceUrl()));
        TestLooper.await(() -> !activity.customButtonItem.isVisible());
    }

    @Test
    public void theVideoSettingsHideTheControlsOnceTheVideoIsReady() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("video_config", 0).edit().putBoolean("hideControlsOnPrepare", true).commit();
        open();
        // the player runs on the clock until the video is ready
        io.legado.app.service.HttpReadAloudServiceTest.playUntil(
                () -> activity.getPlayerView().getFullscreenButton().getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, activity.getPlayerView().getFullscreenButton().getVisibility());
    }

    @Test
    public void theIntroKeepsItsScrollWhenTheScreenIsMadeAgain() throws Exception {
        open();
        shadowOf(Looper.getMainLooper()).idle();
        activity.introView.getValue().scrollTo(0, 30);
        controller.recreate();
        activity = controller.get();
        TestLooper.await(() -> activity.introView.getValue().getScrollY() == 30);
        assertTrue(activity.introView.getValue().getText().toString().contains("Boats at night."));
    }

    @Test
    public void aStarredRssItemsGroupIsEditedFromTheMenu() throws Exception {
        AppDb.get().getRssStarDao().saveStars(new RssStar("https://news.example", "https://news.example/v/7", "Clip", "Later", 0));
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("sourceKey", "https://news.example").putExtra("sourceType", 1).putExtra("record", "https://news.example/v/7"))
                .setup().visible();
        activity = controller.get();
        shadowOf(activity).clickMenuItem(R.id.menu_rss_star);
        shadowOf(Looper.getMainLooper()).idle();
        RssStarDialog dialog = (RssStarDialog) activity.getSupportFragmentManager().findFragmentByTag(RssStarDialog.class.getName());
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        assertEquals("Clip", ((android.widget.TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        EditText group = (EditText) ((android.view.ViewGroup) alert.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        assertEquals("Later", group.getText().toString());
        group.setText("Watched");
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> "Watched".equals(AppDb.get().getRssStarDao().getStar("https://news.example", "https://news.example/v/7").getGroup()));
    }

    @Test
    public void backInFullScreenLeavesFullScreenOnly() throws Exception {
        open();
        activity.getPlayerView().getFullscreenButton().performClick();
        assertTrue(activity.isFullScreen);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFullScreen);
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
