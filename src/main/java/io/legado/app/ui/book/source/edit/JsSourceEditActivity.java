package io.legado.app.ui.book.source.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;
import app.booksource.edit.BookSourceSaveJob;
import app.booksource.edit.DebugLoginOpener;
import app.booksource.edit.EditResultHandler;
import app.booksource.edit.EditState;
import app.booksource.edit.EditorPanelOpener;
import base.BaseActivity;
import com.google.gson.GsonBuilder;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.BookSource;
import io.legado.app.help.CacheManager;
import io.legado.app.ui.book.source.debug.BookSourceDebugActivity;
import io.legado.app.ui.code.CodeEditActivity;
import io.legado.app.ui.login.SourceLoginActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Editor of a script (JS) book source; its layout is a bare FrameLayout holding the editor.
 * Intent extra "sourceUrl" names the source to edit (none: a new source). The source's JSON is
 * edited in the code editor; what it hands back is saved (BookSourceSaveJob), and its debug and
 * login buttons save first, then open the source's debug or login screen, after which the code
 * editor opens again on the text (editState tracks these steps).
 */
public final class JsSourceEditActivity extends BaseActivity {
    /** Key of the text handed to the code editor in CacheManager's memory. */
    public static final String CACHE_KEY = "jsSourceEdit";

    private final Lazy<FrameLayout> root = LazyKt.lazy(() -> (FrameLayout) getLayoutInflater().inflate(R.layout.activity_js_source_edit, null, false));
    public String sourceUrl;
    public EditState editState = EditState.READY;
    /** The text last handed back by the code editor (or loaded): the debug and login steps reopen it. */
    public String sourceText;
    /** The saved source's main script. */
    public String mainJs;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ActivityResultLauncher<Intent> editorLauncher = registerForActivityResult(
            (ActivityResultContract) new ActivityResultContracts.StartActivityForResult(),
            (ActivityResultCallback) new EditResultHandler(this, 1));
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ActivityResultLauncher<Function1<Intent, Object>> debugLauncher = registerForActivityResult(
            (ActivityResultContract) new ScreenContract(BookSourceDebugActivity.class), (ActivityResultCallback) new EditResultHandler(this, 0));
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final ActivityResultLauncher<Function1<Intent, Object>> loginLauncher = registerForActivityResult(
            (ActivityResultContract) new ScreenContract(SourceLoginActivity.class), (ActivityResultCallback) new EditResultHandler(this, 2));

    @Override
    public ViewBinding getBinding() {
        FrameLayout view = root.getValue();
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        sourceUrl = getIntent().getStringExtra("sourceUrl");
        if (savedInstanceState == null) {
            BookSource source = sourceUrl == null ? null : AppDb.get().getBookSourceDao().getBookSource(sourceUrl);
            if (source == null) {
                source = new BookSource();
                source.setJsSource(true);
            }
            mainJs = source.getMainJs();
            loadSource(new GsonBuilder().setPrettyPrinting().create().toJson(source));
        }
    }

    /** Opens the code editor on text (a failed save comes back here with the text it was given). */
    public void loadSource(String text) {
        sourceText = text;
        editState = EditState.READY;
        openCodeEditor(text);
    }

    /** Hands text to the code editor, with the source's debug and login buttons. */
    public void openCodeEditor(String text) {
        editState = EditState.EDITING;
        CacheManager.INSTANCE.putMemory(CACHE_KEY, text);
        editorLauncher.launch(new Intent(this, CodeEditActivity.class)
                .putExtra("cacheKey", CACHE_KEY)
                .putExtra("title", getString(R.string.book_source))
                .putExtra("sourceActions", true));
    }

    /** Saves text as the source; onSaved (may be null) gets the stored source. */
    public void saveSource(String text, boolean showSuccessToast, boolean finishAfterSave, Function1 onSaved) {
        BookSourceSaveJob job = new BookSourceSaveJob(this, text);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (scope, continuation) -> job.save(showSuccessToast, finishAfterSave, onSaved, continuation));
    }

    /** Opens the saved source's debug screen (once the screen is resumed). */
    public void openDebug() {
        openScreen(0);
    }

    /** Opens the saved source's login screen (once the screen is resumed). */
    public void openLogin() {
        openScreen(1);
    }

    private void openScreen(int kind) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            new DebugLoginOpener(this, sourceUrl, kind).invoke();
        } else {
            EditorPanelOpener opener = new EditorPanelOpener(kind, this, sourceUrl);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> opener.open(continuation));
        }
    }

    /** Starts screen with the extras its input puts in; the result comes back as it is. */
    public static final class ScreenContract extends ActivityResultContract<Function1<Intent, Object>, ActivityResult> {
        private final Class<?> screen;

        public ScreenContract(Class<?> screen) {
            this.screen = screen;
        }

        @Override
        public Intent createIntent(Context context, Function1<Intent, Object> input) {
            Intent intent = new Intent(context, screen);
            input.invoke(intent);
            return intent;
        }

        @Override
        public ActivityResult parseResult(int resultCode, Intent intent) {
            return new ActivityResult(resultCode, intent);
        }
    }
}
