package helpers;

import android.content.Intent;
import android.view.LayoutInflater;

import activity.ShareType;

import app.alert.AlertBuilder;

import com.shp.novelassistant.R;

import kotlin.Unit;

/** Alert helpers for exported links. */
public final class RoomDispatch {
    private RoomDispatch() {
    }

    /** Adds a "Share" button to the alert that sends url as text, with type as the subject. */
    public static void addShareView(AlertBuilder builder, LayoutInflater inflater, String url, ShareType type) {
        builder.setNeutralButton(R.string.share, dialog -> {
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, type.name())
                    .putExtra(Intent.EXTRA_TEXT, url);
            Intent chooser = Intent.createChooser(send, inflater.getContext().getString(R.string.share));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            inflater.getContext().startActivity(chooser);
            return Unit.INSTANCE;
        });
    }
}
