package ui;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.functions.Function0;

/**
 * A dialog showing a text read from its content source; refresh reads the source again, so a
 * shown dialog follows content that changes while it is open.
 */
public class ContentDialog extends AppCompatDialog {
    private final Function0<? extends CharSequence> content;
    private final TextView textView;

    public ContentDialog(Context context, Function0<? extends CharSequence> content) {
        super(context);
        this.content = content;
        this.textView = new TextView(context);
        setContentView(textView);
        refresh();
    }

    /** Shows the content source's current text. */
    public void refresh() {
        textView.setText(content.invoke());
    }
}
