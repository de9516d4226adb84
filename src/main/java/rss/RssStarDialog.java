package rss;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.lambda.ConstantsMedia;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.RssStar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import data.DatabasesKt;

/**
 * The starred RSS item's dialog: its title ("title"), and its group ("group") to edit; OK stores
 * the star (ConstantsMedia.rssStar) in the new group.
 */
public final class RssStarDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        EditText group = new EditText(requireContext());
        group.setText(args.getString("group"));
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setView(group)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    RssStar star = ConstantsMedia.rssStar;
                    if (star != null) {
                        star.setGroup(group.getText().toString());
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(() -> DatabasesKt.getAppDb().getRssStarDao().saveStars(star));
                        executor.shutdown();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
