package highlight;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;

import app.book.coroutine.ReadAloudCoroutine;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.HighlightRule;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Shows the highlight rule stored in row "id" of the rules: its name and what it matches, over
 * its fill colour. The rule is read off the main thread (ReadAloudCoroutine 1); an id with no rule
 * shows a toast and closes the dialog.
 */
public final class HighlightRuleDialog extends DialogFragment {
    /** The rule shown, once read. */
    public HighlightRule highlightRule;
    /** Whether the rule has been read and shown. */
    public boolean applyRule;
    TextView preview;

    public static HighlightRuleDialog newInstance(long id) {
        HighlightRuleDialog dialog = new HighlightRuleDialog();
        Bundle args = new Bundle();
        args.putLong("id", id);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        preview = new TextView(requireContext());
        long id = requireArguments().getLong("id");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new ReadAloudCoroutine(1, this, id, 0).invoke(scope, (kotlin.coroutines.Continuation) continuation));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.highlight_rule)
                .setView(preview)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    /** Shows the rule: its name and the text it matches, on its fill colour. */
    public void applyHighlight(HighlightRule rule) {
        preview.setText(rule.getDisplayName() + "\n" + rule.getMatchText());
        preview.setBackgroundColor(rule.getHighlightStyle().getFill());
    }
}
