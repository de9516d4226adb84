package read;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.shp.novelassistant.R;
import config.AppConfig;
import io.legado.app.data.entities.BookHighlight;

/**
 * Shows a highlighted passage with an editable note; the note is kept in the preferences under
 * the highlight's time, which identifies it.
 */
public class HighlightNoteDialog extends DialogFragment {
    private static final String KEY_PREFIX = "highlightNote_";
    private static final String ARG_TIME = "time";
    private static final String ARG_TEXT = "text";

    public HighlightNoteDialog() {
    }

    public HighlightNoteDialog(BookHighlight highlight) {
        Bundle args = new Bundle();
        args.putLong(ARG_TIME, highlight.getTime());
        args.putString(ARG_TEXT, highlight.getBookText());
        setArguments(args);
    }

    public static String getNote(long highlightTime) {
        return AppConfig.prefs().getString(KEY_PREFIX + highlightTime, "");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        long time = args.getLong(ARG_TIME);
        EditText editText = new EditText(requireContext());
        editText.setHint(R.string.highlight_note);
        editText.setText(getNote(time));
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TEXT))
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    SharedPreferences.Editor editor = AppConfig.prefs().edit();
                    String note = editText.getText().toString().trim();
                    if (note.isEmpty()) {
                        editor.remove(KEY_PREFIX + time);
                    } else {
                        editor.putString(KEY_PREFIX + time, note);
                    }
                    editor.apply();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
