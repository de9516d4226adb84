package sourceio;

import com.google.gson.Gson;
import io.legado.app.data.entities.BookSource;

/** Tells whether a parsed source differs from the stored record. */
public final class SourceDiff {
    private SourceDiff() {
    }

    /**
     * True when there is no stored record, or when any field differs other than the
     * bookkeeping ones (custom order, response time, last update time) and the user's switches
     * (enabled, explore enabled).
     */
    public static boolean hasChanged(BookSource source, BookSource existing) {
        if (existing == null) {
            return true;
        }
        // The same source with the stored record's bookkeeping values, compared as a whole.
        BookSource aligned = new Gson().fromJson(new Gson().toJson(source), BookSource.class);
        aligned.setCustomOrder(existing.getCustomOrder());
        aligned.setRespondTime(existing.getRespondTime());
        aligned.setLastUpdateTime(existing.getLastUpdateTime());
        aligned.setEnabled(existing.getEnabled());
        aligned.setEnabledExplore(existing.getEnabledExplore());
        return !aligned.equals(existing);
    }
}
