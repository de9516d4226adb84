package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.shp.novelassistant.R;

/**
 * A text a source gave, shown in a dialog titled with the source's key (none when no source is
 * loaded). flags is the callers' default-arguments mask (4: the rest keep their defaults).
 */
public final class FieldPair extends DialogFragment {
    public FieldPair() {
    }

    public FieldPair(String text, String key, int flags) {
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putString("key", key);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("key"))
                .setMessage(args.getString("text"))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
