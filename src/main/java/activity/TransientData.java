package activity;

import io.legado.app.help.CacheManager;

/**
 * Values a screen hands to the next one in memory: the opener puts the value in CacheManager's
 * memory and passes only its key; the opened screen reads it here.
 */
public final class TransientData {
    public static final TransientData INSTANCE = new TransientData();

    private TransientData() {
    }

    /** The value put under key, or null for a null key or one that holds nothing. */
    public Object get(String key) {
        return key == null ? null : CacheManager.INSTANCE.getFromMemory(key);
    }
}
