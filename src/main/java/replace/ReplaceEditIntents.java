package replace;

import android.content.Context;
import android.content.Intent;
import io.legado.app.ui.replace.edit.ReplaceEditActivity;

/** Intents that open the replace rule editor. */
public final class ReplaceEditIntents {
    private ReplaceEditIntents() {
    }

    /**
     * Opens the rule with id (-1: a new rule from pattern and isRegex). Bits of defaultsMask set
     * take the defaults: bit 2 pattern (none), bit 3 isRegex (none).
     */
    public static Intent createIntent(Context context, long id, String pattern, Boolean isRegex, int defaultsMask) {
        Intent intent = new Intent(context, ReplaceEditActivity.class).putExtra("id", id);
        if ((defaultsMask & 4) == 0 && pattern != null) {
            intent.putExtra("pattern", pattern);
        }
        if ((defaultsMask & 8) == 0 && isRegex != null) {
            intent.putExtra("isRegex", isRegex.booleanValue());
        }
        return intent;
    }
}
