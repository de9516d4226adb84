package io.legado.app.ui.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import app.codeeditor.LoadState;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import org.robolectric.shadows.ShadowWebView;

import com.shp.novelassistant.R;

import io.github.rosemoe.sora.widget.CodeEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import io.legado.app.help.CacheManager;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CodeEditActivityTest {
    @Test
    public void savingHandsTheEditedTextBack() throws InterruptedException {
        CacheManager.INSTANCE.putMemory("code_text_1", "var a = 1;");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeEditActivity.class)
                .putExtra("cacheKey", "code_text_1")
                .putExtra("title", "rule.js")
                .putExtra("cursorPosition", 4);
        ActivityController<CodeEditActivity> controller =
                Robolectric.buildActivity(CodeEditActivity.class, intent).setup();
        CodeEditActivity activity = controller.get();
        // The cursor is placed 360 ms after the text is set (DispatchTask 13)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        CodeEditor editor = activity.getEditor();
        assertEquals("var a = 1;", editor.getText().toString());
        // DispatchTask 13 placed the cursor at the passed index
        assertEquals(4, editor.getCursor().getLeft());

        // The lines are measured on a layout thread; an insert before that finds no line widths
        // (sora-editor reports Integer.MAX_VALUE / 10 as the width while it has none)
        data.TestLooper.await(() -> editor.getLayout().getLayoutWidth() < Integer.MAX_VALUE / 10);
        editor.getText().insert(0, 4, "b");
        ShadowActivity shadow = shadowOf(activity);
        // find opens its field with the keyboard up
        assertTrue(shadow.clickMenuItem(R.id.menu_find));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
        assertTrue(shadow.clickMenuItem(R.id.menu_save));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("var ba = 1;", shadow.getResultIntent().getStringExtra("text"));
    }

    private static String b64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Answers the page's last script call as the page's __getEditorState would. */
    private static void answerState(ShadowWebView page, String text, int cursor) {
        assertEquals("window.__getEditorState()", page.getLastEvaluatedJavascript());
        com.google.gson.JsonObject state = new com.google.gson.JsonObject();
        state.addProperty("text", text);
        state.addProperty("cursorPosition", cursor);
        state.addProperty("dirty", true);
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(new com.google.gson.Gson().toJson(state.toString()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anHtmlTextIsEditedInTheWebEditorWithFindHistoryAndSave() {
        String html = "<html><body><p>one</p><p>one more</p></body></html>";
        CacheManager.INSTANCE.putMemory("code_text_2", html);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeEditActivity.class)
                .putExtra("cacheKey", "code_text_2")
                .putExtra("title", "page.html");
        CodeEditActivity activity = Robolectric.buildActivity(CodeEditActivity.class, intent).setup().get();
        assertTrue(activity.useWebEditor);
        WebView web = activity.webView;
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadDataWithBaseURL().data.contains(b64(html)));
        assertEquals(LoadState.LOADING, activity.loadState);
        page.getWebViewClient().onPageFinished(web, "about:blank");
        assertEquals(LoadState.READY, activity.loadState);

        // Find reads the text, selects the next match and counts them
        activity.getBinding().etFind.setText("one");
        answerState(page, html, 0);
        assertTrue(page.getLastEvaluatedJavascript(), page.getLastEvaluatedJavascript().contains("(15,18)"));
        assertEquals("1/2", activity.getBinding().tvSearchResult.getText().toString());

        // Undo records the edited text, then puts the loaded one back; redo returns to the edit
        String edited = html.replace("one more", "two");
        ViewGroup bar = activity.getBinding().historyContainer;
        bar.getChildAt(1).performClick();
        answerState(page, edited, 3);
        assertTrue(page.getLastEvaluatedJavascript().contains(b64(html)));
        assertEquals(activity.getString(R.string.code_edit_history, 1, 2), ((android.widget.TextView) bar.getChildAt(0)).getText().toString());
        bar.getChildAt(2).performClick();
        answerState(page, html, 0);
        assertTrue(page.getLastEvaluatedJavascript().contains(b64(edited)));

        // Save reads the text and hands it back
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(shadow.clickMenuItem(R.id.menu_save));
        answerState(page, edited, 0);
        assertTrue(activity.isFinishing());
        assertEquals(edited, shadow.getResultIntent().getStringExtra("text"));
    }

    @Test
    public void anUnansweredReadFailsAfterTheTimeoutAndALateAnswerIsDropped() {
        CacheManager.INSTANCE.putMemory("code_text_3", "<html><body>x</body></html>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeEditActivity.class).putExtra("cacheKey", "code_text_3");
        CodeEditActivity activity = Robolectric.buildActivity(CodeEditActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(activity.webView);
        page.getWebViewClient().onPageFinished(activity.webView, "about:blank");
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertTrue(activity.reading);
        android.webkit.ValueCallback<String> read = page.getLastEvaluatedJavascriptCallback();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CodeEditActivity.READ_TIMEOUT + 100));
        assertTrue(!activity.reading);
        assertEquals("window.__setEditorReadOnly(false)", page.getLastEvaluatedJavascript());
        read.onReceiveValue("\"{\\\"text\\\":\\\"late\\\"}\"");
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theDebugButtonOfTheWebEditorHandsBackThePagesEditedText() {
        String html = "<html><body><p>one</p></body></html>";
        CacheManager.INSTANCE.putMemory("code_text_4", html);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeEditActivity.class)
                .putExtra("cacheKey", "code_text_4")
                .putExtra("title", "page.html")
                .putExtra("sourceActions", true);
        CodeEditActivity activity = Robolectric.buildActivity(CodeEditActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf(activity.webView);
        page.getWebViewClient().onPageFinished(activity.webView, "about:blank");

        String edited = html.replace("one", "two");
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(shadow.clickMenuItem(R.id.menu_debug_source));
        answerState(page, edited, 0);
        assertTrue(activity.isFinishing());
        assertEquals(edited, shadow.getResultIntent().getStringExtra("text"));
        assertEquals("debugSource", shadow.getResultIntent().getStringExtra("resultAction"));
    }
}
