package reader;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.book.coroutine.BatchDelayReporter;
import app.lambda.ReadBookController;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.BookHighlight;

/**
 * Actions on one highlight of the book being read (argument "time" identifies it): copy its
 * text or delete it.
 */
public class HighlightFragment extends DialogFragment {
    public HighlightFragment() {
    }

    public HighlightFragment(BookHighlight highlight) {
        Bundle args = new Bundle();
        args.putLong("time", highlight.getTime());
        setArguments(args);
    }

    /** The highlight of the arguments, or null when it is gone. */
    public BookHighlight getHighlight() {
        long time = requireArguments().getLong("time");
        for (BookHighlight h : ReadBookController.highlights) {
            if (h.getTime() == time) {
                return h;
            }
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BookHighlight highlight = getHighlight();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(highlight == null ? "" : highlight.getBookText());
        if (highlight != null) {
            builder.setPositiveButton(R.string.copy_text, (d, w) ->
                    BatchDelayReporter.sendToClip(requireContext(), highlight.getBookText()));
            builder.setNegativeButton(R.string.delete, (d, w) -> ReadBookController.deleteHighlight(highlight));
        }
        return builder.create();
    }
}
