package ui;

import android.content.Context;
import android.view.View;

import androidx.preference.PreferenceManager;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.JsonUtils;
import app.book.coroutine.ToastUtils;
import app.lambda.CurrentBook;
import app.lambda.ReadBookController;
import data.AppDb;
import dialogs.EngineEntry;
import io.legado.app.data.entities.Book;

/**
 * Clicks of the speak engine dialog. 0 "general": the chosen engine becomes the app-wide one and
 * the open book drops its own; 1 "OK": the choice is saved where it applies now (the open book's
 * own engine if it has one, else app-wide); 4 "book": the choice becomes the open book's own
 * engine. Each of these reloads the read-aloud engine and closes the dialog. 2 opens the Kokoro
 * voice options; 3 is the system default row (an empty engine value). A parent fragment that is an
 * EngineChangeListener (the read-aloud panel) is told of the change.
 */
public final class SpeakEngineClickListener implements View.OnClickListener {
    public final SpeakEngineDialog dialog;
    public final int kind;

    public SpeakEngineClickListener(SpeakEngineDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Book book = ReadBookController.book;
        switch (kind) {
            case 0:
                saveForApp(dialog.getSelectedModel());
                if (book != null && book.getTtsEngine() != null) {
                    saveForBook(book, null);
                }
                applyAndClose();
                return;
            case 1:
                if (book != null && book.getTtsEngine() != null) {
                    saveForBook(book, dialog.getSelectedModel());
                } else {
                    saveForApp(dialog.getSelectedModel());
                }
                applyAndClose();
                return;
            case 2:
                BatchDelayReporter.showDialogFragment(dialog, new VoiceOptionsDialog());
                return;
            case 3:
                dialog.onModelSelected(JsonUtils.compactMapper().toJson(
                        new EngineEntry("", dialog.getString(R.string.system_tts))));
                return;
            case 4:
                if (book == null) {
                    ToastUtils.toastOnUi(R.string.speak_engine_no_book, dialog);
                    return;
                }
                saveForBook(book, dialog.getSelectedModel());
                applyAndClose();
                return;
            default:
                throw new IllegalStateException("SpeakEngineClickListener kind " + kind);
        }
    }

    private void saveForApp(String engine) {
        Context context = dialog.requireContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(CurrentBook.PREF_TTS_ENGINE, engine).apply();
    }

    /** Sets the book's own engine (null = none) and stores the book off the main thread. */
    private static void saveForBook(Book book, String engine) {
        book.setTtsEngine(engine);
        new Thread(() -> AppDb.get().getBookDao().update(book)).start();
    }

    private void applyAndClose() {
        CurrentBook.prepare();
        CurrentBook.reset(dialog.requireContext());
        if (dialog.getParentFragment() instanceof EngineChangeListener) {
            ((EngineChangeListener) dialog.getParentFragment()).onEngineChanged();
        }
        dialog.dismissAllowingStateLoss();
    }
}
