package app.dispatch4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;

import androidx.fragment.app.FragmentActivity;

import app.book.coroutine.PickResult;
import app.book.coroutine.PreferenceSaver;

import com.shp.novelassistant.R;

import config.AppConfig;

import data.TestDb;
import data.TestLooper;

import editing.EditorFragment;

import http.ProxyCredentials;

import io.legado.app.ui.association.FileAssociationActivity;
import io.legado.app.ui.widget.dialog.BottomWebViewDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import defaults.DefaultValue;

import dialogs.PairResultDialog;
import dialogs.PairResultFragment;

import okhttp3.Credentials;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app roles of the merged callback class: a proxy's challenge, a picked image, edited text, the
 * file association screen's folder pick, the pair result screens' OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    @After
    public void tearDown() throws Exception {
        TestDb.close();
    }

    private static FileAssociationActivity openBook() throws Exception {
        File book = new File(RuntimeEnvironment.getApplication().getCacheDir(), "story.txt");
        Files.write(book.toPath(), "Chapter 1".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(book));
        FileAssociationActivity activity = Robolectric.buildActivity(FileAssociationActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), FileAssociationActivity.class)).setup().get();
        TestLooper.await(() -> activity.viewModel().bookLive.getValue() != null);
        return activity;
    }

    @Test
    public void aPickedFolderGetsACopyOfTheOpenedBookWhichIsRead() throws Exception {
        FileAssociationActivity activity = openBook();
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "books");
        folder.mkdirs();
        Uri folderUri = Uri.fromFile(folder);
        new CallbackDispatcher(activity, 26).onActivityResult(new PickResult(0, folderUri));
        File copy = new File(folder, "story.txt");
        assertEquals("Chapter 1", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertEquals(folderUri.toString(), AppConfig.prefs().getString(AppConfig.KEY_SELECTED_FOLDER, null));
        TestLooper.await(() -> activity.viewModel().bookLive.getValue().contains(Uri.fromFile(copy).toString()));
    }

    @Test
    public void noFolderShowsTheStorageHelpAndReadsTheBookWhereItIs() throws Exception {
        FileAssociationActivity activity = openBook();
        activity.viewModel().bookLive.setValue(null);
        new CallbackDispatcher(activity, 26).onActivityResult(new PickResult(0, null));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("# "));
        TestLooper.await(() -> activity.viewModel().bookLive.getValue() != null
                && activity.viewModel().bookLive.getValue().contains(activity.getIntent().getData().toString()));
    }
    private static Response challenge(Request request, Response prior) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(407)
                .message("Proxy Authentication Required").priorResponse(prior).build();
    }

    @Test
    public void aProxyChallengeIsAnsweredOnce() {
        CallbackDispatcher authenticator = new CallbackDispatcher(new ProxyCredentials("u", "p"), 0);
        Request plain = new Request.Builder().url("http://127.0.0.1/").build();
        Request retried = authenticator.authenticate(null, challenge(plain, null));
        assertEquals(Credentials.basic("u", "p"), retried.header("Proxy-Authorization"));
        // the credentials were rejected: no second try
        assertNull(authenticator.authenticate(null, challenge(retried, challenge(plain, null))));
    }

    @Test
    public void theProviderHandsOutANewValueEachTime() {
        CallbackDispatcher provider = new CallbackDispatcher(null, 0);
        Object first = provider.get();
        assertEquals(DefaultValue.class, first.getClass());
        assertNotSame(first, provider.get());
    }

    @Test
    public void aPickedImageIsRemembered() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BottomWebViewDialog dialog = BottomWebViewDialog.newInstance("about:blank");
        dialog.showNow(activity.getSupportFragmentManager(), "web");
        Uri uri = Uri.parse("content://images/1");
        new CallbackDispatcher(dialog, 3).onActivityResult(new PickResult(BottomWebViewDialog.REQUEST_FILE_CHOOSER, uri));
        assertEquals(uri.toString(), PreferenceSaver.get().getAsString("imagePath"));
    }

    /** Two text fields. */
    public static class TwoFields extends EditorFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.addView(new EditText(inflater.getContext()));
            root.addView(new EditText(inflater.getContext()));
            return root;
        }
    }

    @Test
    public void theEditedTextGoesIntoTheFocusedField() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TwoFields fragment = new TwoFields();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Intent data = new Intent().putExtra("text", "hello").putExtra("cursorPosition", 2);
        CallbackDispatcher callback = new CallbackDispatcher(fragment, 2);
        callback.onActivityResult(new ActivityResult(Activity.RESULT_OK, data));
        assertEquals(fragment.getString(R.string.focus_lost_on_textbox), ShadowToast.getTextOfLatestToast());
        EditText second = (EditText) ((ViewGroup) fragment.requireView()).getChildAt(1);
        second.requestFocus();
        callback.onActivityResult(new ActivityResult(Activity.RESULT_OK, data));
        assertEquals("hello", second.getText().toString());
        assertEquals(2, second.getSelectionStart());
    }

    @Test
    public void anOkResultTakesThePairResultScreensPairAsPending() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PairResultFragment fragment = PairResultFragment.newInstance("Moon Tale", "Ann Lee");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        new CallbackDispatcher(fragment, 27).onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, null));
        assertNull(fragment.pendingPair);
        assertFalse(fragment.resultHolder().updated);
        new CallbackDispatcher(fragment, 27).onActivityResult(new ActivityResult(Activity.RESULT_OK, null));
        assertEquals(new kotlin.Pair<>("Moon Tale", "Ann Lee"), fragment.pendingPair);
        assertTrue(fragment.resultHolder().updated);

        PairResultDialog dialog = PairResultDialog.newInstance("Sun Song", "Bo");
        dialog.showNow(activity.getSupportFragmentManager(), "pair");
        new CallbackDispatcher(dialog, 28).onActivityResult(new ActivityResult(Activity.RESULT_OK, null));
        assertEquals(new kotlin.Pair<>("Sun Song", "Bo"), dialog.pendingPair);
        assertTrue(dialog.resultHolder().updated);
    }
}
