package deferred;

import androidx.emoji2.text.EmojiCompat;

/**
 * Work posted to run later on the main thread. Kind 2 (posted 500 ms after the first resume)
 * loads the emoji data of the configured EmojiCompat.
 */
public final class DeferredTask implements Runnable {
    public final int kind;

    public DeferredTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 2) {
            loadEmoji();
        }
    }

    private static void loadEmoji() {
        // Nothing to load before EmojiCompat has been configured.
        if (!EmojiCompat.isConfigured()) {
            return;
        }
        EmojiCompat compat = EmojiCompat.get();
        if (compat.getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED
                || compat.getLoadState() == EmojiCompat.LOAD_STATE_LOADING) {
            return;
        }
        try {
            compat.load();
        } catch (IllegalStateException notManual) {
            // The config loads by itself (load strategy is not manual).
        }
    }
}
