package ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;
import app.bottombar.TaskCoroutine;
import app.session.SessionJob;
import app.callback.ErrorHandler;
import base.BaseViewModel;
import io.legado.app.data.entities.HttpTTS;
import kotlin.Unit;

/**
 * Edits one online engine (HttpTTS) of the speak engine dialog: name, url, login url, login UI
 * and script library. Argument "id" names the engine to edit; without it a new engine is added.
 * Its HttpTtsViewModel loads the engine and saves it (replacing the row with the same id); the
 * dialog closes once the engine is saved.
 */
public class SpeakEngineSettingsFragment extends DialogFragment {
    public static final String ARG_ID = "id";

    private EditText nameView;
    private EditText urlView;
    private EditText loginUrlView;
    private EditText loginUiView;
    private EditText jsLibView;
    private HttpTtsViewModel viewModel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(HttpTtsViewModel.class);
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
            load();
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.http_tts_edit)
                .setView(form)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // OK saves and the dialog stays open until the engine is stored
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> save(id)));
        return dialog;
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

    /** Fills the fields from the stored engine the view model loads (TaskCoroutine 24). */
    private void load() {
        SessionJob job = BaseViewModel.execute(viewModel, null, null, null, new TaskCoroutine(viewModel, requireArguments(), null, 24), 31);
        job.onStart = new ErrorHandler(null, (scope, value, continuation) -> {
            HttpTTS tts = viewModel.httpTts;
            if (tts != null) {
                nameView.setText(tts.getName());
                urlView.setText(tts.getUrl());
                loginUrlView.setText(tts.getLoginUrl());
                loginUiView.setText(tts.getLoginUi());
                jsLibView.setText(tts.getJsLib());
            }
            return Unit.INSTANCE;
        });
    }

    private void save(long id) {
        HttpTTS tts = new HttpTTS(id != 0L ? id : System.currentTimeMillis(), text(nameView), text(urlView),
                blankToNull(text(loginUrlView)), blankToNull(text(loginUiView)), blankToNull(text(jsLibView)));
        viewModel.saveHttpTts(tts, () -> {
            dismissAllowingStateLoss();
            return Unit.INSTANCE;
        });
    }

    private static String text(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    private static String blankToNull(String text) {
        return text.isEmpty() ? null : text;
    }
}
