package selectors;

import android.content.Context;
import android.content.DialogInterface;
import app.alert.AlertBuilder;
import java.util.List;
import kotlin.jvm.functions.Function2;

/** A dialog offering a list of choices; onClick gets the dialog and the index picked. */
public final class SelectorExtensions {
    private SelectorExtensions() {
    }

    public static void selector(Context context, List<? extends CharSequence> items,
                                Function2<? super DialogInterface, ? super Integer, ?> onClick) {
        AlertBuilder builder = new AlertBuilder(context);
        builder.setItems(items, onClick);
        builder.show();
    }
}
