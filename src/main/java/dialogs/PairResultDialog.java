package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.shp.novelassistant.R;

import kotlin.Pair;

/**
 * A dialog showing a pair of texts as its title and message (arguments "primary" and "secondary",
 * kept in its {@link PairHolder}); an OK result of a screen it opened (the first commit's
 * CallbackDispatcher, its last kind) takes the pair as {@link #pendingPair} and marks the holder
 * updated.
 */
public final class PairResultDialog extends DialogFragment {
    public Pair<String, String> pendingPair;
    private PairHolder holder;
    private boolean loading;

    public static PairResultDialog newInstance(String primary, String secondary) {
        PairResultDialog dialog = new PairResultDialog();
        Bundle args = new Bundle();
        args.putString("primary", primary);
        args.putString("secondary", secondary);
        dialog.setArguments(args);
        return dialog;
    }

    public PairHolder resultHolder() {
        return holder;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        holder = new PairHolder(args.getString("primary"), args.getString("secondary"));
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(holder.primaryText())
                .setMessage(holder.secondaryText())
                .setPositiveButton(R.string.ok, null)
                .create();
        return dialog;
    }

    /** Shows the holder's pair as the dialog's title and message. */
    public void loadData() {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null) {
            return;
        }
        loading = true;
        dialog.setTitle(holder.primaryText());
        dialog.setMessage(holder.secondaryText());
        loading = false;
    }
}
