package logs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.log.AppLog;

import base.BaseDialogFragment;

import com.shp.novelassistant.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's log: its kept messages, newest first, each with its time and error. */
public class LogDialog extends BaseDialogFragment {
    public LogDialog() {
        super(R.layout.dialog_log, false);
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
        StringBuilder text = new StringBuilder();
        for (AppLog.Entry entry : AppLog.getLogs()) {
            text.append(format.format(new Date(entry.time))).append(' ').append(entry.message);
            if (entry.throwable != null) {
                text.append('\n').append(entry.throwable);
            }
            text.append('\n');
        }
        ((TextView) view.findViewById(R.id.tv_log)).setText(text);
    }
}
