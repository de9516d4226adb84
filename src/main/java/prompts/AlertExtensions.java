package prompts;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import app.alert.AlertBuilder;

import kotlin.jvm.functions.Function1;

/** Shows an alert built by a block: the title and message come first, the block adds the rest. */
public final class AlertExtensions {
    private AlertExtensions() {
    }

    public static AlertDialog alert(Context context, Integer titleRes, Integer messageRes,
                                    Function1<? super AlertBuilder, ?> block) {
        AlertBuilder builder = new AlertBuilder(context);
        if (titleRes != null) {
            builder.setTitle(titleRes.intValue());
        }
        if (messageRes != null) {
            builder.setMessage(messageRes.intValue());
        }
        if (block != null) {
            block.invoke(builder);
        }
        return builder.show();
    }

    /** The same with a title given as text. */
    public static AlertDialog alert(Context context, CharSequence title, Integer messageRes,
                                    Function1<? super AlertBuilder, ?> block) {
        AlertBuilder builder = new AlertBuilder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        if (messageRes != null) {
            builder.setMessage(messageRes.intValue());
        }
        if (block != null) {
            block.invoke(builder);
        }
        return builder.show();
    }
}
