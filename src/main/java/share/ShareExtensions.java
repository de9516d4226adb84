package share;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.shp.novelassistant.R;

import app.alert.AlertBuilder;
import export.RuleType;

/** Share actions added to export dialogs. */
public final class ShareExtensions {
    private ShareExtensions() {
    }

    /**
     * Adds a Share button to an export's alert: it sends the url the rules were exported to,
     * so another device can import them from there. The subject names the kind of rules.
     */
    public static void addExportView(AlertBuilder builder, LayoutInflater inflater, String url, RuleType type) {
        Context context = inflater.getContext();
        builder.setNeutralButton(R.string.share, dialog -> {
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, type.name())
                    .putExtra(Intent.EXTRA_TEXT, url);
            Intent chooser = Intent.createChooser(send, context.getString(R.string.share))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return null;
        });
    }
}
