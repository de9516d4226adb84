package ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import data.AppDb;
import io.legado.app.data.entities.HttpTTS;

/**
 * Edits one online engine (HttpTTS) of the speak engine dialog: name, url, login url, login UI
 * and script library. Argument "id" names the engine to edit; without it a new engine is added.
 * Saving replaces the row with the same id.
 */
public class SpeakEngineSettingsFragment extends DialogFragment {
    public static final String ARG_ID = "id";

    private EditText nameView;
    private EditText urlView;
    private EditText loginUrlView;
    private EditText loginUiView;
    private EditText jsLibView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) BatchDelayReporter.dpToPx(16f);
        form.setPadding(padding, padding / 2, padding, 0);
        nameView = field(form, R.string.name, false);
        urlView = field(form, R.string.http_tts_url, true);
        loginUrlView = field(form, R.string.http_tts_login_url, true);
        loginUiView = field(form, R.string.http_tts_login_ui, true);
        jsLibView = field(form, R.string.http_tts_js_lib, true);
        long id = requireArguments().getLong(ARG_ID, 0L);
        if (id != 0L && savedInstanceState == null) {
            load(id);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.http_tts_edit)
                .setView(form)
                .setPositiveButton(R.string.ok, (d, which) -> save(id))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private EditText field(LinearLayout form, int hintRes, boolean multiLine) {
        EditText editText = new EditText(requireContext());
        editText.setHint(hintRes);
        if (multiLine) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        form.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    /** Fills the fields from the stored engine, read off the main thread. */
    private void load(long id) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpTTS tts = AppDb.get().getHttpTTSDao().get(id);
            if (tts != null) {
                main.post(() -> {
                    nameView.setText(tts.getName());
                    urlView.setText(tts.getUrl());
                    loginUrlView.setText(tts.getLoginUrl());
                    loginUiView.setText(tts.getLoginUi());
                    jsLibView.setText(tts.getJsLib());
                });
            }
        }).start();
    }

    private void save(long id) {
        HttpTTS tts = new HttpTTS(id != 0L ? id : System.currentTimeMillis(), text(nameView), text(urlView),
                blankToNull(text(loginUrlView)), blankToNull(text(loginUiView)), blankToNull(text(jsLibView)));
        new Thread(() -> AppDb.get().getHttpTTSDao().insert(tts)).start();
    }

    private static String text(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    private static String blankToNull(String text) {
        return text.isEmpty() ? null : text;
    }
}
